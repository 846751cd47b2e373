/*
 * Keeps composable lambdas as properties of one object, so every read returns the same lambda
 * instance. Two are destination bodies that receive a back-stack entry, and three show string
 * resources as Text.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import de.quaririx.app.R
import de.quaririx.app.ui.screens.quest.QuestCreatorScreen
import de.quaririx.app.ui.screens.trending.TrendingScreen

internal object ComposableSingletonsAppNavHostKt {
    /**
     * The back-stack entry is ignored, so TrendingScreen gets no route arguments.
     */
    internal val trendingEntry: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
        TrendingScreen()
    }

    internal val questCreatorEntry: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
        QuestCreatorScreen()
    }

    /**
     * The RowScope receiver lets this lambda fill slots typed RowScope.() -> Unit, but it uses
     * nothing from the scope.
     */
    internal val verifyAgeLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.navhost_verify_age))
    }

    internal val laterLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.navhost_later))
    }

    /**
     * Has no receiver, so it fits plain () -> Unit slots.
     */
    internal val lives18Title: @Composable () -> Unit = {
        Text(stringResource(R.string.navhost_lives_18))
    }
}
