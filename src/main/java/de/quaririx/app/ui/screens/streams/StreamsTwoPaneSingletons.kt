/*
 * Holds composable lambdas for the two-pane streams screen, built once on first access to the
 * object and shared by every caller afterwards. The RowScope lambdas must be invoked inside a row
 * scope; the others take no receiver.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Sensors
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText

/**
 * Singleton lambdas — extracted from the composable bodies so they are allocated
 * once instead of on every recomposition.
 */
object StreamsTwoPaneSingletons {

    /**
     * The icon, a 4 dp gap and the bold text sit side by side in the caller's row; the icon has no
     * content description, so accessibility services read only the text.
     */
    internal val liveLabel: @Composable RowScope.() -> Unit =
        {
            Icon(
                Icons.Default.Sensors,
                contentDescription = null,
                tint = bwText,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(4.dp))
            Text("LIVE", color = bwText, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }

    /**
     * Decorative 14 dp accent-tinted icon with no content description.
     */
    internal val personIcon: @Composable () -> Unit =
        { Icon(Icons.Default.Person, null, tint = bwAccent, modifier = Modifier.size(14.dp)) }

    /**
     * Same size, tint and null description as personIcon; only the glyph differs.
     */
    internal val starIcon: @Composable () -> Unit =
        { Icon(Icons.Default.Star, null, tint = bwAccent, modifier = Modifier.size(14.dp)) }

    /**
     * The colour comes from LocalContentColor, so it follows the enclosing component's content
     * colour; the string is resolved on each composition.
     */
    internal val joinLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                stringResource(de.quaririx.app.R.string.streamstwopane_join),
                color = LocalContentColor.current,
                fontWeight = FontWeight.SemiBold,
                fontSize = 16.sp
            )
        }
}
