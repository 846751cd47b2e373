/*
 * Draws the sheets shown during a live stream (rankings, viewer rankings, gift gallery, fan club
 * and mini profile), plus the small building blocks they share. Sheets that need data collect
 * StateFlows from LiveErlebnisViewModel with collectAsState and start loading in a LaunchedEffect,
 * then draw their content inside LiveBlattRahmen. Confirmation questions follow one pattern: a
 * body sets a remembered MutableState flag, the owning sheet sees the flag and shows KaufFrage or
 * an AlertDialog, and the confirm action calls into the view model. The view model's kaufLaeuft
 * state disables the join button and hides the rankings join question while it is true. Guests are
 * sent to registration through LiveCoinFlow, and the date helpers parse ISO strings leniently,
 * falling back instead of throwing.
 */
package de.quaririx.app.ui.screens.watch.live

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveBeschuetzerTier
import de.quaririx.app.data.remote.LiveFanclubResponse
import de.quaririx.app.data.remote.LiveGalerieResponse
import de.quaririx.app.data.remote.LivePerson
import de.quaririx.app.data.remote.LiveRangPlatzResponse
import de.quaririx.app.data.remote.LiveSuperfanResponse
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.navigation.PushNavBus
import de.quaririx.app.ui.navigation.Route
import de.quaririx.app.ui.theme.WBFein
import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Rahmen für Fanclub-Blätter: schließen, Titel, Inhalt (rechteckige Blöcke; kein Bottom-Sheet). */
@Composable
fun LiveBlattRahmen(title: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The card is drawn with RectangleShape, so every sheet is a flat block. The padding is
    // applied before the card, so it sits outside the card and keeps the sheet inset 16dp from the
    // sides and 8dp from neighbours.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RectangleShape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Column(Modifier.fillMaxWidth().padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title all the width the close button does not need, so a
                // long host name wraps instead of pushing the button off the row.
                Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                // The close button only calls onDismiss. Any cleanup, such as discarding the
                // mini-profile card, must be folded into the lambda the caller passes.
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Default.Close, contentDescription = stringResource(R.string.live_blaetter_close))
                }
            }
            // A fixed 6dp gap separates the header row from the caller's content.
            Spacer(Modifier.height(6.dp))
            // The content runs in the inner Column's ColumnScope. ColumnScope extensions such as
            // LiveGalerieBlattInhalt can therefore be called directly inside the sheet.
            content()
        }
    }
}

/**
 * Fan club sheet body: membership info, emotes, join, superfan section and leave, in that order.
 * It owns no state. The three question flags and kauf come from LiveFanclubBlatt, which shows the
 * matching dialogs, so this body only ever sets a flag to true.
 */
