package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

/**
 * Region text is kept exactly as typed, including empty input.
 */
class RegionChange(private val fRegion: MutableState<String>) : (String) -> Unit { override fun invoke(it: String) { fRegion.value = it } }
