/*
 * Closes the attach menu, then opens the system photo picker. The picked items come back as a list
 * of URIs through the launcher's callback.
 */
package com.gardania.kefu.ui

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState

private fun openImagePicker(
    pickMedia: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    attachMenu: MutableState<Boolean>,
) {
    attachMenu.value = false
    // ImageAndVideo limits the picker to images and videos.
    pickMedia.launch(
        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
    )
}
