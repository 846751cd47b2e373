package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

/** Click action for a platform entry: marks it as the selected platform. */
internal fun platformSelectAction(
    p: String,
    selectedPlatform: MutableState<String>,
): () -> Unit = {
    selectedPlatform.value = p
}
