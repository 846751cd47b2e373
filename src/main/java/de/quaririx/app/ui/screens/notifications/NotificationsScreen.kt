/*
 * Shows the notification list from NotificationsViewModel with pull-to-refresh and sends each
 * tapped card to one destination. The tap handler first marks the item read, then tries a fixed
 * chain of targets, and the first branch that matches returns. The chain is: civ_war, DM chat,
 * video-removal job, validated room, validated user, validated path, comment or system URL, live
 * room, and finally the sender profile. Room, user and path values must fully match ZIEL_NAME or
 * ZIEL_PFAD. URLs come from notificationTargetUrl, which accepts only portal.example hosts.
 */
package de.quaririx.app.ui.screens.notifications

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Sensors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.gson.JsonObject
import de.quaririx.app.data.model.AppNotification
import de.quaririx.app.editor.entfernen.VideoEntfernenPush
import de.quaririx.app.ui.components.PremiumBadge
import de.quaririx.app.ui.components.WBBackground
import de.quaririx.app.ui.navigation.PushNavBus
import de.quaririx.app.ui.navigation.PushTarget
import de.quaririx.app.ui.navigation.Route
import de.quaririx.app.ui.theme.bwFunken
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary
import java.util.regex.Pattern

// Notification-Typen, die ohne eigenes Ziel zum Profil des Absenders fuehren.
private val PROFILE_NOTIF_TYPES = setOf("follow", "like", "gift", "mention", "live")

// Push-Ziele sind extern steuerbar -> nur strikt validierte Werte uebernehmen
// (erlaubte Zeichen und begrenzte Laenge).
private val ZIEL_NAME = Regex("""[\p{L}\p{N}_.\-]{1,64}""")
/**
 * matches() requires the whole string to fit, so the path starts with "/" and its second character
 * must be a letter or digit. Example: "/s/abc?x=1" passes, while "//host" and "/ x" fail.
 */
private val ZIEL_PFAD = Regex("""/[A-Za-z0-9][A-Za-z0-9/_.\-?=&%]{0,200}""")

/**
 * Draws one notification card. The icon and its colour depend on the type, and unread items get a
 * brighter background, a coloured border, a semibold title and a dot; a tap calls onClick.
 */
@Composable
private fun NotifItem(notification: AppNotification, onClick: () -> Unit = {}) {
    // Types without a case, such as "dm", "comment", "system", "mention" and "live", get the
    // generic bell icon.
    val icon = when (notification.type) {
        "follow" -> Icons.Filled.PersonAdd
        "stream" -> Icons.Filled.Sensors
        "community" -> Icons.Filled.Groups
        "gift"   -> Icons.Filled.CardGiftcard
        "like"   -> Icons.Filled.Favorite
        "civ_war" -> Icons.Filled.EmojiEvents
        else -> Icons.Filled.Notifications
    }
    // "community" has its own icon but no colour case, so it falls back to wbTextSecondary.
    val iconColor = when (notification.type) {
        "follow" -> wbNeonBlue
        "stream" -> bwSuccess
        "gift" -> bwFunken
        "like" -> Color(0xFFFF2D55)
        "civ_war" -> Color(0xFFFF4D6D)
        else -> wbTextSecondary
    }
    // Karte mit Verlauf; ungelesen mit neon-blauem Rand.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(
                if (!notification.isRead) Brush.linearGradient(
                    listOf(Color(0xFF0D1A3A).copy(alpha = 0.97f), Color(0xFF0B1630).copy(alpha = 0.97f))
                )
                else Brush.linearGradient(
                    listOf(Color(0xFF0B1630).copy(alpha = 0.85f), Color(0xFF0F1835).copy(alpha = 0.85f))
                )
            )
            .border(
                1.dp,
                if (!notification.isRead) wbNeonBlue.copy(alpha = 0.2f)
                else Color.White.copy(alpha = 0.06f),
                RoundedCornerShape(18.dp)
            )
            .clickable(onClick = onClick)
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon-Kreis in der Typfarbe mit 15 % Deckkraft.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(iconColor.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, contentDescription = null, tint = iconColor, modifier = Modifier.size(20.dp))
        }
        Column(Modifier.weight(1f)) {
            // Premium-Badge neben dem Titel.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                // weight with fill = false lets a long title shrink so the badge stays visible,
                // without pushing the badge to the far edge.
                Text(notification.title, color = wbTextPrimary, fontSize = 14.sp, fontWeight = if (!notification.isRead) FontWeight.SemiBold else FontWeight.Normal, modifier = Modifier.weight(1f, fill = false))
                PremiumBadge(tier = notification.premiumTier, role = notification.premiumRole)
            }
            // The body is cut after two lines.
            Text(notification.body, color = wbTextSecondary, fontSize = 12.sp, maxLines = 2)
        }
        // The unread dot sits at the end of the row and disappears once isRead is true.
        if (!notification.isRead) {
            Box(Modifier.size(8.dp).clip(CircleShape).background(wbNeonBlue))
        }
    }
}

