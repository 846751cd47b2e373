/*
 * A stateless singleton composable slot with no fields, so one instance can be shared by every
 * caller.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Title of the delete-clip dialog in [ClipsFeedScreen]. */
@Suppress("ktlint:standard:function-naming")
internal object ClipsFeedScreenLambda5 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Resolved during composition, so the text follows the current locale.
        Text(stringResource(R.string.clipsfeed_delete_clip_q))
    }
}
