/*
 * A stateless singleton composable slot whose text comes from a constant shared with the profile
 * screens, not from stringResource.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.screens.profile.DELETE_CONFIRM_TEXT

/** Body text of the delete-clip dialog in [ClipsFeedScreen]. */
@Suppress("ktlint:standard:function-naming")
internal object ClipsFeedScreenLambda6 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(DELETE_CONFIRM_TEXT)
    }
}