/**
 * Screen entry point. Navigation is done through the callback parameters or PushNavBus, and the
 * view model is supplied by Hilt unless one is passed in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationsScreen(
    onBack: () -> Unit = {},
    onOpenProfile: (String) -> Unit = {},
    onOpenStream: (String) -> Unit = {},
    onOpenCivWar: () -> Unit = {},
    onOpenUrl: (String) -> Unit = {},
    onOpenChat: (String) -> Unit = {},
    viewModel: NotificationsViewModel = hiltViewModel()
) {
    // collectAsState makes the screen recompose whenever the view model emits a new state.
    val state by viewModel.state.collectAsState()
    // A pull gesture calls load(), and the indicator stays visible while state.isLoading is true.
    PullToRefreshBox(isRefreshing = state.isLoading, onRefresh = { viewModel.load() }) {
        WBBackground {
            Column(modifier = Modifier.fillMaxSize()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Zurück", tint = wbTextPrimary) }
                    Text("Benachrichtigungen", color = wbTextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                    // The "mark all read" button is shown only while there are unread items.
                    if (state.unread > 0) {
                        TextButton(onClick = { viewModel.markAllRead() }) { Text("Alle gelesen", color = wbNeonBlue, fontSize = 12.sp) }
                    }
                }
                // The placeholder appears only once loading has finished. While loading with an
                // empty list, an empty LazyColumn sits under the refresh indicator.
                if (state.items.isEmpty() && !state.isLoading) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text("🔔", fontSize = 48.sp)
                            Text("Keine Benachrichtigungen", color = wbTextTertiary, fontSize = 15.sp)
                        }
                    }
                } else {
                    // key stabilisiert Recomposition bei Mark-Read/Refresh.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // Ids must be unique within the list, because LazyColumn rejects duplicate
                        // keys.
                        items(state.items, key = { it.id }) { n ->
                            NotifItem(n) {
                                // Marking read happens before any routing, so every tap marks the
                                // item read even when no branch navigates.
                                viewModel.markRead(n.id)
                                // civ_war wins over every other field of the notification.
                                if (n.type == "civ_war") {
                                    onOpenCivWar()
                                    return@NotifItem
                                }
                                // DM-Push -> direkt in den privaten Chat. Ohne Absendernamen
                                // wird der `?u=`-Parameter der Ziel-URL ausgelesen.
                                if (n.type == "dm" || n.type == "new_dm") {
                                    val chat = n.fromUsername?.trim()?.takeIf { it.isNotEmpty() }
                                        ?: notificationTargetUrl(n)?.let { url ->
                                            Uri.parse(url).getQueryParameter("u")
                                        }
                                    // If neither source yields a non-blank name, the DM falls
                                    // through to the later branches.
                                    if (chat != null && chat.isNotBlank()) {
                                        onOpenChat(chat)
                                        return@NotifItem
                                    }
                                }

                                // String-Feld eines (evtl. null) JsonObject lesen.
                                fun kiFeld(data: JsonObject?, key: String): String? =
                                    data?.get(key)?.takeIf { it.isJsonPrimitive }?.asString

                                // KI-Videoentfernen-Push -> Auftrag oeffnen. Greift vor dem
                                // Raum-Zweig, damit er nicht als Stream-Raum geoeffnet wird.
                                val daten = n.data?.takeIf { it.isJsonObject }?.asJsonObject
                                // A non-null job from the type and the data fields "kind" and
                                // "auftrag" means this is a video-removal push.
                                val auftrag = VideoEntfernenPush.auftrag(n.type, kiFeld(daten, "kind"), kiFeld(daten, "auftrag"))
                                if (auftrag != null) {
                                    // This branch navigates through PushNavBus rather than through
                                    // a callback parameter.
                                    PushNavBus.post(Route.KiVideos.mit(auftrag))
                                    return@NotifItem
                                }
                                // Raum-Ziel -> direkt zum Stream-Raum, vor dem generischen targetPath-Zweig.
                                val raum = n.targetRoom?.trim()?.takeIf { it.matches(ZIEL_NAME) }
                                // The room must fully match ZIEL_NAME after trimming. "room_42"
                                // passes, while "room 42" fails on the space and falls through to
                                // the user branch.
                                if (raum != null) {
                                    onOpenStream(raum)
                                    return@NotifItem
                                }
                                // Nur validierte Ziele navigieren — sonst Notification bleibt nur als gelesen markiert.
                                val nutzer = n.targetUser?.trim()?.takeIf { it.matches(ZIEL_NAME) }
                                // The target user is validated the same way; an invalid value
                                // falls through to the path branch.
                                if (nutzer != null) {
                                    onOpenProfile(nutzer)
                                    return@NotifItem
                                }
                                // Internes Shorts-Ziel (`/s/...`) in-app, sonst als URL oeffnen.
                                val pfad = n.targetPath?.trim()?.takeIf { it.matches(ZIEL_PFAD) }
                                if (pfad != null) {
                                    // Only paths starting with "/s/" are tried in-app. If
                                    // PushTarget.fromUrl returns null, the path is opened as a URL
                                    // on the app domain.
                                    val intern = if (pfad.startsWith("/s/")) PushTarget.fromUrl(pfad) else null
                                    if (intern != null) PushNavBus.post(intern)
                                    else onOpenUrl("https://portal.example$pfad")
                                    return@NotifItem
                                }
                                // Kommentar-Push: Ziel-URL der Benachrichtigung oeffnen.
                                if (n.type == "comment") {
                                    // If no URL resolves, a comment falls through; because
                                    // "comment" is not in PROFILE_NOTIF_TYPES, it then ends
                                    // without navigation.
                                    val url = notificationTargetUrl(n)
                                    if (url != null) {
                                        onOpenUrl(url)
                                        return@NotifItem
                                    }
                                }
                                // System-Push: das eigentliche Ziel (z.B. `widerspruch.html?fall=…`).
                                if (n.type == "system") {
                                    // A system push without a resolvable URL also ends without
                                    // navigation, for the same reason.
                                    val url = notificationTargetUrl(n)
                                    if (url != null) {
                                        onOpenUrl(url)
                                        return@NotifItem
                                    }
                                }
                                // Live-Push (explizit "live") -> zum Stream-Raum.
                                val liveRoomId = if (n.type == "live") n.liveRoomId else null
                                // liveRoomId is read only for type "live", and it is passed on
                                // without the ZIEL_NAME check that targetRoom gets.
                                if (liveRoomId != null) {
                                    onOpenStream(liveRoomId)
                                    return@NotifItem
                                }
                                // A blank fromUsername falls back to actorUsername, and the result
                                // is trimmed. If both are null the value is "", which skips
                                // navigation.
                                val profil = (n.fromUsername?.takeIf { it.isNotBlank() } ?: n.actorUsername)?.trim() ?: ""
                                val username = profil
                                // Only follow, like, gift, mention and live open the sender
                                // profile; any other type with no earlier match does nothing
                                // beyond marking read.
                                if (username.isNotEmpty() && n.type in PROFILE_NOTIF_TYPES) onOpenProfile(username)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Ziel-URL einer Benachrichtigung aufloesen.
 *
 * Prioritaet:
 *   1. `notif.link` (Root-Feld)
 *   2. `data.url`
 *   3. `data.link`
 *   4. Moderationsentscheidung -> widerspruch.html?fall=<case_uid>
 *   5. App-URL in Titel oder Text
 *   6. null (= kein Ziel)
 */
