/*
 * Checks a server for a newer build, downloads its APK through the system DownloadManager,
 * verifies the file and hands it to the package installer. Callers run hasUpdate, then download
 * with the returned version, then install with the returned file. Each step gives null on failure,
 * so the chain stops there. The local build identity is hardcoded, and only currentCode takes part
 * in the comparison.
 */
package com.gardania.kefu.data

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// In-app updater:
//   - comparison key is versionCode (newer iff remote > local); versionName is
//     display-only
// Download is handled by DownloadManager; install goes through this app's
// FileProvider URI.
object Updater {

    /**
     * Display string only; nothing in this object compares it.
     */
    fun currentName(): String = "4.9.30"

    /** The newer version with a download URL, or null = no update. */
    suspend fun hasUpdate(ctx: Context): AppVersion? {
        // A failed check (network or server error) ends the check as no update.
        val ver = runCatching { Api.checkUpdate(ctx) }.getOrNull() ?: return null
        // Newer means strictly greater: a remote versionCode equal to 520 returns null. So does a
        // higher version whose url is blank or whitespace, since download would have nothing to
        // fetch.
        return if (ver.versionCode > currentCode() && ver.url.isNotBlank()) ver else null
    }

    /**
     * Stream the APK through DownloadManager. Returns the local file once it
     * completes (and verifies it exists and is this app signed with the same
     * certificate), null on failure or timeout. onProgress
     * reports 0..100 as the byte range fills.
     */
    suspend fun download(
        ctx: Context,
        ver: AppVersion,
        onProgress: (Int) -> Unit = {}
    ): File? = withContext(Dispatchers.IO) {
        val dm = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The name is built from versionName, so the delete below and the download destination
        // refer to the same file.
        val name = "gardania-kefu-${ver.versionName}.apk"
        // Stale partial/old file would collide with the destination name.
        File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name).delete()

        val req = DownloadManager.Request(Uri.parse(ver.url))
            .setTitle(Lang.t("筋斗雲客服 {0}", ver.versionName))
            .setDescription(Lang.t("正在下载更新…"))
            // Notification stays visible while running and after completion.
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(ctx, Environment.DIRECTORY_DOWNLOADS, name)
            .setMimeType("application/vnd.android.package-archive")
        // If enqueue throws, for example for a URL scheme DownloadManager rejects, the download
        // ends with null instead of propagating the exception.
        val id = try { dm.enqueue(req) } catch (e: Exception) { return@withContext null }

        repeat(600) { // poll ~10 min max at 1s
            // delay suspends rather than blocking the IO thread between polls.
            delay(1000)
            // A null cursor ends the wait with null.
            val c = dm.query(DownloadManager.Query().setFilterById(id)) ?: return@withContext null
            c.use {
                // An empty result means no row exists for this id, for example because the
                // download was removed, so there is nothing left to wait for.
                if (!it.moveToFirst()) return@withContext null
                val status = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                val done = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val total = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                // Progress is an integer percent: 5,242,880 of 10,485,760 bytes gives 524,288,000
                // / 10,485,760 = 50. It is skipped while the total is still unknown and is
                // reported on every poll, even if unchanged.
                if (total > 0) onProgress((done * 100 / total).toInt())
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        val localUri: String? = it.getString(
                            it.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                        // Strip the file:// scheme to hold a File handle.
                        val path = localUri?.removePrefix("file://")
                        // A missing local URI, or a path that no longer exists, counts as failure,
                        // so the caller never receives a handle to an absent file.
                        val file = path?.let { p -> File(p) }?.takeIf { f -> f.exists() }
                            ?: return@withContext null
                        // A file that fails the package-name and signer check is deleted so it
                        // cannot be installed later, and the download reports failure.
                        if (!signedLikeSelf(ctx, file)) {
                            file.delete()
                            return@withContext null
                        }
                        return@withContext file
                    }
                    // Failure ends the wait at once, while paused and pending downloads use up the
                    // poll budget just like running ones.
                    DownloadManager.STATUS_FAILED -> return@withContext null
                    DownloadManager.STATUS_PAUSED, DownloadManager.STATUS_PENDING,
                    DownloadManager.STATUS_RUNNING -> { /* keep polling */ }
                }
            }
        }
        // Reached only after all 600 polls pass without success or failure; the DownloadManager
        // job itself is not cancelled here.
        null
    }

    /**
     * Launch the system installer for the downloaded APK.
     */
    fun install(ctx: Context, apk: File) {
        // The authority must match this app's FileProvider declaration, and the file must lie
        // under a path that provider exposes, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            ctx, ctx.packageName + ".fileprovider", apk)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The installer reads the APK through the content URI, so it needs a temporary read
            // grant. NEW_TASK lets this start from a non-Activity context.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent)
    }

    /**
     * The local versionCode that hasUpdate compares against.
     */
    fun currentCode(): Int = 520

    /**
     * Accepts the archive only if it declares this app's package name and its signer set equals
     * the installed app's. Any exception, such as an unreadable archive, yields false through
     * getOrDefault.
     */
    private fun signedLikeSelf(ctx: Context, apk: File): Boolean {
        return runCatching {
            val pm = ctx.packageManager
            // API 28 and up read signingInfo; older releases offer only the deprecated signatures
            // array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val flags = PackageManager.GET_SIGNING_CERTIFICATES
                // An unparseable archive gives null; because runCatching is inline, this return
                // leaves signedLikeSelf directly.
                val archive = pm.getPackageArchiveInfo(apk.path, flags) ?: return false
                if (archive.packageName != ctx.packageName) return false
                val own = pm.getPackageInfo(ctx.packageName, flags).signingInfo?.apkContentsSigners
                val theirs = archive.signingInfo?.apkContentsSigners
                // Both sets must be non-empty and equal as sets, so signer order does not matter,
                // and a missing set on either side is a mismatch.
                !own.isNullOrEmpty() && !theirs.isNullOrEmpty() && own.toSet() == theirs.toSet()
            } else {
                @Suppress("DEPRECATION")
                val flags = PackageManager.GET_SIGNATURES
                val archive = pm.getPackageArchiveInfo(apk.path, flags) ?: return false
                if (archive.packageName != ctx.packageName) return false
                @Suppress("DEPRECATION")
                val own = pm.getPackageInfo(ctx.packageName, flags).signatures
                @Suppress("DEPRECATION")
                val theirs = archive.signatures
                !own.isNullOrEmpty() && !theirs.isNullOrEmpty() && own.toSet() == theirs.toSet()
            }
        }.getOrDefault(false)
    }
}
