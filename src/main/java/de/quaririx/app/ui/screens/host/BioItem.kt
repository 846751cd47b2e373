/*
 * Shows the bio as an editable admin field; each edit is written straight back into the shared bio
 * state.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.BioItem(bio: MutableState<String>) {
    AdminField("Bio", bio.value, { bio.value = it }, false)
}
