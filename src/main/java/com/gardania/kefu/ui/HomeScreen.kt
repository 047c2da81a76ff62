/*
 * Builds the home screen: a Scaffold whose bottom bar and body share one saved tab index. The body
 * swaps among the conversation, customer, device and profile pages by that index. Navigation is
 * not done here. Each page's picks are passed up through the callbacks given to HomeScreen. The
 * file also provides a shared page header and a coloured letter avatar used by other screens.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun HomeScreen(
    onOpenChat: (String) -> Unit,
    onOpenRoom: (String, Boolean) -> Unit,
    onOpenFeature: (String) -> Unit,
    onOpenContact: (String) -> Unit = {},
    onOpenMiniApps: () -> Unit = {},
    onOpenDevice: (String, String, Boolean, String) -> Unit = { _, _, _, _ -> },
    dark: Boolean,
    onToggleTheme: () -> Unit,
    onLogout: () -> Unit,
) {
    // rememberSaveable keeps the selected tab across recomposition and configuration changes such
    // as rotation. It starts at 0, the conversation list. The same state object is handed to
    // HomeNavigationItems in the bar.
    val tab = rememberSaveable { mutableIntStateOf(0) }

    // The pad inset from the Scaffold is applied to the Box so page content does not sit under the
    // bottom bar.
    Scaffold(
        bottomBar = { NavigationBar(containerColor = MaterialTheme.colorScheme.surface, tonalElevation = 0.dp) { HomeNavigationItems(tab) } },
    ) { pad ->
        Box(modifier = Modifier.fillMaxSize().padding(pad)) {
            // Any value other than 0, 1 or 2 falls through to the profile page, so 3 or a stray 7
            // both show ProfileScreen.
            when (tab.intValue) {
                0 -> ConvListScreen(onOpenChat = onOpenChat)
                1 -> CustomerScreen(onOpenContact = onOpenContact)
                // The device page gets the picked device's id, name, online flag and state text.
                2 -> DevicesScreen(onOpenSelect = { d ->
                    onOpenDevice(d.id, d.name, d.online, d.stateText.orEmpty())
                })
                else -> ProfileScreen(
                    dark = dark,
                    onToggleTheme = onToggleTheme,
                    onLogout = onLogout,
                    onOpenFeature = onOpenFeature,
                    onOpenMiniApps = onOpenMiniApps,
                )
            }
        }
    }
}

// ===== Shared header =====

@Composable
fun PageHeader(
    title: String,
    subtitle: String? = null,
    right: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(start = 18.dp, top = 14.dp, end = 14.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title column all width left over after the optional right slot,
        // which pushes that slot to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, fontSize = 19.sp, fontWeight = FontWeight.SemiBold)
            // The spacer is added only with a subtitle, so a title-only header has no trailing
            // gap.
            if (subtitle != null) {
                Spacer(Modifier.height(2.dp))
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
            }
        }
        // Nothing is drawn on the right when right is null.
        right?.invoke()
    }
}

// ===== Shared components =====

@Composable
fun LetterAvatar(name: String, size: Int = 46) {
    val c = listOf(Color(0xFF4F7CFF), Color(0xFF8B5CF6), Color(0xFF10B981), Color(0xFFF59E0B), Color(0xFFEF4444), Color(0xFF06B6D4))
    // The tone comes from the name's hash modulo six, so a given name gets the same colour on each
    // call. For example, a hash of -7 becomes 7, and 7 % 6 = 1 picks the second colour.
    val tone = c[name.hashCode().absoluteValue % c.size]
    Box(
        modifier = Modifier.size(size.dp).background(tone.copy(alpha = 0.14f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The letter is 40% of the avatar size, so the default 46 gives 18.4 sp. An empty name or
        // one starting with a space shows "?".
        Text(name.take(1).ifBlank { "?" }, color = tone, fontSize = (size * 0.4).sp, fontWeight = FontWeight.SemiBold)
    }
}

// Sign-flipping absolute value used to pick the avatar tone.
private val Int.absoluteValue: Int
    get() = if (this < 0) -this else this
