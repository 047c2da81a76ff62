/*
 * Posts one system notification per conversation, using convId.hashCode() as both the notification
 * id and the PendingIntent request code, so repeat messages update the same entry. The counts map
 * keeps a per-conversation tally that feeds the badge number and the aggregate text, and clear or
 * clearAll reset it while cancelling notifications. ensureChannel must run before posting on API
 * 26 and later, and tapping a notification opens MainActivity with the conversation id.
 */
package com.gardania.kefu.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.gardania.kefu.MainActivity
import com.gardania.kefu.R
import com.gardania.kefu.data.Lang

/** 客户消息系统通知：点击 → 启动/拉起 App 并定位到该会话；同会话聚合（更新同一条）。 */
object PushNotifier {
    private const val CHANNEL_ID = "jdy_inbox"
    // Changed from the socket thread and the main thread.
    private val counts = java.util.concurrent.ConcurrentHashMap<String, Int>()

    private fun channelName(ctx: Context): String {
        // Lang.wrap runs only when no UI language is set yet, so Lang.t has a language to
        // translate into.
        if (Lang.uiCode == null) Lang.wrap(ctx)
        return Lang.t("新消息")
    }

    fun ensureChannel(ctx: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel returns early, so its name and description stay as first created
        // even if the language changes later.
        if (nm.getNotificationChannel(CHANNEL_ID) != null) return
        val ch = NotificationChannel(CHANNEL_ID, channelName(ctx), NotificationManager.IMPORTANCE_HIGH).apply {
            description = Lang.t("客户发来新消息时提醒")
            enableVibration(true)
            setShowBadge(true)
        }
        nm.createNotificationChannel(ch)
    }

    /**
     * @param preview 可选的消息预览；为空时仅显示聚合提示（"客户发来 N 条新消息"）。
     */
    fun notifyNewMessage(ctx: Context, convId: String, title: String, preview: String?) {
        ensureChannel(ctx)
        // The first message for a conversation gives 1 and the third gives 3; only clear or
        // clearAll reset the tally.
        val count = (counts[convId] ?: 0) + 1
        counts[convId] = count

        // 点击通知 → 拉起 MainActivity，并经 intent extra 携带会话 id
        val intent = Intent(ctx, MainActivity::class.java).apply {
            putExtra("jdy_conv_id", convId)
            // These flags reuse a MainActivity already on top of the task, delivering the intent
            // to it instead of stacking a new instance.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // A per-conversation request code keeps separate PendingIntents, and FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing one.
        val pi = PendingIntent.getActivity(ctx, convId.hashCode(), intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        if (Lang.uiCode == null) Lang.wrap(ctx)
        // A non-null preview wins; otherwise a count of 3 fills the {0} text with 3, and a count
        // of 1 gives the plain text.
        val body = preview ?: if (count > 1) Lang.t("客户发来 {0} 条新消息", count)
        else Lang.t("客户发来新消息")

        val notification = NotificationCompat.Builder(ctx, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)
            .setContentIntent(pi)
            .setNumber(count)
            .build()

        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        runCatching { nm.notify(convId.hashCode(), notification) } // 发送失败（如无通知权限）则静默跳过
    }

    fun clear(ctx: Context, convId: String) {
        counts.remove(convId)
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The same hashCode id used when posting selects this conversation's notification.
        runCatching { nm.cancel(convId.hashCode()) }
    }

    /** 退出登录时撤掉该账号的全部系统通知。 */
    fun clearAll(ctx: Context) {
        counts.clear()
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        runCatching { nm.cancelAll() }
    }
}
