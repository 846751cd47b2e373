/*
 * Wraps the email field's placeholder, a string resource in the secondary text colour, in a lambda
 * held by an object and shared.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText2

internal object EditProfileEmailPlaceholder {
  internal val content: @Composable () -> Unit = {
    Text(text = stringResource(R.string.editprofile_email_placeholder), color = BwText2)
  }
}
