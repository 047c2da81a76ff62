/*
 * Opens the library preview by storing the material together with its full URL.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Material

internal fun openLibraryPreview(
    preview: MutableState<Pair<Material, String>?>,
    m: Material,
    fullUrl: String,
) { preview.value = m to fullUrl }