@Composable
fun LiveFanclubBlattBody(
    f: LiveFanclubResponse?,
    eigen: Boolean,
    vm: LiveErlebnisViewModel,
    kauf: State<Boolean>,
    sf: LiveSuperfanResponse?,
    frageBeitritt: MutableState<Boolean>,
    frageSuper: MutableState<Boolean>,
    frageAustritt: MutableState<Boolean>,
) {
    // Without fan club data the sheet shows the unavailable hint and returns early, so no list is
    // composed at all.
    if (f == null) {
        Leer(stringResource(R.string.live_blaetter_unavailable))
        return
    }
    // heightIn(max = 560.dp) caps the list, so a long fan club scrolls inside the card instead of
    // growing it past the screen.
    LazyColumn(
        modifier = Modifier.fillMaxWidth().heightIn(max = 560.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The open-card label is added to the same dark box as the description, and only for
        // members.
        item { SchwarzKasten { Text(stringResource(R.string.live_blaetter_fanclub_desc), color = Color.White); if (f.member) Text(stringResource(R.string.live_blaetter_fanclub_karte_offen_label), color = Color(0xFF4ADE80)) } }
        item { EinzeiligerHinweis(stringResource(R.string.live_blaetter_fanclub_profil_hint)) }
        // Beitrittspreis vor dem Beitritt, danach Level und Fortschritt.
        item { with(LiveFanclubItem(f)) { Content() } }
        // The emote item is left out entirely when the list is empty, so no empty block takes up
        // space.
        if (f.emotes.isNotEmpty()) {
            item { with(LiveFanEmotesItem(f)) { Content() } }
        }
        // Joining is offered only to a signed-in non-member who does not own the room. It is
        // disabled while kaufLaeuft is true, so a second tap cannot start a second purchase during
        // the first.
        if (!f.member && !eigen && !vm.isGuest) {
            item {
                // The click only raises frageBeitritt; the actual join happens in the KaufFrage
                // shown by LiveFanclubBlatt.
                OutlinedButton(onClick = { frageBeitritt.value = true }, enabled = !kauf.value) { Text(stringResource(R.string.live_blaetter_fanclub_join)) }
            }
        }
        // The whole superfan section (status, preview, hints, target and price) depends on
        // superfan data being present.
        if (sf != null) {
            item {
                SchwarzKasten {
                    // An active superfan sees the active text; otherwise the text shows the days
                    // left from restTage. For example, an expiry 3.5 days ahead shows 3, because
                    // toDays truncates.
                    Text(
                        if (sf.active) stringResource(R.string.live_blaetter_super_active) else stringResource(R.string.live_blaetter_super_days_left, restTage(sf.expiresAt)),
                        color = Color(0xFFFBBF24),
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The expiry date is shown as dd.MM.yyyy in the device time zone, or as the
                    // raw string if it cannot be parsed.
                    Text(datumText(sf.expiresAt), fontSize = 11.sp, color = Color(0xFFCBD5E1))
                }
            }
            item {
                // Only unlocked emotes count. When none are unlocked, this lazy item composes
                // nothing; otherwise the preview shows at most the first 10.
                if (f.emotes.filter { it.unlocked }.map { it.emoji }.isNotEmpty()) {
                    EmoteVorschauRow(ids = f.emotes.filter { it.unlocked }.map { it.emoji }.take(10))
                }
            }
            item {
                // LocalContext is read inside the item because it can only be read during
                // composition.
                val context = LocalContext.current
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Guests see a hint and a register button instead of the unlock hint. The
                    // owner sees neither branch.
                    if (!eigen && vm.isGuest) {
                        SchwarzKasten {
                            Text(stringResource(R.string.live_blaetter_super_guest_hint), color = Color(0xFFCBD5E1), fontSize = 12.sp)
                        }
                        // as? yields null when the context is not an Activity, in which case the
                        // tap does nothing.
                        OutlinedButton(onClick = { (context as? Activity)?.let { LiveCoinFlow.promptGuestRegister(it) } }, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.live_blaetter_super_guest_cta))
                        }
                    }
                    // Signed-in non-owners see only the small unlock hint; the purchase itself
                    // goes through the price block below.
                    if (!eigen && !vm.isGuest) {
                        Text(stringResource(R.string.live_blaetter_super_unlock_hint), color = Color(0xFF6B7280), fontSize = 11.sp)
                    }
                    // Ziel, Preis, Laufzeit und der Knopf (Superfan werden / verlängern).
                    LiveFanclubSuperfanZiel(sf)
                    // The price block receives the same kauf state and frageSuper flag that
                    // LiveFanclubBlatt watches, so its question dialog is the one shown there.
                    LiveFanclubSuperfanPreis(sf, eigen, vm, kauf, frageSuper)
                }
            }
        }
        // Leaving is offered only to members who do not own the room and have no active superfan.
        // Missing superfan data counts as inactive.
        if (f.member && !eigen && (sf == null || !sf.active)) {
            item { Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { TextButton(onClick = { frageAustritt.value = true }) { Text(stringResource(R.string.live_blaetter_fanclub_cancel), color = Color(0xFFE08AAA)) } } }
        }
    }
}

