/*
 * Finds a share link in a DM message and opens it. aus looks for the first link in the message
 * text, then in the share attachment's link. It returns the kind, the decoded id, the link, the
 * leftover text and a preview URL. oeffnen sends live rooms to MainActivity directly and hands
 * posts and clips to RepostOpen.
 */
package de.quaririx.app.ui.share

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

import de.quaririx.app.MainActivity
import de.quaririx.app.data.model.DMMessage

import java.net.URLDecoder

/**
 * Erkennt in einer DM-Nachricht einen geteilten Link (live, post, clip) und trennt
 * den Freitext ab. Reine Utility ohne Zustand.
 */
object TeilenErkennung {

    /** Erkennt Live-, Post- und Clip-Links des Teilen-Hosts. */
    private val RE = Regex("https://teilen\\.example/s/(live|post|clip)/([A-Za-z0-9_.:%-]{1,120})")

    private fun findActivity(context: Context): Activity? {
        var ctx: Context = context
        while (ctx !is Activity) {
            if (ctx !is ContextWrapper) return null
            ctx = ctx.baseContext
        }
        return ctx
    }

    fun aus(message: DMMessage): TeilenInfo? {
        val text = message.content
        // Erster Anhang, dessen shareKind auf "_share" endet.
        val shareAtt = message.attachments.firstOrNull { it.shareKind?.endsWith("_share") == true }
        // Link zuerst im Nachrichtentext suchen, sonst im Teilen-Link des Anhangs.
        val match =
            RE.find(text)
                ?: shareAtt?.shareLink?.let { RE.find(it) }
                ?: return null
        val rawId = match.groupValues[2]
        // Percent escapes are decoded, so "a%3Ab" becomes "a:b". A malformed escape makes decode
        // throw, and then the raw id is kept.
        val id = runCatching { URLDecoder.decode(rawId, "UTF-8") }.getOrDefault(rawId)
        val art = match.groupValues[1]
        val link = match.value
        val freitext = text.replace(match.value, "").trim()
        return TeilenInfo(
            art = art,
            id = id,
            link = link,
            titel = freitext,
            bild = shareAtt?.bestUrl?.takeIf { it.isNotBlank() },
        )
    }

    /** Öffnet einen geteilten Beitrag: Live über "share_open", sonst über [RepostOpen]. */
    fun oeffnen(context: Context, info: TeilenInfo): Boolean {
        // Nur Live-Links öffnen den Raum; Post und Clip gehen über RepostOpen.
        if (info.art != "live") return RepostOpen.openPath(context, "/s/${info.art}/${info.id}")

        val activity = findActivity(context)
        runCatching {
            val i = Intent(context, MainActivity::class.java).apply {
                putExtra("notification_type", "share_open")
                putExtra("room", info.id)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // This follows the same task rule as RepostOpen: only a context that is not an
                // Activity gets FLAG_ACTIVITY_NEW_TASK.
                if (activity == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            (activity ?: context).startActivity(i)
            return true
        }
        return false
    }
}
