/*
 * Closes the library preview by setting its shared state to null.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Material

internal fun clearLibraryPreview(preview: MutableState<Pair<Material, String>?>) { preview.value = null }
