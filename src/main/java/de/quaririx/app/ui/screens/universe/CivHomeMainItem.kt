/*
 * Renders the header item of a civilization home list as a 200dp gradient box holding a large
 * emoji, the name and a tagline. Below them it shows either a label marking the user's own civ or
 * a join button. Displayed values come from the live data first, then from the static result, then
 * from built-in defaults. The join button shares the caller's `isJoining` flag: clicking sets it
 * to true, and the button stays disabled for as long as it remains true.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/**
 * Hauptseiten-Eintrag: großes Emoji + Name + Tagline. Beitritt-Button über `AktionsKnopf`.
 */
@Composable
fun LazyItemScope.CivHomeMainItem(
    color: Color,
    data: CivHomeData?,
    staticResult: CivResult?,
    civId: String,
    currentUserCiv: String?,
    onJoin: ((String) -> Unit)?,
    isJoining: MutableState<Boolean>,
) {
    // The emoji falls back from live data to the static result and finally to "⚡".
    val emoji = data?.emoji ?: staticResult?.emoji ?: "⚡"
    // With neither source present, the raw `civId` is shown as the name.
    val name = data?.name ?: staticResult?.name ?: civId
    // The tagline comes only from the static result. Without one it is an empty string, so its
    // Text still takes up a line.
    val tagline = staticResult?.tagline.orEmpty()

    // The gradient runs from the civ colour at 40% alpha down to a fixed dark colour.
    Box(
        modifier            = Modifier.fillMaxWidth().height(200.dp)
            .background(Brush.verticalGradient(listOf(color.copy(alpha = 0.4f), Color(0xFF050015)))),
        contentAlignment    = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(emoji, fontSize = 64.sp)
            Spacer(Modifier.height(8.dp))
            Text(name, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            Text(tagline, color = color, fontSize = 13.sp, fontStyle = FontStyle.Italic)
            Spacer(Modifier.height(12.dp))
            // Membership is a plain string comparison of ids. When `onJoin` is null and the user
            // is not a member, neither label nor button is drawn.
            if (currentUserCiv == civId) {
                Surface(shape = RoundedCornerShape(20.dp), color = color.copy(alpha = 0.25f)) {
                    CivYourCivLabel(color)
                }
            } else onJoin?.let { join ->
                AktionsKnopf(
                    onClick  = { isJoining.value = true; join(civId) },
                    enabled  = !isJoining.value,
                    shape    = RoundedCornerShape(20.dp),
                    colors   = ButtonDefaults.buttonColors(containerColor = color),
                ) { CivJoinButtonContent(isJoining) }
            }
        }
    }
}
