/*
 * Wraps each screen composable in a lambda created once inside an object, so callers pass the same
 * lambda instances on every recomposition instead of allocating new ones.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Shared composable lambdas used by the WaveStream screen. */
internal object WaveStreamScreenSingletons {
    val backIcon: @Composable () -> Unit = { BackIcon() }

    /**
     * Receiver types match the slots the lambdas fill: RowScope for row or button content,
     * LazyItemScope for list items, ColumnScope for card content, and none for plain slots.
     */
    val liveBadge: @Composable RowScope.() -> Unit = { LiveBadge() }

    val goLiveButtonContent: @Composable RowScope.() -> Unit = { GoLiveButtonContent() }

    val platformsHeader: @Composable LazyItemScope.() -> Unit = { PlatformsHeader() }

    val addTargetButtonContent: @Composable RowScope.() -> Unit = { AddTargetButtonContent() }

    val infoCardContent: @Composable ColumnScope.() -> Unit = { InfoCardContent() }

    val infoCard: @Composable LazyItemScope.() -> Unit = { InfoCard() }

    val okButtonText: @Composable RowScope.() -> Unit = { OkButtonText() }

    val addPlatformTitle: @Composable () -> Unit = { AddPlatformTitle() }

    val addPlatformText: @Composable () -> Unit = { AddPlatformText() }
}
