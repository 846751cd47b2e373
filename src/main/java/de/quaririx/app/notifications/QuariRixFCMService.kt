/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications. It picks a channel
 * from the payload's "type" field, and tapping the notification opens MainActivity with routing
 * extras. onMessageReceived stores the raw data in pendingExtras before it calls show, and show
 * copies that field into the tap intent, so this order must be kept. Along the way it passes parts
 * of the payload to the video-removal job store, UnreadBadgeState and BattleInviteBus. The
 * companion holds channel setup, a context-only showNotification variant without payload extras,
 * and registerToken, which onNewToken runs on an IO coroutine to send the device token to the
 * backend.
 */
package de.quaririx.app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.quaririx.app.MainActivity
import de.quaririx.app.R
import de.quaririx.app.data.editor.VideoEntfernenAuftraege
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.editor.entfernen.VideoEntfernenPush
import de.quaririx.app.ui.state.UnreadBadgeState
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuariRixFCMService : FirebaseMessagingService() {

    companion object {
        /**
         * ensureChannels skips IDs that already exist, so later edits to a channel's name or
         * importance here only reach devices where that ID was never created.
         */
        const val CHANNEL_GENERAL   = "quaririx_general"
        const val CHANNEL_DM        = "quaririx_dm"
        const val CHANNEL_LIVE      = "quaririx_live"
        const val CHANNEL_GIFTS     = "quaririx_gifts"
        const val CHANNEL_BATTLE    = "quaririx_battle"
        const val CHANNEL_SOCIAL    = "quaririx_social"
        const val CHANNEL_COMMUNITY = "quaririx_community"
        const val CHANNEL_VELA      = "quaririx_vela"
        const val CHANNEL_SYSTEM    = "quaririx_system"

        /**
         * Builds one (id, name, importance) triple per channel and creates only the missing ones,
         * so it can run before every notify. Names come from string resources in the current
         * locale.
         */
        fun ensureChannels(context: Context, nm: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            listOf(
                Triple(CHANNEL_DM,        context.getString(R.string.fcm_channel_dm),        NotificationManager.IMPORTANCE_HIGH),
                Triple(CHANNEL_LIVE,      context.getString(R.string.fcm_channel_live),      NotificationManager.IMPORTANCE_HIGH),
                Triple(CHANNEL_GIFTS,     context.getString(R.string.fcm_channel_gifts),     NotificationManager.IMPORTANCE_DEFAULT),
                Triple(CHANNEL_BATTLE,    context.getString(R.string.fcm_channel_battle),    NotificationManager.IMPORTANCE_HIGH),
                Triple(CHANNEL_SOCIAL,    context.getString(R.string.fcm_channel_social),    NotificationManager.IMPORTANCE_DEFAULT),
                Triple(CHANNEL_COMMUNITY, context.getString(R.string.fcm_channel_community), NotificationManager.IMPORTANCE_DEFAULT),
                Triple(CHANNEL_VELA,      context.getString(R.string.fcm_channel_vela), NotificationManager.IMPORTANCE_DEFAULT),
                Triple(CHANNEL_SYSTEM,    context.getString(R.string.fcm_channel_system),    NotificationManager.IMPORTANCE_LOW),
                Triple(CHANNEL_GENERAL,   context.getString(R.string.fcm_channel_general),   NotificationManager.IMPORTANCE_LOW),
            ).forEach { (id, name, importance) ->
                if (nm.getNotificationChannel(id) == null) {
                    // Badges are enabled on every channel so the setNumber counts below can show
                    // on launcher icons.
                    nm.createNotificationChannel(
                        NotificationChannel(id, name, importance).apply { setShowBadge(true) }
                    )
                }
            }
        }

        /**
         * Works like the instance show but only has a Context. It adds no payload or battle/live
         * extras and uses SINGLE_TOP without CLEAR_TOP.
         */
        fun showNotification(
            context: Context,
            channelId: String = CHANNEL_GENERAL,
            title: String,
            body: String,
            type: String = "general",
            badgeCount: Int? = null
        ) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Runs on each call so the target channel exists before notify, even if the service
            // never ran.
            ensureChannels(context, nm)

            val tapIntent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("notification_type", type)
            }
            // The request code is the current time cut to an Int. Calls in different milliseconds
            // therefore get separate PendingIntents, and FLAG_UPDATE_CURRENT does not overwrite
            // the extras of an earlier notification's intent.
            val pi = PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(), tapIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pi)
                .setPriority(priorityFor(channelId, type))
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .apply {
                    // A null, zero or negative badge leaves the number unset rather than showing
                    // 0.
                    val count = badgeCount ?: 0
                    if (count > 0) setNumber(count)
                    if (type == "new_dm" || type == "dm") setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    // A type cannot be both a DM type and a Vela type, so at most one category is
                    // set.
                    if (isVelaNotificationType(type)) setCategory(NotificationCompat.CATEGORY_STATUS)
                }

            // The notification ID is also taken from the clock, so each push adds an entry instead
            // of replacing the last one.
            nm.notify(System.currentTimeMillis().toInt(), builder.build())
        }

        /**
         * For example, "vela" and "vela_alert" match, but "velax" does not.
         */
        private fun isVelaNotificationType(type: String): Boolean =
            type == "vela" || type.startsWith("vela_")

        /**
         * The first matching branch wins. ("quaririx_vela", "vela_alert") gives HIGH, while
         * ("quaririx_vela", "vela_info") falls through to DEFAULT. On Android 8 and later, channel
         * importance decides instead, so SYSTEM's MAX priority sits beside its LOW channel
         * importance.
         */
        private fun priorityFor(channelId: String, type: String): Int {
            return when {
                channelId == CHANNEL_VELA && type == "vela_alert" -> NotificationCompat.PRIORITY_HIGH
                channelId == CHANNEL_DM || channelId == CHANNEL_BATTLE -> NotificationCompat.PRIORITY_HIGH
                channelId == CHANNEL_SYSTEM -> NotificationCompat.PRIORITY_MAX
                else -> NotificationCompat.PRIORITY_DEFAULT
            }
        }

        /**
         * Runs on the IO dispatcher. Every exception is caught and logged, so callers never see a
         * failure. It returns quietly when no credential is stored.
         */
        suspend fun registerToken(context: Context, token: String) = withContext(Dispatchers.IO) {
            try {
                val tokens = TokenStore(context.applicationContext)
                // Zugriffstoken, sonst Stream-JWT, sonst Community-Token
                val jwt = tokens.usableAccessToken
                    ?: tokens.streamJwt.takeIf { !it.isNullOrBlank() }
                    ?: tokens.communityToken.takeIf { !it.isNullOrBlank() }
                    ?: return@withContext

                val url = URL(de.quaririx.app.data.remote.server("https://backend.example/api/device-tokens"))
                val conn = url.openConnection() as HttpURLConnection
                // disconnect runs whether the write succeeds or throws. The status code is only
                // logged, so a non-2xx answer is treated the same as success.
                val code = try {
                    conn.requestMethod = "POST"
                    conn.setRequestProperty("Content-Type", "application/json")
                    conn.setRequestProperty("Authorization", "Bearer $jwt")
                    conn.doOutput = true
                    // The token is placed into the JSON text as given, along with fixed platform
                    // and channel fields.
                    val body = """{"token":"$token","platform":"android","channel":"fcm"}"""
                    conn.outputStream.use { it.write(body.toByteArray()) }
                    conn.responseCode
                } finally {
                    conn.disconnect()
                }
                Log.i("FCM", "Token registered: HTTP $code")
            } catch (e: Exception) {
                Log.w("FCM", "Token registration failed: ${e.javaClass.simpleName}: ${e.message}")
            }
        }
    }

    /**
     * Lets instance code call ensureChannels with the service itself as the Context.
     */
    private fun ensureChannels(nm: NotificationManager) =
        Companion.ensureChannels(this, nm)

    /**
     * Instance variant used for incoming pushes. Besides the fields of showNotification, it
     * forwards the stored payload and optional battle and live-room IDs as intent extras.
     */
    fun show(
        channelId: String = CHANNEL_GENERAL,
        title: String,
        body: String,
        type: String = "general",
        badgeCount: Int? = null,
        battleId: String? = null,
        battleChallenger: String? = null,
        battleLobby: String? = null,
        liveRoomId: String? = null,
    ) {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        ensureChannels(nm)

        val tapIntent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward with this intent
            // instead of stacking a new one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Server-FCM-Payload zuerst — ueberlange Schluessel/Werte werden ausgelassen.
            pendingExtras.forEach { (k, v) ->
                if (k.length <= 64 && v.length <= 2000) putExtra(k, v)
            }
            // Named extras are written after the payload loop, so they replace payload keys of the
            // same name. For example, a payload with only room_id="r1" still yields a "roomId"
            // extra of "r1". Blank optional values are skipped, which keeps any payload value
            // under that key.
            putExtra("notification_type", type)
            if (!battleId.isNullOrBlank()) putExtra("battle_id", battleId)
            if (!battleChallenger.isNullOrBlank()) putExtra("battle_challenger", battleChallenger)
            if (!battleLobby.isNullOrBlank()) putExtra("battle_lobby", battleLobby)
            if (!liveRoomId.isNullOrBlank()) putExtra("roomId", liveRoomId)
        }
        val pi = PendingIntent.getActivity(
            this, System.currentTimeMillis().toInt(), tapIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val priority = priorityFor(channelId, type)

        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pi)
            .setPriority(priority)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .apply {
                val count = badgeCount ?: 0
                if (count > 0) setNumber(count)
                if (type == "new_dm" || type == "dm") setCategory(NotificationCompat.CATEGORY_MESSAGE)
                if (isVelaNotificationType(type)) setCategory(NotificationCompat.CATEGORY_STATUS)
            }

        // The time-based ID makes each push its own entry; two pushes in the same millisecond
        // would share it.
        val nid = System.currentTimeMillis().toInt()
        nm.notify(nid, builder.build())
    }

    /** Daten der zuletzt empfangenen Nachricht; [show] reicht sie als Intent-Extras weiter. */
    private var pendingExtras: Map<String, String> = emptyMap()

    /**
     * Parses title, body and badge count, syncs video-removal jobs, then routes by type to a
     * channel. The DM and battle types also update app state before the notification is shown.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val data = HashMap(message.data)
        // Must be set before any show call in this method, because show reads it for the tap
        // intent's extras.
        pendingExtras = data

        val type = data["type"] ?: "general"

        // Fields of the notification block win over data fields; the title falls back to
        // "QuariRix" and the body to "".
        val title = message.notification?.title ?: data["title"] ?: "QuariRix"
        val body  = message.notification?.body ?: data["body"] ?: ""
        // badge_count wins over unread_count, and non-numeric text counts as absent. For example,
        // badge_count="x" with unread_count="3" gives 3.
        val badgeCount = data["badge_count"]?.toIntOrNull()
            ?: data["unread_count"]?.toIntOrNull()

        // Push zu einem Video-Entfernen-Auftrag: Serverstand des Auftrags lokal uebernehmen.
        VideoEntfernenPush.auftrag(
            type,
            data["kind"],
            data["auftrag"],
        )?.let { proof ->
            if (proof.isNotEmpty()) {
                // Failures are swallowed so a job-sync error never stops the notification below.
                // An empty result skips the sync.
                runCatching {
                    VideoEntfernenAuftraege.vomServer(
                        applicationContext,
                        proof,
                        VideoEntfernenAuftraege.kontoSchluessel(TokenStore(applicationContext)),
                    )
                }
            }
        }

        when {
            // Checked first, so any "vela_*" type goes to the Vela channel before the other
            // branches are tried.
            isVelaNotificationType(type) ->
                show(CHANNEL_VELA, title, body, type, badgeCount)
            type == "new_dm" || type == "dm" -> {
                // The sender falls back to an empty string, but the avatar may stay null.
                val fromField = data["from"]
                    ?: data["fromUsername"]
                    ?: ""
                val senderAvatar = data["avatarUrl"]
                    ?: data["avatar_url"]
                    ?: data["senderAvatarUrl"]
                    ?: data["sender_avatar_url"]
                // The in-app DM state is updated before the notification is posted.
                UnreadBadgeState.notifyIncomingDm(
                    fromField,
                    body,
                    fromAvatarUrl = senderAvatar,
                )
                // Without a badge in the payload, this uses chatUnread as read after
                // notifyIncomingDm.
                val dmBadge = badgeCount ?: UnreadBadgeState.chatUnread.value
                show(CHANNEL_DM, title, body, type, dmBadge)
            }
            type == "stream_live" || type == "stream_started" || type == "live" -> {
                // The first present key wins, and "host" is used last. A null result adds no
                // roomId extra.
                val roomId = data["roomId"]
                    ?: data["room_id"]
                    ?: data["room"]
                    ?: data["host"]
                show(CHANNEL_LIVE, title, body, type, badgeCount, liveRoomId = roomId)
            }
            type == "gift"         -> show(CHANNEL_GIFTS,     title, body, type, badgeCount)
            type == "battle" || type == "duet" -> {
                // Examples: a missing action or "battle-invite" counts as an invite, but "accept"
                // does not.
                val action = data["action"].orEmpty()
                // Ohne Aktion oder mit "-invite"-Aktion handelt es sich um eine Einladung.
                val isInvite = action.isBlank() || action.endsWith("-invite")
                val battleId = data["battleId"]
                    ?: data["duetId"]
                    ?: ""
                val challenger = data["challenger"]
                    ?: data["from"]
                    ?: ""
                // The bus is only told when both the ID and the challenger are known. The
                // notification is shown either way.
                if (isInvite && battleId.isNotBlank() && challenger.isNotBlank()) {
                    // The bus gets "battle" when lobby is missing, while the intent below gets the
                    // raw lobby and adds nothing when it is null.
                    BattleInviteBus.post(
                        battleId,
                        challenger,
                        data["lobby"] ?: "battle",
                        type,
                    )
                }
                show(
                    CHANNEL_BATTLE, title, body, type, badgeCount,
                    battleId = battleId,
                    battleChallenger = challenger,
                    battleLobby = data["lobby"],
                )
            }
            // Follow, like, comment and mention all share the social channel.
            type == "follow"       -> show(CHANNEL_SOCIAL,    title, body, type, badgeCount)
            type == "like"         -> show(CHANNEL_SOCIAL,    title, body, type, badgeCount)
            type == "comment"      -> show(CHANNEL_SOCIAL,    title, body, type, badgeCount)
            type == "mention"      -> show(CHANNEL_SOCIAL,    title, body, type, badgeCount)
            type == "community_post"     -> show(CHANNEL_COMMUNITY, title, body, type, badgeCount)
            type == "community_mention"  -> show(CHANNEL_COMMUNITY, title, body, type, badgeCount)
            type == "community_activity" -> show(CHANNEL_COMMUNITY, title, body, type, badgeCount)
            type == "announcement" -> show(CHANNEL_COMMUNITY, title, body, type, badgeCount)
            // Goes to the channel with the lowest importance but with PRIORITY_MAX, as priorityFor
            // decides.
            type == "system"       -> show(CHANNEL_SYSTEM,    title, body, type, badgeCount)
            else                   -> show(CHANNEL_GENERAL,   title, body, type, badgeCount)
        }
    }

    override fun onNewToken(token: String) {
        Log.i("FCM", "New FCM token received")
        // A new scope is made for each token and never tracked or cancelled. The coroutine can
        // outlive this call, and registerToken handles its own errors.
        CoroutineScope(Dispatchers.IO).launch {
            registerToken(applicationContext, token)
        }
    }
}
