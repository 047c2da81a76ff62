/*
 * Draws the transfer-receipt section: a heading, up to eight receipts read from the shared
 * transfers state, and a footer note. Each receipt row maps its status to a label and color, then
 * shows the amount, date and bank reference, plus the reason when rejected.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang

import kotlinx.serialization.json.JsonObject

@Composable
fun TransferListContent(transfers: MutableState<List<JsonObject>>) {
    Text(
        Lang.t("对公转账回单"),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
    Spacer(Modifier.height(4.dp))
    // Only the 8 most recent transfer receipts are shown
    for (t in transfers.value.take(8)) {
        val status = str(t, "status", "pending")
        // Any status other than approved or rejected, including the pending fallback used when
        // status is missing, gets the pending label.
        val (statusText, statusColor) = when (status) {
            "approved" -> Lang.t("已到账") to Color(0xFF16A34A)
            "rejected" -> Lang.t("已驳回") to Color(0xFFDC2626)
            else -> Lang.t("待核销") to Color(0xFFD97706)
        }
        Row(
            Modifier.fillMaxWidth().padding(vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column the leftover width, keeping the status text at the
            // row's end.
            Column(Modifier.weight(1f)) {
                Text("¥${str(t, "amount", "0")}", fontSize = 13.sp, fontWeight = FontWeight.Medium)
                // take(10) keeps at most the first ten characters of paid_at; the separator is
                // added only when bank_ref is non-blank, so no stray dot appears.
                Text(
                    str(t, "paid_at").take(10) +
                        (if (str(t, "bank_ref").isNotBlank()) "　·　${str(t, "bank_ref")}" else ""),
                    fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The reason line shows only for rejected receipts that carry a non-blank reason,
                // using the rejected color.
                if (status == "rejected" && str(t, "reject_reason").isNotBlank()) {
                    Text(
                        "${Lang.t("驳回原因")}：${str(t, "reject_reason")}",
                        fontSize = 11.sp, color = Color(0xFFDC2626)
                    )
                }
            }
            Text(
                statusText, fontSize = 12.sp,
                color = statusColor, fontWeight = FontWeight.Medium
            )
        }
    }
    // The footer still shows when the list is empty.
    Spacer(Modifier.height(6.dp))
    Text(
        Lang.t("传回单请在电脑端操作"),
        fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
