/*
 * Draws an animated decorative mask on a Compose Canvas for two filter ids, "premium_lansi" and
 * "premium_galaxy_queen"; any other id leaves the canvas empty. The composable keeps one infinite
 * transition whose phase runs linearly from 0 to 2π every 6200 ms and restarts. It builds a
 * deterministic particle list once per filter id and, for the Lansi id, loads four hat bitmaps.
 * Each frame it passes the phase and particles to one of two DrawScope mask routines. Those
 * routines size everything from a `base` unit proportional to the smaller canvas side and share
 * helpers for particles, sparkles, hearts, orbits and pompoms. Later draw calls paint over earlier
 * ones, and many layers use Screen blending, which can only brighten what is already drawn.
 */
package de.quaririx.app.ui.screens.host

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
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import de.quaririx.app.R
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.ranges.coerceIn

@Composable
fun PremiumLiveMaskOverlay(
    filterId: String,
    modifier: Modifier = Modifier
) {
    // Putting filterId into the label keeps the transition's label distinct for each filter in
    // animation tooling; the transition itself lives as long as this composable stays in
    // composition.
    val transition = rememberInfiniteTransition(label = "premium_mask_$filterId")

    // Every sin and cos below multiplies this angle by its own factor, so each element cycles at a
    // different rate within the same 6200 ms period, and all of them restart together when the
    // phase drops back to 0.
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = (PI * 2).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(6200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "mask_phase"
    )

    // Keyed on filterId, so the list is rebuilt only when the filter changes and not on every
    // frame.
    val particles = remember(filterId) {
        // The galaxy mask gets 96 particles; every other id, Lansi included, gets 72.
        val count = when (filterId) {
            "premium_galaxy_queen" -> 96
            else -> 72
        }

        // Positions come from index arithmetic, not randomness, so the layout is the same on every
        // run. For index 3: x = 111 % 100 / 100 = 0.11, y = 159 % 100 / 100 = 0.59, radius = 1.4 +
        // 3·0.7 = 3.5, speed = 0.35 + 3·0.045 = 0.485, and star is true. Because 37 and 53 share
        // no factor with 100, no two particles among the first 100 share an x or a y. Radius stays
        // within 1.4..4.2 and speed within 0.35..0.62. Every third particle is a star: 24 of 72,
        // or 32 of 96.
        List(count) { index ->
            MaskParticle(
                x = ((index * 37) % 100) / 100f,
                y = ((index * 53) % 100) / 100f,
                radius = 1.4f + (index % 5) * 0.7f,
                phase = index * 0.39f,
                speed = 0.35f + (index % 7) * 0.045f,
                star = index % 3 == 0
            )
        }
    }

    // Bitmaps are loaded only for the Lansi filter. For every other id the value is null, which
    // makes drawLansiMask draw its path-built hat instead.
    val lansiUiAssets = if (filterId == "premium_lansi") {
        LansiUiAssets(
            hatFront = ImageBitmap.imageResource(R.drawable.lansi_hat_front),
            hatTails = ImageBitmap.imageResource(R.drawable.lansi_hat_tails),
            pomLeft = ImageBitmap.imageResource(R.drawable.lansi_pom_left),
            pomRight = ImageBitmap.imageResource(R.drawable.lansi_pom_right)
        )
    } else {
        null
    }

    // The phase delegate is read inside this draw lambda, so each animation tick invalidates the
    // drawing.
    Canvas(modifier = modifier) {
        // Ids that match neither branch draw nothing, so the overlay stays transparent.
        when (filterId) {
            "premium_lansi" -> {
                drawLansiMask(
                    phase = phase,
                    particles = particles,
                    lansiUiAssets = lansiUiAssets
                )
            }

            "premium_galaxy_queen" -> {
                drawGalaxyQueenMask(
                    phase = phase,
                    particles = particles
                )
            }
        }
    }
}

/**
 * Builds the Lansi mask bottom to top: back glow, shadow, particles, hair strands, face glow, hat,
 * lenses with brows and sparkles, cheek glow, and finally the jewel trail.
 */