/** Galerie-Inhalt: Fortschrittsbalken + 4-spaltiges Icon-Grid. */
@Composable
private fun ColumnScope.LiveGalerieBlattInhalt(response: LiveGalerieResponse) {
    // ratio is the share of collected icons, guarded so a total of 0 gives 0f instead of dividing
    // by zero. For example, 6 of 24 gives 0.25, which fills a quarter of the bar.
    val ratio = if (response.total > 0) response.collected.toFloat() / response.total else 0f
    // The outer box is the faint 4dp track; clip rounds both it and the inner fill.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Color.White.copy(alpha = 0.10f)),
    ) {
        // The fill is drawn with fillMaxWidth(ratio), so its width follows the collected share of
        // the track.
        Box(
            modifier = Modifier
                .fillMaxWidth(ratio)
                .height(4.dp)
                .background(WBFein.accent),
        )
    }
    // A fixed four-column grid. heightIn(max = 460.dp) bounds its height, so many icons scroll
    // inside the grid.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 460.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Cells are created by index over response.items, one cell per item in list order.
        items(response.items.size) { idx ->
            val item = response.items[idx]
            // has (at least one received) drives every visual difference in the cell: background,
            // border, icon alpha, text colours and the top gifter line.
            val has = item.received > 0
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (has) WBFein.accent.copy(alpha = 0.14f) else Color.White.copy(alpha = 0.04f))
                    .border(
                        WBFein.hairlineWidth,
                        if (has) WBFein.accentText.copy(alpha = 0.5f) else WBFein.hairline,
                        RoundedCornerShape(12.dp),
                    )
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A missing icon falls back to a fixed string. Icons not yet received are faded to
                // 30 % opacity.
                Text(
                    text = item.icon ?: "\uD83C\uDF81",
                    fontSize = 26.sp,
                    modifier = Modifier.alpha(if (has) 1f else 0.30f),
                )
                // The name falls back to the slug, so every cell has a label.
                Text(
                    text = item.name ?: item.slug,
                    style = BlattKlein.copy(color = if (has) WBFein.text else WBFein.text3),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Received icons show the count followed by ×, for example 12×; others show a
                // dash. The tnum setting keeps the digits the same width.
                Text(
                    text = if (has) "${item.received}×" else "—",
                    style = BlattKlein.copy(
                        color = if (has) WBFein.accentText else WBFein.text3,
                        fontFeatureSettings = "tnum",
                    ),
                )
                // Darunter der Top-Schenker dieses Icons, nur bei erhaltenen Icons mit Benutzername.
                // Fehlt er, bleibt die untere Hälfte der Zelle einfach leer.
                val topSchenker = item.topSchenker?.takeIf { has && it.username.isNotBlank() }
                // Only the filtered topSchenker is shown, so a gifter with a blank username or an
                // icon never received adds no row.
                if (topSchenker != null) {
                    Abstand(3)
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The avatar is 14dp with no ring. The fallback letter is the name's first
                        // character in upper case, or W for an empty name.
                        AvatarImage(
                            topSchenker.avatarUrl, Modifier, 14.dp,
                            topSchenker.name.firstOrNull()?.uppercaseChar() ?: 'W',
                            topSchenker.avatarColor, showRing = false,
                        )
                        // The gifter name is one line at 9sp and is cut with an ellipsis so it
                        // stays inside the narrow cell.
                        Text(
                            text = topSchenker.name,
                            style = BlattKlein.copy(color = WBFein.text2, fontSize = 9.sp),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}

/** Ladeanzeige eines Blatts, mittig. */
@Composable
fun Laden() {
    // A fixed 24dp vertical padding gives the loading state some height, so the sheet does not
    // collapse while data loads.
    Box(Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(26.dp), color = WBFein.accent, strokeWidth = 2.dp)
    }
}

/** Leerer Zustand eines Blatts: ein gedämpfter Hinweistext. */
@Composable
fun Leer(text: String) {
    // The text is full width and centred, with 20dp vertical padding, so short empty messages sit
    // in the middle of the sheet.
    Text(
        text,
        style = BlattText.copy(color = WBFein.text2),
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
    )
}

/** Dunkler Kasten für Hinweise und Status-Zeilen im Blatt. */
@Composable
fun SchwarzKasten(content: @Composable ColumnScope.() -> Unit) {
    // Children are passed straight to the Column, so each line inside the box is spaced 4dp apart
    // without extra spacers.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.Black.copy(alpha = 0.35f))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        content = content,
    )
}

