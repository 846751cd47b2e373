package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Forwards every callback unchanged and only fixes the width, so a new editor field needs a
 * parameter here and passing on as well.
 */
@Composable
internal fun LazyItemScope.ManagedPostEditorItem(
    state: CommunityUiState,
    onTitleChange: (String) -> Unit,
    onBodyChange: (String) -> Unit,
    onVisibilityChange: (String) -> Unit,
    onStatusChange: (String) -> Unit,
    onStartsAtChange: (String) -> Unit,
    onExpiresAtChange: (String) -> Unit,
    onPriceChange: (Int) -> Unit,
    onSave: (Boolean) -> Unit,
    onAction: (String) -> Unit,
    onModerateComment: (String, String) -> Unit
) {
    ManagedPostEditor(
        state = state,
        onTitleChange = onTitleChange,
        onBodyChange = onBodyChange,
        onVisibilityChange = onVisibilityChange,
        onStatusChange = onStatusChange,
        onStartsAtChange = onStartsAtChange,
        onExpiresAtChange = onExpiresAtChange,
        onPriceChange = onPriceChange,
        onSave = onSave,
        onAction = onAction,
        onModerateComment = onModerateComment,
        modifier = Modifier.fillMaxWidth()
    )
}