private fun DrawScope.drawLansiMask(
    phase: Float,
    particles: List<MaskParticle>,
    lansiUiAssets: LansiUiAssets?
) {
    val w = size.width
    val h = size.height
    // Every size below is a multiple of base. On a 1080×1920 canvas, base = 1080·0.20 = 216 px, so
    // the mask scales with the smaller side.
    val base = minOf(w, h) * 0.20f

    val center = Offset(w * 0.5f, h * 0.45f)
    val faceWidth = base * 1.95f
    val faceHeight = base * 2.55f
    // twinkle oscillates between 0 and 1 at 1.5 times the phase rate.
    val twinkle = 0.5f + 0.5f * sin(phase * 1.5f)

    // Warmer Zauber-Glow hinter dem Gesicht.
    drawCircle(
        brush = Brush.radialGradient(
            colorStops = arrayOf(
                0.00f to Color(0x6B5F2CFF),
                0.28f to Color(0x443C0E74),
                0.55f to Color(0x245A22D6),
                1.00f to Color.Transparent
            ),
            center = center.copy(y = center.y - base * 0.55f),
            radius = base * 3.75f
        ),
        radius = base * 3.75f,
        center = center.copy(y = center.y - base * 0.55f),
        blendMode = BlendMode.Screen
    )

    // This layer uses normal blending with a dark, semi-transparent color, so unlike the Screen
    // layers it darkens the area just below the face center.
    drawCircle(
        brush = Brush.radialGradient(
            colors = listOf(
                Color(0x4010001B),
                Color.Transparent
            ),
            center = center.copy(y = center.y + base * 0.15f),
            radius = base * 2.5f
        ),
        radius = base * 2.5f,
        center = center.copy(y = center.y + base * 0.15f)
    )

    // Particles are drawn this early so that the hair, face and hat layers sit on top of them.
    drawMaskParticles(
        particles = particles,
        phase = phase,
        center = center,
        base = base,
        cool = false
    )

    drawLansiHairGlow(
        center = center,
        base = base,
        twinkle = twinkle
    )

    // Soft face glow with radius faceWidth·0.72 = base·1.404 (about 303 px when base is 216).
    drawCircle(
        brush = Brush.radialGradient(
            colors = listOf(
                Color(0x27FFE1F7),
                Color(0x126D8BFF),
                Color.Transparent
            ),
            center = center,
            radius = faceWidth * 0.72f
        ),
        radius = faceWidth * 0.72f,
        center = center,
        blendMode = BlendMode.Screen
    )

    // Hexenhut.
    val hatCenter = center.copy(y = center.y - faceHeight * 0.76f)

    // Bitmap layers are used when assets were loaded; otherwise the hat is built from paths. Both
    // variants take the same anchor, which lies faceHeight·0.76 = base·1.938 above the face
    // center.
    if (lansiUiAssets != null) {
        drawLansiAssetHat(
            center = hatCenter,
            base = base,
            phase = phase,
            lansiUiAssets = lansiUiAssets
        )
    } else {
        drawLansiHat(
            center = hatCenter,
            base = base,
            phase = phase
        )
    }

    // Augengläser: halbtransparent, hell, nicht weiß ausgefüllt.
    val lensRadius = base * 0.42f
    // The lens centers sit one lensRadius to each side of the center line, so the two glow circles
    // meet exactly at center.x.
    val leftLens = Offset(
        x = center.x - lensRadius,
        y = center.y - base * 0.16f
    )
    val rightLens = Offset(
        x = center.x + lensRadius,
        y = center.y - base * 0.16f
    )

    // Index 0 is the left lens, and the sparkle offset below uses it to decide the side.
    listOf(leftLens, rightLens).forEachIndexed { index, lens ->
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(
                    Color(0x905CD6FF),
                    Color(0x2D4B50FF),
                    Color.Transparent
                ),
                center = lens,
                radius = lensRadius
            ),
            radius = lensRadius,
            center = lens,
            blendMode = BlendMode.Screen
        )

        // Compose measures angles clockwise from 3 o'clock, so 198°..342° passes through 270° and
        // traces only the upper part of an oval 0.62·base wide. That oval is centered 0.005·base
        // above the lens, which places the dark arc over the top of each lens.
        drawArc(
            color = Color(0xEE13071F),
            startAngle = 198f,
            sweepAngle = 144f,
            useCenter = false,
            topLeft = Offset(
                lens.x - base * 0.31f,
                lens.y - base * 0.13f
            ),
            size = Size(base * 0.62f, base * 0.25f),
            style = Stroke(
                width = base * 0.028f,
                cap = StrokeCap.Round
            )
        )

        // Each sparkle sits at the bottom edge of its lens and is pushed outward, left for the
        // left lens and right for the right one. Its alpha ranges from 0.68 to 0.93.
        drawSparkle(
            center = Offset(
                lens.x + if (index == 0) -base * 0.32f else base * 0.32f,
                lens.y + lensRadius
            ),
            radius = base * 0.08f,
            color = Color(0xFFEFE3FF),
            alpha = 0.68f + twinkle * 0.25f
        )
    }

    // Wangen-Zauber.
    val cheek = Offset(center.x + base * 0.54f, center.y + base * 0.36f)

    // Only one cheek glow is drawn, on the right side (center.x + 0.54·base).
    drawCircle(
        brush = Brush.radialGradient(
            colors = listOf(
                Color(0x38FF83DE),
                Color.Transparent
            ),
            center = cheek,
            radius = base * 0.52f
        ),
        radius = base * 0.52f,
        center = cheek,
        blendMode = BlendMode.Screen
    )

    // Drawn last so the jewels stay on top of the cheek glow.
    drawLansiFaceJewels(
        center = center,
        base = base,
        phase = phase
    )
}

/**
 * Stacks the four hat bitmaps into one destination rectangle of the same size, so the artwork of
 * all layers must line up at a common canvas size. Only the tails and the two pompom layers are
 * moved, each by its own small sine and cosine sway.
 */
