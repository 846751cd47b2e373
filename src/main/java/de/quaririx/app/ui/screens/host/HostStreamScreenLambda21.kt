/*
 * Supplies a RowScope composable label showing the localized save text in bold blue; the lambda is
 * created once and reused from this object.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R

internal object HostStreamScreenLambda21 {
    @JvmField
    val `f$0`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_save), color = Color(0xFF1BA1FF), fontWeight = FontWeight.Bold)
    }
}