/** Kleiner Hinweis in einer Zeile; Überlänge endet mit Auslassung. */
@Composable
fun EinzeiligerHinweis(text: String) {
    // maxLines = 1 with an ellipsis keeps hints to one line whatever the translation length.
    Text(text, style = BlattKlein, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** Akzent-Knopf der Live-Blätter; `sekundaer` zeichnet ihn nur umrandet. */
@Composable
fun LiveAkzentKnopf(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    sekundaer: Boolean = false,
) {
    // The same shape is used for clip and border, so the outline of the secondary style follows
    // the rounded clip exactly.
    val form = RoundedCornerShape(10.dp)
    // The secondary style draws only a hairline border. The primary style fills the accent, faded
    // to 40 % when disabled, and clickable(enabled) blocks taps in the disabled state.
    Box(
        modifier
            .defaultMinSize(minHeight = 36.dp)
            .clip(form)
            .then(
                if (sekundaer) Modifier.border(WBFein.hairlineWidth, WBFein.hairline, form)
                else Modifier.background(WBFein.accent.copy(alpha = if (enabled) 1f else 0.4f)),
            )
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Text is white on the accent fill and the normal text colour on the outlined style. It is
        // dimmed to 60 % when disabled, on top of the faded fill.
        Text(
            text,
            style = BlattTextM.copy(color = if (sekundaer) WBFein.text else Color.White),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.alpha(if (enabled) 1f else 0.6f),
        )
    }
}

/** Kleiner Knopf mit Symbol und Text (Erwähnen, Melden). */
@Composable
fun KleinKnopf(icon: ImageVector, text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The minimum height of 34dp keeps the tap target usable when the label is short.
    Row(
        modifier
            .defaultMinSize(minHeight = 34.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null contentDescription because the text beside it already names the
        // action for accessibility.
        Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = WBFein.text2)
        AbstandB(6)
        Text(text, style = BlattText.copy(color = WBFein.text2), maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** Kennzahl im Mini-Profil: Wert groß, Bezeichnung klein darunter. */
@Composable
fun Kennzahl(wert: String, label: String) {
    // The value uses tabular digits, so numbers in neighbouring stats line up.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(wert, style = BlattTextM.copy(fontSize = 16.sp, fontFeatureSettings = "tnum"))
        Text(label, style = BlattKlein)
    }
}

/** Abzeichen im Mini-Profil: optionales Symbol und Text in einer Pille. */
@Composable
fun MarkeGross(icon: ImageVector?, text: String) {
    // RoundedCornerShape(50) is 50 percent of the size, which gives fully round pill ends whatever
    // the text width.
    Row(
        Modifier
            .clip(RoundedCornerShape(50))
            .background(Color.White.copy(alpha = 0.08f))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an icon, the 4dp gap is left out too, so the text starts at the pill's padding.
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(13.dp), tint = WBFein.accentText)
            AbstandB(4)
        }
        Text(text, style = BlattKlein.copy(color = WBFein.text), maxLines = 1)
    }
}

/** Reiter-Leiste der Blätter; der gewählte Reiter ist hervorgehoben. */
@Composable
fun LiveReiter(titles: List<String>, selection: Int, onSelect: (Int) -> Unit) {
    // Each tab gets weight(1f), so all tabs share the width equally no matter how long their
    // titles are.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        titles.forEachIndexed { index, titel ->
            val aktiv = index == selection
            Box(
                Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (aktiv) WBFein.accent.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.05f))
                    .clickable(role = Role.Tab) { onSelect(index) }
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    titel,
                    style = BlattTextM.copy(color = if (aktiv) WBFein.accentText else WBFein.text2),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
    // The trailing Abstand(8) belongs to the component, so it follows the tab bar in every caller.
    Abstand(8)
}

/**
 * Eine Personen-Zeile der Ranglisten: Rang, Avatar, Name, Punkte-Text und optional ein Zusatz rechts.
 * Ohne onClick ist die Zeile nicht antippbar; die Host-Zeile ist hinterlegt.
 */
@Composable
fun PersonZeile(
    rang: Int?,
    person: LivePerson,
    punkteText: String?,
    onClick: (() -> Unit)?,
    istHost: Boolean = false,
    live: Boolean = false,
    extra: (@Composable () -> Unit)? = null,
) {
    // The host row gets an accent background. The clickable modifier is added only when onClick is
    // given, so rows without one have no ripple and no button role. Ranks 1 to 3 are coloured with
    // the accent, so rank 3 is accent and rank 4 uses the plain secondary colour.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (istHost) WBFein.accent.copy(alpha = 0.14f) else Color.White.copy(alpha = 0.04f))
            .then(if (onClick != null) Modifier.clickable(role = Role.Button, onClick = onClick) else Modifier)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Ohne Rang bleibt die Spalte leer, damit die Avatare untereinander stehen.
        Text(
            rang?.toString() ?: "",
            style = BlattTextM.copy(color = if (rang != null && rang <= 3) WBFein.accentText else WBFein.text2, fontFeatureSettings = "tnum"),
            textAlign = TextAlign.Center,
            modifier = Modifier.width(26.dp),
        )
        // The rank column has a fixed width of 26dp, so avatars line up even when the rank text is
        // empty.
        AbstandB(6)
        // isLive is passed through to AvatarImage; the fallback letter works as in the gallery,
        // with W for an empty name.
        AvatarImage(
            avatarUrl = person.avatarUrl,
            size = 36.dp,
            fallbackChar = person.name.firstOrNull()?.uppercaseChar() ?: 'W',
            ringColorHex = person.avatarColor,
            isLive = live,
        )
        AbstandB(10)
        // weight(1f) lets the name column take the remaining width, so the optional extra stays at
        // the right edge.
        Column(Modifier.weight(1f)) {
            Text(person.name, style = BlattTextM, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // A null or blank points text leaves out the second line entirely, so the name alone
            // fills the column.
            if (!punkteText.isNullOrBlank()) {
                Text(punkteText, style = BlattKlein.copy(fontFeatureSettings = "tnum"), maxLines = 1)
            }
        }
        // The 6dp gap is added only together with extra, so rows without it end at the name
        // column.
        if (extra != null) {
            AbstandB(6)
            extra()
        }
    }
}

/** Zeile der Top-Schenker: Rang und Punkte; ein Tipp öffnet das Profil. */
@Composable
fun LiveGifterZeile(person: LivePerson, onProfil: (LivePerson) -> Unit) {
    // Points fall back from points to score, and punkte turns a missing value into 0. A person
    // with neither therefore shows 0 points.
    PersonZeile(
        rang = person.rank,
        person = person,
        punkteText = punkte(person.points ?: person.score),
        onClick = { onProfil(person) },
    )
}

/** Punkte mit Tausenderpunkten und Einheit; ohne Wert 0. */
@Composable
fun punkte(wert: Long?): String =
    WBFein.zahl(wert ?: 0L) + " " + stringResource(R.string.live_blaetter_points_short)

/** Anzeigename einer Beschützer-Stufe; unbekannte Stufen bleiben wie geliefert. */
@Composable
fun stufeName(stufe: String?): String = when (stufe?.trim()?.lowercase()) {
    "guardian", "waechter", "wächter" -> stringResource(R.string.live_blaetter_tier_guardian)
    "knight", "ritter" -> stringResource(R.string.live_blaetter_tier_knight)
    "legend", "legende" -> stringResource(R.string.live_blaetter_tier_legend)
    else -> stufe.orEmpty()
}

/** ISO-Zeitpunkt als Datum (dd.MM.yyyy) in der Zeitzone des Geräts; Unlesbares bleibt wie geliefert. */
fun datumText(iso: String?): String {
    // Null or blank input gives an empty string, so callers can always show the result.
    if (iso.isNullOrBlank()) return ""
    // Instant.parse is tried first and OffsetDateTime.parse second. If both fail, the raw string
    // is returned unchanged instead of throwing.
    val zeit = runCatching { Instant.parse(iso.trim()) }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(iso.trim()).toInstant() }.getOrNull()
        ?: return iso
    // The formatter uses the device zone, so an instant late in the UTC day can show as the next
    // calendar day locally.
    return DateTimeFormatter.ofPattern("dd.MM.yyyy").withZone(ZoneId.systemDefault()).format(zeit)
}

