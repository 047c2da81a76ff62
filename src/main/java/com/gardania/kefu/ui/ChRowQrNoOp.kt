package com.gardania.kefu.ui

/**
 * Separate from ChRowTestNoOp but also does nothing when invoked.
 */
internal object ChRowQrNoOp : () -> Unit { override fun invoke() {} }
