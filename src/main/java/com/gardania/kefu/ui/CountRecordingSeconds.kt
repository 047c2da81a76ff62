/*
 * Adds one to a seconds counter each second while the recording flag is true.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

suspend fun countRecordingSeconds(
    recordingState: MutableState<Boolean>,
    recSecState: MutableState<Int>
) {
    while (recordingState.value) {
        kotlinx.coroutines.delay(1000)
        // A flag cleared during the delay still adds this last second.
        recSecState.value = recSecState.value + 1
    }
}
