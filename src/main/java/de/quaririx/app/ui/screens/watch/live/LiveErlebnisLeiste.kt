/*
 * Compose building blocks for the chat and gift bar of a live stream, plus the text styles they
 * share. Chat badges come in two forms: standalone composables (LiveChatMarken drawing Marke), and
 * inline text content, where markenDefs feeds both liveMarkenAnhaengen and liveMarkenInhalt so
 * their ids always match. The rose button checks a stored preference on each tap, then either
 * sends at once or opens a confirmation dialog. Each send the caller confirms adds an id to a
 * state list, and that id is rendered as a RosenFlug for one second. rememberUnterstuetzenHinweis
 * produces the visibility flag that LiveUnterstuetzenBlase animates.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Login
import androidx.compose.material.icons.outlined.CardGiftcard
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.LocalFlorist
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveSchnellGeschenk
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.ui.theme.WBFein
import de.quaririx.app.ui.theme.WBFeinCapsule
import de.quaririx.app.ui.theme.WBFeinIconButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.sin

/**
 * Bausteine der Live-Erlebnisleiste: Marken vor dem Namen, die Rosen-Schnelltaste,
 * die Unterstützen-Blase, die Zeile der zuletzt genutzten Geschenke und System-Zeilen.
 */

// Die Textstile der Blätter und Dialoge.
val BlattTitel =
    TextStyle(
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )
val BlattText = TextStyle(color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Normal)
val BlattTextM = BlattText.copy(fontWeight = FontWeight.Medium)
/**
 * Secondary labels use white at 60 percent alpha, for example the recent-gifts heading and the
 * price under each recent gift.
 */
val BlattKlein =
    TextStyle(
        color = Color.White.copy(alpha = 0.6f),
        fontSize = 11.sp,
        fontWeight = FontWeight.Normal,
    )
/**
 * This ARGB value, with a high alpha byte, is the container color of the rose confirmation dialog.
 */
val BlattBg =
    Color(
        0xF20B1020,
    )

/** Der nach unten zeigende Zipfel unter der Unterstützen-Blase (ein Dreieck). */
private val ZipfelForm =
    GenericShape { size, _ ->
        moveTo(0f, 0f)
        // The path runs along the full top edge, then to the bottom center, so the triangle's tip
        // points down.
        lineTo(size.width, 0f)
        lineTo(size.width / 2f, size.height)
        close()
    }

/** Senkrechter Abstand in dp. */
@Composable
fun Abstand(h: Int) {
    Spacer(Modifier.height(h.dp))
}

/** Waagerechter Abstand in dp. */
@Composable
fun AbstandB(b: Int) {
    Spacer(Modifier.width(b.dp))
}

/** Ein Kreis in `farbe` mit mittig gesetztem Inhalt. */
@Composable
fun Kreis(
    farbe: Color,
    groesse: Int,
    content: @Composable () -> Unit,
) {
    // The box takes the given diameter in dp, fills it with the circle shape and centers its
    // content.
    Box(
        Modifier
            .then(Modifier.size(groesse.dp))
            .background(farbe, CircleShape),
        contentAlignment = Alignment.Center,
    ) { content() }
}

/** Die Marken einer Chat-Nachricht als eigene Composables. */
@Composable
fun LiveChatMarken(m: ChatMessage) {
    // Unlike markenDefs, this path also shows the role badge when the sender is the host.
    if (m.isHost) {
        Marke(
            text = "Host",
            icon = null,
            beschreibung = "Host",
        )
    }
    // A null result from liveRolleText means the sender has no role, so the let block is skipped.
    liveRolleText(m.streamRolle)?.let { rolle ->
        Marke(
            text = rolle,
            icon = null,
            beschreibung = rolle,
        )
    }
    // Only ranks 1 to 3 get a badge; a rank of 0 or 4 and higher shows nothing.
    if (m.streamGiftRank in 1..3) {
        Marke(
            text = stringResource(R.string.erlebnisleiste_rank_short, m.streamGiftRank),
            icon = null,
            beschreibung = stringResource(R.string.erlebnisleiste_rank_desc, m.streamGiftRank),
        )
    }
    // The level is shown as text next to a heart icon; a level of zero or below shows no badge.
    if (m.fanLevel > 0) {
        Marke(
            text = "${m.fanLevel}",
            icon = Icons.Outlined.FavoriteBorder,
            beschreibung = stringResource(R.string.erlebnisleiste_fan_level, m.fanLevel),
        )
    }
    if (m.superFan) {
        Marke(
            text = null,
            icon = Icons.Outlined.StarOutline,
            beschreibung = "Super Fan",
        )
    }
    if (m.beschuetzer) {
        Marke(
            text = null,
            icon = Icons.Outlined.Shield,
            beschreibung = stringResource(R.string.erlebnisleiste_protector),
        )
    }
}

