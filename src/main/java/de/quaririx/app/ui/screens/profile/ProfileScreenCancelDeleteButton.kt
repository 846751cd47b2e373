/*
 * Renders a text button labelled with the cancel string. Tapping it asks the wrapped view model to
 * dismiss the delete-account dialog.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.R
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Invokes [ProfileViewModel.dismissDeleteAccountDialog]. */
@JvmInline
internal value class ProfileScreenCancelDeleteButton(private val viewModel: ProfileViewModel) {
    @Composable
    operator fun invoke() {
        // The label is a top-level lambda, so the same content instance is passed on every
        // recomposition.
        TextButton(
            onClick = { viewModel.dismissDeleteAccountDialog() },
            content = ProfileScreenCancelDeleteLabel,
        )
    }
}

/** Label of the cancel button. */
private val ProfileScreenCancelDeleteLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel))
}
