/*
 * Maps a quick reply to its id and returns it typed as Any.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.QuickReply

internal object ChatScreenQuickReplyId : (QuickReply) -> Any {
    override fun invoke(it: QuickReply): Any = it.id
}
