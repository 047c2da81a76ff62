/*
 * Shared string callback that ignores its argument, for handler slots that need no action.
 */
package com.gardania.kefu.ui

object NoOpStringCallback : (String) -> Unit {
    override fun invoke(value: String) {}
}