private fun DrawScope.drawLansiAssetHat(
    center: Offset,
    base: Float,
    phase: Float,
    lansiUiAssets: LansiUiAssets
) {
    val hatWidth = base * 4.55f
    // Keeps a 1400:1000 aspect ratio. With base 216, the width is 982.8 px and the height 702 px.
    val hatHeight = hatWidth * 1000f / 1400f
    // The rectangle center is shifted 0.20·base below the anchor that drawLansiMask passes in.
    val hatCenter = Offset(
        x = center.x,
        y = center.y + base * 0.20f
    )

    // The tails use the same sway as the left pompom but scaled down (0.16 horizontally, 0.35
    // vertically), so they drift less. They are drawn first so the hat front covers them.
    drawLansiLayer(
        image = lansiUiAssets.hatTails,
        center = Offset(
            x = hatCenter.x + sin(phase * 1.12f) * base * 0.11f * 0.16f,
            y = hatCenter.y + cos(phase * 1.4f) * base * 0.05f * 0.35f
        ),
        width = hatWidth,
        height = hatHeight,
        alpha = 0.90f
    )

    drawLansiLayer(
        image = lansiUiAssets.hatFront,
        center = hatCenter,
        width = hatWidth,
        height = hatHeight,
        alpha = 0.96f
    )

    // Sways ±0.11·base sideways and ±0.05·base vertically; with base 216 the sideways swing is
    // about ±23.8 px.
    drawLansiLayer(
        image = lansiUiAssets.pomLeft,
        center = Offset(
            x = hatCenter.x + sin(phase * 1.12f) * base * 0.11f,
            y = hatCenter.y + cos(phase * 1.4f) * base * 0.05f
        ),
        width = hatWidth,
        height = hatHeight,
        alpha = 0.96f
    )

    // The +1.5 rad sine offset, the reversed cosine sign and the 0.8 vertical factor keep the
    // right pompom from moving in lockstep with the left one.
    drawLansiLayer(
        image = lansiUiAssets.pomRight,
        center = Offset(
            x = hatCenter.x + sin(phase * 1.12f + 1.5f) * base * 0.11f,
            y = hatCenter.y - cos(phase * 1.4f) * base * 0.05f * 0.8f
        ),
        width = hatWidth,
        height = hatHeight,
        alpha = 0.96f
    )
}


/**
 * Draws seven small jewels that run down and to the right from a point right of and below the face
 * center, alternating sparkles and hearts.
 */
private fun DrawScope.drawLansiFaceJewels(
    center: Offset,
    base: Float,
    phase: Float
) {
    val start = Offset(
        x = center.x + base * 0.46f,
        y = center.y + base * 0.10f
    )

    // Each step moves 0.085·base down, starting 0.10·base below start. Horizontal offsets follow
    // index % 3: -0.05, 0 and +0.05·base.
    repeat(7) { index ->
        val yOffset = start.y + (index * 0.085f + 0.10f) * base
        // pulse ranges from 0.20 to 0.90. Adding index shifts each jewel's phase by one radian, so
        // the jewels shimmer one after another.
        val pulse = 0.55f + 0.35f * sin(phase * 1.8f + index)

        val point = Offset(
            x = start.x + ((index % 3) * base * 0.05f - base * 0.05f),
            y = yOffset
        )

        // Indices 1 and 4 become hearts shifted 0.08·base to the right; indices 0, 2, 3, 5 and 6
        // become sparkles.
        if (index % 3 == 1) {
            drawTinyHeart(
                center = point.copy(x = point.x + base * 0.08f),
                size = base * 0.055f,
                color = Color(0xFFE479FF).copy(alpha = pulse)
            )
        } else {
            // Even indices get radius 0.045·base and odd ones 0.033·base.
            drawSparkle(
                center = point,
                radius = base * (0.045f - (index % 2) * 0.012f),
                color = Color(0xFFE9D7FF),
                alpha = pulse
            )
        }
    }
}

/**
 * Draws two mirrored glowing strands, one per side, from above the face down past it. side is -1
 * for left and +1 for right and multiplies every x offset.
 */
private fun DrawScope.drawLansiHairGlow(
    center: Offset,
    base: Float,
    twinkle: Float
) {
    // The strand alpha stays within 0.20..0.32. copy(alpha) replaces the color's own alpha instead
    // of combining with it.
    val glowPulse = 0.20f + 0.12f * twinkle

    // Each strand starts 1.05·base above the center and ends 1.62·base below it. The end bulges
    // out to 0.76·base sideways.
    listOf(-1f, 1f).forEach { side ->
        val path = Path().apply {
            moveTo(
                x = center.x + side * base * 0.30f,
                y = center.y - base * 1.05f
            )
            cubicTo(
                x1 = center.x + side * base * 0.85f,
                y1 = center.y - base * 0.20f,
                x2 = center.x + side * base * 0.50f,
                y2 = center.y + base * 1.00f,
                x3 = center.x + side * base * 0.76f,
                y3 = center.y + base * 1.62f
            )
        }

        drawPath(
            path = path,
            color = Color(0x66375CFF).copy(alpha = glowPulse),
            style = Stroke(
                width = base * 0.036f,
                cap = StrokeCap.Round
            ),
            blendMode = BlendMode.Screen
        )
    }
}

/**
 * Builds the hat from paths: a filled crown shape with an outline, two layered ribbons, a white
 * brim with a row of dots, faint speckles in the crown, and swaying tassels that end in orbit
 * rings and pompoms.
 */
