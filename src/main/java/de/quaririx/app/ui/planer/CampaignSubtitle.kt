/*
 * Shows the campaign name, followed by " · " and its end date when kampagne.ende is set.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.data.planer.Kampagne

@Composable
private fun CampaignSubtitle(kampagne: Kampagne, uiState: State<BeitragEditorUi>){
    // The date is formatted in the editor state's zone, and a null ende adds an empty suffix.
    Text(kampagne.name + (kampagne.ende?.let { " · " + stringResource(R.string.planer_bis_kurz, PlanerZeit.termin(it, uiState.value.zone)) } ?: ""))
}
