/*
 * Renders the editing form for a managed feed post as one item of a lazy list. Each field shows a
 * value read from CommunityUiState, and each edit is passed out through a callback. The class
 * holds no editing state of its own, so a field changes only when the caller updates the state it
 * shows. The save buttons pass a target status to onSave, and the moderation buttons pass an
 * action keyword to onAction. Every button is disabled while state.isSavingManagedFeed is true, so
 * no second save or action can be triggered until the first one finishes.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/** Editor-Eintrag für einen verwalteten Beitrag in der Liste des Community-Screens. */
internal class ManagedPostEditorItem(
    private val state: CommunityUiState,
    private val onTitleChange: (String) -> Unit,
    private val onBodyChange: (String) -> Unit,
    private val onVisibilityChange: (String) -> Unit,
    private val onStatusChange: (String) -> Unit,
    private val onStartsAtChange: (String) -> Unit,
    private val onExpiresAtChange: (String) -> Unit,
    private val onPriceChange: (String) -> Unit,
    private val onSave: (String) -> Unit,
    private val onAction: (String) -> Unit,
) {

@Composable
operator fun invoke(itemScope: LazyItemScope) {
    // The same 8 dp rounded shape is used for clipping and for the border, so the tinted
    // background and the outline follow the same corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.05f))
            .border(1.dp, Color.White.copy(alpha = 0.09f), RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp),
    ) {
        // Keystrokes are not stored here; each one goes to onTitleChange, and the field shows
        // whatever state.managedEditorTitle holds on the next composition.
        OutlinedTextField(
            value = state.managedEditorTitle,
            onValueChange = onTitleChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Title") },
            singleLine = true,
        )
        // The body field is not single-line, so it accepts line breaks, and it always shows at
        // least five lines.
        OutlinedTextField(
            value = state.managedEditorBody,
            onValueChange = onBodyChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Body") },
            minLines = 5,
        )
        // These visibility keywords are passed to onVisibilityChange exactly as listed; the
        // highlighted chip is the one matching state.managedEditorVisibility.
        ManageChipRow(stringResource(R.string.comscr_visibility), listOf("public", "members", "premium", "paid_unlock", "mods_only", "age_restricted"), state.managedEditorVisibility, onVisibilityChange)
        // Three of these status keywords match what the save buttons send, and three (archived,
        // hidden, deleted) can be picked only through this row.
        ManageChipRow(stringResource(R.string.comscr_status), listOf("approved", "draft", "scheduled", "archived", "hidden", "deleted"), state.managedEditorStatus, onStatusChange)
        // Start and expiry times are free text; nothing here parses or checks the format, so any
        // string reaches the callbacks.
        OutlinedTextField(
            value = state.managedEditorStartsAt,
            onValueChange = onStartsAtChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Starts at") },
            singleLine = true,
        )
        OutlinedTextField(
            value = state.managedEditorExpiresAt,
            onValueChange = onExpiresAtChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Expires at") },
            singleLine = true,
        )
        // The price stays a string and no digit filter is applied here, so letters typed by the
        // user reach onPriceChange unchanged.
        OutlinedTextField(
            value = state.managedEditorPriceCredits,
            onValueChange = onPriceChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Price (credits)") },
            singleLine = true,
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Each button saves with its own fixed status whatever the status chip shows; for
            // example, Schedule calls onSave("scheduled") even if "draft" is selected.
            AktionsKnopf(onClick = { onSave("approved") }, enabled = !state.isSavingManagedFeed) { Text("Publish") }
            OutlinedButton(onClick = { onSave("draft") }, enabled = !state.isSavingManagedFeed) { Text("Save draft") }
            OutlinedButton(onClick = { onSave("scheduled") }, enabled = !state.isSavingManagedFeed) { Text("Schedule") }
        }
        // Aktionen nur für bereits bestehende, ausgewählte Beiträge
        if (!state.managedEditorIsNew && state.selectedManagedFeedItem != null) {
            // This row appears only for an existing post that is also selected. Each button sends
            // one keyword to onAction, for example Delete sends "delete".
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                OutlinedButton(onClick = { onAction("pin") }, enabled = !state.isSavingManagedFeed) { Text("Pin") }
                OutlinedButton(onClick = { onAction("archive") }, enabled = !state.isSavingManagedFeed) { Text("Archive") }
                OutlinedButton(onClick = { onAction("restore") }, enabled = !state.isSavingManagedFeed) { Text("Restore") }
                OutlinedButton(onClick = { onAction("hide") }, enabled = !state.isSavingManagedFeed) { Text("Hide") }
                OutlinedButton(onClick = { onAction("delete") }, enabled = !state.isSavingManagedFeed) { Text("Delete") }
            }
        }
    }
}
}
