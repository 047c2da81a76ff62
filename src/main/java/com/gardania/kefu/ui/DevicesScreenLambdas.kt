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
     * The icon's content description reuses the label key. Layout is a 16dp icon, a 3dp gap, then
     * 13sp text.
     */
    internal var lambda1: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Add, contentDescription = Lang.t("新增"), modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(3.dp))
        Text(Lang.t("新增"), fontSize = 13.sp)
    }

    /**
     * Uses the same 13sp text size as the add button.
     */
    internal var lambda2: @Composable RowScope.() -> Unit = {
        Text(Lang.t("刷新"), fontSize = 13.sp)
    }

    internal var lambda3: @Composable RowScope.() -> Unit = {
        Text(Lang.t("重试"))
    }

    /**
     * The arrow prefix sits outside Lang.t, so only the bare word is looked up and the arrow shows
     * in every language.
     */
    internal var lambda4: @Composable RowScope.() -> Unit = {
        Text("‹ " + Lang.t("返回"), fontSize = 13.sp)
    }

    internal var lambda5: @Composable RowScope.() -> Unit = {
        Text(Lang.t("刷新状态"))
    }

    internal var lambda6: @Composable RowScope.() -> Unit = {
        Text(Lang.t("换一张"))
    }

    internal var lambda7: @Composable RowScope.() -> Unit = {
        Text(Lang.t("关闭"))
    }

}
