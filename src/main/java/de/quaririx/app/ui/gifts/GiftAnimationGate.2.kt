package de.quaririx.app.ui.gifts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CardGiftcard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.WBFein
import de.quaririx.app.ui.theme.WBFeinCapsule

/**
 * Combo-Kapsel oben mittig: Absender, Geschenk-Icon und Anzahl.
 */
@Composable
fun GiftComboOverlay(
    combo: GiftComboEvent,
    modifier: Modifier = Modifier,
    topOffset: Dp = 104.dp,
) {
    Box(contentAlignment = Alignment.TopCenter, modifier = modifier) {
        // visible is always true here, so only the enter transition runs, fading and scaling up
        // from 90% when the overlay first composes.
        AnimatedVisibility(
            visible = true,
            modifier = Modifier.padding(top = topOffset),
            enter = fadeIn(tween(120)) + scaleIn(initialScale = 0.9f),
            exit = fadeOut(tween(160)) + scaleOut(),
        ) {
            WBFeinCapsule(
                icon = Icons.Outlined.CardGiftcard,
                // Inhalt der Kapsel wird als ein Element vorgelesen
                modifier = Modifier.semantics(mergeDescendants = true) {},
            ) {
                // The sender label is capped at 160dp on one line with an ellipsis, so a long name
                // cannot push the icon and count aside.
                Text(
                    combo.fromLabel,
                    modifier = Modifier.widthIn(max = 160.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = WBFein.toastName,
                )
                // The middle dot separates the sender from the gift icon text.
                Text(
                    "· ${combo.icon}",
                    maxLines = 1,
                    style = WBFein.toast.copy(color = WBFein.countColor),
                )
                // The count gets a multiplication sign, e.g. 5 shows as "5×".
                Text("${combo.count}×", maxLines = 1, style = WBFein.toastCount)
            }
        }
    }
}
