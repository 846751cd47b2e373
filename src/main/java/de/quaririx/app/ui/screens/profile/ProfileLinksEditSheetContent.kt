/*
 * Builds the body of a sheet for editing profile links from a MyProfileCardState snapshot, and
 * sends every edit to MyProfileCardViewModel. Row edits, removal, moving up, adding and saving
 * each call a model method keyed by the link's key. The UI changes only when the model publishes a
 * new state and this content recomposes. The save button's label is split into its own composable
 * that reads the same state.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.wbNeonBlue

@Composable
internal fun ColumnScope.ProfileLinksEditSheetContent(
    model: MyProfileCardViewModel,
    state: MyProfileCardState,
    kinds: Map<String, Int>,
    isUnderage: Boolean,
) {
    // The height is capped at 640dp before verticalScroll, so a long list scrolls inside the sheet
    // instead of growing past that height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 640.dp)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(stringResource(R.string.proflinks_title), fontWeight = FontWeight.Bold, fontSize = 18.sp, color = bwText)
        // The ads sentence is added after a space only when isUnderage is false; for an underage
        // user the text is just the intro, filled with maxLinks.
        Text(
            stringResource(R.string.proflinks_intro, state.maxLinks) +
                if (isUnderage) "" else " " + stringResource(R.string.proflinks_intro_ads),
            fontSize = 12.sp,
            color = bwText2,
        )
        Spacer(Modifier.height(12.dp))

        if (state.loading) {
            Box(Modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = wbNeonBlue)
            }
        } else {
            // Index 0 gets showActions false and every later row gets true, so the first link is
            // handled differently from the rest.
            state.links.forEachIndexed { index, link ->
                EditableLinkRow(
                    link = link,
                    kinds = kinds,
                    showActions = index > 0,
                    onUpdate = { change -> model.updateLink(link.key, change) },
                    onRemove = { model.removeLink(link.key) },
                    onExtra = { model.moveUp(link.key) },
                )
                Spacer(Modifier.height(8.dp))
            }
            // The add button shows only while there are fewer links than maxLinks; with maxLinks 5
            // and 5 links it disappears.
            if (state.links.size < state.maxLinks) {
                OutlinedButton(
                    onClick = { model.addLink() },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                ) { Text(stringResource(R.string.proflinks_add)) }
            }
        }

        // Error and saved messages are checked separately, so both appear, error first, if the
        // state holds both.
        state.error?.let {
            Spacer(Modifier.height(8.dp))
            Text(it, fontSize = 13.sp, color = bwDanger)
        }
        state.saved?.let {
            Spacer(Modifier.height(8.dp))
            Text(it, fontSize = 13.sp, color = bwSuccess)
        }

        Spacer(Modifier.height(12.dp))
        // Saving is disabled while a save runs or links are still loading, so this button cannot
        // start a second save or save a list that has not loaded.
        AktionsKnopf(
            onClick = { model.saveLinks() },
            enabled = !state.saving && !state.loading,
            modifier = Modifier.fillMaxWidth().height(46.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
        ) {
            ProfileLinksEditSheetButtonLabel(state)
        }
    }
}

/** Label of the save button: the saving text while a save runs, else the save text. */
@Composable
private fun ProfileLinksEditSheetButtonLabel(state: MyProfileCardState) {
    Text(
        stringResource(if (state.saving) R.string.common_saving else R.string.common_save),
        color = Color.White,
        fontWeight = FontWeight.Bold,
    )
}
