/*
 * A single empty () -> Unit callback, for slots that need no action.
 */
package com.gardania.kefu.ui

private val noOp: () -> Unit = {}
