package com.gardania.kefu

import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.gardania.kefu.data.ConvStore
import com.gardania.kefu.data.MiniAppItem
import com.gardania.kefu.push.PushManager
import com.gardania.kefu.push.PushNav
import com.gardania.kefu.ui.ChatScreen
import com.gardania.kefu.ui.HomeScreen
import com.gardania.kefu.ui.LoginScreen
import com.gardania.kefu.ui.MiniAppListScreen
import com.gardania.kefu.ui.MiniAppScreen

/**
 * The app's routes as state, no navigation library: the login screen until a session exists, then
 * the home screen; logging out comes back to login. What the home screen opens (a chat, a contact,
 * a device, a feature, the mini apps, a call room) is kept here for the screens that show it.
 */
@Composable
fun AppNav(startOnLogin: Boolean, darkMode: Boolean, onToggleTheme: () -> Unit) {
    val ctx = LocalContext.current
    var onLogin by remember { mutableStateOf(startOnLogin) }
    var chatId by remember { mutableStateOf<String?>(null) }
    var contactId by remember { mutableStateOf<String?>(null) }
    var deviceId by remember { mutableStateOf<String?>(null) }
    var feature by remember { mutableStateOf<String?>(null) }
    var miniApps by remember { mutableStateOf(false) }
    var miniApp by remember { mutableStateOf<MiniAppItem?>(null) }
    var room by remember { mutableStateOf<Pair<String, Boolean>?>(null) }

    // A notification tap opens its chat once signed in.
    LaunchedEffect(PushNav.pendingConvId, onLogin) {
        if (!onLogin) PushNav.pendingConvId?.let { chatId = it; PushNav.pendingConvId = null }
    }

    if (onLogin) {
        LoginScreen(onLoggedIn = {
            PushManager.onLogin(ctx.applicationContext)
            onLogin = false
        })
    } else if (chatId != null) {
        ChatScreen(chatId!!, onBack = { chatId = null }, onOpenRoom = { cid, audioOnly -> room = cid to audioOnly })
    } else if (miniApps) {
        // The mini-app list; an opened app goes back to the list, the list back home.
        val app = miniApp
        if (app != null) MiniAppScreen(app.id, app.name, onBack = { miniApp = null })
        else MiniAppListScreen(onBack = { miniApps = false }, onOpen = { miniApp = it })
    } else {
        HomeScreen(
            onOpenChat = { chatId = it },
            onOpenRoom = { cid, audioOnly -> room = cid to audioOnly },
            onOpenFeature = { feature = it },
            onOpenContact = { contactId = it },
            onOpenMiniApps = { miniApps = true },
            onOpenDevice = { did, _, _, _ -> deviceId = did },
            dark = darkMode,
            onToggleTheme = onToggleTheme,
            // ProfileScreen has already run Api.logout.
            onLogout = {
                PushManager.onLogout(ctx.applicationContext, Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID))
                ConvStore.clear()
                onLogin = true
            },
        )
    }
}
