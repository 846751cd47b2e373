/*
 * Draws the hall view and its on/off button inside a constraints box. While sichtbar, a box faded
 * by einblenden hosts a FrameLayout with a ClubGlAnsicht underneath and a ClubUeberlagerung on
 * top, both filling the area. The GL view gets the overlay reference and a ClubZustandSetzen bound
 * to kaputt. Outside picture-in-picture, a non-focusable popup label toggles aus and stores the
 * new value with ausMerken. Turning the view back on sets eingang.ersterStart, and clicks do
 * nothing while kaputt is true.
 */
package de.quaririx.app.club

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import de.quaririx.app.R

@Composable
fun BoxWithConstraintsScope.ClubHalleBoxContent(
    sichtbar: Boolean,
    imPip: Boolean,
    einblenden: State<Float>,
    eingang: ClubEingang,
    host: Boolean,
    leerHost: String,
    leerZuschauer: String,
    kaputt: MutableState<Boolean>,
    reduziert: Boolean,
    ctx: Context,
    aus: MutableState<Boolean>
) {
    // When sichtbar is false, the AndroidView leaves composition, so its views are discarded and
    // later rebuilt from scratch.
    if (sichtbar) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .alpha(einblenden.value),
            contentAlignment = Alignment.TopStart
        ) {
            // The views are rebuilt whenever eingang, host, reduziert or the empty texts change.
            key(eingang, host, reduziert, leerHost, leerZuschauer) {
            // The factory runs only when the surrounding key changes. Values captured here, such
            // as the kaputt state holder, stay fixed for the life of these views.
            AndroidView(
                factory = { c ->
                    val ueber = ClubUeberlagerung(c, eingang, host, reduziert, leerHost, leerZuschauer)
                    val view = ClubGlAnsicht(c, eingang, reduziert, ClubZustandSetzen(kaputt, 1))
                    view.ueberlagerung = ueber
                    FrameLayout(c).apply {
                        // The GL view is added first and the overlay second, so the overlay draws
                        // above it and gets touch events first.
                        addView(view, FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT))
                        addView(ueber, FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT))
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
            }
        }
    }

    // Ein/Aus-Knopf oben links, etwas unterhalb des oberen Rands; im PiP ausgeblendet.
    val knTxt = stringResource(if (sichtbar) R.string.club_knopf_video else R.string.club_knopf_halle)
    val knDp = LocalDensity.current
    // The offset is 12 dp from the left and 24% of maxHeight from the top, converted to pixels.
    // For example, a 600 dp tall box puts the button 144 dp down.
    val knOff = IntOffset(
        knDp.run { 12.dp.roundToPx() },
        knDp.run { (maxHeight * 0.24f).roundToPx() }
    )
    if (!imPip) {
        // The Popup floats above the hosted views, and focusable = false keeps it from taking
        // input focus.
        androidx.compose.ui.window.Popup(
            alignment = Alignment.TopStart,
            offset = knOff,
            properties = androidx.compose.ui.window.PopupProperties(focusable = false)
        ) {
            // The label follows sichtbar, not aus, and picks the video or hall string.
            Text(knTxt,
                color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xB3050E24))
                    .border(1.dp, Color.White.copy(alpha = 0.25f), RoundedCornerShape(8.dp))
                    .clickable(role = Role.Button) {
                        // aus is flipped before ausMerken, so the stored value is the new state.
                        if (!kaputt.value) {
                            aus.value = !aus.value
                            ausMerken(ctx, aus.value)
                            if (!aus.value) { eingang.ersterStart = true }
                        }
                    }
                    .padding(horizontal = 11.dp, vertical = 5.dp))
        }
    }
}
