/*
 * Keeps a foreground service alive that owns one push provider and turns its new-message events
 * into system notifications. onCreate registers the instance and creates the channel. Each
 * onStartCommand then promotes the service to the foreground; only the first one creates and
 * starts the provider. onDestroy stops the provider and clears the instance. The companion object
 * offers static start and stop entry points. It also exposes the connection state, read through
 * the registered instance, and the currently open conversation id, which suppresses notifications
 * for that conversation.
 */
package com.gardania.kefu.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.gardania.kefu.R
import com.gardania.kefu.data.ConvStore
import com.gardania.kefu.data.Lang

/**
 * 后台推送前台服务：进程存活期间保持一条到推送层的长连接，把“来消息”翻译成系统通知。
 *
 * - 持有一个 [PushProvider]（当前为 [WsPushProvider]）。
 * - 进程被杀后由系统粘性重启（START_STICKY），依赖 provider 自行重连。
 * - 导出 [currentConvId]：当前正在查看的会话 id；若推送到来的就是该会话，不重复弹通知。
 */
class PushService : Service() {

    /**
     * Null until the first onStartCommand; once set, later start commands reuse it instead of
     * opening a second connection.
     */
    private var provider: PushProvider? = null

    override fun onCreate() {
        super.onCreate()
        // Registering here lets the companion's isConnected reach the live provider; onDestroy
        // clears it again.
        instance = this
        ensureChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called on every start command, because a service started through startForegroundService
        // must enter the foreground promptly; the channel exists already since onCreate ran first.
        startForeground(FOREGROUND_ID, foregroundNotification())
        if (provider == null) {
            // 走内置的 WebSocket 推送。
            val p: PushProvider = WsPushProvider(this)
            // The callback runs on the provider's delivery thread, for WsPushProvider the
            // WebSocket listener's thread, not the main thread.
            p.start { ev ->
                if (ev.isNewMessage) {
                    // With currentConvId null, every new-message event notifies; an event for the
                    // open conversation produces nothing.
                    if (currentConvId != ev.convId) {
                        // 取会话“显示名”：有昵称用昵称，否则用隐私化标识，都没有则用默认标题。
                        val list = ConvStore.page?.items
                        // Only the currently loaded ConvStore page is searched; a null page or a
                        // conversation outside it falls through to the default title.
                        val conv = list?.firstOrNull { it.id == ev.convId }
                        // Blank values count as missing, e.g. displayName "  " with pseudonym "p1"
                        // yields "p1".
                        val name = conv?.displayName?.takeIf { it.isNotBlank() }
                            ?: conv?.pseudonym?.takeIf { it.isNotBlank() } ?: tt("")
                        PushNotifier.notifyNewMessage(
                            this,
                            ev.convId,
                            name,
                            null
                        )
                    }
                }
            }
            provider = p
        }
        // START_STICKY asks the system to recreate the service after the process is killed;
        // onStartCommand then runs again and builds a fresh provider.
        return START_STICKY
    }

    override fun onDestroy() {
        // Stopping before clearing the reference makes isConnected read false afterwards.
        provider?.stop()
        provider = null
        instance = null
        super.onDestroy()
    }

    private fun ensureChannel() {
        // Notification channels exist only from API 26, so older versions skip creation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val mgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Checked first so an existing channel is left as it is.
        if (mgr.getNotificationChannel(FG_CHANNEL) == null) {
            val ch = NotificationChannel(FG_CHANNEL, tt("后台接收消息"),
                NotificationManager.IMPORTANCE_LOW).apply {
                description = tt("保持连接以便及时收到客户消息")
                setShowBadge(false)
            }
            mgr.createNotificationChannel(ch)
        }
    }

    /** 按界面语言翻译；语言尚未初始化时先初始化。 */
    private fun tt(zh: String): String {
        if (Lang.uiCode == null) Lang.wrap(this)
        return Lang.t(zh)
    }

    private fun foregroundNotification(): Notification =
        NotificationCompat.Builder(this, FG_CHANNEL)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(tt(""))
            .setContentText(tt("正在后台接收消息"))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true).setShowWhen(false).build()

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val FG_CHANNEL = ""
        /**
         * A fixed id makes each startForeground call replace the same notification instead of
         * posting another.
         */
        private const val FOREGROUND_ID = 19012

        /** 长连是否在线：推送通道已建立。 */
        val isConnected: Boolean
            get() = instance?.provider?.connected == true

        /** 当前打开的会话 id（在进入聊天页时设置、离开时清空），用于跳过“同会话”通知。 */
        @Volatile var currentConvId: String? = null

        /**
         * Volatile because lifecycle callbacks write it while isConnected may be read from any
         * thread.
         */
        @Volatile private var instance: PushService? = null

        /** 启动推送服务。默认走内置 WebSocket 通道。 */
        fun start(ctx: Context, provider: String = "") {
            val i = Intent(ctx, PushService::class.java).putExtra("provider", provider)
            // From API 26 this call is needed to start the service from the background, and it
            // obliges onStartCommand to call startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ctx.startForegroundService(i)
            else ctx.startService(i)
        }

        fun stop(ctx: Context) { ctx.stopService(Intent(ctx, PushService::class.java)) }
    }
}
