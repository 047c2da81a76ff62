/*
 * Wraps caller content in a rounded, surface-coloured card topped by a semibold title and an
 * optional subtitle.
 */
package com.gardania.kefu.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A titled card (optional subtitle) holding a group of rows or other content. */
@Composable
fun JSection(title: String, subtitle: String? = null, content: @Composable ColumnScope.() -> Unit) {
    // The first padding sits outside the background, giving 6dp between stacked sections; the
    // second pads content inside the 16dp-rounded card.
    Column(
        Modifier.fillMaxWidth().padding(vertical = 6.dp)
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        // Only null skips the subtitle; an empty string still adds the 2dp spacer.
        if (subtitle != null) {
            Spacer(Modifier.height(2.dp))
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.5.sp)
        }
        // A fixed 6dp gap separates the heading from content, with or without a subtitle.
        Spacer(Modifier.height(6.dp))
        // content runs in this Column's scope, so its children stack vertically.
        content()
    }
}
