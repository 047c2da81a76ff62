/*
 * Reports whether the app may post notifications, asks for that permission when it is missing, and
 * opens the app's notification settings as a fallback. ensure checks granted first, so it prompts
 * only when the grant is absent on API 33 and up.
 */
package com.gardania.kefu.push

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

/**
 * POST_NOTIFICATIONS is a runtime permission on Android 13+. Without the grant
 * the status-bar note never shows (heads-up, lock screen, whole shade).
 *
 * Below 13 there is no runtime prompt - granted is always true and [ensure] is a
 * no-op.
 */
object NotifPermission {

  /**
   * Request code passed to requestPermissions; the Activity's result callback receives it to
   * recognise the answer to this prompt.
   */
  const val REQ = 19024

  /** True when notifications can actually be shown. */
  fun granted(ctx: Context): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
    return ctx.checkSelfPermission(
      Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
  }

  /** Prompt once for the notification grant. No-op below API 33 or if granted. */
  fun ensure(activity: Activity?) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
    // With a null activity there is nothing to host the dialog, so the call does nothing.
    val act = activity ?: return
    if (granted(act)) return
    // Any exception from the request is swallowed, so callers get no signal that the prompt did
    // not appear.
    runCatching {
      act.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQ)
    }
  }

  /** Deep-link to this app's notification settings. */
  fun openSettings(ctx: Context) {
    // A failure to start the settings screen, such as no matching activity, is swallowed. NEW_TASK
    // allows starting from a non-Activity context.
    runCatching {
      val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, ctx.packageName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      ctx.startActivity(intent)
    }
  }
}
