/*
 * Closes the attach menu, then opens the document picker for any MIME type. The picked URIs come
 * back through the launcher's callback.
 */
package com.gardania.kefu.ui

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

private fun openDocumentPicker(
    pickDocs: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    attachMenu: MutableState<Boolean>,
) { attachMenu.value = false; pickDocs.launch(arrayOf("*/*")) }
