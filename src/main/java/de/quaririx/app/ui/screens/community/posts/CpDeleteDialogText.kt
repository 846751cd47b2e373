/*
 * Supplies body text from the compost_delete_text resource in the secondary color, as a
 * no-receiver composable lambda such as AlertDialog's text slot accepts.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextSecondary

internal object CpDeleteDialogText {
    val deleteDialogText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.compost_delete_text),
            color = wbTextSecondary
        )
    }
}
