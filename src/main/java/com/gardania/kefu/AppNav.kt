package com.gardania.kefu

import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.gardania.kefu.data.ConvStore
import com.gardania.kefu.data.MiniAppItem
import com.gardania.kefu.push.NotifPermission
import com.gardania.kefu.push.PushManager
import com.gardania.kefu.push.PushNav
import com.gardania.kefu.ui.ChatScreen
import com.gardania.kefu.ui.findActivity
import com.gardania.kefu.ui.ContactScreen
import com.gardania.kefu.ui.DeviceDetailScreen
import com.gardania.kefu.ui.FeatureScreen
import com.gardania.kefu.ui.HomeScreen
import com.gardania.kefu.ui.LeadsScreen
import com.gardania.kefu.ui.LoginScreen
import com.gardania.kefu.ui.MiniAppListScreen
import com.gardania.kefu.ui.MiniAppScreen
import com.gardania.kefu.ui.RoomScreen

/**
 * The app's routes as state, no navigation library: the login screen until a session exists, then
 * the home screen; logging out comes back to login. What the home screen opens (a chat, a contact,
 * a device, a feature, the mini apps, a call room) stands over it until its back clears it.
 */
@Composable
fun AppNav(startOnLogin: Boolean, darkMode: Boolean, onToggleTheme: () -> Unit) {
    val ctx = LocalContext.current
    var onLogin by remember { mutableStateOf(startOnLogin) }
    var chatId by remember { mutableStateOf<String?>(null) }
    var contactId by remember { mutableStateOf<String?>(null) }
    var deviceId by remember { mutableStateOf<String?>(null) }
    // The opened device's title, online flag and state text, as the devices tab gave them.
    var deviceInfo by remember { mutableStateOf(Triple("", false, "")) }
    var feature by remember { mutableStateOf<String?>(null) }
    var miniApps by remember { mutableStateOf(false) }
    var miniApp by remember { mutableStateOf<MiniAppItem?>(null) }
    var room by remember { mutableStateOf<Pair<String, Boolean>?>(null) }
    // Keeps the home screen's saved state (its tab) while another screen stands over it.
    val saved = rememberSaveableStateHolder()

    // A notification tap opens its chat once signed in.
    LaunchedEffect(PushNav.pendingConvId, onLogin) {
        if (!onLogin) PushNav.pendingConvId?.let { chatId = it; PushNav.pendingConvId = null }
    }

    val did = deviceId
    val route = feature
    if (onLogin) {
        LoginScreen(onLoggedIn = {
            PushManager.onLogin(ctx.applicationContext)
            NotifPermission.ensure(findActivity(ctx))
            onLogin = false
        })
    } else if (room != null) {
        // The call room stands over the screen that opened it; its back returns there.
        RoomScreen(room!!.first, room!!.second, onBack = { room = null })
    } else if (chatId != null) {
        ChatScreen(chatId!!, onBack = { chatId = null }, onOpenRoom = { cid, audioOnly -> room = cid to audioOnly })
    } else if (miniApps) {
        // The mini-app list; an opened app goes back to the list, the list back home.
        val app = miniApp
        if (app != null) MiniAppScreen(app.id, app.name, onBack = { miniApp = null })
        else MiniAppListScreen(onBack = { miniApps = false }, onOpen = { miniApp = it })
    } else if (did != null) {
        DeviceDetailScreen(did, deviceInfo.first, deviceInfo.second, deviceInfo.third, onBack = { deviceId = null })
    } else if (contactId != null) {
        ContactScreen(contactId!!, onBack = { contactId = null }, onOpenConv = { chatId = it })
    } else if (route == "leads") {
        // FeatureScreen has no "leads" branch: the leads screen has its own bar.
        LeadsScreen(onBack = { feature = null })
    } else if (route != null) {
        FeatureScreen(route, onBack = { feature = null })
    } else saved.SaveableStateProvider("home") {
        HomeScreen(
            onOpenChat = { chatId = it },
            onOpenRoom = { cid, audioOnly -> room = cid to audioOnly },
            onOpenFeature = { feature = it },
            onOpenContact = { contactId = it },
            onOpenMiniApps = { miniApps = true },
            onOpenDevice = { id, title, online, stateText -> deviceInfo = Triple(title, online, stateText); deviceId = id },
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
