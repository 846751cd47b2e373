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
     */
    internal val lambda1: @Composable () -> Unit =
        streamsScreenLambda1()

    internal val lambda2: @Composable () -> Unit =
        streamsScreenLambda2()

    internal val lambda3: @Composable () -> Unit =
        streamsScreenLambda3()

    /**
     * Header item. The string resource is resolved each time it composes, so a locale change still
     * applies even though the instance is shared. The 8 dp top padding spaces it from the item
     * above.
     */
    internal val lambda4: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                stringResource(de.quaririx.app.R.string.streams_friends_live),
                color = de.quaririx.app.ui.theme.bwAccent,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                modifier = androidx.compose.ui.Modifier.padding(top = 8.dp)
            )
        }

    internal val lambda5: @Composable LazyItemScope.() -> Unit =
        streamsScreenLambda5()

    internal val lambda6: @Composable () -> Unit =
        streamsScreenLambda6()

    internal val lambda7: @Composable () -> Unit =
        streamsScreenLambda7()

    internal val lambda8: @Composable LazyItemScope.() -> Unit =
        streamsScreenLambda8()

    internal val lambda9: @Composable LazyItemScope.() -> Unit =
        streamsScreenLambda9()

    internal val lambda10: @Composable () -> Unit =
        streamsScreenLambda10()

    internal val lambda11: @Composable LazyItemScope.() -> Unit =
        streamsScreenLambda11()

    internal val lambda12: @Composable LazyItemScope.() -> Unit =
        streamsScreenLambda12()

    internal val lambda13: @Composable LazyItemScope.() -> Unit =
        streamsScreenLambda13()

    internal val lambda14: @Composable LazyItemScope.() -> Unit =
        streamsScreenLambda14()
}
