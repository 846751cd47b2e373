package de.quaririx.app.ui.screens.watch

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import de.quaririx.app.R

/**
 * Meldet dem Creator im System, dass sein Guthaben durch Geschenke gewachsen ist.
 */
object WatchStreamService {
    /** The same channel id the FCM gift notifications use. */
    private const val KANAL = "quaririx_gifts"
    private const val MELDUNG_ID = 0x57A7

    /**
     * Shows "+[zuwachs] Credits" with the new balance [stand]. Without the notification permission
     * (Android 13+) or with notifications switched off nothing is shown; a later increase replaces
     * the shown one.
     */
    fun zeigeGuthabenZuwachs(context: Context, zuwachs: Long, stand: Long) {
        if (zuwachs <= 0L) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) return
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (nm.getNotificationChannel(KANAL) == null) {
                nm.createNotificationChannel(
                    NotificationChannel(KANAL, context.getString(R.string.fcm_channel_gifts), NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
        }
        val meldung = NotificationCompat.Builder(context, KANAL)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(context.getString(R.string.hostbody_credits_earned))
            .setContentText("+" + context.getString(R.string.audsheet_credits, zuwachs.toInt()) + " · " + context.getString(R.string.audsheet_credits, stand.toInt()))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        manager.notify(MELDUNG_ID, meldung)
    }
}
