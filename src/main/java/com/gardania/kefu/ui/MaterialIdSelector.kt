/*
 * Maps a Material to its id, usable wherever a selector function is expected.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Material

internal object MaterialIdSelector : (Material) -> String {
    override fun invoke(m: Material): String = m.id
}
