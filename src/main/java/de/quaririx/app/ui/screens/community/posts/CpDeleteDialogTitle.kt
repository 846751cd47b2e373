/*
 * Supplies title text from the compost_delete_title resource in the primary color, as a
 * no-receiver composable lambda matching slots such as AlertDialog's title.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

internal object CpDeleteDialogTitle {
    val deleteDialogTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.compost_delete_title),
            color = wbTextPrimary
        )
    }
}
