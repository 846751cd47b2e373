/*
 * Wraps the bio field's placeholder, a string resource in the secondary text colour, in an
 * object-held lambda that all uses share.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText2

internal object EditProfileBioPlaceholder {
  internal val content: @Composable () -> Unit = {
    Text(text = stringResource(R.string.editprofile_bio_placeholder), color = BwText2)
  }
}
