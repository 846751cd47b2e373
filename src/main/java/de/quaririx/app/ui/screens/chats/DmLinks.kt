package de.quaririx.app.ui.screens.chats

import de.quaririx.app.sicherheit.QuariRixHosts
import de.quaririx.app.ui.navigation.PushTarget
import java.net.URI
import java.net.URLDecoder
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Event
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.navigation.PushNavBus
import de.quaririx.app.ui.navigation.Route
import de.quaririx.app.ui.theme.BwAccent

/**
 * Links im DM-Chat erkennen und ihr Öffnen-Ziel bestimmen.
 */
internal object DmLinks {

    private val LINK = Regex("(?:https?://|mailto:|tel:)\\S+", RegexOption.IGNORE_CASE)

    /** Link-Treffer → Startposition + Link ohne Satzzeichen am Ende, sonst null. */
    private fun linkTreffer(m: MatchResult): Pair<Int, String>? {
        val url = ohneEnde(m.value)
        if (url.substringAfter("://").isEmpty()) return null // reines "https://"
        return m.range.first to url
    }

    /** Alle Links im Text mit Startposition. */
    fun finde(text: String): List<Pair<Int, String>> =
        LINK.findAll(text).mapNotNull { linkTreffer(it) }.toList()

    /**
     * Eine eigene Seite (ohne Zugangsdaten in der URL) → ihre Event-URL über
     * [PushTarget.eventSeitenUrl], sonst null.
     */
    fun eventUrl(url: String): String? = runCatching {
        val uri = URI(normalisiert(url))
        if (uri.userInfo != null ||
            !QuariRixHosts.istEigeneSeite(uri.scheme, uri.host, uri.port)
        ) {
            return null
        }
        val q = uri.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("refcode=") }
            ?.removePrefix("refcode=")?.let {
                runCatching { URLDecoder.decode(it, "UTF-8") }.getOrNull()
            }
        PushTarget.eventSeitenUrl(
            uri.scheme, uri.host,
            uri.path.orEmpty().split('/').filter { it.isNotEmpty() },
            q,
        )
    }.getOrNull()

    /** Die Event-URL des ersten passenden Links im Text. */
    fun ersteEventUrl(text: String): String? =
        finde(text).firstNotNullOfOrNull { (_, url) -> eventUrl(url) }

    /**
     * Öffnen-Ziel einer Chat-URL:
     *  - Event-Seite → (true, Event-URL);
     *  - eigene Seite ohne Zugangsdaten in der URL → (true, kanonische URL mit
     *    Pfad, Query und Fragment);
     *  - alles andere → (false, normalisierte URL).
     */
    fun ziel(url: String): Pair<Boolean, String> {
        val normalisiert = normalisiert(url)
        eventUrl(normalisiert)?.let { return true to it }
        val uri = runCatching { URI(normalisiert) }.getOrNull()
        if (uri != null && uri.userInfo == null &&
            QuariRixHosts.istEigeneSeite(uri.scheme, uri.host, uri.port)
        ) {
            // rawPath/rawQuery/rawFragment behalten Prozent-Escapes bei.
            val pfad = uri.rawPath.orEmpty()
            val query = uri.rawQuery?.let { "?$it" }.orEmpty()
            val fragment = uri.rawFragment?.let { "#$it" }.orEmpty()
            val alles = pfad + query + fragment
            return true to "https://heimseite.example" + alles.ifEmpty { "/" }
        }
        return false to normalisiert
    }

    /** Schneidet Satzzeichen und überzählige schließende Klammern am Ende eines Links ab. */
    private fun ohneEnde(url: String): String {
        var opening = 0
        var closing = 0
        url.forEach { if (it == '(') opening++ else if (it == ')') closing++ }
        var opening2 = 0
        var closing2 = 0
        url.forEach { if (it == '[') opening2++ else if (it == ']') closing2++ }
        var end = url.length
        while (end > 0) {
            val c = url[end - 1]
            when {
                c in ".,;:!?\"'>}" -> end--
                c == ')' && opening < closing -> {
                    closing--
                    end--
                }
                c == ']' && opening2 < closing2 -> {
                    closing2--
                    end--
                }
                else -> break
            }
        }
        return url.substring(0, end)
    }

    /** Schreibt das Schema vor "://" klein, der Rest bleibt unverändert. */
    fun normalisiert(url: String): String {
        val idx = url.indexOf("://")
        if (idx <= 0) return url
        return url.substring(0, idx).lowercase() + url.substring(idx)
    }
}

/**
 * Open [url] (http/https only) in a browser app rather than in this app.
 */
fun oeffneImBrowser(context: Context, url: String) {
    // A parse failure or an unparsable URL ends the call without any feedback.
    val uri = try { Uri.parse(url) } catch (e: Throwable) { null } ?: return
    val scheme = uri.scheme?.lowercase()
    if (scheme != "https" && scheme != "http") return
    val intent = Intent(Intent.ACTION_VIEW, uri)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .addCategory(Intent.CATEGORY_BROWSABLE)
    // The selector restricts resolution to apps in the browser category, so a link this app also
    // handles opens in a real browser instead of looping back here.
    intent.selector = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No app-browser category handler at all - fall back to ordinary
        // VIEW with self-exclusion, best-effort only.
        val view = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
        // Takes the first VIEW handler outside this package. If none is found or the query throws,
        // the link is silently not opened.
        val target = runCatching {
            context.packageManager.queryIntentActivities(view, 0)
                .firstOrNull { it.activityInfo?.packageName != context.packageName }
                ?.activityInfo
        }.getOrNull() ?: return
        // An explicit component skips the chooser, so this app can never be picked.
        view.setClassName(target.packageName, target.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(view) }
    }
}

