/*
 * Collects the app's visual constants in one object: colors, Dp sizes, opacity steps and text
 * styles, plus a compact formatter for counts. Text styles that carry a drop shadow are read-only
 * composable getters, because the shadow is built from the current screen density. Styles without
 * a shadow are plain getters and can be read anywhere. Each style getter builds a new TextStyle on
 * every access instead of holding one, so each caller gets its own value.
 */
package de.quaririx.app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

object WBFein {
    val accent: Color = Color(4284372464L)
    val accentText: Color = Color(4291084287L)
    val live: Color = Color(4294916956L)
    val text: Color = Color.White
    val text2: Color = Color.White.copy(alpha = 0.65f)
    val text3: Color = Color.White.copy(alpha = 0.45f)
    val glass: Color = Color(2148141078L)
    val hairline: Color = Color.White.copy(alpha = 0.16f)
    val icon: Dp = 18.dp
    val iconClose: Dp = 16.dp
    val iconSmall: Dp = 15.dp
    val iconPlus: Dp = 11.dp
    val iconPlay: Dp = 12.dp
    val iconToast: Dp = 10.dp
    val hit: Dp = 44.dp
    val hitRail: Dp = 48.dp
    val feedEdge: Dp = 16.dp
    val feedRailEdge: Dp = 6.dp
    val watchHeadStart: Dp = 14.dp
    val watchHeadEnd: Dp = 4.dp
    val watchRailEdge: Dp = 4.dp
    val watchInputStart: Dp = 10.dp
    val watchInputEnd: Dp = 4.dp
    val watchToastTop: Dp = 100.dp
    val avatarFeed: Dp = 26.dp
    val avatarWatch: Dp = 28.dp
    val avatarSelf: Dp = 24.dp
    val accentCircle: Dp = 30.dp
    val followCircle: Dp = 22.dp
    val dot: Dp = 5.dp
    val dotGap: Dp = 4.dp
    val pillHeight: Dp = 20.dp
    /**
     * Half of pillHeight, so a pill with this corner radius has fully round ends; capsule, chip
     * and input radii follow the same half-height rule.
     */
    val pillRadius: Dp = 10.dp
    val pillPadH: Dp = 9.dp
    val avatarRing: Dp = 1.dp
    val avatarGap: Dp = 1.5.dp
    val liveDot: Dp = 5.dp
    val liveDotMeta: Dp = 4.dp
    val liveHalo: Dp = 2.5.dp
    val capsuleHeight: Dp = 26.dp
    val capsuleRadius: Dp = 13.dp
    val capsuleCircle: Dp = 18.dp
    val capsulePadStart: Dp = 4.dp
    val capsulePadEnd: Dp = 11.dp
    val capsuleGap: Dp = 7.dp
    val hairlineWidth: Dp = 0.5.dp
    val inputHeight: Dp = 36.dp
    val inputRadius: Dp = 18.dp
    val inputPadH: Dp = 14.dp
    val sendCircle: Dp = 28.dp
    val sendIcon: Dp = 14.dp
    val placeholder: Color = Color.White.copy(alpha = 0.5f)
    val countGap: Dp = 2.dp
    val lineGap: Dp = 5.dp
    val badgeRadius: Dp = 3.dp
    val badgePadV: Dp = 1.dp
    val badgePadH: Dp = 4.dp
    val chipHeight: Dp = 22.dp
    val chipRadius: Dp = 11.dp
    val chipPadH: Dp = 8.dp
    val progressHeight: Dp = 2.dp
    val timelineHit: Dp = 32.dp
    val timelineHeightActive: Dp = 4.dp
    val timelineKnob: Dp = 8.dp
    val timelineKnobActive: Dp = 14.dp
    val chatNameColor: Color = Color.White.copy(alpha = 0.92f)
    val captionColor: Color = Color.White.copy(alpha = 0.88f)
    /**
     * These are the same three steps that chatAlpha returns, but chatAlpha uses its own literals,
     * so a change here does not reach it.
     */
    const val chatAlphaNewest: Float = 1.0f
    const val chatAlphaSecond: Float = 0.9f
    const val chatAlphaOlder: Float = 0.75f
    const val gradTopAlpha: Float = 0.32f
    const val gradTopFraction: Float = 0.14f
    const val gradBottomAlpha: Float = 0.55f
    const val gradBottomFraction: Float = 0.38f
    /**
     * Half-opaque black with a 6 dp blur; on density 2.0 this becomes a 2 px downward offset and a
     * 12 px blur.
     */
    val infoShadow: Shadow
        @ReadOnlyComposable
        @Composable
        get() = shadow(0.5f, 6.0f)
    val chatShadow: Shadow
        @ReadOnlyComposable
        @Composable
        get() = shadow(0.9f, 3.0f)
    val meldenAlpha: Float = 0.5f
    val timelineFg: Color = accent
    val countColor: Color = Color.White.copy(alpha = 0.75f)

