/*
 * Downloads a checked update APK through the system DownloadManager and offers it for installation
 * once the completion broadcast reports success. startBackgroundDownload validates the address and
 * hash and stores the target file and info in shared object state. It then enqueues the request
 * and registers a receiver that reacts only to activeDownloadId. On success the receiver checks
 * the file with AppUpdateManager and posts a notification whose tap opens the system installer.
 * installPendingApk reaches the same installer directly from the stored state after repeating that
 * check.
 */
package de.quaririx.app.update

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import de.quaririx.app.R
import java.io.File

/**
 * Downloads the APK in the background via DownloadManager and shows
 * a "ready to install" notification when done.
 */
object BackgroundUpdateDownloader {

    /**
     * Id of the most recently enqueued download, or -1 before any start; each start overwrites it,
     * and the receiver compares broadcast ids against it.
     */
    var activeDownloadId: Long = -1L

    /**
     * Must run before any notify on "quaririx_update". Creating it once is enough because channel
     * settings persist.
     */
    fun ensureNotificationChannel(context: Context) {
        val nm = context.getSystemService(NotificationManager::class.java)!!
        if (nm.getNotificationChannel("quaririx_update") == null) {
            val channel = NotificationChannel(
                "quaririx_update",
                context.getString(R.string.bgupdate_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = context.getString(R.string.bgupdate_channel_desc)
            }
            nm.createNotificationChannel(channel)
        }
    }

    /**
     * Returns as soon as the request is queued; the download itself, the check and the
     * notification all happen later in the receiver.
     */
    fun startBackgroundDownload(
        context: Context,
        updateInfo: AppUpdateInfo
    ) {
        // Adresse und sha256 vor dem Download pruefen
        if (!UpdatePruefung.istErlaubteDownloadUrl(updateInfo.downloadUrl) ||
            !UpdatePruefung.istGueltigesSha256(updateInfo.sha256)) {
            android.util.Log.w("BackgroundUpdate", "Background download verworfen: Adresse/sha256 ungueltig")
            return
        }
        ensureNotificationChannel(context)

        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // The file name comes from versionName, so versionName "2.1" gives "QuariRix-2.1.apk" in
        // the app's external Downloads directory.
        val targetFile = File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            "QuariRix-${updateInfo.versionName}.apk"
        )
        // Stored before the download finishes, so installPendingApk can be called early; its
        // exists check then returns without doing anything.
        pendingApkFile = targetFile
        pendingInfo = updateInfo

        // Clean up old downloads
        if (targetFile.exists()) targetFile.delete()

        // The request address is the result of server(downloadUrl), not the raw downloadUrl that
        // was validated above.
        val request = DownloadManager.Request(Uri.parse(de.quaririx.app.data.remote.server(updateInfo.downloadUrl))).apply {
            setTitle("QuariRix ${updateInfo.versionName}")
            setDescription(context.getString(R.string.bgupdate_downloading))
            // Shows the system progress notification while the download runs; the install-ready
            // notification is posted separately.
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            setDestinationUri(Uri.fromFile(targetFile))
            setMimeType("application/vnd.android.package-archive")
            // Allow downloading over mobile data in background
            setAllowedOverMetered(true)
            // Mobile data is allowed, but on a roaming network the system holds the download until
            // the device is off roaming.
            setAllowedOverRoaming(false)
        }

        // The id must be stored before the receiver is registered, because the receiver reads it
        // to match its broadcast.
        activeDownloadId = dm.enqueue(request)
        android.util.Log.d("BackgroundUpdate", "Background download started: id=$activeDownloadId url=${updateInfo.downloadUrl}")

        // Listen for download completion
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                // The completion action is also broadcast for other downloads, so any id other
                // than the current one is ignored.
                if (id != activeDownloadId) return
                // Unregistering only after a match makes the receiver one-shot for this download
                // while it keeps running through unrelated completions.
                ctx.unregisterReceiver(this)

                // Check status
                val query = DownloadManager.Query().setFilterById(id)
                val cursor = dm.query(query)
                var success = false
                // If the download entry no longer exists, the cursor is empty and success stays
                // false.
                if (cursor.moveToFirst()) {
                    val statusIdx = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                    val status = cursor.getInt(statusIdx)
                    success = (status == DownloadManager.STATUS_SUCCESSFUL)
                }
                cursor.close()

                // Both conditions must hold, because a successful status alone does not prove the
                // destination file is still present.
                if (success && targetFile.exists()) {
                    // Nicht vertrauenswuerdige Datei verwerfen
                    if (!AppUpdateManager.istVertrauenswuerdigeApk(ctx, targetFile, updateInfo)) {
                        android.util.Log.w("BackgroundUpdate", "Download verworfen: sha256/Signatur passt nicht")
                        // Deleting the rejected file also makes any later installPendingApk call
                        // stop at its exists check.
                        targetFile.delete()
                        return
                    }
                    android.util.Log.d("BackgroundUpdate", "Download complete: ${targetFile.absolutePath}")
                    showInstallReadyNotification(ctx, targetFile, updateInfo)
                } else {
                    android.util.Log.w("BackgroundUpdate", "Download failed or file missing")
                }
            }
        }

        // Android 13+ requires an explicit export flag. The DownloadManager broadcast is sent
        // by the downloads provider, so only an exported receiver gets it.
        val receiverFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Context.RECEIVER_EXPORTED else 0
        // The receiver is registered on the caller's context, so it is tied to that context's
        // lifetime.
        context.registerReceiver(
            receiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            receiverFlags
        )
    }

    private fun showInstallReadyNotification(
        context: Context,
        file: File,
        info: AppUpdateInfo
    ) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The installer cannot read a file: URI, so the APK is shared as a content URI under the
        // "<package>.fileprovider" authority.
        val apkUri = FileProvider.getUriForFile(
            context, "${context.packageName}.fileprovider", file
        )
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            // Lets the installer read the content URI, and NEW_TASK lets the activity start from a
            // non-activity context.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Request code 0 plus UPDATE_CURRENT reuses one PendingIntent slot, and an immutable flag
        // is mandatory on newer Android versions.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, installIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Tippen oeffnet den Installer
        val notification = NotificationCompat.Builder(context, "quaririx_update")
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(context.getString(R.string.bgupdate_ready_title, info.versionName))
            .setContentText(context.getString(R.string.bgupdate_ready_text))
            .setStyle(NotificationCompat.BigTextStyle().bigText(
                context.getString(R.string.bgupdate_ready_big, info.versionName)
            ))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        // A fixed id means a later install-ready notice replaces this one instead of stacking.
        nm.notify(9002, notification)
        android.util.Log.d("BackgroundUpdate", "Install-ready notification shown")
    }

    /** Pending APK state for installPendingApk */
    private var pendingApkFile: File? = null
    private var pendingInfo: de.quaririx.app.update.AppUpdateInfo? = null

    /**
     * Installs the file recorded by the last startBackgroundDownload; it does nothing if no
     * download was started, the file is absent, or verification fails.
     */
    fun installPendingApk(context: Context) {
        val file = pendingApkFile ?: return
        val info = pendingInfo ?: return
        if (!file.exists()) return
        // Dieselbe Pruefung wie im Receiver, direkt vor der Installation
        if (!AppUpdateManager.istVertrauenswuerdigeApk(context, file, info)) {
            android.util.Log.w("BackgroundUpdate", "Installation verworfen: sha256/Signatur passt nicht")
            return
        }
        val apkUri = FileProvider.getUriForFile(
            context, "${context.packageName}.fileprovider", file
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
