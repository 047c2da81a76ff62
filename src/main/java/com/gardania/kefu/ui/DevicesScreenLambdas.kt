/*
 * Supplies the contents of text buttons on the devices screen, each a RowScope composable that
 * fills a button's row slot directly. Every label runs its literal through Lang.t, and only the
 * add label pairs its text with an icon.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang

// Text button contents used by the devices screen.
internal object DevicesScreenLambdas {
    /**
     * The same Lang.t result is the icon's content description and the visible text; a 3 dp spacer
     * separates the 16 dp icon from the 13 sp text.
     */
    internal var addLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Add, contentDescription = Lang.t("新增"), modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(3.dp))
        Text(Lang.t("新增"), fontSize = 13.sp)
    }

    internal var refreshLabel: @Composable RowScope.() -> Unit = {
        Text(Lang.t("刷新"), fontSize = 13.sp)
    }

    internal var retryLabel: @Composable RowScope.() -> Unit = {
        Text(Lang.t("重试"))
    }

    /**
     * The arrow prefix sits outside Lang.t, so only the word after it is translated.
     */
    internal var backLabel: @Composable RowScope.() -> Unit = {
        Text("‹ " + Lang.t("返回"), fontSize = 13.sp)
    }

    internal var refreshStateLabel: @Composable RowScope.() -> Unit = {
        Text(Lang.t("刷新状态"))
    }

    internal var reloadQrLabel: @Composable RowScope.() -> Unit = {
        Text(Lang.t("换一张"))
    }

    internal var closeLabel: @Composable RowScope.() -> Unit = {
        Text(Lang.t("关闭"))
    }

}