/**
 * Die Rosen-Schnelltaste: sendet direkt, wenn `LiveLokal` das Nachfragen abgeschaltet hat,
 * sonst erst nach Bestätigung im Dialog. Jede gesendete Rose steigt kurz auf.
 */
@Composable
fun LiveSchnellRoseKnopf(
    geschenk: LiveSchnellGeschenk?,
    onSenden: (() -> Unit) -> Unit,
    modifier: Modifier = Modifier,
    knopf: Dp = WBFein.hit,
) {
    // With no quick gift, nothing is composed, not even the button.
    geschenk ?: return
    val context = LocalContext.current
    val dialogOffen = remember { mutableStateOf(false) }
    // Each id in this list is one rose that is still flying; because it is a state list, adding or
    // removing an id recomposes the Box.
    val flug = remember { mutableStateListOf<Long>() }
    val scope = rememberCoroutineScope()
    // A missing price counts as 1, and that value feeds the label, the counter and the currency
    // word; with currency "CREDITS" and no price, the text reads 1 and "Credit".
    val preis = geschenk.price ?: 1
    val waehrung = waehrungText(geschenk.currency, preis)
    // A name that is null or blank falls back to "Rose" in the labels.
    val name = geschenk.name?.takeIf { it.isNotBlank() } ?: "Rose"

    // Sendet über den Aufrufer; nach dem Senden fliegt eine Rose, bis ihre Animation vorbei ist.
    fun senden() {
        // The flight starts only when the caller invokes the callback it is handed, so a send the
        // caller never confirms shows no rose.
        onSenden {
            // Each send gets a nanoTime id, so several quick taps each start a separate flight.
            val id = System.nanoTime()
            flug.add(id)
            // The id is removed after 1000 ms, the same length as the tween in RosenFlug, so a
            // rose leaves the list once it has faded to zero alpha.
            scope.launch {
                delay(1000)
                flug.remove(id)
            }
        }
    }

    // The preference is read on every tap, not during composition, so turning it on in the dialog
    // takes effect on the next tap.
    val sendeAktion: () -> Unit =
        remember(context, onSenden, scope) {
            {
                if (LiveLokal.roseNichtFragen(context)) {
                    senden()
                } else {
                    dialogOffen.value = true
                }
            }
        }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        WBFeinIconButton(
            icon = Icons.Outlined.LocalFlorist,
            contentDescription = stringResource(R.string.erlebnisleiste_send_desc, name, preis, waehrung.orEmpty()),
            onClick = sendeAktion,
            hitSize = knopf,
            count = preis.toString(),
        )
        // The flights are drawn in the same centered Box, so each rose starts on top of the
        // button.
        flug.forEach { RosenFlug(id = it) }
    }
    if (dialogOffen.value) {
        // This state is created inside the if block, so it leaves composition when the dialog
        // closes and the switch starts off again each time the dialog opens.
        val nichtFragen = remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = remember { { dialogOffen.value = false } },
            confirmButton = {
                TextButton(
                    onClick = {
                        if (nichtFragen.value) LiveLokal.setRoseNichtFragen(context, true)
                        dialogOffen.value = false
                        senden()
                    },
                ) {
                    Text(text = stringResource(R.string.erlebnisleiste_send), style = BlattTextM)
                }
            },
            dismissButton = {
                TextButton(onClick = { dialogOffen.value = false }) {
                    Text(text = stringResource(R.string.erlebnisleiste_cancel), style = BlattText)
                }
            },
            title = {
                Text(
                    text = stringResource(R.string.erlebnisleiste_send_confirm, name, preis, waehrung.orEmpty()),
                    style = BlattTitel,
                )
            },
            text = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The switch only sets local state; the preference is written when Send is
                    // pressed, and only if the switch is on.
                    Switch(
                        checked = nichtFragen.value,
                        onCheckedChange = { nichtFragen.value = it },
                    )
                    Text(
                        text = stringResource(R.string.erlebnisleiste_dont_ask),
                        style = BlattText,
                    )
                }
            },
            containerColor = BlattBg,
        )
    }
}

