/*
 * Routes the publish and draft buttons through a callback gate. UploadAbsetzenAction picks a path
 * by classId: 0 means publishing and any other value means the draft. Each path hands the first
 * constructor argument a lambda that runs submitUpload or submitLocalReel, so the submit happens
 * only if and when that callback invokes it.
 */
package de.quaririx.app.ui.screens.upload

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class UploadAbsetzenAction(
    private val haptic: Function1<Any?, Unit>,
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
      // Arguments are passed by position: challengeBuffer becomes the description, mediaTab the
      // URI list state, pickerBusy the isSubmitting flag, showNsfw the single URI state and
      // captionDraft the title.
      0 -> onAbsetzen(this.haptic, this.model, this.context, this.challengeBuffer, this.mediaTab, this.uiState, this.pickerBusy, this.showNsfw, this.captionDraft)
      else -> onAbsetzenLocalReel(this.haptic, this.model, this.context, this.challengeBuffer, this.mediaTab, this.uiState, this.pickerBusy, this.showNsfw, this.captionDraft)
    }
  }
}

/** Veröffentlichen-Knopf: die Aktion läuft nur über mitFsk, das sie als Rückruf erhält. */
internal fun onAbsetzen(
    mitFsk: Function1<Any?, Unit>,
    viewModel: UploadViewModel,
    context: Context,
    description: String,
    selectedUris: MutableState<*>,
    uiState: State<UploadUiState>,
    isSubmitting: MutableState<Boolean>,
    selectedUri: MutableState<*>,
    title: MutableState<String>,
) {
    // mitFsk receives the lambda typed as Any?, so nothing is submitted unless it invokes what it
    // gets.
    mitFsk { submitUpload(viewModel, context, description, selectedUris, uiState, isSubmitting, selectedUri, title) }
}

/** Entwurf-Knopf: ebenfalls über mitFsk. */
internal fun onAbsetzenLocalReel(
    mitFsk: Function1<Any?, Unit>,
    viewModel: UploadViewModel,
    context: Context,
    description: String,
    selectedUris: MutableState<*>,
    uiState: State<UploadUiState>,
    isSubmitting: MutableState<Boolean>,
    selectedUri: MutableState<*>,
    title: MutableState<String>,
) {
    mitFsk { submitLocalReel(viewModel, context, description, selectedUris, uiState, isSubmitting, selectedUri, title) }
}
