package com.gardania.kefu.ui

/**
 * Separate from ChRowNoopFirst but also does nothing when invoked.
 */
internal object ChRowNoopSecond : () -> Unit { override fun invoke() {} }
