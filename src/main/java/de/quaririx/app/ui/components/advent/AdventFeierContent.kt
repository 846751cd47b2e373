/*
 * Shows a celebration card only while the shared feier state holds a title and subtitle pair.
 * Nothing is drawn while it is null. The card is a column at most 300 dp wide, with a red gradient
 * background, a gold border and rounded corners, holding a gift emoji, the pair's first value as a
 * bold title and its second as a smaller subtitle. The semantics modifier calls the companion
 * helper, which makes the card a polite live region for accessibility services.
 */
package de.quaririx.app.ui.components.advent

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Feier-Karte mit Geschenk, Titel und Untertitel; wird als höfliche Live-Region angesagt. */
class AdventFeierContent(private val feier: MutableState<Pair<String, String>?>) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Copying the state into a local lets the null check smart-cast it. Reading it during
        // composition also subscribes to it, so setting it to null removes the card on the next
        // recomposition.
        val f = feier.value
        if (f != null) {
            Column(
                modifier = Modifier
                    .widthIn(max = 300.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Rot.copy(alpha = 0.95f),
                                RotDunkel.copy(alpha = 0.95f)
                            )
                        ),
                        RoundedCornerShape(20.dp)
                    )
                    .border(
                        1.dp,
                        Gold.copy(alpha = 0.7f),
                        RoundedCornerShape(20.dp)
                    )
                    .padding(horizontal = 22.dp, vertical = 16.dp)
                    .semantics { setLivePolite2(this) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("🎁", fontSize = 34.sp)
                Text(
                    f.first,
                    color = Color.White,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center
                )
                Text(
                    f.second,
                    color = Creme,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    companion object {
        /**
         * Gets the semantics block's receiver. Polite mode means changes are announced after
         * current speech instead of interrupting it.
         */
        fun setLivePolite2(receiver: SemanticsPropertyReceiver) {
            receiver.liveRegion = LiveRegionMode.Polite
        }
    }
}
