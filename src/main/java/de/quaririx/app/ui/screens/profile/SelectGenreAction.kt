/*
 * A no-argument callback that stores its fixed genre in the shared selectedGenre state.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

class SelectGenreAction(
    private val genre: String,
    private val selectedGenre: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        selectedGenre.value = genre
    }
}
