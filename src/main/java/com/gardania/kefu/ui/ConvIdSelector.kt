package com.gardania.kefu.ui

import com.gardania.kefu.data.ConvItem

/** Uses the conversation id as the list item key. */
internal object ConvIdSelector : Function1<ConvItem, Any> {
    /**
     * Ids must be unique within the list, because lazy lists reject duplicate keys.
     */
    override fun invoke(p1: ConvItem): Any {
        return p1.id
    }
}
