/*
 * Publishing and saving a draft share one guarded path. UploadSubmitAction picks submitUpload for
 * classId 0 and submitLocalReel for any other value. Both hand submitOnce one callback for a URI
 * list and one for a single URI. The title is read when a callback runs, while the description is
 * fixed when the action is built.
 */
package de.quaririx.app.ui.screens.upload

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.net.Uri

internal class UploadSubmitAction(
    private val model: UploadViewModel,
    private val context: Context,
    private val challengeBuffer: String,
    private val mediaTab: MutableState<*>,
    private val uiState: State<UploadUiState>,
    private val pickerBusy: MutableState<Boolean>,
    private val showNsfw: MutableState<*>,
    private val captionDraft: MutableState<String>,
    private val classId: Int,
) : Function0<Unit> {
  public override fun invoke() {
    when (this.classId) {
      // Same positional mapping as the button actions: challengeBuffer is the description,
      // pickerBusy the isSubmitting flag, showNsfw the single URI and captionDraft the title.
      0 -> submitUpload(this.model, this.context, this.challengeBuffer, this.mediaTab, this.uiState, this.pickerBusy, this.showNsfw, this.captionDraft)
      else -> submitLocalReel(this.model, this.context, this.challengeBuffer, this.mediaTab, this.uiState, this.pickerBusy, this.showNsfw, this.captionDraft)
    }
  }
}

/**
 * Veröffentlichen: isSubmitting wird vor dem Upload gesetzt, so dass ein zweiter Tipp ignoriert
 * wird. Zwei oder mehr Fotos gehen über die Listen-Variante, sonst nur selectedUri.
 */
internal fun submitUpload(
    viewModel: UploadViewModel,
    context: Context,
    description: String,
    selectedUrisState: MutableState<*>,
    uiState: State<UploadUiState>,
    isSubmitting: MutableState<Boolean>,
    selectedUriState: MutableState<*>,
    title: MutableState<String>,
) = submitOnce(
    selectedUrisState, uiState, isSubmitting, selectedUriState,
    { viewModel.uploadFiles(context, it, title.value, description) },
    { viewModel.uploadFile(context, it, title.value, description) },
)

/** Als Entwurf speichern: dieselbe Doppeltipp-Sperre und dieselbe Aufteilung wie beim Veröffentlichen. */
internal fun submitLocalReel(
    viewModel: UploadViewModel,
    context: Context,
    description: String,
    selectedUrisState: MutableState<*>,
    uiState: State<UploadUiState>,
    isSubmitting: MutableState<Boolean>,
    selectedUriState: MutableState<*>,
    title: MutableState<String>,
) = submitOnce(
    selectedUrisState, uiState, isSubmitting, selectedUriState,
    { viewModel.saveDraft(context, it, title.value, description) },
    { viewModel.saveDraft(context, it, title.value, description) },
)

/**
 * The draft path passes saveDraft for both callbacks, once with the list and once with a single
 * Uri.
 */
@Suppress("UNCHECKED_CAST")
private fun submitOnce(
    selectedUrisState: MutableState<*>,
    uiState: State<UploadUiState>,
    isSubmitting: MutableState<Boolean>,
    selectedUriState: MutableState<*>,
    mehrere: (List<Uri>) -> Unit,
    eines: (Uri) -> Unit,
) {
    // Unchecked casts; callers must pass states that actually hold a List<Uri> and a Uri?.
    val selectedUris = selectedUrisState as MutableState<List<Uri>>
    val selectedUri = selectedUriState as MutableState<Uri?>
    // If isSubmitting is already true, for example after a first tap, the call returns at once.
    // These functions only ever set the flag to true.
    if (!isSubmitting.value && uiState.value.canUpload) {
        isSubmitting.value = true
        // Example: type "Foto" with 3 URIs sends all 3 to the list callback. "Foto" with 1 URI, or
        // any other type, sends only selectedUri, and nothing is sent when it is null.
        if (uiState.value.selectedType == "Foto" && selectedUris.value.size > 1) {
            mehrere(selectedUris.value)
        } else selectedUri.value?.let(eines)
    }
}
