package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Singleton lambdas — extracted from the composable bodies so they are allocated
 * once instead of on every recomposition.
 */
object StreamsScreenSingletons {

    /**
     * Each factory below runs once, when the object is first accessed. Every caller then shares
     * the same lambda instance for the rest of the process.
     *
     * Header item. The string resource is resolved each time it composes, so a locale change still
     * applies even though the instance is shared. The 8 dp top padding spaces it from the item
     * above.
     */
    internal val friendsLiveHeader: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                stringResource(de.quaririx.app.R.string.streams_friends_live),
                color = de.quaririx.app.ui.theme.bwAccent,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                modifier = androidx.compose.ui.Modifier.padding(top = 8.dp)
            )
        }
}
