package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Shared composable lambdas used by the WaveStream screen. */
internal object WaveStreamScreenSingletons {
    /**
     * Held in an object, each lambda is built once and the same instance is reused across
     * recompositions.
     */
    val lambda1: @Composable () -> Unit = { BackIcon() }

    /**
     * Receiver types must match the slot each lambda is passed to, for example RowScope for button
     * content.
     */
    val lambda2: @Composable RowScope.() -> Unit = { LiveBadge() }

    val lambda3: @Composable RowScope.() -> Unit = { GoLiveButtonContent() }

    val lambda4: @Composable LazyItemScope.() -> Unit = { PlatformsHeader() }

    val lambda5: @Composable RowScope.() -> Unit = { AddTargetButtonContent() }

    val lambda6: @Composable ColumnScope.() -> Unit = { InfoCardContent() }

    val lambda7: @Composable LazyItemScope.() -> Unit = { InfoCard() }

    val lambda8: @Composable RowScope.() -> Unit = { OkButtonText() }

    val lambda9: @Composable () -> Unit = { AddPlatformTitle() }

    val lambda10: @Composable () -> Unit = { AddPlatformText() }
}
