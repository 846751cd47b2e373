/*
 * Holds ten composable lambdas as single shared instances, each doing nothing but calling one
 * composable, so the same object is handed over each time rather than a new lambda being built at
 * every call site.
 */
@file:Suppress("ktlint:standard:filename")

package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSettingsActivitiesScreenKt {
    @JvmField
    val lambda1: @Composable () -> Unit = { SettingsActivitiesLambda1() }

    @JvmField
    val lambda2: @Composable () -> Unit = { SettingsActivitiesLambda2() }

    @JvmField
    val lambda3: @Composable LazyItemScope.() -> Unit = { SettingsActivitiesLambda3() }

    @JvmField
    val lambda4: @Composable () -> Unit = { SettingsPlaceholderText() }

    @JvmField
    val lambda5: @Composable () -> Unit = { SettingsSearchIcon() }

    @JvmField
    val lambda6: @Composable () -> Unit = { SettingsClearIcon() }

    @JvmField
    val lambda7: @Composable LazyItemScope.() -> Unit = { SettingsLoadingItem() }

    @JvmField
    val lambda8: @Composable LazyItemScope.() -> Unit = { SettingsEmptyItem() }

    @JvmField
    val lambda9: @Composable LazyItemScope.() -> Unit = { SettingsActivitiesLambda9() }

    @JvmField
    val lambda10: @Composable () -> Unit = { SettingsActivitiesLambda10() }
}
