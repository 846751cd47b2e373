/*
 * Shows communities as planets circling a pulsing central globe on flat elliptical rings, and lets
 * the user pick one and join it from a detail card. The community list is split into one group per
 * ring. A ticking coroutine and horizontal drags both advance a rotation angle per ring, and each
 * recomposition turns that angle into a position, a depth scale and an opacity for every planet.
 * Pinch and pan write a shared zoom and offset that a graphicsLayer applies to the whole orbit
 * stage. Tapping a planet stores it as the selection, which highlights that planet and replaces
 * the hint text with the card. The ring table, star field and colour palette are file-level
 * constants that all parts read.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.Community
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary
import kotlinx.coroutines.delay
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * Globus-Explorer
 *
 * Alle Communities als Planeten in 3D-Orbitalbahnen
 * Pinch-to-Zoom, Rotation, Tap für Details
 *
 * @param communities Liste der zu visualisierenden Communities
 * @param onSelect Callback beim Betreten einer Community
 * @param onBack Callback zum Schließen des Explorers
 */

@Composable
fun GlobeExplorerScreen(
    communities: List<Community>,
    onSelect: (Community) -> Unit,
    onBack: () -> Unit,
) {
    // Holds one rotation per orbit ring, in degrees, in the same order as orbitRings. Both the
    // ticking effect and the pan gesture add to these values, and the planet layout reads them on
    // every recomposition. The values are never wrapped back; the angle calculation takes them
    // modulo 360 instead.
    val rotations = remember { orbitRings.map { mutableFloatStateOf(0f) } }
    var rotationAngle by remember { mutableFloatStateOf(0f) }
    // Holds the tapped community itself. It drives both the highlighted planet, matched by id, and
    // the detail card below. It stays set until another planet is tapped.
    var selected by remember { mutableStateOf<Community?>(null) }
    // Starts zoomed out to 0.72 so that more of the 900 dp orbit stage fits on screen. The gesture
    // handler keeps the zoom between 0.4 and 3.
    var scale by remember { mutableFloatStateOf(0.72f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }

    // Because the key is Unit, the loop starts once when the screen enters composition and is
    // cancelled when it leaves. Each pass waits about one 16 ms frame and then adds ring.speed
    // degrees to that ring's rotation. Each ring therefore turns at its own fixed rate per tick.
    LaunchedEffect(Unit) {
        while (true) {
            delay(16)
            orbitRings.forEachIndexed { i, ring ->
                rotations[i].floatValue += ring.speed
            }
        }
    }

    // Communities are distributed over the rings in order, each ring up to its capacity
    val planetGroups = remember(communities) {
        // This is recomputed only when the communities list changes. For example, if the first two
        // rings held 7 and 10 planets, 20 communities would fill ring 0 with items 0 to 6 and ring
        // 1 with items 7 to 16, and the rest would move outward. Rings past the end of the list
        // get empty groups, so there is always one group per ring. Communities beyond the sum of
        // all capacities fall into no group and get no planet.
        val groups = mutableListOf<List<Community>>()
        var remaining = communities
        orbitRings.forEach { ring ->
            groups.add(remaining.take(ring.maxPlanets))
            remaining = remaining.drop(ring.maxPlanets)
        }
        groups
    }

    // The gesture detector sits on the full-screen Box. Pinches and drags anywhere on the screen,
    // including over the header and the card, therefore change the shared zoom and pan.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF030609))
            .pointerInput(Unit) {
                // The centroid and rotation arguments are ignored. The zoom factor multiplies the
                // current scale before clamping. Pan moves the stage and also spins the rings,
                // with inner rings turning more: a 100 px horizontal drag adds 8° to ring 0, 4° to
                // ring 1 and 1.6° to ring 4.
                detectTransformGestures { _, pan, zoom, _ ->
                    scale = (scale * zoom).coerceIn(0.4f, 3f)
                    offsetX += pan.x
                    offsetY += pan.y
                    rotations.forEachIndexed { i, rotation ->
                        rotation.floatValue += pan.x * 0.08f / (i + 1)
                    }
                }
            },
    ) {
        // This background canvas is drawn outside the zoomed graphicsLayer, so the stars and the
        // glow stay still while the orbits move. Star positions are stored as fractions from 0 to
        // 1 and are scaled to the canvas size here.
        Canvas(modifier = Modifier.fillMaxSize()) {
            stars.forEach { s ->
                drawCircle(
                    color = Color.White.copy(alpha = s.alpha),
                    radius = s.size,
                    center = Offset(
                        size.width * s.x,
                        size.height * s.y,
                    ),
                )
            }
            // Draws a faint blue radial glow centred slightly above the middle, at 45 % of the
            // height, that fades to transparent at a radius of 60 % of the width.
            drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(
                        Color(0xFF1BA1FF).copy(alpha = 0.04f),
                        Color.Transparent,
                    ),
                    center = Offset(size.width * 0.5f, size.height * 0.45f),
                    radius = size.width * 0.6f,
                ),
                radius = size.width * 0.6f,
                center = Offset(size.width * 0.5f, size.height * 0.45f),
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack) {
                    Text("<")
                }
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    Text(
                        text = stringResource(R.string.globeexp_title),
                        color = wbTextPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // The count covers the whole list passed in, including any communities beyond
                    // the ring capacities.
                    Text(
                        text = stringResource(R.string.globeexp_count_pinch, communities.size),
                        color = wbTextTertiary,
                        fontSize = 11.sp,
                    )
                }
            }

            // This small weight, set against the orbit area's weight of 1, pushes the globe a
            // little below the header while the orbit area takes most of the remaining height.
            Spacer(modifier = Modifier.weight(0.1f))

            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // This is a fixed 900 dp stage. The gesture zoom and pan are applied to it as a
                // graphicsLayer transform, which moves and scales the ring ovals, the globe and
                // the planets together without measuring the layout again.
                Box(
                    modifier = Modifier
                        .size(900.dp)
                        .graphicsLayer(
                            scaleX = scale,
                            scaleY = scale,
                            translationX = offsetX,
                            translationY = offsetY,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The density is needed to convert planet positions, computed in pixels from
                    // the ring radii, into the dp values that the offset modifier takes.
                    val density = LocalDensity.current

                    Canvas(modifier = Modifier.fillMaxSize()) {
                        orbitRings.forEachIndexed { i, ring ->
                            if (planetGroups[i].isNotEmpty()) {
                                // The ring radii are used directly as pixel distances from the
                                // stage centre. The planets below convert the same pixel values to
                                // dp, so the drawn ovals and the planet paths line up at any
                                // screen density.
                                val cx = size.width / 2
                                val cy = size.height / 2
                                // Inner rings are brighter: the alpha is 0.06 for ring 0, then
                                // 0.05, 0.04 and 0.03, and it stays at the 0.02 floor from ring 4
                                // outward. A ring with no planets gets no oval.
                                drawOval(
                                    color = Color(0xFF1BA1FF).copy(
                                        alpha = (0.06f - i * 0.01f).coerceAtLeast(0.02f)
                                    ),
                                    topLeft = Offset(cx - ring.radiusX, cy - ring.radiusY),
                                    size = Size(ring.radiusX * 2, ring.radiusY * 2),
                                    style = Stroke(width = 0.8f),
                                )
                            }
                        }
                    }

                    // The globe is composed after the ring canvas and before the planets, so
                    // planets pass in front of it. The stage's centre alignment places it in the
                    // middle.
                    GlobeCenter()

                    // Empty groups are skipped here in the same way their ovals are skipped above.
                    planetGroups.forEachIndexed { ringIdx, group ->
                        if (group.isEmpty()) return@forEachIndexed
                        val ring = orbitRings[ringIdx]
                        val rot = rotations[ringIdx].floatValue
                        // Planets are spaced evenly around their ring and shifted by the ring's
                        // rotation. With four planets and a rotation of 10°, the angles are 10°,
                        // 100°, 190° and 280°. The modulo keeps growing rotations below 360; cos
                        // and sin would give the same result for any angle.
                        group.forEachIndexed { i, community ->
                            val angle = Math.toRadians(
                                ((i * 360f / group.size + rot) % 360f).toDouble()
                            )
                            // x and y are offsets from the stage centre in pixels. Screen y grows
                            // downward, so sin = 1 puts a planet at the bottom of the ellipse,
                            // which the depth value treats as the front.
                            val x = cos(angle).toFloat() * ring.radiusX
                            val y = sin(angle).toFloat() * ring.radiusY
                            // 0 at the back of the ring, 2 at the front
                            val depth = sin(angle).toFloat() + 1f
                            // Depth, which runs from 0 to 2, maps to a scale from 0.5 at the back
                            // to 1.02 at the front and to an alpha from 0.38 to 1.0. At the sides,
                            // where depth is 1, the scale is 0.76 and the alpha 0.69. Together
                            // these fake perspective on a flat ellipse.
                            val depthScale = 0.26f * depth + 0.5f
                            val depthAlpha = depth * 0.31f + 0.38f
                            // Outer rings get smaller planets: 36, 32, 28 and 24 dp, then 22 dp
                            // from ring 4 outward, where the formula alone would give 20.
                            val planetSize = (36 - ringIdx * 4).coerceAtLeast(22)

                            // The ring offset of 3 gives equal ids different colours on different
                            // rings. For example, id 5 takes palette entry 5 on ring 0 but entry 1
                            // on ring 2, because 6 + 5 = 11 and 11 mod 10 = 1.
                            val col = planetPalette[(ringIdx * 3 + community.id) % planetPalette.size]
                            val isSel = selected?.id == community.id

                            // A click only stores the community. Entering it happens through the
                            // card's button, which calls onSelect.
                            PlanetItem(
                                community = community,
                                x = with(density) { x.toDp() },
                                y = with(density) { y.toDp() },
                                depth = depthScale,
                                alpha = depthAlpha,
                                planetSize = planetSize,
                                colorA = col.first,
                                colorB = col.second,
                                selected = isSel,
                                onClick = { selected = community },
                            )
                        }
                    }
                }
            }

            Text(
                text = stringResource(R.string.globeexp_zoom_hint),
                modifier = Modifier.padding(vertical = 4.dp),
                color = Color.White.copy(alpha = 0.25f),
                fontSize = 10.sp,
            )

            // The selection is copied into a local val so that the smart cast to non-null holds
            // inside the card's lambdas; a delegated var cannot be smart-cast.
            val current = selected
            if (current != null) {
                // The ring index is taken from the planet groups, so the index includes the ring
                // offset (ringIdx * 3) and the card colour matches the tapped planet.
                val ringIdx = planetGroups.indexOfFirst { g -> g.any { it.id == current.id } }.coerceAtLeast(0)
                // If the selected community is in no group, indexOfFirst returns -1, which is
                // raised to 0, so the colour is then computed as for ring 0.
                val col = planetPalette[(ringIdx * 3 + current.id) % planetPalette.size]
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                ) {
                    // The card's border is tinted with the planet's bright colour at 40 % opacity.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(24.dp))
                            .background(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color(0xFF0B1630).copy(alpha = 0.97f),
                                        Color(0xFF0F1A40).copy(alpha = 0.97f),
                                    ),
                                ),
                            )
                            .border(1.dp, col.first.copy(alpha = 0.4f), RoundedCornerShape(24.dp)),
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(52.dp)
                                    .clip(CircleShape)
                                    .background(
                                        brush = Brush.radialGradient(
                                            colors = listOf(
                                                col.first.copy(alpha = 0.55f),
                                                col.second,
                                            ),
                                        ),
                                    )
                                    .border(1.5.dp, col.first.copy(alpha = 0.7f), CircleShape),
                                contentAlignment = Alignment.Center,
                            ) {
                                // Shows the avatar when a URL exists. Otherwise it shows the first
                                // two letters of the name in upper case on the gradient disc. The
                                // fallbackChar 'C' covers an empty name.
                                if (current.avatarUrl != null) {
                                    AvatarImage(
                                        avatarUrl = current.avatarUrl,
                                        size = 52.dp,
                                        fallbackChar = current.name.firstOrNull() ?: 'C',
                                    )
                                } else {
                                    Text(
                                        text = current.name.take(2).uppercase(),
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.ExtraBold,
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.width(14.dp))
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = current.name,
                                    color = wbTextPrimary,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                                // The description is optional and is cut to two lines with an
                                // ellipsis.
                                current.description?.let { desc ->
                                    Text(
                                        text = desc,
                                        color = wbTextSecondary,
                                        fontSize = 12.sp,
                                        maxLines = 2,
                                        overflow = TextOverflow.Ellipsis,
                                    )
                                }
                                Text(
                                    text = stringResource(R.string.globeexp_members, current.memberCount),
                                    color = col.first,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    // The container is transparent and the content padding is zero, so the
                    // gradient Box fills the whole pill shape. onSelect receives the community
                    // captured when the card was composed.
                    AktionsKnopf(
                        onClick = { onSelect(current) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        shape = RoundedCornerShape(50.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                        ),
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    brush = Brush.horizontalGradient(
                                        colors = listOf(
                                            col.first,
                                            col.first.copy(alpha = 0.75f),
                                        ),
                                    ),
                                    shape = RoundedCornerShape(50.dp),
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = stringResource(R.string.globeexp_join),
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            } else {
                // This hint is shown instead of the card while nothing is selected.
                Text(
                    text = stringResource(R.string.globeexp_tap_planet),
                    color = wbTextTertiary,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(bottom = 24.dp),
                )
            }
        }
    }
}

/**
 * Draws a pulsing halo behind a shaded sphere with grid lines and a fixed label. It keeps its own
 * animation state and takes no parameters.
 */
@Composable
private fun GlobeCenter() {
    // The halo's alpha moves from 0.15 to 0.35 over 2 s with easing, then back, and repeats for as
    // long as the globe stays composed.
    val pulse by rememberInfiniteTransition(label = "globe_pulse").animateFloat(
        initialValue = 0.15f,
        targetValue = 0.35f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "ga",
    )

    Box(contentAlignment = Alignment.Center) {
        // The 120 dp halo comes first in the centre-aligned Box, so the 80 dp sphere is drawn on
        // top of it and the halo shows only as a ring around it.
        Box(
            modifier = Modifier
                .size(120.dp)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color(0xFF1BA1FF).copy(alpha = pulse),
                            Color.Transparent,
                        ),
                    ),
                    shape = CircleShape,
                ),
        )

        // The shadow modifier comes before the clip so that the blue glow spreads outside the
        // circle instead of being clipped with the content.
        Box(
            modifier = Modifier
                .size(80.dp)
                .shadow(
                    elevation = 32.dp,
                    shape = CircleShape,
                    ambientColor = Color(0xFF1BA1FF).copy(alpha = 0.5f),
                )
                .clip(CircleShape)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color(0xFF2A6DFF),
                            Color(0xFF0033AA),
                            Color(0xFF001155),
                        ),
                    ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Latitude and longitude lines of the globe
            Canvas(modifier = Modifier.fillMaxSize()) {
                val cx = size.width / 2
                val cy = size.height / 2
                // The canvas fills the 80 dp sphere, and r is the sphere's radius in pixels.
                val r = minOf(size.width, size.height) / 2
                val col = Color.White.copy(alpha = 0.1f)
                // Draws three flattened ellipses, all centred on the middle. For i from 1 to 3, y
                // is 25 %, 50 % and 75 % of r. Each width is the sphere's chord at that height,
                // 2·sqrt(r² − y²), and each height is 0.6·y. With r = 100 px, the widths are
                // 193.6, 173.2 and 132.3 px and the heights are 15, 30 and 45 px.
                for (i in 1..3) {
                    val y = (i / 4f) * r
                    val xw = (kotlin.math.cos(kotlin.math.asin((y / r).toDouble())) * r).toFloat()
                    drawOval(
                        color = col,
                        topLeft = Offset(cx - xw, cy - y * 0.3f),
                        size = Size(xw * 2, y * 0.6f),
                        style = Stroke(width = 1f),
                    )
                }
                // Draws meridians as full-height ellipses whose half-width is cos(angle)·r. At 0°
                // this is the outline circle itself; at 60° it is an ellipse half as wide.
                for (i in 0..2) {
                    val angle = Math.toRadians((i * 60).toDouble())
                    val xw = (kotlin.math.cos(angle) * r).toFloat()
                    drawOval(
                        color = col,
                        topLeft = Offset(cx - xw, cy - r),
                        size = Size(xw * 2, r * 2),
                        style = Stroke(width = 1f),
                    )
                }
            }

            Text(
                text = "WB",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }
    }
}

