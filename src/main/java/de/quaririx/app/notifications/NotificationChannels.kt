/*
 * Registers five notification channels with the system, each with a fixed id, a localized name and
 * description from string resources, an importance, and its own vibration and badge settings. All
 * channels are built into one list first and then handed to the notification manager one at a
 * time, so `createAll` needs only a Context.
 */
package de.quaririx.app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import de.quaririx.app.R

/**
 * Benachrichtigungs-Kanäle der App.
 *
 * Android legt Ton/Vibration/Priorität je Kanal fest. Getrennte Kanäle =
 * getrennte, vom Nutzer steuerbare Einstellungen pro Art.
 */
object NotificationChannels {

    /** Idempotent: bereits vorhandene Kanäle werden nur aktualisiert. */
    fun createAll(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The id strings are what posted notifications must name; renaming an id creates a
        // separate new channel rather than changing the existing one.
        val channels = listOf(
            NotificationChannel(
                "streams",
                context.getString(R.string.notifchan_streams_name),
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                description = context.getString(R.string.notifchan_streams_desc)
                // Streams and messages switch vibration on explicitly, while wallet and system
                // leave it at the channel default.
                enableVibration(true)
                setShowBadge(true)
            },
            NotificationChannel(
                // IMPORTANCE_HIGH = ein Ton + Standard-Banner („Heads-up"
                // einschwebend).
                "messages",
                context.getString(R.string.notifchan_messages_name),
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = context.getString(R.string.notifchan_messages_desc)
                enableVibration(true)
                setShowBadge(true)
            },
            NotificationChannel(
                // LOW = KEIN Heads-up, kein Ton.
                "wallet",
                context.getString(R.string.notifchan_wallet_name),
                NotificationManager.IMPORTANCE_LOW,
            ).apply {
                description = context.getString(R.string.notifchan_wallet_desc)
                setShowBadge(true)
            },
            NotificationChannel(
                "quaririx_vela",
                context.getString(R.string.notifchan_vela_name),
                NotificationManager.IMPORTANCE_DEFAULT, // kein Vibrieren
            ).apply {
                description = context.getString(R.string.notifchan_vela_desc)
                // Vela keeps the same importance as streams but differs by switching vibration off
                // explicitly.
                enableVibration(false)
                setShowBadge(true)
            },
            NotificationChannel(
                "system",
                context.getString(R.string.notifchan_system_name),
                NotificationManager.IMPORTANCE_MIN, // unsichtbar in der Statusleiste
            ).apply {
                description = context.getString(R.string.notifchan_system_desc)
                setShowBadge(true)
            },
        )

        // For an id that already exists, Android updates the name and description but keeps the
        // importance and the user's own settings, so a changed importance above only takes effect
        // under a new id.
        for (kanal in channels) manager.createNotificationChannel(kanal)
    }
}
