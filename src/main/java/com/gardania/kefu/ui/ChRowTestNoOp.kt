/*
 * No-op zero-argument callback, usable wherever a row action does nothing.
 */
package com.gardania.kefu.ui

internal object ChRowTestNoOp : () -> Unit { override fun invoke() {} }