private fun DrawScope.drawLansiHat(
    center: Offset,
    base: Float,
    phase: Float
) {
    val hatWidth = base * 2.44f
    val hatHeight = base * 1.05f

    val hatGradient = listOf(
        Color(0xFF120719),
        Color(0xFF3E155E),
        Color(0xFF8E35C0),
        Color(0xFF1C0928)
    )

    // The gradient runs from upper left to lower right across the crown and spans a little more
    // than the hat's width.
    val topBrush = Brush.linearGradient(
        colors = hatGradient,
        start = Offset(center.x - hatWidth * 0.60f, center.y - hatHeight),
        end = Offset(center.x + hatWidth * 0.55f, center.y + hatHeight * 0.50f)
    )

    // Three cubic curves go up the left side, across the top, down the right side and back along
    // the bottom, ending at the start point. The fill therefore covers one closed crown shape.
    val sidePath = Path().apply {
        moveTo(center.x - hatWidth * 0.54f, center.y + hatHeight * 0.28f)
        cubicTo(
            x1 = center.x - hatWidth * 0.48f,
            y1 = center.y - hatHeight * 0.28f,
            x2 = center.x - hatWidth * 0.16f,
            y2 = center.y - hatHeight * 0.84f,
            x3 = center.x + hatWidth * 0.18f,
            y3 = center.y - hatHeight * 0.74f
        )
        cubicTo(
            x1 = center.x + hatWidth * 0.48f,
            y1 = center.y - hatHeight * 0.66f,
            x2 = center.x + hatWidth * 0.55f,
            y2 = center.y - hatHeight * 0.05f,
            x3 = center.x + hatWidth * 0.42f,
            y3 = center.y + hatHeight * 0.30f
        )
        cubicTo(
            x1 = center.x + hatWidth * 0.15f,
            y1 = center.y + hatHeight * 0.18f,
            x2 = center.x - hatWidth * 0.20f,
            y2 = center.y + hatHeight * 0.18f,
            x3 = center.x - hatWidth * 0.54f,
            y3 = center.y + hatHeight * 0.28f
        )
    }

    drawPath(
        path = sidePath,
        brush = topBrush
    )

    // The Screen-blended outline is drawn over the fill, so it brightens the crown's edge.
    drawPath(
        path = sidePath,
        color = Color(0xB5D6B7FF),
        style = Stroke(width = base * 0.024f),
        blendMode = BlendMode.Screen
    )

    // Diagonales Band.
    val ribbonFront = Path().apply {
        // The front ribbon runs down to the left and ends at (-1.42, +1.12)·base from the anchor,
        // where the first tassel hangs.
        moveTo(center.x - base * 0.42f, center.y + base * 0.02f)
        cubicTo(
            x1 = center.x - base * 0.88f,
            y1 = center.y + base * 0.10f,
            x2 = center.x - base * 1.20f,
            y2 = center.y + base * 0.55f,
            x3 = center.x - base * 1.42f,
            y3 = center.y + base * 1.12f
        )
    }

    val ribbonBack = Path().apply {
        // The back ribbon runs down to the right and ends at (+1.48, +0.96)·base, where the second
        // tassel hangs.
        moveTo(center.x + base * 0.26f, center.y - base * 0.22f)
        cubicTo(
            x1 = center.x + base * 0.92f,
            y1 = center.y - base * 0.34f,
            x2 = center.x + base * 1.26f,
            y2 = center.y + base * 0.38f,
            x3 = center.x + base * 1.48f,
            y3 = center.y + base * 0.96f
        )
    }

    // Each ribbon is stroked three times, widest first: a dark band 0.34·base wide, a color band
    // 0.24·base wide and a highlight 0.035·base wide. Drawing in this order keeps every narrower
    // stroke visible on top of the wider one.
    listOf(ribbonFront, ribbonBack).forEachIndexed { index, ribbon ->
        drawPath(
            path = ribbon,
            color = Color(0x7719002A),
            style = Stroke(width = base * 0.34f, cap = StrokeCap.Round)
        )

        drawPath(
            path = ribbon,
            color = if (index == 0) {
                Color(0xCC6A25A3)
            } else {
                Color(0xCC8E34C4)
            },
            style = Stroke(width = base * 0.24f, cap = StrokeCap.Round)
        )

        drawPath(
            path = ribbon,
            color = Color(0x669B7BFF),
            style = Stroke(width = base * 0.035f, cap = StrokeCap.Round),
            blendMode = BlendMode.Screen
        )
    }

    // Hutkrempe.
    drawRoundRect(
        brush = Brush.linearGradient(
            colors = listOf(
                Color.White,
                Color(0xFFEADFFF),
                Color.White
            ),
            start = Offset(center.x - hatWidth * 0.55f, center.y),
            end = Offset(center.x + hatWidth * 0.55f, center.y + base * 0.30f)
        ),
        topLeft = Offset(
            center.x - hatWidth * 0.56f,
            center.y + hatHeight * 0.14f
        ),
        size = Size(hatWidth * 1.12f, hatHeight * 0.28f),
        cornerRadius = CornerRadius(base * 0.20f, base * 0.20f)
    )

    // Sternenschimmer auf der Hutkrempe.
    repeat(18) { index ->
        val x = center.x - hatWidth * 0.50f + hatWidth * (index / 17f)
        // x steps evenly from -0.50 to +0.50·hatWidth because index/17 runs from 0 to 1. y wobbles
        // ±0.04·hatHeight around 0.18, which stays inside the brim band from 0.14 to
        // 0.42·hatHeight. The dot radius follows index % 4: 0.025, 0.019, 0.013 and 0.007·base.
        val y = center.y + hatHeight * (
            0.18f + sin(index * 0.9f) * 0.04f
        )

        drawCircle(
            color = Color.White.copy(alpha = 0.24f),
            radius = base * (0.025f - (index % 4) * 0.006f),
            center = Offset(x, y),
            blendMode = BlendMode.Screen
        )
    }

    // Sternensaat oben im Hut.
    repeat(22) { index ->
        val x = center.x - hatWidth * 0.42f + (
            (index * 37) % 100
        ) / 100f * hatWidth

        // The speckles cover x from -0.42 to +0.57·hatWidth and y from -0.52 to about
        // +0.03·hatHeight, which is the crown area above the brim.
        val y = center.y - hatHeight * 0.52f + (
            (index * 19) % 100
        ) / 180f * hatHeight

        // max(0, …) keeps the falling half of the sine from dimming a speckle, so alpha stays
        // within 0.12..0.20.
        drawCircle(
            color = Color(0xFFEAD7FF).copy(
                alpha = 0.12f + max(0f, 0.08f * sin(phase + index))
            ),
            radius = base * 0.012f,
            center = Offset(x, y),
            blendMode = BlendMode.Screen
        )
    }

    // Hutquasten.
    val tassel1Base = Offset(
        x = center.x - base * 1.42f + sin(phase * 1.12f) * base * 0.11f,
        y = center.y + base * (
            1.12f + cos(phase * 1.4f) * 0.05f
        )
    )

    // Each tassel point is the matching ribbon end plus a sway, with different phase offsets per
    // side so the two tassels swing independently.
    val tassel2Base = Offset(
        x = center.x + base * 1.48f + sin(phase * 1.12f + 1.5f) * base * 0.11f,
        y = center.y + base * (
            0.96f + cos(phase * 1.4f + 0.8f) * 0.05f
        )
    )

    // The orbits are drawn before the pompoms so that the pompom bodies cover the middle of the
    // rings.
    drawLansiOrbit(
        center = tassel1Base,
        base = base,
        phase = phase,
        side = -1f
    )

    drawLansiOrbit(
        center = tassel2Base,
        base = base,
        phase = phase + 1.4f,
        side = 1f
    )

    drawPompom(
        center = tassel1Base,
        radius = base * 0.30f,
        phase = phase
    )

    // The 1.1 rad offset keeps the second pompom's fibres and dots out of step with the first.
    drawPompom(
        center = tassel2Base,
        radius = base * 0.30f,
        phase = phase + 1.1f
    )
}


