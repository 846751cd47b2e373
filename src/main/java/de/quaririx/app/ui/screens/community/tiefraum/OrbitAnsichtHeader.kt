/*
 * Renders a centered row of two pills for a lazy list item: one flips the list/orbit flag, the
 * other calls the supplied full-view callback. The flag lives in a MutableState owned by the
 * caller, so a flip is visible wherever that state is read.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

/** Steuerkopf: Orbit/Liste- und Voll-Pille. */
internal class OrbitAnsichtHeader(
    private val alsListe: MutableState<Boolean>,
    private val onVoll: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Spacing of 8 dp sits between the pills while the pair stays centered, and Top alignment
        // lines up their upper edges if their heights differ.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(
                8.dp, Alignment.CenterHorizontally,
            ),
            verticalAlignment = Alignment.Top,
        ) {
            // Zeigt jeweils die Ansicht, zu der umgeschaltet wird
            Pille(
                if (alsListe.value) "◎ ${stringResource(R.string.tr_orbit)}"
                else "☰ ${stringResource(R.string.tr_liste)}",
                Tr.leise, { alsListe.value = !alsListe.value },
            )
            // The full-view pill has a fixed label and passes taps straight to onVoll without
            // touching alsListe.
            Pille("⤢ ${stringResource(R.string.tr_voll)}",
                  Tr.leise, onVoll)
        }
    }
}
