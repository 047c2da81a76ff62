package com.gardania.kefu.ui

import com.gardania.kefu.data.Material

/**
 * Keys materials by id, the same value the picked set stores.
 */
private object MaterialIdSelector : (Material) -> String {
    override fun invoke(m: Material): String = m.id
}
