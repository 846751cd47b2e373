/*
 * Keeps composable lambdas for the social agent screen: a back arrow icon and the content of the
 * platinum button. Because they are vals in an object, each lambda is created once and the same
 * instance is handed to every caller.
 */
package de.quaririx.app.ui.screens.socialagent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Diamond
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText

object ComposableSingletonsSocialAgentScreen {
    /**
     * The auto-mirrored arrow flips in right-to-left layouts; its accessibility label is read from
     * resources during composition, so it follows the current locale.
     */
    internal val backIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(id = R.string.socialagent_back),
                tint = BwText,
            )
        }

    /**
     * The RowScope receiver means this can only run inside a Row, such as button content. The icon
     * has a null contentDescription because the text beside it carries the label.
     */
    internal val viewPlatinumButtonContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                Icons.Filled.Diamond,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.Black,
            )
            Spacer(Modifier.size(8.dp))
            Text(
                text = stringResource(id = R.string.socialagent_view_platinum),
                color = Color.Black,
                fontWeight = FontWeight.Bold,
            )
        }
}
