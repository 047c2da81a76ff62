/*
 * Maps a Member to its name, for use as a text selector.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Member

internal object ChatScreenMemberName : (Member) -> String {
    override fun invoke(it: Member): String = it.name
}
