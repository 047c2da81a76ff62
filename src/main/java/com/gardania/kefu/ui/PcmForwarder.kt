/*
 * Forwards PCM chunks to the caption socket only while captionOn is true and drops any chunks that
 * arrive while it is false.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.audio.CaptionWs

internal class PcmForwarder(private val cws: CaptionWs, private val captionOn: MutableState<Boolean>) : (ByteArray) -> Unit {
    override fun invoke(pcm: ByteArray) { if (captionOn.value) cws.push(pcm) }
}
