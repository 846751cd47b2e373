package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/* Bausteine des Kommentar-Blatts eines Feed-Beitrags (ScreenFeedPostCommentSheetContent). */

/** Übernimmt eine Eingabe als Entwurf des Kommentarfelds [versandKey] (je Feld ein Entwurf). */
internal fun entwurfSetzen(@Suppress("UNUSED_PARAMETER") versandKey: String, draftWert: MutableState<TextFieldValue>, wert: TextFieldValue) {
    draftWert.value = wert
}

/**
 * Schickt den Entwurf als Kommentar zum Beitrag [postId]. Bei Erfolg wird das Feld geleert, die
 * Liste neu geladen und die neue Kommentarzahl gemeldet.
 */
internal fun submitComment(
    versandKey: String,
    viewModel: StreamFeedViewModel,
    postId: Int,
    draftWert: MutableState<TextFieldValue>,
    comments: MutableState<List<Map<String, String>>>,
    onCommentPosted: (Int) -> Unit,
    scope: CoroutineScope,
) {
    val text = draftWert.value.text.trim()
    if (text.isBlank()) return
    viewModel.postOrbitPostComment(postId, text) { ok, anzahl ->
        onFeedCardVisibilityChanged(versandKey, onCommentPosted, scope, text, viewModel, postId, comments, draftWert, ok, anzahl)
    }
}