/** Ganze Tage bis zum ISO-Zeitpunkt, nie negativ; unlesbar oder fehlend ergibt 0. */
fun restTage(iso: String?): Int {
    // Missing input gives 0 days rather than an error.
    if (iso.isNullOrBlank()) return 0
    // Parsing follows the same two steps as datumText; here an unreadable value gives 0.
    val zeit = runCatching { Instant.parse(iso.trim()) }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(iso.trim()).toInstant() }.getOrNull()
        ?: return 0
    // toDays truncates the span, so 47 hours gives 1. A time in the past gives a negative span,
    // which coerceAtLeast raises to 0.
    return Duration.between(Instant.now(), zeit).toDays().coerceAtLeast(0L).toInt()
}

/** Vorschau freigeschalteter Emotes in einer Reihe. */
@Composable
fun EmoteVorschauRow(ids: List<String>) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        // Each id is shown directly as text at 18sp, so the ids must already be displayable emoji
        // strings.
        ids.forEach { Text(it, fontSize = 18.sp) }
    }
}

/** Rückfrage vor einem Kauf oder Beitritt: Titel, Text, Bestätigen und Abbrechen. */
@Composable
fun KaufFrage(titel: String, text: String, ok: String, onDismiss: () -> Unit, onOk: () -> Unit) {
    // Tapping outside and the cancel button both call onDismiss. The confirm button is built from
    // onDismiss, onOk and the ok label, so confirming can close the question and run the action.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = BlattBg,
        title = { Text(titel, style = BlattTitel) },
        text = { Text(text, style = BlattText.copy(color = WBFein.text2)) },
        confirmButton = { LiveKaufFrageOkKnopf(onDismiss, onOk, ok)() },
        dismissButton = { TextButton(onClick = onDismiss, content = ComposableSingletonsLiveErlebnisBlaetterKt.abbrechenText) },
    )
}

