/*
 * Packs three upload-screen click actions into one Function0 selected by classId. Both classId 0
 * and 1 end in openPicker, which opens the image picker for the type "Foto" and a video picker
 * otherwise. classId 2 switches the type and empties both selection states.
 */
package de.quaririx.app.ui.screens.upload

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class UploadScreenLambda14 : Function0<Unit> {
  /**
   * The four slots are untyped, and what they hold depends on which constructor filled them; each
   * branch of invoke casts them back in that same layout.
   */
  private val classId: Int
  private val first: Any?
  private val second: Any?
  private val third: Any?
  private val state: State<*>

  /**
   * Callers choose the classId here: 0 runs openPicker and 1 runs openMedia, both with the same
   * launchers and request.
   */
  public constructor(photoPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>, filter: PickVisualMediaRequest, legacyMultiPicker: ManagedActivityResultLauncher<String, *>, uiState: State<UploadUiState>, classId: Int) {
    this.classId = classId
    this.first = photoPicker
    this.second = filter
    this.third = legacyMultiPicker
    this.state = uiState
  }

  /**
   * classId is fixed to 2. The type string goes into third and the list state into second, the
   * order the applyDraft branch reads them back.
   */
  public constructor(model: UploadViewModel, challengeBuffer: String, pickerBusy: MutableState<*>, videoPicker: MutableState<Uri?>) {
    this.classId = 2
    this.first = model
    this.third = challengeBuffer
    this.second = pickerBusy
    this.state = videoPicker
  }

  /**
   * These casts are unchecked and hold only while each constructor keeps its slot layout in step
   * with its branch.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke() {
    when (this.classId) {
      0 -> openPicker(
          this.first as ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
          this.second as PickVisualMediaRequest,
          this.third as ManagedActivityResultLauncher<String, *>,
          this.state as State<UploadUiState>,
      )
      1 -> openMedia(
          this.first as ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
          this.second as PickVisualMediaRequest,
          this.third as ManagedActivityResultLauncher<String, *>,
          this.state as State<UploadUiState>,
      )
      else -> applyDraft(
          this.first as UploadViewModel,
          this.third as String,
          this.second as MutableState<*>,
          this.state as MutableState<Uri?>,
      )
    }
  }
}

/** Mediathek öffnen: Fotos über den Bild-Picker, Clips und Videos über den Video-Picker. */
internal fun openPicker(
    imagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    geordneteBildAuswahl: PickVisualMediaRequest,
    pickerLauncher: ManagedActivityResultLauncher<String, *>,
    uiState: State<UploadUiState>,
) {
    if (uiState.value.selectedType == "Foto") imagePickerLauncher.launch(geordneteBildAuswahl)
    else pickerLauncher.launch("video/*")
}

/**
 * Tippen auf die Vorschau: startet genau das, was der Mediathek-Knopf startet. Beide müssen
 * gleich bleiben.
 */
internal fun openMedia(
    imagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    geordneteBildAuswahl: PickVisualMediaRequest,
    pickerLauncher: ManagedActivityResultLauncher<String, *>,
    uiState: State<UploadUiState>,
) = openPicker(imagePickerLauncher, geordneteBildAuswahl, pickerLauncher, uiState)

/** Typ-Knopf: setzt den Typ und leert die Auswahl. */
@Suppress("UNCHECKED_CAST")
internal fun applyDraft(
    viewModel: UploadViewModel,
    type: String,
    selectedUris: MutableState<*>,
    selectedUri: MutableState<Uri?>,
) {
    viewModel.setType(type)
    // Both selection states are cleared so that media picked under the old type is not submitted
    // under the new one.
    selectedUri.value = null
    (selectedUris as MutableState<List<Uri>>).value = emptyList()
}
