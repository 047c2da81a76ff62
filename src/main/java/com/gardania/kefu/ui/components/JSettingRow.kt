/*
 * Lays out one settings line with a title column, an optional trailing control and an optional
 * divider beneath it.
 */
package com.gardania.kefu.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One settings row: title and subtitle on the left, an optional trailing control; tappable when onClick is given. */
@Composable
fun JSettingRow(
    title: String,
    subtitle: String? = null,
    divider: Boolean = true,
    trailing: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // clickable is added only for a non-null onClick, so rows without one get no ripple or click
    // handling; padding after it keeps the padded area tappable.
    Row(
        Modifier.fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column take the remaining width so the trailing control stays
        // at the end.
        Column(Modifier.weight(1f)) {
            Text(title, fontSize = 14.sp)
            if (subtitle != null) Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.5.sp)
        }
        if (trailing != null) {
            // The 12dp spacer is added only with a trailing control, so a bare row has no extra
            // gap.
            Spacer(Modifier.width(12.dp))
            trailing()
        }
    }
    // Drawn after the Row rather than inside it, so in a Column it sits under the row; divider =
    // false leaves it out.
    if (divider) HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
}
