/*
 * Renders a centred empty-list placeholder column; TicketScreen passes a ticket emoji, its
 * no-tickets title and an empty hint.
 */
package com.gardania.kefu.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Empty state of a list: a large emoji, a title and a hint line (left out when blank). */
@Composable
fun JEmpty(icon: String, title: String, hint: String) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon string is drawn as 40sp text, sized for a single emoji.
        Text(icon, fontSize = 40.sp)
        Spacer(Modifier.height(10.dp))
        Text(title, fontSize = 15.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
        // A blank hint (empty or only whitespace) drops both the 4dp spacer and the text, so no
        // stray gap is left under the title.
        if (hint.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            // The theme's onSurfaceVariant marks the hint as secondary to the title.
            Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, textAlign = TextAlign.Center)
        }
    }
}
