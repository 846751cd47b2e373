/*
 * Shows the delete word in the secondary text colour at half opacity, as a hint of what must be
 * typed to confirm.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import de.quaririx.app.ui.theme.bwText2

@JvmInline
internal value class ProfileScreenDeleteWordPlaceholder(private val deleteWord: String) {
    @Composable
    operator fun invoke() {
        Text(text = deleteWord, color = bwText2.copy(alpha = 0.5f))
    }
}
