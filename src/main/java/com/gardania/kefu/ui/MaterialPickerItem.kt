/*
 * Draws one selectable row for the material at index in a lazy list, keeping selection as a set of
 * material ids in a caller-owned MutableState. The card click and the checkbox run the same
 * toggle, which replaces the set so rows reading it recompose. Each row shows a thumbnail, then a
 * title and a detail line, then the checkbox. The thumbnail is the loaded image for image
 * materials with a url and a placeholder box for the rest.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Material

/**
 * index must be a valid position in items, or items[index] throws.
 */
@Composable
internal fun LazyItemScope.MaterialPickerItem(index: Int, items: List<Material>, pickedState: MutableState<Set<String>>) {
    val m = items[index]
    // on is captured at composition, so both handlers toggle from the value seen at the last
    // recomposition.
    val on = pickedState.value.contains(m.id)
    // Adding or removing the id builds a new set, so the state value changes and the selected fill
    // updates on recomposition.
    Surface(
        onClick = {
            pickedState.value = if (on) pickedState.value - m.id else pickedState.value + m.id
        },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = if (on) MaterialTheme.colorScheme.primaryContainer else Color.Transparent
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A blank url falls back to the placeholder even when the kind is image.
            if (m.kind == "image" && m.url.isNotBlank()) {
                AsyncImage(
                    model = m.url,
                    contentDescription = m.title,
                    modifier = Modifier.size(38.dp).clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Non-image materials show an emoji placeholder for their kind
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        when (m.kind) {
                            "video" -> "\ud83c\udfac"
                            "audio" -> "\ud83c\udfa7"
                            else -> "\ud83d\udcc4"
                        },
                        fontSize = 18.sp
                    )
                }
            }
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the text column the space between thumbnail and checkbox, so a long
            // title ellipsizes instead of pushing the checkbox out.
            Column(Modifier.weight(1f)) {
                Text(
                    if (m.title.isBlank()) Lang.t("\u672a\u547d\u540d") else m.title,
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Null parts are dropped before joining, and the size uses integer division; for
                // example, kind image, size 1536 and a blank category give "image · 1 KB".
                Text(
                    listOfNotNull(
                        m.kind,
                        if (m.size > 0L) "${m.size / 1024} KB" else null,
                        if (m.category.isNotBlank()) m.category else null
                    ).joinToString(" \u00b7 "),
                    fontSize = 11.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // This runs the same toggle as the card click, so either control flips membership of
            // the same id.
            Checkbox(
                checked = on,
                onCheckedChange = {
                    pickedState.value = if (on) pickedState.value - m.id else pickedState.value + m.id
                }
            )
        }
    }
}
