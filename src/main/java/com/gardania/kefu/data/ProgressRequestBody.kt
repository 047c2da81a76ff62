/*
 * Wraps an in-memory byte array as an OkHttp body that reports upload progress while writing, and
 * the reported total always equals contentLength.
 */
package com.gardania.kefu.data

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * 计数上传进度的 RequestBody：分块写入 sink，每写一块回调进度。
 */
class ProgressRequestBody(
    private val bytes: ByteArray,
    private val contentTypeValue: String,
    private val onProgress: (done: Long, total: Long) -> Unit,
) : RequestBody() {

    override fun contentType(): MediaType? = contentTypeValue.toMediaTypeOrNull()

    override fun contentLength(): Long = bytes.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        val total = bytes.size.toLong()
        // An empty body still reports once as (0, 0), so listeners see completion.
        if (total == 0L) {
            onProgress(0L, 0L)
            return
        }
        var written = 0
        onProgress(0L, total)
        while (written < bytes.size) {
            // Chunks are at most 64 KiB; e.g. 150,000 bytes go out as 65,536, 65,536 and 18,928,
            // with progress reported after each.
            val chunk = minOf(64 * 1024, bytes.size - written)
            sink.write(bytes, written, chunk)
            written += chunk
            onProgress(written.toLong(), total)
            sink.flush()
        }
    }
}
