package com.gardania.kefu.ui

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

// Accessors the chat pieces use for the chat screen's and the bubbles' state.

fun setBubbleShowActions(s: MutableState<Boolean>, v: Boolean) { s.value = v }

fun setBubbleConfirmRecall(s: MutableState<Boolean>, v: Boolean) { s.value = v }

fun bubblePlayer(s: MutableState<MediaPlayer?>): MediaPlayer? = s.value

fun setBubblePlayer(s: MutableState<MediaPlayer?>, p: MediaPlayer?) { s.value = p }

fun setChatScreenShowTransfer(s: MutableState<Boolean>, v: Boolean) { s.value = v }

fun setChatScreenErr(s: MutableState<String>, v: String) { s.value = v }

fun chatScreenText(s: MutableState<String>): String = s.value

fun setChatScreenText(s: MutableState<String>, v: String) { s.value = v }

fun setChatScreenShowQuick(s: MutableState<Boolean>, v: Boolean) { s.value = v }