/**
 * Draws a bitmap scaled into a rectangle centered on `center`, with its position and size rounded
 * to whole pixels.
 */
private fun DrawScope.drawLansiLayer(
    image: ImageBitmap,
    center: Offset,
    width: Float,
    height: Float,
    alpha: Float
) {
    // max(1, …) keeps the destination at least one pixel wide and high, even when the canvas size
    // rounds the width or height to 0.
    drawImage(
        image = image,
        dstOffset = IntOffset(
            x = (center.x - width / 2f).roundToInt(),
            y = (center.y - height / 2f).roundToInt()
        ),
        dstSize = IntSize(
            width = max(1, width.roundToInt()),
            height = max(1, height.roundToInt())
        ),
        alpha = alpha
    )
}

/**
 * Draws two flat elliptical rings around a tassel point and six sparkles circling it. side moves
 * the rings 0.03·base toward the tassel's outer side.
 */
private fun DrawScope.drawLansiOrbit(
    center: Offset,
    base: Float,
    phase: Float,
    side: Float
) {
    // shimmer ranges from 0.10 to 1.00.
    val shimmer = 0.55f + 0.45f * sin(phase * 1.8f)

    // Ring 0 has radii 0.58×0.14·base, alpha 0.346..0.40 and a stroke of 0.018·base. Ring 1 is
    // smaller at 0.42×0.105·base, dimmer at 0.276..0.33 and thinner at 0.012·base, and sits
    // 0.02·base lower.
    repeat(2) { ring ->
        val ringRadius = base * (0.58f - ring * 0.16f)
        val ringRadiusY = base * (0.14f - ring * 0.035f)

        drawOval(
            color = Color(0xFFA875FF).copy(
                alpha = 0.34f - ring * 0.07f + 0.06f * shimmer
            ),
            topLeft = Offset(
                x = center.x - ringRadius + side * base * 0.03f,
                y = center.y - ringRadiusY + ring * base * 0.02f
            ),
            size = Size(
                width = ringRadius * 2f,
                height = ringRadiusY * 2f
            ),
            style = Stroke(width = base * (0.018f - ring * 0.006f)),
            blendMode = BlendMode.Screen
        )
    }

    // The six sparkles are spaced 60° apart and rotate at 1.3 times the phase rate. They follow
    // the outer ring's radii but are centered on the unshifted tassel point.
    repeat(6) { index ->
        val angle = index * PI.toFloat() * 2f / 6f + phase * 1.3f
        val x = center.x + cos(angle) * base * 0.58f
        val y = center.y + sin(angle) * base * 0.14f

        drawSparkle(
            center = Offset(x, y),
            radius = base * 0.035f,
            color = Color(0xFFF4E8FF),
            alpha = 0.55f + 0.18f * shimmer
        )
    }
}

