/*
 * Fills the creator verification button with an 18dp leading graphic, an 8dp gap and the semi-bold
 * request label. While a request is submitting, a small spinner takes the icon's place, and the
 * label stays the same in both states. As a RowScope extension, it is placed inside a Row such as
 * a button's content slot.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HowToReg
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/** Content of the action button that requests creator verification. */
@Composable
internal fun RowScope.CreatorVerificationButtonContent(isSubmitting: Boolean) {
    if (isSubmitting) {
        // Tinted with the current content colour so it matches the button's text, and sized like
        // the icon so the button keeps its width when switching.
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = LocalContentColor.current,
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(8.dp))
    } else {
        Icon(Icons.Filled.HowToReg, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
    }
    Text(
        stringResource(R.string.profscr_request_verification),
        fontWeight = FontWeight.SemiBold,
    )
}