/**
 * Draws one clickable planet inside the stage Box, moved away from that Box's centred slot by the
 * x and y offsets. depth acts as a scale factor and alpha as an opacity, and both are applied only
 * in a graphicsLayer, so they do not change the layout. Selection shows as a thicker, brighter rim
 * and a deeper shadow. The name label appears only when the planet is near the front of its ring.
 */
@Composable
private fun BoxScope.PlanetItem(
    community: Community,
    x: Dp,
    y: Dp,
    depth: Float,
    alpha: Float,
    planetSize: Int,
    colorA: Color,
    colorB: Color,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The planet has its own interaction source and a null indication, so a tap gives no ripple
    // over the planet.
    val interactionSource = remember { MutableInteractionSource() }
    // Animates from 0 to 1 over 300 ms when the planet becomes selected, and back when it is
    // deselected. The shadow elevation follows it, from 4 dp to 12 dp.
    val selectScale by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = tween(300),
        label = "sel",
    )

    // The offset moves the item from its centred position. The graphicsLayer then scales it about
    // its own centre and fades it. A width of planetSize + 20 dp gives the name label 20 dp more
    // room than the disc.
    Column(
        modifier = Modifier
            .offset(x, y)
            .graphicsLayer {
                scaleX = depth
                scaleY = depth
                this.alpha = alpha
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .width((planetSize + 20).dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(planetSize.dp)
                .shadow(
                    elevation = (8 * selectScale + 4).dp,
                    shape = CircleShape,
                    ambientColor = colorA.copy(alpha = 0.5f),
                )
                .clip(CircleShape)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            colorA.copy(alpha = 0.85f),
                            colorB,
                        ),
                    ),
                )
                .border(
                    width = if (selected) 1.5.dp else 0.5.dp,
                    color = if (selected) colorA else colorA.copy(alpha = 0.3f),
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Without an avatar, the name's first letter is shown at 36 % of the planet diameter,
            // about 13 sp on a 36 dp planet.
            if (community.avatarUrl != null) {
                AvatarImage(
                    avatarUrl = community.avatarUrl,
                    size = planetSize.dp,
                    fallbackChar = community.name.firstOrNull() ?: 'C',
                )
            } else {
                Text(
                    text = community.name.take(1).uppercase(),
                    color = Color.White,
                    fontSize = (planetSize * 0.36f).sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }

        // Because the scale is 0.26·d + 0.5, the 0.75 threshold is passed when d is above about
        // 0.96, which means sin(angle) is above about −0.04. Names therefore show on roughly the
        // front half of each ring and are hidden at the back.
        if (depth > 0.75f) {
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                text = community.name,
                color = Color.White.copy(alpha = alpha * 0.9f),
                fontSize = 8.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
        }
    }
}

