/*
 * Supplies a cancel label as a RowScope lambda, the type Material 3 button content slots take,
 * with text read from resources at composition in the secondary color.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextSecondary

internal object CpCancelButtonText {
    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.common_cancel),
            color = wbTextSecondary
        )
    }
}
