/*
 * Wraps hookEventLabel as a function object from event name to label.
 */
package com.gardania.kefu.ui

// 事件名 -> 显示标签
private object HookEventLabelMapper : (String) -> CharSequence {
    override fun invoke(p1: String): CharSequence = hookEventLabel(p1)
}
