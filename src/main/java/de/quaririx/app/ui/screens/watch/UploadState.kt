/*
 * Describes the steps of an upload as a closed set of states: idle, uploading, rendering with a
 * message, success, or error with text.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

sealed class UploadState {
    object Idle : UploadState()
    object Uploading : UploadState()
    data class Rendering(val message: String = AppTexte.s(R.string.clipsfeed_rendering)) : UploadState()
    object Success : UploadState()
    data class Error(val msg: String) : UploadState()
}
