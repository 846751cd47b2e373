/*
 * Builds the header controls of a live view: a fanclub pill, a chip row with a rotating rank chip
 * and a gift-gallery counter, and an overlapping avatar stack of the top gifters. LiveKopfChips
 * reads a LiveErlebnisKopfState and gets its rank entries from LiveRangChip.eintraege. A coroutine
 * timer steps through those entries, and each entry is drawn through LiveKopfChip. The plain
 * functions at the end decide without Compose whether the pill and chip row appear and what the
 * pill says. liveKopfChipsDa repeats the emptiness test of LiveKopfChips, so callers can plan
 * layout before composing.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Collections
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import de.quaririx.app.R
import de.quaririx.app.data.remote.LivePerson
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.WBFein
import kotlinx.coroutines.delay

/**
 * Each avatar is 22 dp including its ring, and neighbours overlap by 7 dp, so three avatars span
 * 22 + 15 + 15 = 52 dp.
 */
private val StapelAvatar = 22.dp
private val StapelUeberlappung = 7.dp

/**
 * Der Fanclub-Knopf im Look des [LiveKopfChip]. [text] ist der Inhalt; ohne Angabe der Beitreten-Text.
 */
@Composable
fun LiveFanclubPille(onClick: () -> Unit, modifier: Modifier = Modifier, text: String = stringResource(R.string.lekopf_join)) {
    // One shape serves both clip and border, so the tinted fill and the outline share the same
    // corners.
    val gestalt = RoundedCornerShape(WBFein.pillRadius)
    // The outer Box raises the touch target to at least WBFein.hit, while the inner Row keeps the
    // visual pillHeight, so the clickable area can be taller than the drawn pill.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = WBFein.hit)
            .clickable(onClickLabel = stringResource(R.string.lekopf_open_fanclub), role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .height(WBFein.pillHeight)
                .clip(gestalt)
                .background(WBFein.accent.copy(alpha = 0.22f))
                .border(WBFein.hairlineWidth, WBFein.accentText.copy(alpha = 0.55f), gestalt)
                .padding(horizontal = WBFein.pillPadH),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description because the text beside it carries the meaning;
            // the offset moves it half a dp down.
            Icon(
                imageVector = Icons.Outlined.FavoriteBorder,
                contentDescription = null,
                modifier = Modifier.size(WBFein.iconPlus).offset(y = 0.5.dp),
                tint = WBFein.accentText,
            )
            Text(text = text, style = WBFein.pill)
        }
    }
}

/** Mikro-Chip EINER Zeile: Icon + Zahl/Text in dezentes Glas. */
@Composable
fun LiveKopfChip(icon: ImageVector, text: String, clickLabel: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val gestalt = RoundedCornerShape(WBFein.chipRadius)
    // Same structure as the pill: the minimum hit height sits on the clickable Box, and the glass
    // row inside stays at chipHeight.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = WBFein.hit)
            .clickable(onClickLabel = clickLabel, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .height(WBFein.chipHeight)
                .clip(gestalt)
                .background(WBFein.glass)
                .border(WBFein.hairlineWidth, WBFein.hairline, gestalt)
                .padding(horizontal = WBFein.chipPadH),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(WBFein.iconPlus), tint = WBFein.text)
            Text(text = text, maxLines = 1, style = WBFein.chip)
        }
    }
}

/**
 * Mikro-Chips des Kopf-Flügels: der Rang-Chip (Pokal, rollend) und die Sammel-Galerie.
 */
@Composable
fun LiveKopfChips(kopf: LiveErlebnisKopfState, onRang: (Int) -> Unit, onGalerie: () -> Unit, modifier: Modifier = Modifier) {
    // The entries are recomputed only when one of the three inputs changes. A new list also resets
    // the remembered index below and restarts the timer, because both are keyed on it.
    val chips = remember(kopf.platz, kopf.beliebtRang, kopf.orbitLiga) {
        LiveRangChip.eintraege(kopf.platz, kopf.beliebtRang, kopf.orbitLiga)
    }
    // A missing gallery or a total of zero hides the gallery chip.
    val zaehler = kopf.galerie?.takeIf { it.total > 0 }
    // With no rank entries and no gallery chip, nothing is emitted, not even an empty Row.
    if (chips.isEmpty() && zaehler == null) return

    // Der Rang-Chip wechselt alle 4 s zum nächsten Eintrag (bei einem einzelnen Eintrag nicht,
    // [LiveRangChip.index]). Indexweise, damit der Rest der Zeile steht.
    val ansicht = remember(chips) { mutableIntStateOf(0) }
    // The effect is cancelled and relaunched whenever chips changes; with zero or one entry it
    // ends at once and the counter stays 0.
    LaunchedEffect(chips) {
        if (chips.size < 2) return@LaunchedEffect
        while (true) {
            delay(4_000L)
            // The counter only grows. Turning it into a list position is left to
            // LiveRangChip.index together with chips.size.
            ansicht.intValue += 1
        }
    }

    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        // A negative result from LiveRangChip.index means no rank chip is shown, for example when
        // chips is empty but the gallery chip still appears.
        val rang = LiveRangChip.index(ansicht.intValue, chips.size).takeIf { it >= 0 }?.let { chips[it] }
        if (rang != null) {
            // AnimatedContent cross-fades between the old and new entry each time the timer moves
            // rang. The click handler passes that entry's reiter to onRang.
            AnimatedContent(
                targetState = rang,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "rangChip",
            ) { chip ->
                LiveKopfChip(
                    icon = Icons.Outlined.EmojiEvents,
                    text = chip.text,
                    clickLabel = stringResource(R.string.lekopf_open_ranks),
                    onClick = { onRang(chip.reiter) },
                )
            }
        }
        // The counter text formats collected and total into the string resource, for example 3 and
        // 10.
        if (zaehler != null) {
            LiveKopfChip(
                icon = Icons.Outlined.Collections,
                text = stringResource(R.string.lekopf_gallery, zaehler.collected, zaehler.total),
                clickLabel = stringResource(R.string.lekopf_open_gift_gallery),
                onClick = onGalerie,
            )
        }
    }
}