/**
 * Eine System-Zeile (Like, Beitritt) mit Symbol, Name und Text. Ein Tap öffnet das
 * Profil des Nutzers, sofern ein Nutzername vorhanden ist.
 */
@Composable
fun LiveSystemZeile(
    m: ChatMessage,
    onUserClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only systemKind "like" gets the heart; any other kind, joins included, gets the login icon.
    val icon = if (m.systemKind == "like") Icons.Outlined.FavoriteBorder else Icons.AutoMirrored.Outlined.Login
    // A blank username turns off the click, so no empty name reaches onUserClick.
    val klickbar = m.username.isNotBlank()
    Row(
        modifier =
            modifier
                .clickable(enabled = klickbar) { onUserClick(m.username) }
                .widthIn(max = 300.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint = WBFein.chatNameColor,
        )
        Text(
            text =
                buildAnnotatedString {
                    // The display name uses the chat name style at 13 sp; after one space, the
                    // message follows in the name color.
                    withStyle(WBFein.chatName.copy(fontSize = 13.sp).toSpanStyle()) {
                        append(
                            m.displayName,
                        )
                    }
                    append(" ")
                    withStyle(WBFein.chatText.copy(color = WBFein.chatNameColor).toSpanStyle()) {
                        append(
                            m.message,
                        )
                    }
                },
            style = WBFein.chatText.copy(fontSize = 13.sp, lineHeight = 17.55.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * Die Unterstützen-Blase: eine Kapsel mit Geschenk-Symbol und einem Zipfel darunter.
 * Ein Tap ruft `onTap`. `zipfelRechts` setzt den Zipfel an den rechten Rand statt in die Mitte.
 */
@Composable
fun LiveUnterstuetzenBlase(
    sichtbar: Boolean,
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
    zipfelRechts: Boolean = true,
) {
    // Entering fades in over 200 ms while scaling up from 90 percent; leaving only fades out.
    AnimatedVisibility(
        visible = sichtbar,
        modifier = modifier,
        enter = fadeIn(tween(200)) + scaleIn(initialScale = 0.9f),
        exit = fadeOut(tween(200)),
    ) {
        val ausrichtung = if (zipfelRechts) Alignment.End else Alignment.CenterHorizontally
        // With this source and a null indication, a tap shows no ripple.
        val quelle = remember { MutableInteractionSource() }
        val hinweisText = stringResource(R.string.erlebnisleiste_close_hint)
        // The click is set on the whole column, so the tail is tappable as well, and the close
        // hint is the accessibility label for the click.
        Column(
            modifier =
                Modifier.clickable(
                    interactionSource = quelle,
                    indication = null,
                    onClickLabel = hinweisText,
                    onClick = onTap,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = ausrichtung,
        ) {
            // The capsule draws the gift icon next to the localized support text.
            WBFeinCapsule(Icons.Outlined.CardGiftcard) {
                Text(text = stringResource(R.string.live_support))
            }
            // Der Zipfel in der Glas-Farbe der Kapsel; rechts mit Abstand zum Rand.
            Box(
                Modifier
                    .padding(end = if (zipfelRechts) 18.dp else 0.dp)
                    .size(width = 10.dp, height = 5.dp)
                    .background(WBFein.glass, ZipfelForm),
            )
        }
    }
}

/** Die Zeile der zuletzt genutzten Geschenke (höchstens vier); der gewählte Eintrag ist hervorgehoben. */
@Composable
fun LiveZuletztGenutztZeile(
    eintraege: List<LiveZuletztEintrag>,
    onClick: (LiveZuletztEintrag) -> Unit,
    modifier: Modifier = Modifier,
    selectedId: String? = null,
) {
    // An empty list renders nothing, not even the heading.
    if (eintraege.isEmpty()) return
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.erlebnisleiste_recent),
            style = BlattKlein,
            modifier = Modifier.padding(bottom = 6.dp),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // No more than the first four entries are shown, however long the list is.
            eintraege.take(4).forEach { eintrag ->
                val gewaehlt = eintrag.id == selectedId
                // One shape is used for the clip, the background and the border, so all three
                // follow the same 12 dp corners.
                val kapsel = RoundedCornerShape(12.dp)
                // Padding comes last in the chain, so it sits inside the clickable area, and the
                // minimum height keeps each chip at least as tall as the standard hit size.
                Row(
                    modifier =
                        Modifier
                            .defaultMinSize(minHeight = WBFein.hit)
                            .clip(kapsel)
                            // gewählt: Akzent-Fläche und Akzent-Rand
                            .background(if (gewaehlt) WBFein.accent.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.06f))
                            .border(WBFein.hairlineWidth, if (gewaehlt) WBFein.accentText else WBFein.hairline, kapsel)
                            .clickable(
                                onClickLabel = stringResource(R.string.erlebnisleiste_choose, eintrag.name),
                                role = Role.Button,
                            ) { onClick(eintrag) }
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is a string drawn as 20 sp text, not an image.
                    Text(text = eintrag.icon, fontSize = 20.sp)
                    Column {
                        Text(
                            text = eintrag.name,
                            style = BlattText.copy(fontSize = 11.sp),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.widthIn(max = 64.dp),
                        )
                        // Tabular figures keep digit widths equal, so prices line up.
                        Text(text = "${eintrag.price}", style = BlattKlein.copy(fontFeatureSettings = "tnum"))
                    }
                }
            }
        }
    }
}

/** Eine einzelne Marke: optional Symbol und Text, mit `beschreibung` als Inhaltsbeschreibung. */
@Composable
private fun Marke(
    text: String? = null,
    icon: ImageVector? = null,
    beschreibung: String,
) {
    // The description is set on the row itself with mergeDescendants false; the icon has a null
    // description, so the badge is announced only through beschreibung.
    Row(
        modifier =
            Modifier
                .background(WBFein.badgeBg, RoundedCornerShape(WBFein.badgeRadius))
                .padding(horizontal = WBFein.badgePadH, vertical = WBFein.badgePadV)
                .semantics(mergeDescendants = false) { contentDescription = beschreibung },
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and text are each optional; a call with both null draws an empty pill.
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(9.dp),
                tint = WBFein.text,
            )
        }
        if (text != null) {
            Text(
                text = text,
                style = WBFein.chatBadge,
                maxLines = 1,
            )
        }
    }
}

