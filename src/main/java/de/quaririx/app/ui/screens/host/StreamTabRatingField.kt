/*
 * Shows an "FSK" dropdown over AdminFskOptions and writes the chosen option into rating.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class StreamTabRatingField(
    private val rating: MutableState<String>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val value = rating.value
        val options = AdminFskOptions
        // Remembered with no keys, so recompositions keep the lambda bound to the first rating
        // state.
        val onRatingChange = remember<(String) -> Unit> { { rating.value = it } }
        AdminDropdownField("FSK", value, options, onRatingChange)
    }
}
