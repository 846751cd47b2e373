/*
 * Shows four onboarding slides driven by one page index. The index selects the animated slide, the
 * highlighted dot, the button color and the button label. The main button advances the index until
 * the last slide and then calls onFinish, while the skip button calls onFinish from any slide. The
 * slides themselves are drawn by the singleton content given to AnimatedContent, which looks them
 * up by the same index.
 */
package de.quaririx.app.ui.screens.auth

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.wbElectricBlue
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbSoftCyan
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextTertiary
import de.quaririx.app.ui.theme.wbVoidBlack

/** Eine Seite des Onboardings. */
internal data class OnboardingSlide(
    val emoji: String,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    val accentColor: Color,
)

/** Die Seiten in Anzeigereihenfolge; die Farben folgen dem aktuellen Theme. */
internal val slides: List<OnboardingSlide>
    get() = listOf(
        OnboardingSlide("\uD83D\uDC4B", R.string.onboardscreen_s1_title, R.string.onboardscreen_s1_sub, wbNeonBlue),
        OnboardingSlide("\uD83C\uDFA5", R.string.onboardscreen_s2_title, R.string.onboardscreen_s2_sub, wbElectricBlue),
        OnboardingSlide("\uD83D\uDCAC", R.string.onboardscreen_s3_title, R.string.onboardscreen_s3_sub, wbSoftCyan),
        OnboardingSlide("\uD83D\uDE80", R.string.onboardscreen_s4_title, R.string.onboardscreen_s4_sub, bwAccent),
    )

/**
 * Onboarding-Seiten mit Weiter/Los-geht's-Knopf; "Überspringen" und die letzte Seite
 * rufen [onFinish].
 */
@Composable
fun OnboardingScreen(onFinish: () -> Unit) {
    /**
     * The index starts at 0 and only grows by one per tap, so it stays within 0..last.
     */
    var page by remember { mutableIntStateOf(0) }
    /**
     * slides is a getter that builds a fresh list on each read; reading it once here gives the
     * whole composition pass one list.
     */
    val pages = slides
    /**
     * With four slides last is 3. A tap on page 2 moves to 3 and the label turns to the start
     * text; a tap on page 3 calls onFinish and leaves page at 3.
     */
    val last = pages.lastIndex

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(wbVoidBlack)
            .systemBarsPadding()
            .padding(24.dp),
    ) {
        // Skip sits at the top end and calls onFinish directly without changing page.
        TextButton(
            onClick = onFinish,
            modifier = Modifier.align(Alignment.TopEnd),
            content = ComposableSingletonsOnboardingScreen.skipLabel,
        )

        // A change of page animates from the old slide to the new one; the content lambda receives
        // the target page and uses it as the index into slides.
        AnimatedContent(
            targetState = page,
            modifier = Modifier.align(Alignment.Center),
            label = "onboarding-page",
            content = ComposableSingletonsOnboardingScreen.slides,
        )

        Column(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // Seitenpunkte; der aktuelle in der Akzentfarbe der Seite.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // There is one 8dp dot per slide. Only the dot at the current index takes that
                // slide's accent color; the rest use the tertiary text color at 40% opacity.
                pages.indices.forEach { i ->
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(if (i == page) pages[page].accentColor else wbTextTertiary.copy(alpha = 0.4f)),
                    )
                }
            }
            // The button's container color follows the current slide's accent, so it changes
            // together with the active dot.
            AktionsKnopf(
                onClick = { if (page < last) page++ else onFinish() },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                colors = ButtonDefaults.buttonColors(containerColor = pages[page].accentColor),
            ) {
                Text(
                    stringResource(if (page < last) R.string.onboardscreen_next else R.string.onboardscreen_start),
                    color = wbTextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
