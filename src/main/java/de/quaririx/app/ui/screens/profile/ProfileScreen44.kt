package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Invokes [ProfileViewModel.dismissDeleteAccountDialog]. */
@JvmInline
internal value class ProfileScreen44(private val viewModel: ProfileViewModel) :
    (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // This button has no enabled condition, so the dialog can be dismissed without typing the
        // confirmation word.
        TextButton(
            onClick = { viewModel.dismissDeleteAccountDialog() },
            content = ProfileScreen44Text1,
        )
    }
}
