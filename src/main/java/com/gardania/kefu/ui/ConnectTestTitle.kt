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
 * This has the same styling as ClientCodeTitle, so the headings match.
 */
internal val ConnectTestTitle = @Composable {
  Text(
    Lang.t("测连接"),
    fontSize = 15.sp,
    fontWeight = FontWeight.SemiBold,
  )
}