    // Tabular figures, so changing numbers keep their width.
    private const val TNUM: String = "tnum"
    /**
     * Maps a chat line's position to its opacity: 0 gives 1.0, 1 gives 0.9, and every other value,
     * negative ones included, gives 0.75.
     */
    fun chatAlpha(posInView: Int): Float {
        return when (posInView) {
            0 -> 1.0f
            1 -> 0.9f
            else -> 0.75f
        }
    }

    /**
     * Line height is 12 sp times 1.4, which is 16.8 sp.
     */
    val caption: TextStyle
        @ReadOnlyComposable
        @Composable
        get() = TextStyle(color = captionColor, fontSize = 12.sp, fontWeight = FontWeight.Normal, shadow = infoShadow, lineHeight = 12.sp.times(1.4f))
    /**
     * Widens to Long so both overloads share one formatting path.
     */
    fun zahl(n: Int): String = zahl(n.toLong())

    // Compact count: 1.234, 12,3K, 1,5M; negative values show as 0.
    fun zahl(n: Long): String {
        val n = if (n < 0L) 0L else n
        return when {
            // Passes tenths of a million, so 1,500,000 becomes 15 and prints 1,5M; the division
            // truncates, so 1,999,999 gives 19 and prints 1,9M rather than rounding up.
            n >= 1_000_000L -> kurz(n / 100_000L, "M")
            // From 10,000 on, passes tenths of a thousand: 12,345 gives 123 and prints 12,3K,
            // 10,000 gives 100 and prints 10K, and 999,999 gives 9999 and prints 999K.
            n >= 10_000L -> kurz(n / 100L, "K")
            // Four-digit counts keep every digit with a dot before the last three; the padding
            // keeps inner zeros, so 1,005 prints 1.005 and not 1.5.
            n >= 1_000L -> "${n / 1_000L}.${(n % 1_000L).toString().padStart(3, '0')}"
            else -> n.toString()
        }
    }

    // tenths is the value in tenths of the unit; one decimal is shown only below 100.
    private fun kurz(tenths: Long, einheit: String): String {
        val ganz = tenths / 10L
        val rest = tenths % 10L
        // The decimal is dropped when it is zero or the whole part has three digits: 1234 tenths
        // give 123K, while 105 give 10,5K.
        return if (rest != 0L && ganz < 100L) "$ganz,$rest$einheit" else "$ganz$einheit"
    }

