/*
 * Shows the hype train banner at full width only while hype train data is set, and renders nothing
 * while it is null.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import de.quaririx.app.streaming.MediasoupSignaling

/** Hype Train Banner */
@Composable
internal fun AnimatedVisibilityScope.HypeTrainSlot(hypeTrainData: MutableState<MediasoupSignaling.HypeTrainData?>) {
    // Reading the state here subscribes this slot to its changes.
    val ht = hypeTrainData.value ?: return
    HypeTrainBanner(ht, modifier = Modifier.fillMaxWidth())
}