/**
 * Draws a pompom: a wide halo, a shaded ball, rotating fibre lines and a ring of dots.
 */
private fun DrawScope.drawPompom(
    center: Offset,
    radius: Float,
    phase: Float
) {
    drawCircle(
        brush = Brush.radialGradient(
            colors = listOf(
                Color(0x8879CAFF),
                Color(0x553A13C8),
                Color.Transparent
            ),
            center = center,
            radius = radius * 3.0f
        ),
        radius = radius * 3.0f,
        center = center,
        blendMode = BlendMode.Screen
    )

    // The gradient center is shifted up and to the left to place a highlight. Its radius of
    // 1.08·radius lets the darkest color reach the ball's edge.
    drawCircle(
        brush = Brush.radialGradient(
            colors = listOf(
                Color.White,
                Color(0xFFDAB8FF),
                Color(0xFF8D64FF),
                Color(0xFF44217A)
            ),
            center = center.copy(
                x = center.x - radius * 0.22f,
                y = center.y - radius * 0.24f
            ),
            radius = radius * 1.08f
        ),
        radius = radius,
        center = center
    )

    // The 26 fibres turn at 0.65 times the phase rate. Their inner ends range from 0.24 to
    // 0.12·radius and their outer ends from 0.78 to 0.60·radius, so the fibre lengths vary.
    repeat(26) { index ->
        val angle = index * PI.toFloat() * 2f / 26f + phase * 0.65f
        val inner = radius * (0.24f - (index % 4) * 0.04f)
        val outer = radius * (0.78f - (index % 5) * 0.045f)

        drawLine(
            color = Color.White.copy(alpha = 0.22f),
            start = Offset(
                x = center.x + cos(angle) * inner,
                y = center.y + sin(angle) * inner
            ),
            end = Offset(
                x = center.x + cos(angle) * outer,
                y = center.y + sin(angle) * outer
            ),
            strokeWidth = radius * 0.035f,
            cap = StrokeCap.Round
        )
    }

    // Nine dots turn once per phase cycle on an ellipse of 0.62×0.50·radius.
    repeat(9) { index ->
        val angle = index * PI.toFloat() * 2f / 9f + phase

        drawCircle(
            color = Color(0xFFD8C8FF).copy(alpha = 0.30f),
            radius = radius * 0.035f,
            center = Offset(
                x = center.x + cos(angle) * radius * 0.62f,
                y = center.y + sin(angle) * radius * 0.50f
            ),
            blendMode = BlendMode.Screen
        )
    }
}

/**
 * Draws a leaf-shaped ear pointing to the side given by side (±1). Its tip rises 0.75·base and
 * reaches 0.96·base outward, and the path closes back at the base point.
 */
private fun DrawScope.drawElfEar(
    center: Offset,
    side: Float,
    base: Float,
    phase: Float
) {
    // Spitze schwingt leicht mit der Phase.
    val sway = sin(phase * 1.7f + side) * base * 0.05f
    // Adding side to the sine argument offsets the left and right ears by 2 rad, so they sway out
    // of step.
    val reach = side * base

    val path = Path().apply {
        moveTo(center.x, center.y + base * 0.18f)
        cubicTo(
            x1 = center.x + reach * 0.35f,
            y1 = center.y - base * 0.18f,
            x2 = center.x + reach * 0.82f + sway,
            y2 = center.y - base * 0.38f,
            x3 = center.x + reach * 0.96f + sway,
            y3 = center.y - base * 0.75f
        )
        cubicTo(
            x1 = center.x + reach * 0.55f,
            y1 = center.y - base * 0.48f,
            x2 = center.x + reach * 0.12f,
            y2 = center.y - base * 0.15f,
            x3 = center.x,
            y3 = center.y + base * 0.18f
        )
    }

    // No start or end is given, so the linear gradient uses Compose's default endpoints. These
    // span the drawing area, not the ear shape.
    drawPath(
        path = path,
        brush = Brush.linearGradient(
            colors = listOf(
                Color(0x66FFD7E8),
                Color(0x77D6B8FF),
                Color(0x309770FF)
            )
        ),
        blendMode = BlendMode.Screen
    )

    drawPath(
        path = path,
        color = Color(0x8ADCD2FF),
        style = Stroke(width = base * 0.025f)
    )
}

/**
 * Builds the galaxy mask: a cool back glow, particles, a diadem of rings with orbiting sparkles,
 * two star eyes, a halo of sparkles and two strands.
 */
