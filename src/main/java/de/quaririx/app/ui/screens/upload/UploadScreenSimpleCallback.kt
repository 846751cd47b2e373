package de.quaririx.app.ui.screens.upload

import androidx.media3.ui.PlayerView

// Gebündelte Einzelwert-Callbacks ohne gebundene Werte; classId wählt den Fall.
class UploadScreenSimpleCallback(val classId: Int) : (Any?) -> Any? {

    /**
     * Any classId other than 0, 1 or 2 takes the PlayerView branch, so the value must then be a
     * PlayerView.
     */
    override fun invoke(value: Any?): Any? {
        return when (classId) {
            0 -> onUploadFlagChange(value as Boolean)
            1 -> UploadScreenBody.onBodyText(value as String)
            2 -> onUploadText(value as String)
            else -> configurePlayerView(value as PlayerView)
        }
    }
}

/** Leerer Fokus-Rückruf, der Standardwert von onFocusChange. */
internal fun onUploadFlagChange(fokussiert: Boolean) = Unit

/**
 * Leerer Text-Rückruf: das Beschreibungsfeld wird über seinen TextFieldValue geführt, der
 * String-Rückruf bleibt ungenutzt.
 */
internal fun onUploadText(text: String) = Unit

/** Löst die PlayerView beim Entfernen vom Player. */
internal fun configurePlayerView(view: PlayerView) {
    view.player = null
}