/** Eine aufsteigende, verblassende Rose; der Flug lebt mit seiner `id`. */
@Composable
private fun RosenFlug(id: Long) {
    // The animatable is keyed by id, so each new flight starts again from 0.
    val flug = remember(id) { Animatable(0f) }
    LaunchedEffect(id) {
        // The progress runs from 0 to 1 over 1000 ms and drives every transform below.
        flug.animateTo(1f, tween(1000))
    }
    val f = flug.value
    Text(
        text = "🌹",
        fontSize = 20.sp,
        modifier =
            Modifier.graphicsLayer {
                // At f = 0.5, the rose is 45 dp higher and half transparent, it is scaled to 1.05,
                // and it sways sideways by 6 dp times sin(3), which is about 0.85 dp.
                translationY = -90.dp.toPx() * f // aufwärts
                translationX = 6.dp.toPx() * sin(f * 6f)
                alpha = 1f - f
                scaleX = 0.8f + f * 0.5f
                scaleY = scaleX
            },
    )
}

/** Ob eine Nachricht mindestens eine Marke trägt. */
fun liveHatMarken(m: ChatMessage): Boolean =
    m.isHost ||
        m.streamGiftRank in 1..3 ||
        m.fanLevel > 0 ||
        m.superFan ||
        m.beschuetzer ||
        liveRolleText(m.streamRolle) != null

/** Hängt die Marken als Inline-Inhalte an den Builder, jeweils durch ein Leerzeichen getrennt. */
fun liveMarkenAnhaengen(b: AnnotatedString.Builder, m: ChatMessage) {
    // Each badge gets a leading space and an inline placeholder keyed by its id, with the
    // description as its alternate text; the map from liveMarkenInhalt must be passed alongside
    // for the placeholders to draw.
    markenDefs(m).forEach { mk ->
        b.append(" ")
        b.appendInlineContent(mk.id, mk.beschreibung)
    }
}

/** Die `inlineContent`-Tabelle zu den Marken einer Nachricht, nach Marken-Id. */
fun liveMarkenInhalt(m: ChatMessage): Map<String, InlineTextContent> =
    markenDefs(m).associate { mk ->
        mk.id to
            InlineTextContent(
                Placeholder(mk.breite.sp, 13.sp, PlaceholderVerticalAlign.TextCenter),
            ) {
                // The badge is placed at the start of a placeholder whose width is fixed in
                // advance, so a badge wider than its estimate is not measured to fit.
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                    Marke(mk.text, mk.icon, mk.beschreibung)
                }
            }
    }

