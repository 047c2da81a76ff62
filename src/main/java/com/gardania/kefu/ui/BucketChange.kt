/*
 * Text-change callback that stores each new string in the shared bucket state.
 */
package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState

class BucketChange(private val fBucket: MutableState<String>) : (String) -> Unit { override fun invoke(it: String) { fBucket.value = it } }
