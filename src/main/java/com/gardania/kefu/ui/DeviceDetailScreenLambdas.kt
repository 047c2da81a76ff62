/*
 * Holds the fixed content pieces of the device detail screen: a back arrow icon, a proxy address
 * hint and translated text labels. Each body is a top-level composable value, and six of the
 * object's fields wrap one with composableLambdaInstance so callers share one lambda instance;
 * createAccountLabel holds its body directly. Labels pass a literal to Lang.t and show what it
 * returns.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.gardania.kefu.data.Lang

// Shared composable lambdas used by the device detail screen.
internal object DeviceDetailScreenLambdas {
    /**
     * The integer is the key given to composableLambdaInstance and false is its tracked flag. The
     * cast gives the Composer-plus-int shape that a parameterless composable is called with.
     */
    internal var backIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(1347237359, false, DeviceDetailScreenBackIcon ) as Function2<Composer, Int, Unit>

    internal var proxyPlaceholder: Function2<Composer, Int, Unit> = composableLambdaInstance(287757981, false, DeviceDetailScreenProxyPlaceholder ) as Function2<Composer, Int, Unit>

    /**
     * Unlike its neighbours, this one also takes RowScope to fit a button content slot, so it is
     * cast to Function3.
     */
    internal var saveLabel: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-335404511, false, DeviceDetailScreenSaveLabel ) as Function3<RowScope, Composer, Int, Unit>

    internal var emailLabel: Function2<Composer, Int, Unit> = composableLambdaInstance(1646704770, false, DeviceDetailScreenEmailLabel ) as Function2<Composer, Int, Unit>

    internal var nameLabel: Function2<Composer, Int, Unit> = composableLambdaInstance(2035983609, false, DeviceDetailScreenNameLabel ) as Function2<Composer, Int, Unit>

    internal var passwordLabel: Function2<Composer, Int, Unit> = composableLambdaInstance(-49859206, false, DeviceDetailScreenPasswordLabel ) as Function2<Composer, Int, Unit>

    // Content of the "create account" text button.
    internal var createAccountLabel: @Composable RowScope.() -> Unit = {
        Text(Lang.t("创建账号"))
    }

}

// The capture-free bodies of DeviceDetailScreen.kt, in the order of the entries above.
internal val DeviceDetailScreenBackIcon: @Composable () -> Unit = { Icon(Icons.Filled.ArrowBack, null) }

/**
 * Shown as written, not through Lang.t, so this hint is the same in every language.
 */
internal val DeviceDetailScreenProxyPlaceholder: @Composable () -> Unit = { Text("socks5://ip:port") }

internal val DeviceDetailScreenSaveLabel: @Composable RowScope.() -> Unit = { Text(Lang.t("保存")) }

internal val DeviceDetailScreenEmailLabel: @Composable () -> Unit = { Text(Lang.t("邮箱")) }

internal val DeviceDetailScreenNameLabel: @Composable () -> Unit = { Text(Lang.t("名字")) }

internal val DeviceDetailScreenPasswordLabel: @Composable () -> Unit = { Text(Lang.t("密码")) }