private fun DrawScope.drawGalaxyQueenMask(
    phase: Float,
    particles: List<MaskParticle>
) {
    val w = size.width
    val h = size.height
    // The unit here is 18% of the smaller side, not 20%, and the center sits at 43% of the height,
    // so this mask is a little smaller and higher than the Lansi one.
    val base = minOf(w, h) * 0.18f

    val center = Offset(w * 0.5f, h * 0.43f)
    // shimmer ranges from 0.10 to 1.00 and drives the ring and halo alpha.
    val shimmer = 0.55f + 0.45f * sin(phase * 1.8f)

    // Kühlere, ruhigere Galaxy-Atmosphäre.
    drawCircle(
        brush = Brush.radialGradient(
            colorStops = arrayOf(
                0.00f to Color(0x5C47BAFF),
                0.32f to Color(0x44C441FF),
                0.66f to Color(0x22FF36B1),
                1.00f to Color.Transparent
            ),
            center = center.copy(y = center.y - base * 0.30f),
            radius = base * 3.6f
        ),
        radius = base * 3.6f,
        center = center.copy(y = center.y - base * 0.30f),
        blendMode = BlendMode.Screen
    )

    // cool = true selects the wider spread and the cooler particle colors.
    drawMaskParticles(
        particles = particles,
        phase = phase,
        center = center,
        base = base,
        cool = true
    )

    // Diadem oben.
    val diademCenter = center.copy(y = center.y - base * 1.55f)

    // The diadem sits 1.55·base above the center. The three rings shrink from 0.72×0.17 to
    // 0.56×0.13 to 0.40×0.09·base, and their strokes thin from 0.014 to 0.004·base.
    repeat(3) { index ->
        val rx = base * (0.72f - index * 0.16f)
        val ry = base * (0.17f - index * 0.04f)

        drawOval(
            color = Color(0xAA9FC6FF).copy(
                alpha = 0.42f - index * 0.07f + shimmer * 0.08f
            ),
            topLeft = Offset(
                x = diademCenter.x - rx,
                y = diademCenter.y - ry
            ),
            size = Size(rx * 2f, ry * 2f),
            style = Stroke(
                width = base * (0.014f - index * 0.005f)
            )
        )
    }

    // Seven sparkles rotate at 0.9 times the phase rate on an ellipse of 0.82×0.22·base, just
    // outside the largest ring. Their radii cycle through 0.080, 0.062 and 0.044·base.
    repeat(7) { index ->
        val angle = index * PI.toFloat() * 2f / 7f + phase * 0.9f
        val x = diademCenter.x + cos(angle) * base * 0.82f
        val y = diademCenter.y + sin(angle) * base * 0.22f

        drawSparkle(
            center = Offset(x, y),
            radius = base * (0.08f - (index % 3) * 0.018f),
            color = Color(0xFFEAF0FF),
            alpha = 0.76f
        )
    }

    // Sternenaugen links und rechts.
    listOf(-1f, 1f).forEach { side ->
        val star = Offset(
            x = center.x + side * base * 0.42f,
            y = center.y - base * 0.16f
        )

        // The eyes sit ±0.42·base from the center line, 0.16·base above center. A wide Screen glow
        // is drawn first, then a flat 0.40×0.20·base oval pupil is brightened on top of it.
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(
                    Color(0xC55CD6FF),
                    Color(0x664B50FF),
                    Color.Transparent
                ),
                center = star,
                radius = base * 0.52f
            ),
            radius = base * 0.52f,
            center = star,
            blendMode = BlendMode.Screen
        )

        // Sehr kleine Sternpupille.
        drawOval(
            brush = Brush.radialGradient(
                colors = listOf(
                    Color.White,
                    Color(0xFF59D8FF),
                    Color(0xFF3420C9),
                    Color(0xFF12002F)
                ),
                center = star,
                radius = base * 0.22f
            ),
            topLeft = Offset(
                x = star.x - base * 0.20f,
                y = star.y - base * 0.10f
            ),
            size = Size(base * 0.40f, base * 0.20f),
            blendMode = BlendMode.Screen
        )
    }

    // Halo-Band im Hinterkopf.
    repeat(12) { index ->
        val angle = index * PI.toFloat() * 2f / 12f + phase * (0.42f - index * 0.006f)
        // The angular speed falls from 0.42 to 0.354 as the index rises, so the halo sparkles
        // drift apart during a cycle. The pattern repeats each time the phase restarts. The radius
        // cycles through 1.05, 0.87 and 0.69·base.
        val radius = base * (1.05f - (index % 3) * 0.18f)

        // The vertical position uses sin(angle·1.2) with amplitude 0.78·base, so each sparkle
        // traces a wavy loop rather than an ellipse.
        val sparkle = Offset(
            x = center.x + cos(angle) * radius,
            y = center.y - base * 0.18f + sin(angle * 1.2f) * base * 0.78f
        )

        drawSparkle(
            center = sparkle,
            radius = base * (0.055f - (index % 4) * 0.012f),
            color = Color(0xFFE9EEFF),
            alpha = 0.44f + shimmer * 0.16f
        )
    }

    // Zarte Leuchtsträhnen.
    listOf(-1f, 1f).forEach { side ->
        val path = Path().apply {
            // Same strand shape as the Lansi hair, but it starts higher (0.95·base above center)
            // and reaches further down (1.72·base below it).
            moveTo(
                x = center.x + side * base * 0.35f,
                y = center.y - base * 0.95f
            )
            cubicTo(
                x1 = center.x + side * base * 1.08f,
                y1 = center.y - base * 0.10f,
                x2 = center.x + side * base * 0.52f,
                y2 = center.y + base * 1.28f,
                x3 = center.x + side * base * 0.86f,
                y3 = center.y + base * 1.72f
            )
        }

        drawPath(
            path = path,
            color = Color(0x66915CFF),
            style = Stroke(
                width = base * 0.024f,
                cap = StrokeCap.Round
            ),
            blendMode = BlendMode.Screen
        )
    }
}

