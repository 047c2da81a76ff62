/*
 * Draws one outgoing upload as a bubble from the PendingSend it is given and keeps no state of its
 * own, so any change to failed, errorMsg or progress shows only when the caller recomposes it with
 * a new value. The two callbacks go straight to the buttons, so what retry and dismiss do is up to
 * the caller.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang

/** An upload on its way: the file name and its progress; a failed one shows why, with retry and dismiss. */
@Composable
fun PendingBubble(p: PendingSend, onRetry: () -> Unit, onDismiss: () -> Unit) {
    // The outer column spans the row and aligns its child to the end, so the bubble sits against
    // the right edge.
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp), horizontalAlignment = Alignment.End) {
        // The bubble is at most 300dp wide and narrower when its content is.
        Column(
            Modifier.widthIn(max = 300.dp)
                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(14.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            // A long name is cut to one line with an ellipsis, so the bubble never grows taller
            // for it.
            Text(p.name, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(6.dp))
            if (p.failed) {
                // A failure with no errorMsg gets the generic localized text.
                Text(p.errorMsg ?: Lang.t("发送失败"), fontSize = 12.sp, color = MaterialTheme.colorScheme.error)
                Row {
                    TextButton(onClick = onRetry) { Text(Lang.t("重试")) }
                    TextButton(onClick = onDismiss) { Text(Lang.t("取消")) }
                }
            } else {
                // Progress is read through a lambda, so a new progress value only redraws the bar
                // instead of recomposing the bubble.
                LinearProgressIndicator(progress = { p.progress }, modifier = Modifier.width(180.dp))
                Text(Lang.t("待发送"), fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
