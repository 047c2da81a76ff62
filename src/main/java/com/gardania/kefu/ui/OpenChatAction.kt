/*
 * Click callback that passes the bound conversation's id to onOpenChat.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.ConvItem

internal class OpenChatAction(private val onOpenChat: Function1<String, Unit>, private val item: ConvItem) : Function0<Unit> {
    override fun invoke() {
        onOpenChat(item.id)
    }
}