/** Die Marken-Definitionen einer Nachricht; die Rolle entfällt beim Host. */
private fun markenDefs(m: ChatMessage): List<MarkeDef> =
    buildList {
        // The widths are fixed estimates in sp; each id is constant, so each kind of badge appears
        // at most once per message.
        if (m.isHost) add(MarkeDef("le_host", "Host", null, 30f, "Host"))
        if (!m.isHost) {
            val rolle = liveRolleText(m.streamRolle)
            // The role width grows with its length, as 8 plus 6 per character, so a three-letter
            // role reserves 26 sp.
            if (rolle != null) add(MarkeDef("le_rolle", rolle, null, 8f + rolle.length * 6f, rolle))
        }
        if (m.streamGiftRank in 1..3) {
            add(
                MarkeDef(
                    "le_rang",
                    AppTexte.s(R.string.erlebnisleiste_rank_short, m.streamGiftRank),
                    null,
                    32f,
                    AppTexte.s(R.string.erlebnisleiste_rank_desc, m.streamGiftRank),
                ),
            )
        }
        if (m.fanLevel > 0) {
            add(
                MarkeDef(
                    "le_fan",
                    "${m.fanLevel}",
                    Icons.Outlined.FavoriteBorder,
                    if (m.fanLevel >= 10) 30f else 25f,
                    AppTexte.s(R.string.erlebnisleiste_fan_level, m.fanLevel),
                ),
            )
        }
        if (m.superFan) add(MarkeDef("le_super", null, Icons.Outlined.StarOutline, 18f, "Super Fan"))
        if (m.beschuetzer) {
            add(MarkeDef("le_schild", null, Icons.Outlined.Shield, 18f, AppTexte.s(R.string.erlebnisleiste_protector)))
        }
    }

/**
 * Zeigt den Unterstützen-Hinweis einmal pro Raum: nach 60 Sekunden für 5 Sekunden,
 * sofern `aktiv` und der Hinweis in `LiveLokal` noch nicht vermerkt ist.
 * Liefert die Sichtbarkeit und eine Aktion zum Ausblenden.
 */
@Composable
fun rememberUnterstuetzenHinweis(
    room: String,
    aktiv: Boolean,
): Pair<Boolean, () -> Unit> {
    // The state is keyed by room, so switching rooms starts hidden.
    val zeigen = remember(room) { mutableStateOf(false) }
    // A change of room or aktiv cancels the running effect together with its pending delay and
    // starts it again.
    LaunchedEffect(room, aktiv) {
        // Nothing is scheduled when inactive, when the room is blank or when the hint for this
        // room is already recorded.
        if (!aktiv || room.isBlank() || LiveLokal.hinweisSchonGezeigt(room)) return@LaunchedEffect
        delay(60_000)
        // The check is made again after the wait, so a room recorded during those 60 seconds does
        // not show the hint.
        if (LiveLokal.hinweisSchonGezeigt(room)) return@LaunchedEffect
        // The room is recorded before the hint is shown, so the hint is not shown again even if
        // the effect is cancelled during the five visible seconds.
        LiveLokal.hinweisMerken(room)
        zeigen.value = true
        delay(5_000)
        zeigen.value = false
    }
    // Dismissing only hides the hint; the room is already recorded, so the hint does not come back
    // for that room.
    return zeigen.value to remember(zeigen) { { zeigen.value = false } }
}

/**
 * Misst den Inhalt ohne Einschränkung und legt ihn ohne eigene Größe so,
 * dass seine untere rechte Ecke am Ankerpunkt sitzt.
 */
fun Modifier.ueberAnkerRechts(): Modifier =
    layout { messbar, _ ->
        val gemessen = messbar.measure(Constraints())
        // The modifier reports a size of zero; placing the content at minus its own size puts a
        // 120 by 40 content at (-120, -40), up and to the left of the anchor.
        layout(0, 0) {
            gemessen.place(-gemessen.width, -gemessen.height)
        }
    }

/**
 * The currency code is matched without regard to case; null and empty both become "Funken", only
 * CREDITS uses a singular form for exactly one, and any unknown code is returned as it was given.
 */
fun waehrungText(
    currency: String?,
    anzahl: Int,
): String? =
    when (currency?.uppercase()) {
        "FUNKEN" -> "Funken"
        "CREDITS" -> if (anzahl == 1) "Credit" else "Credits"
        "RUNEN" -> "Runen"
        "", null -> "Funken"
        else -> currency
    }
