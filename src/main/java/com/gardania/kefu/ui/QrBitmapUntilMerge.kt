package com.gardania.kefu.ui

// Temporary, until OmniChannelsScreen.kt (features-a) is joined: its qrBitmap (OmniChannelsScreen.kt:221,
// made internal there) replaces this copy at merge; delete this file then.

/** 把链接画成方形二维码位图（需 zxing core 依赖）。失败返回 null。 */
internal fun qrBitmap(text: String, size: Int = 640): android.graphics.Bitmap? {
    // A blank link returns null without calling the encoder.
    if (text.isBlank()) return null
    return try {
        val hints = mapOf(
            com.google.zxing.EncodeHintType.MARGIN to 1,
            com.google.zxing.EncodeHintType.CHARACTER_SET to "UTF-8"
        )
        val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(
            text, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints
        )
        // At the default size this is 640 × 640 = 409,600 pixels. ARGB_8888 uses 4 bytes each,
        // about 1.6 MB.
        val bmp = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888)
        for (x in 0 until size) {
            for (y in 0 until size) {
                // A set matrix bit is a dark module. Everything else is painted white so the code
                // scans on any theme.
                bmp.setPixel(x, y, if (matrix.get(x, y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
            }
        }
        bmp
    } catch (_: Exception) { null }
}
