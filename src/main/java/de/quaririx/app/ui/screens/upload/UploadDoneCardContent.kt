/*
 * Renders the body of the upload-finished card and handles its two ways out. Headline and body
 * text depend on three UploadUiState fields: publishWaiting comes first, then a draftId with or
 * without an uploadedUrl, otherwise plain success. The main button goes through finishPublished,
 * which may signal a feed refresh, hides the card through showDoneModal and reports a
 * "<type>:<url>" string to onPublished. The outlined button hides the card and calls
 * viewModel.resetState instead, so nothing is reported. Both click handlers read state.value when
 * clicked, so they act on the latest state.
 */
package de.quaririx.app.ui.screens.upload

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.ui.events.FeedRefreshEvents
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

@Composable
internal fun ColumnScope.UploadDoneCardContent(
    state: State<UploadUiState>,
    onPublished: (publishId: String?) -> Unit,
    viewModel: UploadViewModel,
    showDoneModal: MutableState<Boolean>,
) {
    Column(
        modifier              = Modifier.padding(32.dp),
        verticalArrangement   = Arrangement.spacedBy(12.dp),
        horizontalAlignment   = Alignment.CenterHorizontally,
    ) {
        Text("✅", fontSize = 52.sp)
        // Headline priority: waiting wins over everything; a draft counts as only saved while
        // uploadedUrl is null or blank. For example, draftId set with a blank URL gives the
        // draft-saved text, while the same draft with a URL gives the success text.
        Text(
            text       = if (state.value.publishWaiting) {
                stringResource(R.string.uploadscr_draft_waiting)
            } else if (state.value.draftId != null) {
                if (state.value.uploadedUrl.isNullOrBlank()) stringResource(R.string.uploadscr_draft_saved)
                else stringResource(R.string.uploadscr_upload_success)
            } else {
                stringResource(R.string.uploadscr_upload_success)
            },
            color      = Color.White,
            fontSize   = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text       = if (state.value.publishWaiting) {
                // While waiting, the live processingStatus is shown; ifBlank falls back to the
                // generic waiting text when it is empty or only whitespace.
                state.value.processingStatus.ifBlank { stringResource(R.string.uploadscr_waiting_body) }
            } else if (state.value.draftId != null) {
                if (state.value.uploadedUrl.isNullOrBlank()) {
                    stringResource(R.string.uploadscr_draft_later_hint)
                } else {
                    stringResource(R.string.uploadscr_content_published)
                }
            } else {
                stringResource(R.string.uploadscr_content_published)
            },
            color      = Color.White.copy(alpha = .6f),
            fontSize   = 13.sp,
            textAlign  = TextAlign.Center,
        )
        Spacer(Modifier.height(8.dp))
        AktionsKnopf(
            onClick  = { finishPublished(onPublished, state, showDoneModal) },
            modifier = Modifier.fillMaxWidth(),
            shape    = RoundedCornerShape(12.dp),
            colors   = ButtonDefaults.buttonColors(containerColor = Color(0xFF6C63FF)),
        ) {
            Text(uploadDoneButtonLabel(state.value))
        }
        // Starts over without calling onPublished or signalling a feed refresh; the card is hidden
        // before the view model state is reset.
        OutlinedButton(
            onClick  = {
                showDoneModal.value = false
                viewModel.resetState()
            },
            modifier = Modifier.fillMaxWidth(),
            shape    = RoundedCornerShape(12.dp),
        ) { Text(stringResource(R.string.uploadscr_upload_new)) }
    }
}

/**
 * Schließt die Karte und meldet das Ergebnis "<Typ>:<URL>". Der Feed wird nicht aufgefrischt,
 * solange die Veröffentlichung wartet; ein Entwurf nur, wenn eine URL hochgeladen ist.
 */
internal fun finishPublished(
    onPublished: (publishId: String?) -> Unit,
    state: State<UploadUiState>,
    showDoneModal: MutableState<Boolean>,
) {
    // Reads the state once, so the result string and the refresh decision use the same values.
    val ui = state.value
    // Example: selectedType "Foto" with uploadedUrl null yields "Foto:", so the caller always gets
    // a non-null string even without a URL.
    val result = "${ui.selectedType}:${ui.uploadedUrl ?: ""}"
    if (!ui.publishWaiting) {
        // A non-draft upload triggers a refresh even when uploadedUrl is blank, because only
        // drafts check the URL.
        if (ui.draftId == null || !ui.uploadedUrl.isNullOrBlank()) {
            FeedRefreshEvents.notifyPublished()
        }
    }
    // The card is hidden before onPublished runs, so it stays closed even if the callback
    // navigates away.
    showDoneModal.value = false
    onPublished(result)
}

/** Beschriftung des Fertig-Knopfs: zurück zum Feed für Fotos, sonst zu den Clips. */
@Composable
private fun uploadDoneButtonLabel(ui: UploadUiState): String =
    stringResource(if (ui.selectedType == "Foto") R.string.uploadscr_back_to_feed else R.string.uploadscr_back_to_clips)
