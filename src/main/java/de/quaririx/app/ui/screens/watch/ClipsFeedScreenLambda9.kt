/*
 * A stateless singleton composable slot built like the delete-clip title, but it reads the
 * delete-comments question string.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Title of the delete-comments dialog in [ClipsFeedScreen]. */
@Suppress("ktlint:standard:function-naming")
internal object ClipsFeedScreenLambda9 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Looked up during composition, so it follows the current locale.
        Text(stringResource(R.string.clipsfeed_delete_comments_q))
    }
}