/** Gäste werden zum Registrieren geschickt, bevor sie kaufen können. */
object LiveCoinFlow {
    /**
     * Uses the platform AlertDialog, which needs an Activity, not just a Context, to attach its
     * window.
     */
    fun promptGuestRegister(activity: Activity) {
        android.app.AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.live_blaetter_super_guest_hint))
            .setPositiveButton(activity.getString(R.string.live_blaetter_super_guest_cta)) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed first, then the register route is posted to PushNavBus;
                // navigation is left to whoever listens on that bus. The cancel button has a null
                // listener, so it only closes the dialog.
                PushNavBus.post(Route.Register.path)
            }
            .setNegativeButton(activity.getString(R.string.common_cancel), null)
            .show()
    }
}

/** Ranglisten-Blatt: Tagesrangliste und beliebte Lives; der Reiter startet bei `reiter`. */
@Composable
fun LiveRanglistenBlatt(
    vm: LiveErlebnisViewModel,
    platz: LiveRangPlatzResponse?,
    onDismiss: () -> Unit,
    onOpenStream: (String) -> Unit,
    reiter: Int = 0,
) {
    // Header, ranking, popular lives and purchase state are collected as State, so the sheet
    // recomposes whenever the view model emits.
    val kopf = vm.kopf.collectAsState()
    val rang = vm.rangliste.collectAsState()
    val beliebt = vm.beliebt.collectAsState()
    val kauf = vm.kaufLaeuft.collectAsState()
    // remember(reiter) starts a new tab state when the reiter argument changes, but keeps the
    // user's own tab choice while it stays the same.
    val reiterState = remember(reiter) { mutableStateOf(reiter) }
    // The join question flag is passed down into the content, which sets it; this sheet shows the
    // dialog.
    val fanclubFrage = remember { mutableStateOf(false) }
    // LaunchedEffect(Unit) loads both lists once each time the sheet enters composition, so
    // reopening the sheet reloads them.
    LaunchedEffect(Unit) {
        vm.ladeRangliste()
        vm.ladeBeliebt()
    }
    LiveBlattRahmen(stringResource(R.string.live_blaetter_rankings), onDismiss) {
        LiveRanglistenBlattInhalt(kopf, rang, platz, beliebt, vm, fanclubFrage, reiterState, onOpenStream)
    }
    // The join question is shown only while no purchase is running, so it disappears as soon as
    // kaufLaeuft becomes true.
    if (fanclubFrage.value && !kauf.value) {
        KaufFrage(
            titel = stringResource(R.string.live_blaetter_join_fanclub_question),
            text = stringResource(R.string.live_blaetter_fanclub_confirm_text),
            ok = stringResource(R.string.live_blaetter_agree_and_join),
            onDismiss = { fanclubFrage.value = false },
            onOk = { vm.fanclubBeitreten() },
        )
    }
}

