/*
 * A receiver-less composable lambda that shows the Lang.t text for its key as a 15sp semibold
 * heading.
 */
package com.gardania.kefu.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang

/**
 * Having no receiver lets it fill slots typed as a plain composable lambda.
 */
internal val ClientCodeTitle = @Composable {
  Text(
    Lang.t("客户码"),
    fontSize = 15.sp,
    fontWeight = FontWeight.SemiBold,
  )
}
