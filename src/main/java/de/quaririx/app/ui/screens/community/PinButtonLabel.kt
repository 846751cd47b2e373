/*
 * Holds the pin label as a single reusable lambda, built the same way as the schedule label.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

// Singleton RowScope-Inhalt einer OutlinedButton mit der Pin-Bezeichnung aus comscr_pin
internal object PinButtonLabel {
    /**
     * Like the schedule label, this inherits its colour and typography from the enclosing content,
     * unlike the explicitly styled moderation labels.
     */
    val label: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.comscr_pin))
    }
}
