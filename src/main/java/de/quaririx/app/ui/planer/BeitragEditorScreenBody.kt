/*
 * Draws the body of the post editor. While the state reports loading, it shows only a centered
 * spinner. Otherwise it shows a scrollable column: status notices first, then a fixed order of
 * sections, each handled by its own composable. Every section gets the view model, the aktiv flag
 * and the shared state, which is read through state.value each time it is needed. The only action
 * this function wires itself is the pending-changes button, which calls
 * model.freigabeUebernehmen().
 */
package de.quaririx.app.ui.planer

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.BwWarning

@Composable
internal fun BeitragEditorScreenBody(
    state: State<BeitragEditorUi>,
    model: BeitragEditorViewModel,
    aktiv: Boolean,
    medienAktionen: MedienAktionen,
    galerie: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
    ctx: Context,
    neueKampagne: MutableState<Boolean>,
    innen: PaddingValues,
) {
    // The loading check runs before anything else, so no notice or section is drawn from partly
    // loaded state.
    if (state.value.laedt) {
        Box(Modifier.fillMaxSize().padding(innen), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = BwAccent)
        }
        // Returning here skips the whole column, so only the centered spinner is composed while
        // loading.
        return
    }

    // Modifier order matters here. The scaffold insets from innen are applied outside the scroll,
    // and the 14dp horizontal padding is applied inside it, so the content scrolls under a fixed
    // inset.
    Column(
        Modifier
            .fillMaxSize()
            .padding(innen)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 14.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // Laufende Bearbeitung mit Fortschrittsanzeige zeigen.
        state.value.arbeitet?.let { zeile ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A 16dp spinner with a 2dp stroke fits next to 12sp text in the same row.
                CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp, color = BwAccent)
                Spacer(Modifier.width(8.dp))
                Text(zeile, color = BwText2, fontSize = 12.sp)
            }
        }

        // Fehlercode des Beitrags als Klartext anzeigen.
        state.value.beitrag?.fehlerCode?.let { code ->
            Hinweis(PlanerFehlerText.codeText(code, state.value.beitrag?.fehlerText), BwDanger)
        }

        // Geplanter Beitrag mit offenen Änderungen → Hinweis mit Übernehmen-Knopf.
        if (state.value.beitrag?.aenderungenOffen == true && state.value.geplant) {
            // This box appears only when aenderungenOffen is exactly true and the post is
            // scheduled. If beitrag is null, the comparison is false and no box is shown.
            Column(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(BwWarning.copy(alpha = 0.15f))
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    stringResource(R.string.planer_aenderungen_offen),
                    color = BwText,
                    fontSize = 13.sp,
                )
                Spacer(Modifier.height(6.dp))
                // The button only forwards to the view model. Any change to what is shown
                // afterwards comes through the state it publishes.
                AktionsKnopf(
                    onClick = { model.freigabeUebernehmen() },
                    colors = ButtonDefaults.buttonColors(containerColor = BwWarning),
                ) {
                    Text(stringResource(R.string.planer_aenderungen_uebernehmen))
                }
            }
        }

        // Hinweis beim Bearbeiten eines geplanten Beitrags.
        if (state.value.geplant) {
            // This hint depends only on geplant, so a scheduled post with open changes shows both
            // the warning box and this hint.
            Hinweis(stringResource(R.string.planer_geplant_bearbeiten_hinweis), BwText2)
        }

        Abschnitt(stringResource(R.string.planer_abschnitt_medien)) { BeitragEditorAbschnitt(aktiv, model, state, medienAktionen, galerie) }
        Abschnitt(stringResource(R.string.planer_abschnitt_text)) { BeitragEditorFields(model, aktiv, state) }
        // The age-rating section is given null instead of a title string.
        Abschnitt(null) { BeitragEditorFskSelection(aktiv, model, state) }
        // From this section onward, each helper returns a function that is then called with the
        // section's receiver as this.
        Abschnitt(stringResource(R.string.planer_abschnitt_ziel)) { BeitragEditorSectionContent(state, aktiv, model)(this) }
        Abschnitt(stringResource(R.string.planer_abschnitt_termin)) { TerminAbschnittContent(model, aktiv, state, ctx)(this) }
        Abschnitt(stringResource(R.string.planer_abschnitt_lebensdauer)) { LebensdauerAbschnittContent(aktiv, model, state)(this) }
        Abschnitt(stringResource(R.string.planer_abschnitt_kampagne)) { KampagneAbschnittContent(model, aktiv, state, neueKampagne)(this) }
        Abschnitt(stringResource(R.string.planer_abschnitt_vorschau)) { VorschauAbschnittContent(state)(this) }
        // This 24dp spacer adds extra room after the last section, on top of the column's 14dp
        // spacing between items.
        Spacer(Modifier.height(24.dp))
    }
}