@Composable
private fun rememberDmLinkOeffner(): (String) -> Unit {
    val context = LocalContext.current
    // Keyed on context only, so every link tap shares the same opener.
    return remember(context) { { url ->
        val (inApp, ziel) = DmLinks.ziel(url)
        if (inApp) {
            PushNavBus.post(Route.WebPage.of(ziel).path)
        } else {
            oeffneImBrowser(context, ziel)
        }
    } }
}

private const val LINK_TAG = "dm-link"

/**
 * Upper bound on the links exposed as accessibility custom actions.
 */
private const val MAX_A11Y_LINKS = 30

/**
 * Button below a message that opens the first event link found in [text]
 * in the in-app web page; renders nothing if there is none.
 */
@Composable
fun DmEventKnopf(text: String) {
    // The lookup reruns only when the text changes. Without an event URL, nothing is composed.
    val eventUrl = remember(text) { DmLinks.ersteEventUrl(text) } ?: return
    Row(
        modifier = Modifier
            .padding(top = 6.dp)
            .clip(RoundedCornerShape(50))
            .background(BwAccent)
            .clickable { PushNavBus.post(Route.WebPage.of(eventUrl).path) }
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.Event,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.White,
        )
        Spacer(Modifier.width(6.dp))
        Text(
            stringResource(R.string.dmchat_open_event),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * `Text` that renders the links in [text] underlined and tappable, and also
 * exposes them as accessibility custom actions (capped at [MAX_A11Y_LINKS]).
 */
@Composable
fun DmLinkText(
    text: String,
    color: Color,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    /**
     * Fired on a long press of the text, and by the accessibility long-click action.
     */
    onLongPress: () -> Unit = {},
) {
    val oeffneLink = rememberDmLinkOeffner()
    // Read at callback time, so the pointerInput block below does not need to
    // restart when only these callbacks change.
    val oeffneLinkJetzt by androidx.compose.runtime.rememberUpdatedState(oeffneLink)
    val longPressJetzt by androidx.compose.runtime.rememberUpdatedState(onLongPress)
    val doubleTap = LocalDmDoppeltipp.current
    val doubleTapJetzt by androidx.compose.runtime.rememberUpdatedState(doubleTap)
    val hasDoubleTap = doubleTap != null
    val matches = remember(text) { DmLinks.finde(text) }
    // Without links, plain Text is used, and no long-press, double-tap or accessibility actions
    // are attached.
    if (matches.isEmpty()) {
        Text(text, modifier = modifier, color = color, fontSize = fontSize)
        return
    }
    val annotated = remember(text) {
        buildAnnotatedString {
            var cursor = 0
            for ((start, url) in matches) {
                append(text.substring(cursor, start))
                pushStringAnnotation(LINK_TAG, url)
                pushStyle(androidx.compose.ui.text.SpanStyle(textDecoration = TextDecoration.Underline))
                try {
                    append(url)
                } finally {
                    // Styles and annotations are popped in reverse push order.
                    pop() // style
                }
                pop() // string annotation
                cursor = start + url.length
            }
            append(text.substring(cursor))
        }
    }
    // This holds null until the first onTextLayout.
    var layout by remember { androidx.compose.runtime.mutableStateOf<TextLayoutResult?>(null) }
    val linkA11y = Modifier.semantics {
        // Only the first MAX_A11Y_LINKS links become actions. Later ones can still be opened by
        // tapping.
        customActions = matches.take(MAX_A11Y_LINKS).map { (_, url) ->
            CustomAccessibilityAction(
                label = url,
                action = { oeffneLinkJetzt(url); true },
            )
        }
        onLongClick { longPressJetzt(); true }
    }
    // The keys restart gesture detection when the text changes or a double-tap handler appears or
    // disappears. With onDoubleTap null, single taps are not delayed waiting for a second tap. A
    // tap before the first layout is ignored. Only a LINK_TAG annotation covering the tapped
    // offset opens anything.
    val tap = Modifier.pointerInput(annotated, hasDoubleTap) {
        detectTapGestures(
            onDoubleTap = if (hasDoubleTap) ({ _ -> doubleTapJetzt?.invoke() }) else null,
            onLongPress = { longPressJetzt() },
            onTap = { position ->
            val result = layout ?: return@detectTapGestures
            val offset = result.getOffsetForPosition(position)
            annotated.getStringAnnotations(LINK_TAG, offset, offset).firstOrNull()
                ?.let { oeffneLinkJetzt(it.item) }
            },
        )
    }
    Text(
        text = annotated,
        modifier = modifier.then(linkA11y).then(tap),
        color = color,
        fontSize = fontSize,
        onTextLayout = { layout = it },
    )
}
