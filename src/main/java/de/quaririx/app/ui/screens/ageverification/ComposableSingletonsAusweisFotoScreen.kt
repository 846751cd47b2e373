package de.quaririx.app.ui.screens.ageverification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Shared button labels: the gallery label is coloured with AwText, while the take-photo label
 * keeps the button's own content colour.
 */
object `ComposableSingletons$AusweisFotoScreenKt` {
    // Label of the take-photo button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.awfoto_take_photo)
        )
    }

    // Label of the pick-from-gallery button
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.awfoto_from_gallery),
            color = AwText
        )
    }
}
