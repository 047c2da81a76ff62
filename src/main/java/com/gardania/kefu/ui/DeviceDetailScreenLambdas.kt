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
     * Each entry wraps a composable body with tracked set to false. The cast matches the body's
     * arity, where the trailing Int carries the runtime's change flags.
     */
    internal var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(1347237359, false, DeviceDetailScreenLambda1 ) as Function2<Composer, Int, Unit>

    internal var lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(287757981, false, DeviceDetailScreenLambda2 ) as Function2<Composer, Int, Unit>

    /**
     * Unlike its neighbours, this one takes a RowScope receiver, so it only fits Row-scoped slots
     * such as button content.
     */
    internal var lambda3: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-335404511, false, DeviceDetailScreenLambda3 ) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda4: Function2<Composer, Int, Unit> = composableLambdaInstance(1646704770, false, DeviceDetailScreenLambda4 ) as Function2<Composer, Int, Unit>

    internal var lambda5: Function2<Composer, Int, Unit> = composableLambdaInstance(2035983609, false, DeviceDetailScreenLambda5 ) as Function2<Composer, Int, Unit>

    internal var lambda6: Function2<Composer, Int, Unit> = composableLambdaInstance(-49859206, false, DeviceDetailScreenLambda6 ) as Function2<Composer, Int, Unit>

    // Content of the "create account" text button.
    internal var lambda7: @Composable RowScope.() -> Unit = {
        Text(Lang.t("创建账号"))
    }

}

// The capture-free bodies of DeviceDetailScreen.kt, in the order of the entries above.
internal val DeviceDetailScreenLambda1: @Composable () -> Unit = { Icon(Icons.Filled.ArrowBack, null) }

internal val DeviceDetailScreenLambda2: @Composable () -> Unit = { Text("socks5://ip:port") }

internal val DeviceDetailScreenLambda3: @Composable RowScope.() -> Unit = { Text(Lang.t("保存")) }

internal val DeviceDetailScreenLambda4: @Composable () -> Unit = { Text(Lang.t("邮箱")) }

internal val DeviceDetailScreenLambda5: @Composable () -> Unit = { Text(Lang.t("名字")) }

internal val DeviceDetailScreenLambda6: @Composable () -> Unit = { Text(Lang.t("密码")) }
