/*
 * Shows the localized lift label as plain text, styled only by the surrounding content color and
 * the Text defaults.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** extracted from [CommunityModerationScreen]. */
internal object ModerationLiftLabel {

    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.commod_lift))
    }
}