/**
 * Die Top-3-Schenker als überlappender Avatar-Stapel (der erste vorn); ein Tipp öffnet die
 * Zuschauer-Rangliste.
 */
@Composable
fun LiveSchenkerStapel(top: List<LivePerson>, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Blank usernames are filtered before take(3), so they never use up a slot. From four people
    // with the second one blank, the stack shows the first, third and fourth.
    val traeger = top.filter { it.username.isNotBlank() }.take(3)
    if (traeger.isEmpty()) return // Niemand geschenkt ⇒ kein leerer Stapel.
    // All names are joined with the default comma separator into one accessibility description for
    // the whole stack.
    val beschreibung = stringResource(R.string.lekopf_top_gifters, traeger.joinToString { it.name })
    Box(
        modifier = modifier
            // Der Tipp-Rahmen hat die Mindest-Trefferfläche, nicht die Bildgröße.
            .defaultMinSize(minWidth = WBFein.hit, minHeight = WBFein.hit)
            .clickable(onClickLabel = stringResource(R.string.lekopf_open_viewer_ranks), role = Role.Button, onClick = onClick)
            // Eine Beschreibung für den ganzen Stapel.
            .semantics(mergeDescendants = false) { contentDescription = beschreibung },
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(-StapelUeberlappung), // negativer Abstand = Überlappung
            verticalAlignment = Alignment.Top,
        ) {
            traeger.forEachIndexed { index, person ->
                Box(
                    modifier = Modifier
                        .zIndex((3 - index).toFloat()) // erstes Glied vorn
                        // Rand (WBFein.avatarRing) außen, das Bild endet an seiner Innenkante.
                        .size(StapelAvatar)
                        .border(width = WBFein.avatarRing, color = WBFein.ringIdle, shape = CircleShape)
                        .padding(WBFein.avatarRing),
                    contentAlignment = Alignment.Center,
                ) {
                    // The image size subtracts the ring on both sides, so it fits inside the
                    // padding. The fallback letter is the uppercased first character of the name,
                    // or 'W' when the name is empty.
                    AvatarImage(
                        avatarUrl = person.avatarUrl,
                        size = StapelAvatar - WBFein.avatarRing * 2,
                        fallbackChar = person.name.firstOrNull()?.uppercaseChar() ?: 'W',
                        ringColorHex = person.avatarColor,
                        showRing = false,
                    )
                }
            }
        }
    }
}

/** Sichtbarkeits- und Text-Regeln des Kopfs, ohne Compose testbar. */
fun liveFanclubPilleSichtbar(state: LiveErlebnisKopfState, auchOhneMitgliedschaft: Boolean, myUsername: String): Boolean {
    // Without fanclub data the pill is hidden. A non-member sees it only when
    // auchOhneMitgliedschaft is true.
    val fanclub = state.fanclub ?: return false
    if (!auchOhneMitgliedschaft && !fanclub.member) return false
    // The pill is hidden when the viewer's username matches the room name ignoring case; a blank
    // username always shows it.
    return myUsername.isBlank() || !myUsername.equals(state.room, ignoreCase = true)
}

/**
 * Members get the level text with the level raised to at least 1, so level 0 shows as 1. Everyone
 * else gets the join text, which is also the default text of LiveFanclubPille.
 */
fun liveFanclubPilleText(state: LiveErlebnisKopfState): String {
    val fanclub = state.fanclub
    if (fanclub != null && fanclub.member) {
        return AppTexte.s(R.string.lekopf_fan_level, fanclub.level.coerceAtLeast(1))
    }
    return AppTexte.s(R.string.lekopf_join)
}

/**
 * Mirrors the early-return condition of LiveKopfChips, so this is true exactly when that
 * composable would draw at least one chip.
 */
fun liveKopfChipsDa(kopf: LiveErlebnisKopfState): Boolean =
    LiveRangChip.eintraege(kopf.platz, kopf.beliebtRang, kopf.orbitLiga).isNotEmpty() ||
        (kopf.galerie?.total ?: 0) > 0
