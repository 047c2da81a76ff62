/*
 * Row content that shows, at 13sp, the label providerLabel returns for the currently selected
 * provider value.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

/**
 * Reading fProvider.value here makes the label recompose when the selection changes.
 */
class ProviderLabelRow(private val fProvider: MutableState<String>) { @Composable operator fun RowScope.invoke() { Text(providerLabel(fProvider.value), fontSize = 13.sp) } }
