/*
 * Draws the account switching UI in Compose: a card listing parked accounts, and a sheet for
 * switching accounts, both driven by a KontenViewModel. Each entry point collects the model's
 * stand state, calls laden once on first composition and passes meldung events to a collector
 * built from the current context. The remove button only stores the chosen account in local state;
 * the EntfernenFrage dialog then calls model.vergessen and clears that state. While stand.laeuft
 * is non-null, the list locks its rows and the sheet ignores dismiss requests.
 */
package de.quaririx.app.konten

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Die geparkten Konten als Zeilenliste. Holt den Stand beim Anzeigen neu und zeigt
 * für das gerade laufende Konto statt der Wahl einen Ladekreis. Ohne geparkte
 * Konten zeichnet sich die Liste nicht.
 */
@Composable
fun KontenAnmeldeListe(
    model: KontenViewModel = hiltViewModel(),
) {
    // Captured once here so it can be handed to the collector for the model's messages.
    val context = LocalContext.current
    val stand by model.stand.collectAsState()
    // Account waiting for the removal confirmation; null means no dialog is shown, and remember
    // keeps it across recompositions only while this composable stays in composition.
    var zumVergessen by remember { mutableStateOf<GeparktesKonto?>(null) }

    // Beim Anzeigen den Stand lesen.
    LaunchedEffect(Unit) { model.laden() }

    // Meldungen des ViewModels als kurze Einblendung.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once and suspends for as long as the list stays in
        // composition, using the context from the first composition.
        model.meldung.collect(AnmeldeListeToastCollector(context))
    }

    // Both effects are registered before this early return, so laden still runs when nothing is
    // parked yet; once geparkt fills, recomposition passes this check and draws the card, the
    // spacer and any dialog.
    if (stand.geparkt.isEmpty()) return

    // Während ein Konto geprüft wird, darf kein zweites dazwischengrätschen.
    val beschaeftigt = stand.laeuft != null
    // The same 20 dp rounded shape is used for clip and border, so the faint fill and outline
    // follow one outline.
    val hg = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(20.dp))
        .background(Color.White.copy(alpha = 0.05f))
        .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(20.dp))
        .padding(vertical = 6.dp)
    Column(
        modifier = hg,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.konten_gemerkt),
            color = bwText2,
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
        )
        // Each parked account gets one row; aktiv is always false here, so the check mark never
        // appears, and wechselt is true only where the username equals stand.laeuft. Example: with
        // laeuft = "b", only row b shows a spinner while every row is locked through gesperrt.
        for (konto in stand.geparkt) {
            KontoZeile(
                name = konto.anzeigeName,
                meta = stringResource(R.string.konten_weiter_als_kurz),
                avatarUrl = konto.avatarUrl,
                aktiv = false,
                wechselt = stand.laeuft == konto.username,
                gesperrt = beschaeftigt,
                onClick = { model.wechseln(konto.username) },
                onEntfernen = { zumVergessen = konto },
            )
        }
    }
    // Spacing below the card; skipped together with the card when the list is empty.
    Spacer(modifier = Modifier.height(12.dp))

    // Drawn outside the Column; onJa clears the state after calling vergessen so the dialog
    // closes, and onNein clears it without removing anything.
    zumVergessen?.let { konto ->
        EntfernenFrage(
            konto = konto,
            onJa = {
                model.vergessen(konto.username)
                zumVergessen = null
            },
            onNein = { zumVergessen = null },
        )
    }
}

/**
 * Das Konten-Blatt: die wählbaren Konten, ein Antippen schaltet um, und
 * „Hinzufügen“ legt ein weiteres Konto an.
 */
@Composable
fun KontenBlatt(
    onDismiss: () -> Unit,
    model: KontenViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val stand by model.stand.collectAsState()
    // Kept as a State object, not only as a delegate, because it is passed to KontenBlattContent,
    // which can set the account to remove; the delegate below reads and writes the same state.
    val frage = remember { mutableStateOf<GeparktesKonto?>(null) }
    var zumVergessen by frage

    // Beim Öffnen den Stand neu laden.
    LaunchedEffect(Unit) { model.laden() }

    // Meldungen des ViewModels als kurze Einblendung.
    LaunchedEffect(Unit) {
        // Same pattern as in the list, but with its own collector.
        model.meldung.collect(BlattToastCollector(context))
    }

    // Während ein Konto geprüft wird, darf weder geschlossen noch gewechselt werden.
    val beschaeftigt = stand.laeuft != null

    // While an account is being checked, dismiss requests are ignored and onDismiss is called only
    // once laeuft is null again.
    LichtvorhangBlatt(
        onDismissRequest = { if (!beschaeftigt) onDismiss() },
        containerColor = bwCard,
        tonalElevation = 0.dp,
    ) {
        // Aktives Konto, geparkte Konten; an der Grenze statt „Hinzufügen“ der Hinweis darauf.
        KontenBlattContent(beschaeftigt, model, model.stand.collectAsState(), frage)
    }

    // Placed after the sheet, so a removal chosen inside the sheet's content opens this dialog
    // through the shared frage state.
    zumVergessen?.let { konto ->
        EntfernenFrage(
            konto = konto,
            onJa = {
                model.vergessen(konto.username)
                zumVergessen = null
            },
            onNein = { zumVergessen = null },
        )
    }
}