internal fun notificationTargetUrl(notif: AppNotification): String? {
    // Absolute URL erzeugen; relative Pfade werden auf die App-Domain bezogen.
    // Nur Ziele auf der App-Domain werden uebernommen.
    fun absolut(raw: String?): String? {
        // A null or whitespace-only input becomes "" and returns null.
        val trimmed = raw?.trim().orEmpty()
        if (trimmed.isEmpty()) return null
        // Anything that is neither absolute nor rooted, such as "portal.example/x" or "mailto:…",
        // is rejected.
        val url = when {
            trimmed.startsWith("https://") || trimmed.startsWith("http://") -> trimmed
            trimmed.startsWith("/") -> "https://portal.example$trimmed"
            else -> null
        } ?: return null
        // The host is lowercased before comparison, and a URL without a host returns null.
        val host = Uri.parse(url).host?.lowercase() ?: return null
        // Only the exact host or its www form passes. "x.portal.example" is rejected, and plain
        // http is kept as given.
        return url.takeIf { host == "portal.example" || host == "www.portal.example" }
    }

    // Liest ein primitives Feld als String, null wenn es fehlt oder kein Primitiv ist.
    fun JsonObject?.feld(key: String): String? = this?.get(key)?.takeIf { it.isJsonPrimitive }?.asString

    // If data is not a JSON object, it stays null, and every feld lookup on it then returns null.
    val data: JsonObject? = notif.data?.takeIf { it.isJsonObject }?.asJsonObject
    // 1. notif.link direkt
    absolut(notif.link)?.let { return it }
    // 2. data.url
    absolut(data.feld("url"))?.let { return it }
    // 3. data.link
    absolut(data.feld("link"))?.let { return it }
    // 4. Moderationsentscheidung -> Widerspruchsseite; `case_uid` wird
    //    clientseitig validiert.
    if (data.feld("kind") == "moderation_decision") {
        val uid = data.feld("case_uid")?.trim().orEmpty()
        // case_uid must be 4 to 64 letters, digits or hyphens. "ab-12" passes, while "ab/12" fails
        // and falls through to the text search.
        if (Pattern.compile("[A-Za-z0-9-]{4,64}").matcher(uid).matches()) {
            return "https://portal.example/widerspruch.html?fall=$uid"
        }
    }
    // 5. App-URL in Titel + Text
    val combined = "${notif.title}\n${notif.body}"
    val quaririxUrl = QUARIRIX_URL_IN_TEXT.find(combined)?.value?.trimEnd('.', ',', ';', ':', '!', '?')
    if (quaririxUrl != null) return quaririxUrl
    // No step matched, so the notification has no URL target.
    return null
}

/**
 * The match requires https, stops at whitespace, quotes, angle brackets, ")" and "]", and needs at
 * least the "/" after the host.
 */
private val QUARIRIX_URL_IN_TEXT: Regex =
    Regex("""https://(?:www\.)?portal\.example/[^\s"'<>)\]]*""")
