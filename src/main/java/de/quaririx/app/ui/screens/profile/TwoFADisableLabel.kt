/*
 * Shows the twofa_disable string in semibold; the RowScope receiver means it can only be called
 * inside a Row scope, such as a Material button's content.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

@Composable
fun RowScope.TwoFADisableLabel() {
    Text(
        text = stringResource(R.string.twofa_disable),
        fontWeight = FontWeight.SemiBold
    )
}
