/*
 * Holds composable lambdas as object properties: a create label, a dimmed close icon, and
 * destination bodies for the trending and quest creator screens. Each lambda is created once and
 * reused on every read.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import de.quaririx.app.R
import de.quaririx.app.ui.screens.quest.QuestCreatorScreen
import de.quaririx.app.ui.screens.trending.TrendingScreen

internal object ComposableSingletonsBottomNavBarKt {
    /**
     * The icon and the text both read LocalContentColor.current, so they follow the content color
     * set by the enclosing component. The row scope puts the 15 dp icon, the 5 dp gap and the 11
     * sp text side by side.
     */
    internal val erstellenLabel: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = LocalContentColor.current,
        )
        androidx.compose.foundation.layout.Spacer(Modifier.width(5.dp))
        Text(
            text = stringResource(R.string.nav_create),
            color = LocalContentColor.current,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = Color.White.copy(alpha = 0.7f),
        )
    }

    /**
     * backStackEntry is never read, so the screen is built without route arguments.
     */
    internal val trendingEntry: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry: NavBackStackEntry ->
        TrendingScreen()
    }

    /**
     * Like trendingEntry, this body ignores its entry and only calls the screen.
     */
    internal val questCreatorEntry: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry: NavBackStackEntry ->
        QuestCreatorScreen()
    }
}