    val metaFeed: TextStyle
        @ReadOnlyComposable
        @Composable
        get() = TextStyle(color = text2, fontSize = 10.sp, fontWeight = FontWeight.Normal, fontFeatureSettings = TNUM, shadow = infoShadow)
    val metaWatch: TextStyle
        @ReadOnlyComposable
        @Composable
        get() = TextStyle(color = text2, fontSize = 9.5f.sp, fontWeight = FontWeight.Normal, fontFeatureSettings = TNUM, shadow = infoShadow)
    val name: TextStyle
        @ReadOnlyComposable
        @Composable
        get() = TextStyle(color = text, fontSize = 12.5f.sp, fontWeight = FontWeight.Medium, shadow = infoShadow)
    val ringIdle: Color = Color.White.copy(alpha = 0.85f)
    val ringLiveEnd: Color = Color(4282310911L)
    val ringLive: Brush
        get() {
            // The sweep starts and ends on accent, so the ring has no visible seam where the
            // gradient wraps around.
            val sweepGradient: Brush = Brush.Companion.sweepGradient(colors = listOf(accent, ringLiveEnd, accent))
            return sweepGradient
        }
    val liveLabel: TextStyle
        @ReadOnlyComposable
        @Composable
        get() = TextStyle(color = text, fontSize = 10.sp, fontWeight = FontWeight.Medium, shadow = infoShadow, letterSpacing = 0.1.em)
    /**
     * Without a shadow this needs no density, so a plain getter suffices; the same holds for
     * chatBadge, chip, input, inputPlaceholder and the toast styles.
     */
    val pill: TextStyle
        get() {
            var pill: TextStyle = TextStyle(color = text, fontSize = 10.5f.sp, fontWeight = FontWeight.Medium)
            return pill
        }
    /**
     * Built from accent at 20% opacity, so a change to accent carries over here, as it does to
     * timelineFg.
     */
    val badgeBg: Color = accent.copy(alpha = 0.2f)
    val chatBadge: TextStyle
        get() {
            var chatBadge: TextStyle = TextStyle(color = text, fontSize = 10.sp, fontWeight = FontWeight.Medium)
            return chatBadge
        }
    /**
     * Reads tagColor, which is declared below; this works because the getter runs only on access,
     * after every field of the object has been set.
     */
    val tag: TextStyle
        @ReadOnlyComposable
        @Composable
        get() = TextStyle(color = tagColor, fontSize = 11.sp, fontWeight = FontWeight.Normal, shadow = infoShadow)
    val tagColor: Color = Color.White.copy(alpha = 0.55f)
    val count: TextStyle
        @ReadOnlyComposable
        @Composable
        get() = TextStyle(color = countColor, fontSize = 9.sp, fontWeight = FontWeight.Normal, fontFeatureSettings = TNUM, shadow = infoShadow)
    val chip: TextStyle
        get() {
            var chip: TextStyle = TextStyle(color = text, fontSize = 10.sp, fontWeight = FontWeight.Normal, fontFeatureSettings = TNUM)
            return chip
        }
    val dotInactive: Color = Color.White.copy(alpha = 0.4f)
    val progressFg: Color = Color.White.copy(alpha = 0.85f)
    val progressBg: Color = Color.White.copy(alpha = 0.15f)
    val timelineTrack: Color = Color.White.copy(alpha = 0.3f)
    val chatName: TextStyle
        @ReadOnlyComposable
        @Composable
        get() = TextStyle(color = chatNameColor, fontSize = 14.sp, fontWeight = FontWeight.Bold, shadow = chatShadow)
    val chatText: TextStyle
        @ReadOnlyComposable
        @Composable
        get() = TextStyle(color = text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, shadow = chatShadow, lineHeight = 19.32.sp)
    val inputBorder: Color = Color.White.copy(alpha = 0.24f)
    // Farben des Upload-Blatts im Feed: Neon-Akzent, Glas-Ränder und helles Weiß.
    val neonRail: Color = Color(4282310911L)
    val glassBorder: Color = Color.White.copy(alpha = 0.16f)
    val glassHi: Color = Color.White.copy(alpha = 0.24f)
    val whiteHi: Color = Color.White.copy(alpha = 0.92f)
    val dimWhite: Color = Color.White.copy(alpha = 0.5f)
    val errorRed: Color = Color(4294925946L)
    val hell: Color = Color.White
    val inputBg: Color = Color.Black.copy(alpha = 0.22f)
    val input: TextStyle
        get() {
            var input: TextStyle = TextStyle(color = text, fontSize = 13.sp, fontWeight = FontWeight.Normal)
            return input
        }
    val inputPlaceholder: TextStyle
        get() {
            var inputPlaceholder: TextStyle = TextStyle(color = placeholder, fontSize = 13.sp, fontWeight = FontWeight.Normal)
            return inputPlaceholder
        }

    @ReadOnlyComposable
    @Composable
    private fun shadow(alpha: Float, körper: Float): Shadow {
        var density: Float = LocalDensity.current.density
        return Shadow(color = Color.Black.copy(alpha = alpha), offset = Offset(0.0f, 1.0f * density), blurRadius = körper * density)
    }

    val toast: TextStyle
        get() {
            var toast: TextStyle = TextStyle(color = text, fontSize = 11.sp, fontWeight = FontWeight.Normal)
            return toast
        }
    val toastName: TextStyle
        get() {
            // Derived from toast, so size and color changes there carry over; only the weight
            // differs.
            return toast.copy(fontWeight = FontWeight.Medium)
        }
    val toastCount: TextStyle
        get() {
            var toastCount: TextStyle = TextStyle(color = accentText, fontSize = 10.sp, fontWeight = FontWeight.Normal, fontFeatureSettings = TNUM)
            return toastCount
        }
}
