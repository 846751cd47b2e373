/*
 * Shows a text field labelled with the title string resource. Each edit is written straight into
 * title, which then feeds the displayed value.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal class StreamTabTitleField(
    private val title: MutableState<String>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val label = stringResource(R.string.uploadscr_field_title)
        val value = title.value
        // Remembered with no keys, so the same lambda, bound to the first title state, is kept
        // across recompositions.
        val onTitleChange = remember<(String) -> Unit> { { title.value = it } }
        AdminField(label, value, onTitleChange)
    }
}
