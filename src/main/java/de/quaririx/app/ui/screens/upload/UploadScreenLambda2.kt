/*
 * Returns a Boolean from uiState: uploadFlag when classId is 0, sheetUploadFlag for any other
 * value.
 */
package de.quaririx.app.ui.screens.upload

import androidx.compose.runtime.State

internal class UploadScreenLambda2(
    private val uiState: State<UploadUiState>,
    private val classId: Int,
) : Function0<Boolean> {
  public override fun invoke(): Boolean {
    return when (this.classId) {
      0 -> uploadFlag(this.uiState)
      else -> sheetUploadFlag(this.uiState)
    }
  }
}
