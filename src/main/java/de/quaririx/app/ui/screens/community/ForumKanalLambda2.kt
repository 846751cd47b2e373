/*
 * Shows the localized forum title string as a single Text. Its color and size come from the
 * surrounding composition.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Lambda-10 of ComposableSingletons: title label.
 */
internal object ForumKanalLambda2 {
    @Composable
    fun invoke() {
    Text(androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.forum_titel))
}
}
