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
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.ClipComment
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/**
 * Forwards every callback unchanged and only fixes the width, so a new editor field needs a
 * parameter here and passing on as well.
 */
@Composable
internal fun LazyItemScope.ManagedPostEditorItem(
    state: CommunityUiState,
    onTitleChange: (String) -> Unit,
    onBodyChange: (String) -> Unit,
    onVisibilityChange: (String) -> Unit,
    onStatusChange: (String) -> Unit,
    onStartsAtChange: (String) -> Unit,
    onExpiresAtChange: (String) -> Unit,
    onPriceChange: (String) -> Unit,
    onSave: (String) -> Unit,
    onAction: (String) -> Unit,
    onModerateComment: (ClipComment, String) -> Unit
) {
    ManagedPostEditor(
        state = state,
        onTitleChange = onTitleChange,
        onBodyChange = onBodyChange,
        onVisibilityChange = onVisibilityChange,
        onStatusChange = onStatusChange,
        onStartsAtChange = onStartsAtChange,
        onExpiresAtChange = onExpiresAtChange,
        onPriceChange = onPriceChange,
        onSave = onSave,
        onAction = onAction,
        onModerateComment = onModerateComment,
        modifier = Modifier.fillMaxWidth()
    )
}

/** Editor-Eintrag für einen verwalteten Beitrag in der Liste des Community-Screens. */
@Composable
internal fun ManagedPostEditor(
    state: CommunityUiState,
    onTitleChange: (String) -> Unit,
    onBodyChange: (String) -> Unit,
    onVisibilityChange: (String) -> Unit,
    onStatusChange: (String) -> Unit,
    onStartsAtChange: (String) -> Unit,
    onExpiresAtChange: (String) -> Unit,
    onPriceChange: (String) -> Unit,
    onSave: (String) -> Unit,
    onAction: (String) -> Unit,
    onModerateComment: (ClipComment, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same 8 dp rounded shape is used for clipping and for the border, so the tinted
    // background and the outline follow the same corners.
    Column(
        modifier = modifier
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
            FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { onAction("pin") }, enabled = !state.isSavingManagedFeed) { Text("Pin") }
                OutlinedButton(onClick = { onAction("archive") }, enabled = !state.isSavingManagedFeed) { Text("Archive") }
                OutlinedButton(onClick = { onAction("restore") }, enabled = !state.isSavingManagedFeed) { Text("Restore") }
                OutlinedButton(onClick = { onAction("hide") }, enabled = !state.isSavingManagedFeed) { Text("Hide") }
                OutlinedButton(onClick = { onAction("delete") }, enabled = !state.isSavingManagedFeed) { Text("Delete") }
            }
        }
        // Comments of the selected post, each with its approve and reject buttons.
        val comments = state.managedFeedComments
        if (!state.managedEditorIsNew && comments.isNotEmpty()) {
            val commentItem = remember(comments, onModerateComment) {
                ManagedPostEditorCommentItem(comments, onModerateComment)
            }
            LazyColumn(
                modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                items(
                    comments.size,
                    key = ManagedPostEditorKeyLookup({ it.id }, comments),
                    contentType = ManagedPostEditorContentTypeLookup(ManagedPostEditorNullContentType, comments),
                ) { index -> commentItem(this, index) }
            }
        }
    }
}