/**
 * Places each particle inside a box around a point 0.55·base above the center and gives it its own
 * small looping motion and flicker.
 */
private fun DrawScope.drawMaskParticles(
    particles: List<MaskParticle>,
    phase: Float,
    center: Offset,
    base: Float,
    cool: Boolean
) {
    particles.forEach { particle ->
        val animated = phase * particle.speed + particle.phase
        // The spread is the box width: 2.80·base for cool, 2.05·base otherwise. With base 216 and
        // x = 0.11, the particle rests (0.11 - 0.5)·442.8 ≈ -172.7 px from center.x.
        val spread = (if (cool) 2.80f else 2.05f) * base

        val pointX = center.x + (particle.x - 0.5f) * spread
        // The particle circles its rest point: ±0.22·base horizontally, with the vertical swing
        // running 1.4 times as fast.
        val pointX2 = pointX + cos(animated) * base * 0.22f

        // The vertical extent is 0.85 of the spread, so the box is a little taller than wide only
        // in relative terms, not in absolute size.
        val pointY = center.y - base * 0.55f + (particle.y - 0.5f) * spread * 0.85f
        val pointY2 = pointY + sin(animated * 1.4f) * base * 0.18f

        // flicker ranges from 0.28 to 0.62. Each particle's phase field offsets its flicker so the
        // particles do not pulse together.
        val flicker = 0.28f + 0.34f * (0.5f + 0.5f * sin(phase * 2.0f + particle.phase))

        if (particle.star) {
            // Particle radii are raw pixel values, not multiples of base, so particle size does
            // not scale with the canvas.
            drawSparkle(
                center = Offset(pointX2, pointY2),
                radius = particle.radius * 1.8f,
                color = if (cool) Color(0xFFE9EEFF) else Color(0xFFEFE3FF),
                alpha = flicker
            )
        } else {
            drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(
                        if (cool) {
                            Color(0xFF8CCAFF).copy(alpha = flicker)
                        } else {
                            Color(0xFFA98CFF).copy(alpha = flicker)
                        },
                        Color.Transparent
                    ),
                    center = Offset(pointX2, pointY2),
                    radius = particle.radius * 4f
                ),
                radius = particle.radius * 4f,
                center = Offset(pointX2, pointY2),
                blendMode = BlendMode.Screen
            )
        }
    }
}

/**
 * Draws a sparkle as a plus sign 2·radius wide with round caps and a small dot at its center.
 */
private fun DrawScope.drawSparkle(
    center: Offset,
    radius: Float,
    color: Color,
    alpha: Float
) {
    // The given alpha replaces the color's own alpha and is clamped to 0..1, so callers can pass
    // computed values without checking the range.
    val c = color.copy(alpha = alpha.coerceIn(0f, 1f))

    drawLine(
        color = c,
        start = Offset(center.x - radius, center.y),
        end = Offset(center.x + radius, center.y),
        strokeWidth = radius * 0.14f,
        cap = StrokeCap.Round
    )

    drawLine(
        color = c,
        start = Offset(center.x, center.y - radius),
        end = Offset(center.x, center.y + radius),
        strokeWidth = radius * 0.14f,
        cap = StrokeCap.Round
    )

    drawCircle(
        color = c,
        radius = radius * 0.18f,
        center = center
    )
}

/**
 * Builds a small filled heart. Two mirrored curves run from the bottom tip, 0.72·size below
 * center, up to the notch 0.22·size above center and back down.
 */
private fun DrawScope.drawTinyHeart(
    center: Offset,
    size: Float,
    color: Color
) {
    val path = Path().apply {
        moveTo(center.x, center.y + size * 0.72f)

        cubicTo(
            x1 = center.x - size * 1.10f,
            y1 = center.y,
            x2 = center.x - size * 0.58f,
            y2 = center.y - size * 0.72f,
            x3 = center.x,
            y3 = center.y - size * 0.22f
        )

        cubicTo(
            x1 = center.x + size * 0.58f,
            y1 = center.y - size * 0.72f,
            x2 = center.x + size * 1.10f,
            y2 = center.y,
            x3 = center.x,
            y3 = center.y + size * 0.72f
        )
    }

    // The heart is filled with Screen blending, so its color only brightens what lies beneath it.
    drawPath(
        path = path,
        color = color,
        blendMode = BlendMode.Screen
    )
}
