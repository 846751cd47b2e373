/*
 * Renders the body of a settings card that applies an end to several plannings at once: the user
 * picks which groups of entries it covers, decides whether individual ends are overwritten, then
 * previews and applies. Each control reads the current EinstellungenUi from the shared State and
 * passes user input to the view model, so the card keeps no state of its own. Apply only becomes
 * possible after a preview lists at least one affected entry, so previewing must come first.
 * Preview rows show old and new end in the given zone, are capped at 100, and entries that would
 * expire immediately are tinted.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import java.time.ZoneId

/**
 * Karteninhalt zum Anwenden eines Endes auf mehrere Planungen, als Helfer mit Empfaenger-[ColumnScope]:
 * Umfang, Ueberschreiben individueller Enden und eine Vorschau, die sofort ablaufende Eintraege hervorhebt.
 */
internal class PlanerEinstellungenKarte(
    private val vm: PlanerEinstellungenViewModel,
    private val state: State<EinstellungenUi>,
    private val zone: ZoneId,
) {
    /**
     * Because this is an operator invoke on ColumnScope, a caller writes the instance like a call
     * inside a Column, and the children below stack vertically in that column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Text(
            stringResource(R.string.planer_anwenden_hinweis),
            color = bwText2, fontSize = 12.sp, lineHeight = 16.sp,
        )
        // Each checkbox is checked when its key is in the umfang set and passes the new value with
        // the same key to vm.umfang, so these key strings must match the ones the view model
        // stores.
        Haekchen(
            stringResource(R.string.planer_umfang_entwuerfe),
            state.value.umfang.contains("entwuerfe"),
        ) { vm.umfang("entwuerfe", it) }
        Haekchen(
            stringResource(R.string.planer_umfang_geplant),
            state.value.umfang.contains("geplant"),
        ) { vm.umfang("geplant", it) }
        Haekchen(
            stringResource(R.string.planer_umfang_veroeffentlicht),
            state.value.umfang.contains("veroeffentlicht"),
        ) { vm.umfang("veroeffentlicht", it) }

        HorizontalDivider(
            Modifier, DividerDefaults.Thickness, bwText2.copy(alpha = 0.20f),
        )
        Haekchen(
            stringResource(R.string.planer_individuelle_ueberschreiben),
            state.value.ueberschreiben,
        ) { vm.ueberschreiben(it) }

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Preview needs at least one group selected and is blocked while arbeitet is true,
            // which keeps a second request from starting during a running one.
            OutlinedButton(
                onClick = { vm.vorschau() },
                enabled = state.value.umfang.isNotEmpty() && !state.value.arbeitet,
            ) { Text(stringResource(R.string.aktion_vorschau)) }
            // Requires an existing preview, no running work and at least one affected entry; a
            // preview that found zero entries leaves this disabled.
            AktionsKnopf(
                onClick = { vm.anwenden() },
                enabled = state.value.vorschau != null && !state.value.arbeitet
                    && !state.value.vorschau?.betroffen.isNullOrEmpty(),
                colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
            ) { Text(stringResource(R.string.planer_anwenden)) }
        }

        // The summary and row list only appear once a preview has been produced.
        state.value.vorschau?.let { v ->
            val info = pluralStringResource(
                R.plurals.planer_betroffen, v.betroffen.size, v.betroffen.size,
            ) + if (v.uebersprungen > 0)
                " · " + stringResource(R.string.planer_uebersprungen, v.uebersprungen) else ""
            Text(info, color = bwText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            // The red warning line appears only when at least one entry would expire immediately.
            if (v.sofortAblauf > 0) {
                Text(
                    pluralStringResource(
                        R.plurals.planer_sofort_ablauf_titel,
                        v.sofortAblauf, v.sofortAblauf,
                    ),
                    color = bwDanger, fontSize = 13.sp, fontWeight = FontWeight.Bold,
                )
            }
            // Only the first 100 entries get rows; with 150 affected, 100 rows are drawn and the
            // ellipsis below stands for the other 50.
            v.betroffen.take(100).forEach { b ->
                Row(
                    Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            if (b.sofortAblauf) bwDanger.copy(alpha = 0.12f) else
                                Color.Transparent,
                        )
                        .padding(4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Any art other than post or clip falls back to the generic planning label.
                    val art = when (b.art) {
                        "post" -> stringResource(R.string.planer_typ_beitrag)
                        "clip" -> stringResource(R.string.planer_typ_clip)
                        else -> stringResource(R.string.planer_typ_planung)
                    }
                    // The fixed 110 dp width lines up the old-to-new column across rows.
                    Text(
                        "$art #${b.id}",
                        color = bwText2, fontSize = 12.sp, modifier = Modifier.width(110.dp),
                    )
                    // A missing old end shows a dash and a missing new end shows the no-end text,
                    // while present ends are formatted by PlanerZeit.termin in the card's zone.
                    val alt = b.endeAlt?.let { PlanerZeit.termin(it, zone) } ?: "–"
                    val neu = b.endeNeu?.let { PlanerZeit.termin(it, zone) }
                        ?: stringResource(R.string.planer_kein_ende)
                    Text(
                        "$alt → $neu",
                        color = if (b.sofortAblauf) bwDanger else bwText, fontSize = 12.sp,
                    )
                }
            }
            if (v.betroffen.size > 100) {
                Text("…", color = bwText2)
            }
        }
    }
}
