/*
 * Builds the media section of the post editor inside a parent column. When aktiv is true, it shows
 * a horizontally scrolling row of source buttons and a rights-confirmation checkbox. Batch
 * progress, the empty notice and the media list appear whether or not aktiv is set. Everything is
 * read from s.value on each recomposition, and every user action goes to vm or medienAktionen, so
 * nothing here changes state directly.
 */
package de.quaririx.app.ui.planer

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Drafts
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun ColumnScope.BeitragEditorAbschnitt(
    aktiv: Boolean,
    vm: BeitragEditorViewModel,
    s: State<BeitragEditorUi>,
    medienAktionen: MedienAktionen,
    galerie: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
) {
    // horizontalScroll lets the button row run past the screen width instead of squeezing the
    // buttons.
    if (aktiv) Row(
        Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        QuellenKnopf(Icons.Filled.PhotoLibrary, stringResource(R.string.planer_quelle_galerie)) {
            // The picker opens only when vm.darfHochladen() returns true; otherwise the click does
            // nothing. The picked result is handled wherever galerie was registered.
            if (vm.darfHochladen()) galerie.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
        }
        QuellenKnopf(Icons.Filled.AccountCircle, stringResource(R.string.planer_quelle_profil)) {
            vm.profilInhalteLaden()
        }
        QuellenKnopf(Icons.Filled.Drafts, stringResource(R.string.planer_quelle_entwuerfe)) {
            vm.entwuerfeLaden()
        }
    }
    // Clicking the row passes the negation of the current value, so false becomes true. The
    // checkbox passes its new value through vm::rechte, so both paths use the same setter and the
    // tick changes only once the view model updates s.
    if (aktiv) Row(
        Modifier
            .fillMaxWidth()
            .clickable { vm.rechte(!s.value.rechte) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = s.value.rechte,
            onCheckedChange = vm::rechte,
            colors = CheckboxDefaults.colors(checkedColor = bwAccent),
        )
        Text(
            stringResource(R.string.planer_rechte_bestaetigen),
            color = bwText2,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )
    }
    // Stapel-Fortschritt: gezählt werden fertige und fehlgeschlagene Dateien.
    s.value.stapel?.let { st ->
        Text(
            stringResource(R.string.planer_stapel_laeuft, st.fertig + st.fehler, st.gesamt),
            color = bwText2,
            fontSize = 12.sp,
        )
    }

    // With no media only the notice is shown, so the carousel hint and the list are skipped.
    if (s.value.medien.isEmpty()) {
        Text(
            stringResource(R.string.planer_keine_medien),
            color = bwText2,
            fontSize = 12.sp,
        )
    } else {
        // The hint receives the media count; with three items it is formatted with 3.
        if (s.value.istKarussell) {
            Text(
                stringResource(R.string.planer_karussell_hinweis, s.value.medien.size),
                color = bwText2,
                fontSize = 12.sp,
            )
        }
        // aktiv is forwarded, so the list gets the same flag that hides the buttons and checkbox
        // above.
        MedienListe(s.value.medien, s.value.beitrag, medienAktionen, aktiv)
    }
}
