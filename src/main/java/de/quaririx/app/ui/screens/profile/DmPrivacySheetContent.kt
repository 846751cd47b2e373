/*
 * Builds the body of a sheet for picking one DM-privacy key from a fixed list of four, with a
 * title, a subtitle and one tappable row per option. The caller owns the selection: it passes
 * `current` in and gets the chosen key through `onSelect`. The sheet keeps no state of its own, so
 * the highlight moves only when the caller recomposes it with a new `current`.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.wbNeonBlue

/**
 * Bottom-sheet body for the DM-Privacy selector.
 *
 * Renders the four radio rows (everyone / friends / civ_community /
 * nobody), wires the radio + row tap to [onSelect], and calls
 * [onDismiss] after a selection so the sheet closes after one shot.
 */
@Composable
internal fun DmPrivacySheetContent(
    current: String,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Each Triple holds the stored key, then the label, then the description. Only the first
    // element is compared with `current` and handed to `onSelect`, so it must match the values the
    // caller stores.
    val options = listOf(
        Triple(
            "everyone",
            stringResource(R.string.profscr_dm_everyone),
            stringResource(R.string.profscr_dm_everyone_desc),
        ),
        Triple(
            "friends",
            stringResource(R.string.profscr_dm_friends),
            stringResource(R.string.profscr_dm_friends_desc),
        ),
        Triple(
            "civ_community",
            stringResource(R.string.profscr_dm_civ_community),
            stringResource(R.string.profscr_dm_civ_community_desc),
        ),
        Triple(
            "nobody",
            stringResource(R.string.profscr_dm_nobody),
            stringResource(R.string.profscr_dm_nobody_desc),
        ),
    )
    Column(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
    ) {
        Text(
            stringResource(R.string.profscr_dm_sheet_title),
            color = bwText,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 4.dp),
        )
        Text(
            stringResource(R.string.profscr_dm_sheet_sub),
            color = bwText2,
            fontSize = 13.sp,
            modifier = Modifier.padding(bottom = 20.dp),
        )
        // The Triple is destructured by position, so reordering its elements would swap key and
        // text. If `current` matches no key, for example an empty or unknown value, no row is
        // tinted and every radio shows as unselected.
        options.forEach { (key, label, sub) ->
            val selected = current == key
            // The row and its radio both call `onSelect` and then `onDismiss`, so the caller gets
            // the key before the close request. Tapping the already selected row reports it again.
            // `clip` comes before `background` and `clickable` so the tint and the ripple follow
            // the 12 dp rounded corners.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selected) wbNeonBlue.copy(alpha = 0.12f) else Color.Transparent)
                    .clickable { onSelect(key); onDismiss() }
                    .padding(14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                RadioButton(
                    selected = selected,
                    onClick = { onSelect(key); onDismiss() },
                    colors = RadioButtonDefaults.colors(selectedColor = wbNeonBlue),
                )
                // `weight(1f)` gives the text column the width left after the radio and the 14 dp
                // gap, so long descriptions wrap instead of widening the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(label, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    Text(sub, color = bwText2, fontSize = 12.sp)
                }
            }
            Spacer(Modifier.height(4.dp))
        }
        Spacer(Modifier.height(20.dp))
    }
}
