package de.quaririx.app.ui.screens.upload

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Forwards the same captured upload state to one of two handlers: classId 0 runs submitUpload, and
 * any other value runs submitLocalReel.
 */
internal class UploadScreenLambda0(
    private val model: UploadViewModel,
    private val context: Context,
    private val challengeBuffer: String,
    private val mediaTab: MutableState<Int>,
    private val uiState: State<UploadUiState>,
    private val pickerBusy: MutableState<Boolean>,
    private val showNsfw: MutableState<Boolean>,
    private val captionDraft: MutableState<String>,
    private val classId: Int,
) : Function0<Unit> {
  public override fun invoke() {
    when (this.classId) {
      0 -> submitUpload(this.model, this.context, this.challengeBuffer, this.mediaTab, this.uiState, this.pickerBusy, this.showNsfw, this.captionDraft)
      else -> submitLocalReel(this.model, this.context, this.challengeBuffer, this.mediaTab, this.uiState, this.pickerBusy, this.showNsfw, this.captionDraft)
    }
  }
}