/** Zuschauer-Ranglisten: Top-Schenker und Beschützer samt Stufenkauf. */
@Composable
fun LiveZuschauerRanglistenBlatt(vm: LiveErlebnisViewModel, onDismiss: () -> Unit, onProfil: (String) -> Unit) {
    // Top gifters, protectors and purchase state are collected for the two tabs of this sheet.
    val top = vm.top10.collectAsState()
    val beschuetzer = vm.beschuetzer.collectAsState()
    val kauf = vm.kaufLaeuft.collectAsState()
    val reiter = remember { mutableStateOf(0) }
    // kaufStufe holds the tier the user picked to buy; null means no purchase question is open.
    val kaufStufe = remember { mutableStateOf<LiveBeschuetzerTier?>(null) }
    // Both lists are loaded once when the sheet enters composition.
    LaunchedEffect(Unit) {
        vm.ladeTop10()
        vm.ladeBeschuetzer()
    }
    LiveBlattRahmen(stringResource(R.string.live_blaetter_viewer_rankings), onDismiss) {
        // The content reports a LivePerson; only its username is forwarded to onProfil.
        LiveZuschauerRanglistenBlattContent(top, beschuetzer, reiter, kaufStufe, kauf, vm) { onProfil(it.username) }
    }
    // The value is read into a local val, so the null check also covers its use inside the dialog
    // lambdas.
    val stufe = kaufStufe.value
    if (stufe != null) {
        // Dismissing by tapping outside clears kaufStufe, which closes the dialog. The confirm
        // button gets the view model, the tier and the state so it can buy that tier and reset the
        // choice.
        AlertDialog(
            onDismissRequest = { kaufStufe.value = null },
            containerColor = BlattBg,
            title = { Text(stringResource(R.string.live_blaetter_buy_tier_question), style = BlattTitel) },
            text = {
                Text(
                    stufeName(stufe.tier) + " · " + stringResource(R.string.live_blaetter_tier_confirm_text),
                    style = BlattText.copy(color = WBFein.text2),
                )
            },
            confirmButton = { LiveZuschauerRanglistenBlattKaufButton(vm, stufe, kaufStufe) },
            dismissButton = { LiveZuschauerRanglistenBlattButton(kaufStufe)() },
        )
    }
}

/** Geschenk-Galerie des Hosts; ohne Daten ein Hinweis. */
@Composable
fun LiveGalerieBlatt(galerie: LiveGalerieResponse?, onDismiss: () -> Unit) {
    // Unlike the other sheets, this one starts no loading; it only draws the galerie it is given.
    LiveBlattRahmen(stringResource(R.string.live_blaetter_gift_gallery), onDismiss) {
        // Null data shows the unavailable hint instead of the progress bar and grid.
        if (galerie == null) {
            Leer(stringResource(R.string.live_blaetter_unavailable))
        } else {
            Text(stringResource(R.string.live_blaetter_gallery_progress), style = BlattKlein)
            Abstand(4)
            // Allowed here because the frame's content lambda runs in ColumnScope, which this
            // extension needs.
            LiveGalerieBlattInhalt(galerie)
        }
    }
}

/**
 * Fanclub-Blatt des Hosts: Mitgliedschaft, Emotes, Superfan und Austritt. Beitritt, Superfan und
 * Austritt fragen vorher nach.
 */
@Composable
fun LiveFanclubBlatt(vm: LiveErlebnisViewModel, hostName: String, onDismiss: () -> Unit) {
    // kopf supplies the fan club, superfan and room data; kauf is passed on to disable buttons
    // while a purchase runs.
    val kopf = vm.kopf.collectAsState()
    val kauf = vm.kaufLaeuft.collectAsState()
    // There are three independent question flags; each one set to true shows its own KaufFrage
    // below.
    val frageBeitritt = remember { mutableStateOf(false) }
    val frageSuper = remember { mutableStateOf(false) }
    val frageAustritt = remember { mutableStateOf(false) }
    // The fan club data is refreshed once each time the sheet opens.
    LaunchedEffect(Unit) { vm.aktualisiereFanclub() }
    // The viewer owns the room only with a non-blank username that matches the room name, ignoring
    // case. A blank username never counts as the owner.
    val eigen = vm.myUsername.isNotBlank() && vm.myUsername.equals(kopf.value.room, ignoreCase = true)
    LiveBlattRahmen(stringResource(R.string.live_blaetter_fanclub_of) + " " + hostName, onDismiss) {
        // Current fan club and superfan values are read from kopf on each recomposition, so the
        // body follows view model updates.
        LiveFanclubBlattBody(kopf.value.fanclub, eigen, vm, kauf, kopf.value.superfan, frageBeitritt, frageSuper, frageAustritt)
    }
    // Confirming the join calls fanclubBeitreten; dismissing only clears the flag.
    if (frageBeitritt.value) {
        KaufFrage(
            titel = stringResource(R.string.live_blaetter_join_fanclub_question),
            text = stringResource(R.string.live_blaetter_fanclub_confirm_text),
            ok = stringResource(R.string.live_blaetter_agree_and_join),
            onDismiss = { frageBeitritt.value = false },
            onOk = { vm.fanclubBeitreten() },
        )
    }
    // The title changes with the superfan status: an active superfan is asked to extend, anyone
    // else to become one.
    if (frageSuper.value) {
        KaufFrage(
            titel = stringResource(
                if (kopf.value.superfan?.active == true) R.string.live_blaetter_extend_superfan_question
                else R.string.live_blaetter_become_superfan_question,
            ),
            text = stringResource(R.string.live_blaetter_superfan_confirm_text),
            ok = stringResource(R.string.live_blaetter_confirm),
            onDismiss = { frageSuper.value = false },
            onOk = { vm.superfanWerden() },
        )
    }
    // Confirming the leave question calls fanclubAustreten; dismissing only clears the flag.
    if (frageAustritt.value) {
        KaufFrage(
            titel = stringResource(R.string.live_blaetter_leave_fanclub_question),
            text = stringResource(R.string.live_blaetter_leave_fanclub_text),
            ok = stringResource(R.string.live_blaetter_leave),
            onDismiss = { frageAustritt.value = false },
            onOk = { vm.fanclubAustreten() },
        )
    }
}

