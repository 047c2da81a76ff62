package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

suspend fun countRecordingSeconds(
    recordingDelegate: MutableState<Boolean>,
    recSecDelegate: MutableState<Int>
) {
    // The flag is checked before each delay, so one extra second may be counted.
    while (recordingDelegate.value) {
        kotlinx.coroutines.delay(1000)
        recSecDelegate.value = recSecDelegate.value + 1
    }
}
