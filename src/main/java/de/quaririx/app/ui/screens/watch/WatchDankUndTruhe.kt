/*
 * Shows two passing notices at the top centre of the watch screen: the host's thanks to a gifter
 * and an awarded chest. Two effects write into local state holders. WatchGiftCollector sets the
 * thanked name and the shake flag from the gift-thanks flow, and ChestToastLauncher sets the chest
 * message. The Column below only reads these holders.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/*
 * Dank und Truhe im Watch-Screen: der Dank des Hosts an einen Schenker (gift-thanks,
 * WatchGiftCollector, GiftThanksRowContent; der eigene Name wackelt) und eine erhaltene Truhe
 * (chest-awarded, ChestToastLauncher, ChestToastContent), beide oben mittig.
 */
@Composable
internal fun BoxScope.WatchDankUndTruhe(viewModel: WatchViewModel, roomId: String) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // These two are keyed on roomId, so switching rooms drops a pending thanks and its shake.
    // chestToastMsg has no key and survives a room change.
    val giftThanksName = remember(roomId) { mutableStateOf<String?>(null) }
    val isShaking = remember(roomId) { mutableStateOf(false) }
    val chestToastMsg = remember { mutableStateOf<String?>(null) }
    // The collection restarts with roomId, which cancels the previous room's collector.
    LaunchedEffect(roomId) {
        viewModel.giftThanks.collect(WatchGiftCollector(viewModel, context, coroutineScope, giftThanksName, isShaking))
    }
    // Runs once for as long as this composable stays in the composition.
    LaunchedEffect(Unit) { ChestToastLauncher(viewModel, chestToastMsg).launch() }

    // Placed 140 dp below the status bar, with the chest toast stacked under the thanks row.
    Column(
        modifier = Modifier.align(Alignment.TopCenter).statusBarsPadding().padding(top = 140.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val name = giftThanksName.value
        AnimatedVisibility(visible = name != null) {
            // The layer block reads isShaking, so toggling it moves the row 6 dp to the right and
            // back without recomposing the row.
            Row(
                modifier = Modifier
                    .graphicsLayer { translationX = if (isShaking.value) 6.dp.toPx() else 0f }
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.Black.copy(alpha = 0.55f))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            ) {
                // During the exit animation name can already be null. Comparing it
                // case-insensitively with myUsername then gives false, not an error.
                GiftThanksRowContent(name.equals(viewModel.myUsername, ignoreCase = true), name)
            }
        }
        // The chest toast appears and disappears at once, without animation.
        chestToastMsg.value?.let { msg ->
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFF7A4A00).copy(alpha = 0.9f)),
            ) { ChestToastContent(msg).Content() }
        }
    }
}
