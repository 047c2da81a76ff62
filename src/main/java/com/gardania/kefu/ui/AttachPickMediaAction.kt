/*
 * A no-argument callback that hides the attach menu, then starts the visual media launcher, which
 * returns a list of URIs, limited to images and videos.
 */
package com.gardania.kefu.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState

// Closes the attach menu and opens the image/video picker.
internal class AttachPickMediaAction(
    private val pickMedia: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    private val showAttach: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAttach.value = false
        // The ImageAndVideo filter limits the picker to those two media kinds, and the chosen URIs
        // come back through the launcher's result callback.
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
    }
}
