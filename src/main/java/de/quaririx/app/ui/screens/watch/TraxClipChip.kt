/*
 * Shows a tappable pill for one track on the watch screens, driven by the shared link map in
 * TraxClipLinks. The raw trackId is first validated, then queued for resolving, and the composable
 * re-reads the map's state on each update until an entry for that id arrives. Only then does it
 * build the pill: an outer touch target that opens the track, and an inner styled box with a
 * single line of text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.TraxActivity
import de.quaririx.app.data.remote.TraxClipLinks
import de.quaririx.app.ui.theme.WBFein

/**
 * Pill mit Track-Titel, Interpret und "auf Trax", die beim Antippen den verlinkten
 * Track in [TraxActivity] öffnet. Fehlt eine gültige ID oder ein aufgelöster Link,
 * wird nichts dargestellt.
 *
 * Die ID wird per LaunchedEffect bei [TraxClipLinks] vorgemerkt; angezeigt wird erst
 * nach dem Auflösen.
 */
@Composable
internal fun TraxClipChip(trackId: String?, modifier: Modifier = Modifier) {
    // Keyed on trackId, so validation runs again only when the input changes; a null result
    // returns before any effect or layout is emitted.
    val id = remember(trackId) { TraxClipLinks.gueltigeId(trackId) } ?: return
    // Keyed on id, so the request runs once per id while the chip stays composed, and again if the
    // id changes.
    LaunchedEffect(id) { TraxClipLinks.vormerken(listOf(id)) }
    // Collecting the state makes this composable recompose whenever the map changes, which is how
    // the pill appears after resolving.
    val links by TraxClipLinks.links.collectAsState()
    val link = links[id] ?: return
    val context = LocalContext.current
    val form = RoundedCornerShape(WBFein.chipRadius)
    // Used as the merged content description, so screen readers announce this label rather than
    // the decorated visual text.
    val beschriftung = stringResource(R.string.traxchip_listen_title, link.title)
    val markeTrax = stringResource(R.string.traxchip_on_trax)

    // The outer box enforces the minimum touch height WBFein.hit and handles the click, while the
    // inner pill keeps its smaller chipHeight, centred vertically.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = WBFein.hit)
            .semantics(mergeDescendants = true) { contentDescription = beschriftung }
            .clickable(
                onClickLabel = stringResource(R.string.traxchip_listen),
                role = Role.Button,
            ) { TraxActivity.oeffnen(context, link.trackId) },
        contentAlignment = Alignment.CenterStart,
    ) {
        // The same shape is passed to clip and border so the fill and outline share the rounded
        // corners.
        Box(
            modifier = Modifier
                .height(WBFein.chipHeight)
                .clip(form)
                .background(WBFein.accent.copy(alpha = 0.28f))
                .border(WBFein.hairlineWidth, WBFein.hairline, form)
                .padding(horizontal = WBFein.pillPadH),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The text is limited to one line with an end ellipsis, so a long title or artist
            // pushes the trailing Trax label out of view first.
            Text(
                text = buildAnnotatedString {
                    append("♪ ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Medium)) { append(link.title) }
                    // The dash separator is added only when an artist is present.
                    link.artist?.let { append(" — $it") }
                    append(" $markeTrax")
                },
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                style = WBFein.pill.copy(fontSize = 10.5.sp, fontWeight = FontWeight.Normal),
            )
        }
    }
}