/**
 * Mini-Profil eines Nutzers im Live. Lädt die Karte beim Öffnen und verwirft sie beim Schließen;
 * Melden fragt nach einem Grund.
 */
@Composable
fun LiveMiniProfilBlatt(
    karte: LiveErlebnisViewModel,
    statusEigen: String,
    onDismiss: () -> Unit,
    onVolles: (String) -> Unit,
    onCommunity: ((Int) -> Unit)? = null,
    onErwaehnen: ((String) -> Unit)? = null,
    modZugang: LiveModZugang? = null,
) {
    // The card state comes from the view model passed as karte.
    val karteState = karte.karte.collectAsState()
    val melden = remember { mutableStateOf(false) }
    // The report reason key starts as "spam", the first entry of the reason list below.
    val grund = remember { mutableStateOf("spam") }
    // schliessen discards the loaded card in the view model before calling onDismiss. It is used
    // for the close button and passed into the content, so every close path clears the card.
    val schliessen = { karte.schliesseKarte(); onDismiss() }
    // Keyed on statusEigen, so a different user reloads the card while the sheet stays open.
    LaunchedEffect(statusEigen) { karte.ladeKarte(statusEigen) }
    // Beigetretene Communities setzen den Fokus, schließen das Blatt und öffnen die Community.
    LaunchedEffect(karte) { karte.communityBeigetreten.collect(CommunityFokusCollector(schliessen, onCommunity)) }
    // daten stays null until the card has loaded.
    val daten = karteState.value.data
    // The title falls back to statusEigen until the card has loaded a user name.
    LiveBlattRahmen(daten?.user?.name ?: statusEigen, schliessen) {
        LiveMiniProfilBlattContent(
            statusEigen, karte, karteState, daten?.viewer, daten?.user, modZugang, melden,
            schliessen, onVolles, onCommunity, onErwaehnen,
        )
    }
    // The report dialog needs both the flag and a loaded user, since the report action is given
    // that user.
    val user = daten?.user
    if (melden.value && user != null) {
        // Each pair joins the key that is stored in grund with its translated label. The keys
        // themselves are never shown.
        val gruende = listOf(
            "spam" to stringResource(R.string.live_blaetter_reason_spam),
            "harassment" to stringResource(R.string.live_blaetter_reason_harassment),
            "nsfw" to stringResource(R.string.live_blaetter_reason_nsfw),
            "scam" to stringResource(R.string.live_blaetter_reason_scam),
            "minor" to stringResource(R.string.live_blaetter_reason_minor),
            "other" to stringResource(R.string.live_blaetter_reason_other),
        )
        // The reason picker edits grund. The confirm button gets the card view model, the user,
        // the report flag and the chosen reason. Dismissing by tapping outside only clears the
        // report flag.
        AlertDialog(
            onDismissRequest = { melden.value = false },
            containerColor = BlattBg,
            title = { Text(stringResource(R.string.live_blaetter_report_user), style = BlattTitel) },
            text = { GrundAuswahlContent(gruende, grund)() },
            confirmButton = { MeldenButton(karte, user, melden, grund)() },
            dismissButton = { LiveMiniProfilMeldenButton(melden)() },
        )
    }
}
