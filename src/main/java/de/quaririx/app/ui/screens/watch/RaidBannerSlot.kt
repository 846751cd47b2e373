/*
 * Shows the raid banner at full width while a raid sender name is set, and nothing while it is
 * null.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/** Raid-Banner, sobald ein Raid-Absender gesetzt ist */
@Composable
internal fun AnimatedVisibilityScope.RaidBannerSlot(raidBannerFrom: MutableState<String?>) {
    // The sender string goes to the banner unchanged.
    val from = raidBannerFrom.value ?: return
    RaidBanner(from, modifier = Modifier.fillMaxWidth())
}
