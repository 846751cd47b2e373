/*
 * Renders the profile visibility settings inside a column scope and reads MyProfileCardState
 * through the passed State, so each read recomposes when it changes. Until visibility has loaded,
 * it shows a fixed-height placeholder, with a spinner only while loading. After that, two switch
 * rows and two choice rows each send a full copy of the current visibility, with one field
 * changed, to MyProfileCardViewModel.saveVisibility. Every row is disabled while saving, and the
 * error and saved messages from the same state appear below.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.wbNeonBlue

@Composable
internal fun ColumnScope.ProfileVisibilitySheetContent(viewModel: MyProfileCardViewModel, stateDelegate: State<MyProfileCardState>) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.proflinks_vis_title),
            color = bwText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = stringResource(R.string.proflinks_vis_intro),
            color = bwText2,
            fontSize = 12.sp,
        )
        Spacer(Modifier.height(12.dp))
        // A null value means the settings have not arrived yet, so no rows can be built.
        val visibility = stateDelegate.value.visibility
        if (visibility == null) {
            // The fixed 120dp height keeps the sheet from collapsing. If visibility is null and
            // loading is false, the box stays empty.
            Box(
                Modifier.fillMaxWidth().height(120.dp),
                contentAlignment = Alignment.Center,
            ) {
                if (stateDelegate.value.loading) {
                    CircularProgressIndicator(color = wbNeonBlue)
                }
            }
        } else {
            // The hint follows the switch, using the on or off string chosen from profile_public.
            VisibilitySwitchRow(
                label = stringResource(R.string.proflinks_public_profile),
                hint = if (visibility.profile_public) stringResource(R.string.proflinks_public_on) else stringResource(R.string.proflinks_public_off),
                checked = visibility.profile_public,
                enabled = !stateDelegate.value.saving,
                onChange = remember(viewModel, visibility) { { checked: Boolean -> viewModel.saveVisibility(visibility.copy(profile_public = checked)) } },
            )
            VisibilitySwitchRow(
                label = stringResource(R.string.proflinks_show_online),
                hint = stringResource(R.string.proflinks_show_online_sub),
                checked = visibility.show_online,
                enabled = !stateDelegate.value.saving,
                onChange = remember(viewModel, visibility) { { checked: Boolean -> viewModel.saveVisibility(visibility.copy(show_online = checked)) } },
            )
            Spacer(Modifier.height(8.dp))
            // show_follows and show_friends are plain strings passed through unchanged, and the
            // row hands back the new string to store.
            VisibilityChoiceRow(
                label = stringResource(R.string.proflinks_follows),
                value = visibility.show_follows,
                enabled = !stateDelegate.value.saving,
                onChange = remember(viewModel, visibility) { { value: String -> viewModel.saveVisibility(visibility.copy(show_follows = value)) } },
            )
            Spacer(Modifier.height(8.dp))
            VisibilityChoiceRow(
                label = stringResource(R.string.proflinks_friends_list),
                value = visibility.show_friends,
                enabled = !stateDelegate.value.saving,
                onChange = remember(viewModel, visibility) { { value: String -> viewModel.saveVisibility(visibility.copy(show_friends = value)) } },
            )
        }
        // Error and saved are separate fields, so both lines can appear together.
        stateDelegate.value.error?.let {
            Spacer(Modifier.height(8.dp))
            Text(it, color = bwDanger, fontSize = 13.sp)
        }
        stateDelegate.value.saved?.let {
            Spacer(Modifier.height(8.dp))
            Text(it, color = bwSuccess, fontSize = 13.sp)
        }
        // Bottom spacing below the last row or message.
        Spacer(Modifier.height(32.dp))
    }
}
