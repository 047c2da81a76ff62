/*
 * Click callback that passes the id of its ConvBrief to onOpenConv.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.ConvBrief

internal class OpenConvAction(
    private val onOpenConv: (String) -> Unit,
    private val cv: ConvBrief
) : () -> Unit {
    override fun invoke() {
        onOpenConv(cv.id)
    }
}