// --------------------------------------------------------------------------
// Bausteine

/** Avatar mit dem Anfangsbuchstaben als Rückfall. */
@Composable
private fun KontoBild(name: String, avatarUrl: String?, groesse: Int = 40) {
    // groesse is taken as dp for the circle; the letter's font size is 0.42 times groesse, e.g.
    // the default 40 gives 16.8 sp.
    val px = groesse.dp
    Box(
        modifier = Modifier.size(px).clip(CircleShape)
            .background(bwAccent.copy(alpha = 0.35f)),
        contentAlignment = Alignment.Center,
    ) {
        // Takes the first character after trimming and uppercases it, e.g. " anna" becomes "A"; a
        // blank name falls back to "?".
        val initial = name.trim().firstOrNull()?.toString()?.uppercase() ?: "?"
        Text(initial, color = Color.White, fontSize = (groesse * 0.42f).sp,
            fontWeight = FontWeight.Bold)
        // Nur https-Bilder werden geladen. Ein absoluter Pfad wird gegen den Server
        // aufgelöst; alles andere bleibt beim Buchstaben auf dem akzentfarbenen Grund.
        val url = avatarUrl?.trim()?.let {
            when {
                it.startsWith("https://", ignoreCase = true) -> it
                it.startsWith("/") && !it.startsWith("//") ->
                    de.quaririx.app.data.remote.server("https://avatar-server.example" + it)
                else -> null
            }
        }
        // The image is drawn on top of the letter inside the Box, so the letter stays visible
        // wherever the image paints nothing; with a null url no load is requested.
        if (url != null) {
            AsyncImage(
                model = url,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(px).clip(CircleShape),
            )
        }
    }
}

/**
 * Eine Konto-Zeile: Avatar, Name, optionale Zeile, ganz rechts ein Haken für das
 * aktive Konto, ein Ladekreis, während es gerade umgeschaltet wird, sonst das
 * „Entfernen“.
 */
@Composable
internal fun KontoZeile(
    name: String,
    meta: String?,
    avatarUrl: String?,
    aktiv: Boolean,
    wechselt: Boolean,
    gesperrt: Boolean,
    onClick: () -> Unit,
    onEntfernen: (() -> Unit)? = null,
) {
    // Tapping is disabled for the active account and while another account is being checked.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(
                enabled = !aktiv && !gesperrt,
                onClick = onClick,
            )
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        KontoBild(name = name, avatarUrl = avatarUrl)
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column the remaining width, so the trailing icon stays at the
        // right edge and long names end in an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                name, color = bwText, fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            // A null or blank meta leaves out the second line, so the name alone is centred
            // vertically.
            if (!meta.isNullOrBlank()) {
                Text(
                    meta, color = bwText2, fontSize = 12.sp,
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
        }
        when {
            // Branch order sets priority: the spinner beats the check mark, which beats the remove
            // button; with no match and onEntfernen null, nothing is drawn on the right.
            wechselt -> CircularProgressIndicator(
                modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = bwAccent,
            )
            aktiv -> Icon(
                Icons.Filled.Check,
                contentDescription = stringResource(R.string.konten_aktiv),
                tint = bwAccent,
            )
            // The remove button is disabled while gesperrt as well, so no account can be removed
            // during a switch.
            onEntfernen != null -> IconButton(
                onClick = onEntfernen, enabled = !gesperrt,
            ) {
                Icon(Icons.Filled.Close, contentDescription = null, tint = bwText2)
            }
        }
    }
}

/** „Hinzufügen“ – dasselbe Bausteinstück wie die Konten-Zeilen. */
@Composable
internal fun HinzufuegenZeile(
    wartet: Boolean,
    gesperrt: Boolean,
    onClick: () -> Unit,
) {
    // Only gesperrt disables the tap; wartet just swaps the plus icon for a spinner below and does
    // not block clicks on its own.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(enabled = !gesperrt, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 40 dp matches KontoBild's default size, so the label lines up with the account names in
        // the rows.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .border(1.dp, bwText2, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (wartet) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp), strokeWidth = 2.dp, color = bwAccent,
                )
            } else {
                Icon(Icons.Filled.Add, contentDescription = null, tint = bwText)
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            stringResource(R.string.konten_hinzufuegen),
            color = bwText, fontSize = 15.sp,
        )
    }
}

/** Frage vor dem Entfernen eines Kontos. */
@Composable
private fun EntfernenFrage(
    konto: GeparktesKonto,
    onJa: () -> Unit,
    onNein: () -> Unit,
) {
    // Tapping outside or going back counts as onNein; the account's display name is formatted into
    // the question text.
    AlertDialog(
        onDismissRequest = onNein,
        confirmButton = {
            TextButton(onClick = onJa) { Text(stringResource(R.string.konten_entfernen_bestaetigen)) }
        },
        dismissButton = {
            TextButton(onClick = onNein) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.konten_entfernen_titel)) },
        text = { Text(stringResource(R.string.konten_entfernen_frage, konto.anzeigeName)) },
    )
}
