/*
 * A no-argument callback that hides the attach menu by clearing its flag, then starts the document
 * picker launcher with a fixed list of accepted MIME types.
 */
package com.gardania.kefu.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

// Closes the attach menu and opens the document picker with the accepted MIME types.
internal class AttachDocsAction(
    private val pickDocs: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val showAttach: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Clearing the flag first hides the attach menu before the picker opens over it.
        showAttach.value = false
        // The final wildcard entry lets the picker accept any file type, so the specific types
        // listed before it do not restrict the choice.
        pickDocs.launch(arrayOf("application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain", "application/zip", "*/*"))
    }
}
