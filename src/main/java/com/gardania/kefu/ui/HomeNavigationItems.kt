package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.gardania.kefu.data.Lang

/** The home screen's four tabs: conversations, customers, devices, me (tab 0 to 3). */
@Composable
fun RowScope.HomeNavigationItems(tab: MutableIntState) {
    listOf(
        Lang.t("会话") to Icons.Filled.Forum,
        Lang.t("客户") to Icons.Filled.Groups,
        Lang.t("设备") to Icons.Filled.PhoneAndroid,
        Lang.t("我的") to Icons.Filled.AccountCircle,
    ).forEachIndexed { i, (label, icon) ->
        NavigationBarItem(
            selected = tab.intValue == i,
            onClick = { tab.intValue = i },
            icon = { Icon(icon, contentDescription = null) },
            label = { Text(label) },
        )
    }
}
