/*
 * Renders the post editor's app bar entirely from the current BeitragEditorUi state, so it redraws
 * whenever that state changes. The title and a smaller status line are derived from the state, and
 * a status chip appears only while a beitrag is loaded. Back goes through vm.verlassen, which
 * receives onZurueck, instead of calling onZurueck directly. The delete icon only raises the
 * shared loeschenFrage flag and never calls the view model itself.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/** Top-App-Bar des Editors: Titel, Speicherstatus, Löschen-Aktion. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BeitragEditorTopBar(
        beitragId: Long?,
        uiState: State<BeitragEditorUi>,
        vm: BeitragEditorViewModel,
        onZurueck: () -> Unit,
        loeschenFrage: MutableState<Boolean>
) {
    // Colors come from the app's own theme constants rather than the default Material colors.
    TopAppBar(
            colors = TopAppBarDefaults.topAppBarColors(containerColor = bwBackground, titleContentColor = bwText),
            title = {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The "new post" title needs both a null beitragId and no loaded beitrag, so a
                    // post loaded into state, for example after its first save, shows the regular
                    // title even while beitragId is still null.
                    Text(
                            stringResource(
                                    if (beitragId == null && uiState.value.beitrag == null)
                                            R.string.planer_neuer_beitrag_titel
                                    else R.string.planer_beitrag_titel
                            ),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold
                    )
                    // The when picks the first matching case, so an active save outranks unsaved
                    // changes, and unsaved changes outrank "saved".
                    Text(
                            stringResource(
                                    when {
                                        uiState.value.speichert -> R.string.planer_speichert
                                        uiState.value.ungespeichert -> R.string.planer_ungespeichert
                                        // With no save running and nothing unsaved, a loaded
                                        // beitrag counts as saved, while a missing one falls
                                        // through to "not saved yet".
                                        uiState.value.beitrag != null -> R.string.planer_gespeichert
                                        else -> R.string.planer_noch_nicht_gespeichert
                                    }
                            ),
                            color = bwText2,
                            fontSize = 11.sp
                    )
                }
            },
            navigationIcon = {
                IconButton(onClick = { vm.verlassen(onZurueck) }) {
                    // The content description comes from a string resource so screen readers get a
                    // localized label.
                    Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            stringResource(R.string.aktion_zurueck)
                    )
                }
            },
            actions = {
                uiState.value.beitrag?.let { StatusChip(it.status, Modifier.padding(end = 4.dp)) }
                IconButton(onClick = { loeschenFrage.value = true }) {
                    // Tapping sets only loeschenFrage to true, leaving the deletion to whatever
                    // reacts to that flag.
                    Icon(
                            Icons.Filled.Delete,
                            stringResource(R.string.aktion_loeschen),
                            tint = bwDanger
                    )
                }
            }
    )
}
