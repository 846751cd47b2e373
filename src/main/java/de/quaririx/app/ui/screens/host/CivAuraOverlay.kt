/*
 * Draws one of several animated decorative overlays on a Compose Canvas, chosen by a string id.
 * Each overlay starts its own infinite transition (or two) and reads the animated float inside its
 * Canvas draw lambda, so every animation frame redraws the shapes with new sizes, alphas, angles
 * or positions. Overlays that need random positions create them once with `remember`, so
 * recomposition does not reshuffle them. The crystal overlay shares the `drawStar` helper at the
 * end; the other overlays use only DrawScope primitives.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

@Composable
fun CivAuraOverlay(
    filterId: String,
    modifier: Modifier
) {
    // An id that matches no branch draws nothing, because the `when` has no else. Switching to
    // another id removes the old overlay from composition and starts the new one's transitions
    // from their initial values.
    when (filterId) {
        "racing_fire" -> RacingFireOverlay(modifier)
        "forest_mist" -> ForestMistOverlay(modifier)
        "shadow_glow" -> ShadowGlowOverlay(modifier)
        "iron_edge" -> IronEdgeOverlay(modifier)
        "galaxy_portal" -> GalaxyPortalOverlay(modifier)
        "neon_aura" -> NeonAuraOverlay(modifier)
        "lava_flow" -> LavaFlowOverlay(modifier)
        "dragon_core" -> DragonCoreOverlay(modifier)
        "ocean_flow" -> OceanFlowOverlay(modifier)
        "crystal_light" -> CrystalLightOverlay(modifier)
        "solar_bloom" -> SolarBloomOverlay(modifier)
        "star_drift" -> StarDriftOverlay(modifier)
        "neon_surge" -> NeonSurgeOverlay(modifier)
    }
}

@Composable
private fun RacingFireOverlay(modifier: Modifier) {
    // `s` runs from 0 to 1 every 400 ms and restarts at 0 instead of reversing, so each streak
    // wraps back to the right edge.
    val inf = rememberInfiniteTransition(label = "racing")
    val s by inf.animateFloat(
        targetValue = 1f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(400, easing = LinearEasing)),
        label = "s"
    )
    // The twelve random pairs are kept across recompositions. The first value is a vertical
    // fraction in 0.1..0.9 and the second is a phase offset in 0..1 that staggers the streaks.
    val streaks = remember {
        List(12) {
            Pair(
                (Math.random() * 0.8f + 0.1f).toFloat(),
                Math.random().toFloat()
            )
        }
    }

    Canvas(modifier = modifier) {
        // progress = (s + offset) % 1. For example, s = 0.7 and offset = 0.5 give 0.2, so x = 0.8
        // × width. As s grows, x falls and the streak moves right to left. Length cycles through
        // 10%, 15% and 20% of the width as i % 3 goes 0, 1, 2.
        streaks.forEachIndexed { i, (y, offset) ->
            val progress = (s + offset) % 1f
            val x = (1f - progress) * size.width
            val len = size.width * (0.1f + (i % 3) * 0.05f)
            // The gradient's startX and endX match the line's ends, so the red peak sits at the
            // streak's midpoint and both tips fade out.
            drawLine(
                brush = Brush.horizontalGradient(
                    listOf(Color.Transparent, Color(0xFFFF3300), Color.Transparent),
                    startX = x,
                    endX = x + len
                ),
                start = Offset(x, size.height * y),
                end = Offset(x + len, size.height * y),
                strokeWidth = 1.5f,
                alpha = 0.6f
            )
        }
    }
}

@Composable
private fun ForestMistOverlay(modifier: Modifier) {
    val inf = rememberInfiniteTransition(label = "forest")
    // `m` eases 0→1 over 5 s, then back, and drives the mist band's top edge and the blob alpha
    // together.
    val m by inf.animateFloat(
        targetValue = 1f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(5000, easing = EaseInOutSine), RepeatMode.Reverse),
        label = "m"
    )

    Canvas(modifier = modifier) {
        val mist = Color(0x33228B22)
        // The gradient's top moves between 0.3 and 0.5 of the height while its bottom stays at
        // 0.9, so the band breathes vertically.
        drawRect(
            Brush.verticalGradient(
                listOf(Color.Transparent, mist, Color.Transparent),
                startY = size.height * (0.3f + m * 0.2f),
                endY = size.height * 0.9f
            )
        )
        // Three large blobs of radius 0.3 × width sit low on the canvas, with alpha between 0.12
        // and 0.20.
        listOf(Pair(0.2f, 0.7f), Pair(0.5f, 0.8f), Pair(0.8f, 0.75f)).forEach { (x, y) ->
            drawCircle(
                Color(0xFF228B22),
                size.width * 0.3f,
                Offset(size.width * x, size.height * y),
                0.12f + m * 0.08f
            )
        }
    }
}

@Composable
private fun ShadowGlowOverlay(modifier: Modifier) {
    val inf = rememberInfiniteTransition(label = "shadow")
    val p by inf.animateFloat(
        targetValue = 1f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(2000, easing = EaseInOutSine), RepeatMode.Reverse),
        label = "p"
    )

    Canvas(modifier = modifier) {
        // The radial gradient is transparent at the centre and purple toward a radius of 0.7 × the
        // longer side, which darkens the edges like a vignette.
        drawRect(
            Brush.radialGradient(
                listOf(Color.Transparent, Color(0xAA6600CC)),
                center = center,
                radius = max(size.width, size.height) * 0.7f
            )
        )
        // Over the 2 s pulse the ring grows from 0.40 to 0.48 of the shorter side, its alpha rises
        // from 0.4 to 0.7 and its stroke widens from 3 to 7 px.
        drawCircle(
            Color(0xFF6600CC),
            min(size.width, size.height) * (0.4f + p * 0.08f),
            alpha = 0.4f + p * 0.3f,
            style = Stroke(3f + p * 4f)
        )
    }
}

@Composable
private fun IronEdgeOverlay(modifier: Modifier) {
    val inf = rememberInfiniteTransition(label = "iron")
    // `f` swings between 0.8 and 1.0 every 100 ms in each direction, which reads as a fast
    // flicker.
    val f by inf.animateFloat(
        targetValue = 1f,
        initialValue = 0.8f,
        animationSpec = infiniteRepeatable(tween(100, easing = LinearEasing), RepeatMode.Reverse),
        label = "f"
    )

    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height
        // Each entry holds the two 40 px arms of one corner bracket: top-left, top-right,
        // bottom-left, bottom-right. Each arm starts at the corner and points inward. The lengths
        // are raw pixels, so the brackets look smaller on denser screens.
        listOf(
            Pair(Pair(Offset(0f, 0f), Offset(40f, 0f)), Pair(Offset(0f, 0f), Offset(0f, 40f))),
            Pair(Pair(Offset(w, 0f), Offset(w - 40f, 0f)), Pair(Offset(w, 0f), Offset(w, 40f))),
            Pair(Pair(Offset(0f, h), Offset(40f, h)), Pair(Offset(0f, h), Offset(0f, h - 40f))),
            Pair(Pair(Offset(w, h), Offset(w - 40f, h)), Pair(Offset(w, h), Offset(w, h - 40f)))
        ).forEach { lines ->
            drawLine(
                Color(0xFFAAAAAA),
                lines.first.first,
                lines.first.second,
                strokeWidth = 4f * f,
                cap = StrokeCap.Square
            )
            // Both arms use the same flickering width of 3.2 to 4 px.
            drawLine(
                Color(0xFFAAAAAA),
                lines.second.first,
                lines.second.second,
                strokeWidth = 4f * f,
                cap = StrokeCap.Square
            )
        }
        // A faint horizontal line across the middle. Its alpha multiplier of 0.32 to 0.4 combines
        // with the colour's own low alpha.
        drawLine(
            Color(0x33FFFFFF),
            Offset(0f, size.height * 0.50f),
            Offset(size.width, size.height * 0.50f),
            strokeWidth = 1f,
            alpha = f * 0.4f
        )
    }
}

@Composable
private fun GalaxyPortalOverlay(modifier: Modifier) {
    val inf = rememberInfiniteTransition(label = "galaxy")
    // `s` is an angle in degrees, 0→360 over 6 s with linear easing, so the rotation has constant
    // speed and wraps seamlessly.
    val s by inf.animateFloat(
        targetValue = 360f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(6000, easing = LinearEasing)),
        label = "s"
    )
    // `p` eases between 0.8 and 1.0 and scales all ring radii together.
    val p by rememberInfiniteTransition(label = "galaxyP").animateFloat(
        targetValue = 1f,
        initialValue = 0.8f,
        animationSpec = infiniteRepeatable(tween(2000, easing = EaseInOutSine), RepeatMode.Reverse),
        label = "p"
    )

    Canvas(modifier = modifier) {
        // `rotate` pivots around the canvas centre by default. This spins the sweep gradients,
        // which would otherwise look static on plain circles.
        rotate(s) {
            // For i = 0, 1, 2 the radii are 0.30, 0.42 and 0.54 of the shorter side (times p),
            // with strokes of 3, 2.5 and 2 px. At p = 1 the outer ring reaches beyond the shorter
            // edge.
            repeat(3) { i ->
                drawCircle(
                    brush = Brush.sweepGradient(
                        listOf(Color(0x006C63FF), Color(0x669B5CFF), Color(0x006600CC), Color(0x006C63FF)),
                        center
                    ),
                    radius = min(size.width, size.height) * (0.3f + i * 0.12f) * p,
                    alpha = 0.5f,
                    style = Stroke(3f - i * 0.5f)
                )
            }
        }
    }
}

@Composable
private fun NeonAuraOverlay(modifier: Modifier) {
    val inf = rememberInfiniteTransition(label = "neon")
    val pulse by inf.animateFloat(
        targetValue = 1f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(1200, easing = EaseInOutSine), RepeatMode.Reverse),
        label = "pulse"
    )
    val rot by rememberInfiniteTransition(label = "neonR").animateFloat(
        targetValue = 360f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(4000, easing = LinearEasing)),
        label = "rot"
    )

    Canvas(modifier = modifier) {
        val neon = Color(0xFFFF00FF)
        val neonCyan = Color(0xFF00FFFF)
        // The magenta–cyan sweep ring has radius 0.48 of the shorter side. Its stroke swells from
        // 3 to 8 px and its alpha rises from 0.4 to 0.9 with the 1.2 s pulse.
        drawCircle(
            Brush.sweepGradient(listOf(neon, neonCyan, neon), center),
            min(size.width, size.height) * 0.48f,
            alpha = 0.4f + pulse * 0.5f,
            style = Stroke(3f + pulse * 5f)
        )
        // Dots sit 10% in from each corner, with a radius of 20 to 35 px.
        listOf(
            Offset(size.width * 0.1f, size.height * 0.1f),
            Offset(size.width * 0.9f, size.height * 0.1f),
            Offset(size.width * 0.1f, size.height * 0.9f),
            Offset(size.width * 0.9f, size.height * 0.9f)
        ).forEach {
            drawCircle(neon, 20f + pulse * 15f, it, 0.6f + pulse * 0.3f)
        }
        // Eight dots are placed 45° apart and all advance by `rot`. For example, i = 2 and rot =
        // 90 give 180°, which puts the dot at center.x − r. Y points down in DrawScope, so growing
        // angles move the dots clockwise on screen.
        repeat(8) { i ->
            val a = Math.toRadians((i * 45f + rot).toDouble())
            val r = min(size.width, size.height) * 0.45f
            drawCircle(
                neonCyan,
                5f + pulse * 4f,
                Offset(
                    center.x + (r * cos(a)).toFloat(),
                    center.y + (r * sin(a)).toFloat()
                ),
                0.8f
            )
        }
    }
}

@Composable
private fun LavaFlowOverlay(modifier: Modifier) {
    val inf = rememberInfiniteTransition(label = "lava")
    // `f` spans exactly one period of sine over 2 s, so the sine-driven motion repeats without a
    // jump when the transition restarts.
    val f by inf.animateFloat(
        targetValue = (2 * PI).toFloat(),
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(2000, easing = LinearEasing)),
        label = "f"
    )

    Canvas(modifier = modifier) {
        // The top is tinted lightly and the bottom more strongly, with a transparent middle.
        drawRect(
            Brush.verticalGradient(
                listOf(Color(0x44FF4400), Color.Transparent, Color.Transparent, Color(0x88FF2200))
            )
        )
        // Five blobs sit at 0.1, 0.3, 0.5, 0.7 and 0.9 of the width. Each bobs ±20 px around 0.85
        // of the height, with a phase offset of 1.3 rad per blob so they do not move in unison.
        repeat(5) { i ->
            val x = size.width * (0.1f + i * 0.2f)
            val y = size.height * 0.85f + sin(f + i * 1.3f) * 20f
            // The radius pulses at twice the bob frequency, between 3 and 13 px.
            val r = 8f + sin(f * 2 + i) * 5f
            drawCircle(Color(0xFFFF4400), r.coerceAtLeast(3f), Offset(x, y), 0.6f)
        }
    }
}

@Composable
private fun DragonCoreOverlay(modifier: Modifier) {
    val inf = rememberInfiniteTransition(label = "dragon")
    val f by inf.animateFloat(
        targetValue = 1f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(600, easing = EaseInOutSine), RepeatMode.Reverse),
        label = "f"
    )
    val r by rememberInfiniteTransition(label = "dragonR").animateFloat(
        targetValue = 360f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(3000, easing = LinearEasing)),
        label = "r"
    )

    Canvas(modifier = modifier) {
        // Twelve sparks sit 30° apart on a circle of radius 0.46 × the shorter side, and the whole
        // set turns once every 3 s.
        repeat(12) { i ->
            val a = Math.toRadians((i * 30f + r).toDouble())
            val rad = min(size.width, size.height) * 0.46f
            val x = center.x + (rad * cos(a)).toFloat()
            val y = center.y + (rad * sin(a)).toFloat()
            // sparkR runs from 20 to 45 px. The orange halo uses 40% of it (8 to 18 px), and the
            // gold core uses 20% (4 to 9 px) at a fixed alpha of 0.9.
            val sparkR = 20f + f * 25f
            drawCircle(Color(0xFFFF4400), sparkR * 0.4f, Offset(x, y), 0.7f + f * 0.2f)
            drawCircle(Color(0xFFFFD700), sparkR * 0.2f, Offset(x, y), 0.9f)
        }
        drawCircle(
            Brush.radialGradient(
                listOf(Color(0x00FF4400), Color(0x88FF4400), Color(0x00FF4400))
            ),
            min(size.width, size.height) * 0.45f,
            style = Stroke(6f + f * 4f)
        )
    }
}

@Composable
private fun OceanFlowOverlay(modifier: Modifier) {
    val inf = rememberInfiniteTransition(label = "ocean")
    // `wave` is a phase from 0 to 2π over 3 s, added inside the sine so the waves scroll
    // horizontally and loop seamlessly.
    val wave by inf.animateFloat(
        targetValue = (2 * PI).toFloat(),
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(3000, easing = LinearEasing)),
        label = "wave"
    )

    Canvas(modifier = modifier) {
        // Four wave lines sit at 0.75, 0.82, 0.89 and 0.96 of the height. Going down, their alpha
        // falls from 0.6 to 0.24 and their stroke thins from 3 to 1.5 px.
        repeat(4) { i ->
            val yBase = size.height * (0.75f + i * 0.07f)
            val amp = 15f
            val freq = 4f
            val alpha = 0.6f - i * 0.12f
            val path = Path()
            path.moveTo(0f, yBase)
            var x = 0f
            // The line is sampled every 4 px. x / width × 4π covers two full sine cycles across
            // the width, and adding i shifts each line's phase by 1 rad.
            while (x <= size.width) {
                val y = yBase + sin(x / size.width * freq * PI.toFloat() + wave + i) * amp
                path.lineTo(x, y)
                x += 4f
            }
            drawPath(
                path,
                Color(0xFF006994),
                alpha,
                style = Stroke(3f - i * 0.5f)
            )
        }
        // Translucent violet bands at the top and bottom, further halved by alpha 0.5.
        drawRect(
            Brush.verticalGradient(
                listOf(Color(0x556C63FF), Color.Transparent, Color.Transparent, Color(0x556C63FF))
            ),
            alpha = 0.5f
        )
    }
}

@Composable
private fun CrystalLightOverlay(modifier: Modifier) {
    val inf = rememberInfiniteTransition(label = "crystal")
    val s by inf.animateFloat(
        targetValue = 1f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(1500, easing = EaseInOutSine), RepeatMode.Reverse),
        label = "s"
    )

    Canvas(modifier = modifier) {
        val sparkles = listOf(
            Offset(size.width * 0.8f, size.height * 0.15f),
            Offset(size.width * 0.2f, size.height * 0.25f),
            Offset(size.width * 0.9f, size.height * 0.6f),
            Offset(size.width * 0.1f, size.height * 0.7f)
        )
        sparkles.forEachIndexed { i, pos ->
            val t = ((s + i * 0.25f) % 1f)
            // Star arm length runs from 15 to 25 px and alpha from 0.5 to 1 as t goes from 0 to 1.
            val size2 = 15f + t * 10f
            val a = 0.5f + t * 0.5f
            drawStar(pos, size2, Color(0xFFE8D5FF), a)
        }
        drawRect(
            Brush.verticalGradient(
                listOf(Color(0x22E8D5FF), Color.Transparent, Color.Transparent, Color(0x22B39DDB))
            )
        )
    }
}

@Composable
private fun SolarBloomOverlay(modifier: Modifier) {
    val inf = rememberInfiniteTransition(label = "solar")
    val b by inf.animateFloat(
        targetValue = 1f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(2000, easing = EaseInOutSine), RepeatMode.Reverse),
        label = "b"
    )

    Canvas(modifier = modifier) {
        // The sun sits at the horizontal centre, 15% down from the top, with a glow radius of 0.4
        // × width.
        val sunCenter = Offset(size.width * 0.5f, size.height * 0.15f)
        drawCircle(
            Brush.radialGradient(
                listOf(Color(0x88FFD700), Color(0x44FF8C00), Color.Transparent),
                center = sunCenter,
                radius = size.width * 0.4f
            ),
            size.width * 0.4f,
            center = sunCenter,
            alpha = 0.6f + b * 0.3f
        )
        // Eight rays sit 45° apart. The whole fan swings through 20° and the rays stretch from 60
        // to 90 px as `b` eases up, then both reverse.
        repeat(8) { i ->
            val a = Math.toRadians(i * 45.0 + b * 20)
            val len = 60f + b * 30f
            drawLine(
                Color(0xFFFFD700),
                sunCenter,
                Offset(
                    sunCenter.x + len * cos(a).toFloat(),
                    sunCenter.y + len * sin(a).toFloat()
                ),
                strokeWidth = 2f + b * 2f,
                cap = StrokeCap.Round,
                alpha = 0.5f + b * 0.3f
            )
        }
    }
}

@Composable
private fun StarDriftOverlay(modifier: Modifier) {
    val inf = rememberInfiniteTransition(label = "star")
    val d by inf.animateFloat(
        targetValue = 1f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(4000, easing = LinearEasing)),
        label = "d"
    )
    // Each star's x and y are fractions in 0..1, and its third value in 0.3..0.8 becomes a drawn
    // radius of 1.8 to 4.8 px.
    val stars = remember {
        List(20) {
            Triple(
                Math.random().toFloat(),
                Math.random().toFloat(),
                (Math.random() * 0.5f + 0.3f).toFloat()
            )
        }
    }

    Canvas(modifier = modifier) {
        stars.forEachIndexed { i, (x, y, r) ->
            val t = ((d + i * 0.05f) % 1f)
            // The alpha forms a triangle in t that peaks at t = 0.5 and is zero at both ends. For
            // example, t = 0.25 and t = 0.75 both give 0.5. This hides the wrap from 1 back to 0.
            val fadeAlpha = if (t < 0.5f) t * 2 else (1f - t) * 2
            drawCircle(
                Color(0xFFF4D03F),
                r * 6f,
                Offset(x * size.width, y * size.height),
                0.8f * fadeAlpha
            )
        }
    }
}

@Composable
private fun NeonSurgeOverlay(modifier: Modifier) {
    val inf = rememberInfiniteTransition(label = "surge")
    val s by inf.animateFloat(
        targetValue = 1f,
        initialValue = 0f,
        animationSpec = infiniteRepeatable(tween(800, easing = LinearEasing), RepeatMode.Reverse),
        label = "s"
    )

    Canvas(modifier = modifier) {
        // glow moves between 0.3 and 0.9 every 800 ms. The side bands use 60% of it, so the top
        // and bottom glow stays stronger.
        val glow = 0.3f + s * 0.6f
        val neon = Color(0x8800FF88)
        val cyan = Color(0x8800FFFF)
        drawRect(
            Brush.verticalGradient(
                listOf(neon, Color.Transparent, Color.Transparent, neon)
            ),
            alpha = glow
        )
        drawRect(
            Brush.horizontalGradient(
                listOf(cyan, Color.Transparent, Color.Transparent, cyan)
            ),
            alpha = glow * 0.6f
        )
    }
}

/**
 * Four lines at 45°, 135°, 225° and 315° from the centre form an X of arm length r, with a dot of
 * radius r / 4 at the centre. All parts share the same colour and alpha.
 */
private fun DrawScope.drawStar(center: Offset, r: Float, color: Color, alpha: Float) {
    repeat(4) { i ->
        val a = Math.toRadians(i * 90.0 + 45)
        drawLine(
            color,
            center,
            Offset(
                center.x + r * cos(a).toFloat(),
                center.y + r * sin(a).toFloat()
            ),
            strokeWidth = 2f,
            cap = StrokeCap.Round,
            alpha = alpha
        )
    }
    drawCircle(color, r * 0.25f, center, alpha)
}