// ============================================================================
// Konfiguration
// ============================================================================

private val orbitRings = listOf(
    OrbitRing(115f, 58f, 0.045f, 7),
    OrbitRing(175f, 88f, 0.028f, 10),
    OrbitRing(240f, 120f, 0.018f, 14),
    OrbitRing(310f, 155f, 0.012f, 18),
    OrbitRing(385f, 193f, 0.008f, 22),
)

/**
 * The 80 stars are generated once, when the file's top-level values are initialised. The pattern
 * differs between app processes but stays the same across recompositions. Positions are fractions
 * from 0 to 1, radii run from 0.3 to 2.3 px and alpha from 0.15 to 0.85.
 */
private val stars = List(80) {
    Star(
        x = Random.nextFloat(),
        y = Random.nextFloat(),
        size = Random.nextFloat() * 2f + 0.3f,
        alpha = Random.nextFloat() * 0.7f + 0.15f,
    )
}

/**
 * Holds ten pairs of a bright and a dark colour. The first colour of a pair is the planet's
 * gradient centre, rim, card border and accent text; the second is the gradient's outer edge. The
 * screen indexes this list modulo its size.
 */
private val planetPalette = listOf(
    Color(0xFF1BA1FF) to Color(0xFF003388),
    Color(0xFF8951FF) to Color(0xFF1A0055),
    Color(0xFFFF5E7A) to Color(0xFF550015),
    Color(0xFF3CE6A8) to Color(0xFF004433),
    Color(0xFFE8B836) to Color(0xFF553A00),
    Color(0xFFFF6B35) to Color(0xFF551A00),
    Color(0xFF56E6FF) to Color(0xFF004455),
    Color(0xFFAD4EFF) to Color(0xFF2A0055),
    Color(0xFF9B5CFF) to Color(0xFF002244),
    Color(0xFFFF9F1C) to Color(0xFF553300),
)
