/*
 * Composable building blocks for the camera screen that show who the next beam goes to and offer
 * pill-shaped and round buttons. BeamChip and BeamSendenKnopf both draw the recipient list through
 * AvatarStapel, which overlaps at most three circular avatars. Each of them picks its label or
 * padding from whether that list is empty. PlanetKnopf animates a slight enlargement while
 * selected, and the Modifier.glas extension gives surfaces a clipped, translucent look with a
 * border taken from KameraFarben. All state arrives through parameters, and taps are reported only
 * through the onClick callbacks.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.kamera.BeamEmpfaenger

/**
 * Kleiner liegender Avatar-Stapel aus max. drei Empfängern (eingerückt). Ohne
 * Avatar: großgeschriebener Namens-Anfangsbuchstabe.
 */
@Composable
fun AvatarStapel(empfaenger: List<BeamEmpfaenger>, size: Dp) {
    // Einrückung relativ zur Avatar-Größe
    val einrueckung = size * 0.6f
    // The children share the top-start corner, and each one is shifted right by einrueckung times
    // its index, so each later avatar is drawn over the one before. For example, size 22.dp gives
    // a step of 13.2.dp, and three avatars span 22 + 2 × 13.2 = 48.4.dp. Recipients beyond the
    // third are not drawn.
    Box(contentAlignment = Alignment.TopStart) {
        empfaenger.take(3).forEachIndexed { i, e ->
            Box(
                modifier = Modifier
                    .padding(start = einrueckung * i)
                    .size(size)
                    .clip(CircleShape)
                    // Hintergrund auch ohne Avatarbild
                    .background(KameraFarben.lila)
                    .border(1.5.dp, Color.White, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Without an avatar URL, the first letter of the username is drawn at 45 % of the
                // avatar size (28.dp gives 12.6.sp). An empty username yields empty text, because
                // take(1) of an empty string is empty.
                if (e.avatarUrl != null) {
                    AsyncImage(
                        model = e.avatarUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(size)
                            .clip(CircleShape),
                    )
                } else {
                    // Anfangsbuchstabe als Platzhalter
                    Text(
                        text = e.username.take(1).uppercase(),
                        color = Color.White,
                        fontSize = (size.value * 0.45f).sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}

/** Beam-Chip: zeigt, an wen der nächste Beam geht. */
@Composable
fun BeamChip(
    empfaenger: List<BeamEmpfaenger>,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The glas clip comes before clickable, so the touch ripple stays inside the fully rounded
    // pill (percent = 50). The padding comes after clickable, so the padded area also reacts to
    // taps.
    Row(
        modifier = modifier
            .glas(RoundedCornerShape(percent = 50))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        AvatarStapel(empfaenger, size = 22.dp)
        // With no recipients, the chip asks the user to choose. With one, it names that recipient.
        // With more, it passes the first name plus the count of the others as format arguments, so
        // four recipients give the first name and 3.
        val beschriftung = when {
            empfaenger.isEmpty() -> stringResource(R.string.kam_beam_an_waehlen)
            empfaenger.size == 1 ->
                stringResource(R.string.kam_beam_an, empfaenger[0].username)
            else -> stringResource(
                R.string.kam_beam_an_mehrere,
                empfaenger[0].username,
                empfaenger.size - 1,
            )
        }
        Text(
            text = beschriftung,
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Großer Beam-Senden-Knopf mit Avatar-Stapel der Empfänger, Beschriftung und Icon.
 */
@Composable
fun BeamSendenKnopf(
    empfaenger: List<BeamEmpfaenger>,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    beschriftung: String,
    icon: ImageVector,
    enabled: Boolean = true,
) {
    // When disabled, a gray gradient replaces KameraFarben.verlauf, and clickable(enabled = false)
    // below ignores taps.
    val farbe = if (enabled) KameraFarben.verlauf else Brush.linearGradient(
        listOf(Color.Gray, Color.DarkGray),
    )
    // The start padding is 8.dp when avatars lead the row and 18.dp when the row starts with text,
    // so a round avatar sits close to the rounded edge.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(percent = 50))
            .background(farbe)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(
                start = if (empfaenger.isEmpty()) 18.dp else 8.dp,
                top = 8.dp, bottom = 8.dp, end = 18.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar stack and its 8.dp gap are added only for a non-empty list, which matches the
        // smaller start padding above.
        if (empfaenger.isNotEmpty()) {
            AvatarStapel(empfaenger, size = 28.dp)
            Spacer(Modifier.width(8.dp))
        }
        Text(
            text = beschriftung,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.ExtraBold,
        )
        Spacer(Modifier.width(6.dp))
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.White)
    }
}

/**
 * Runder Planeten-Knopf. Optionales [label] erscheint einzeilig darunter.
 */
@Composable
fun PlanetKnopf(
    icon: ImageVector,
    beschreibung: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    size: Dp = 44.dp,
    label: String? = null,
    enabled: Boolean = true,
) {
    // The scale animates toward 1.08 while selected and back to 1 otherwise. Because scale only
    // changes drawing, the button keeps its layout size and does not push its neighbours.
    val skala = androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (selected) 1.08f else 1f, label = "planet",
    )
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Clipping to the circle before clickable keeps the touch area's ripple round.
        Box(
            modifier = Modifier
                .scale(skala.value)
                .size(size)
                .clip(CircleShape)
                .background(
                    Brush.radialGradient(
                        if (selected) listOf(
                            KameraFarben.lilaHell, KameraFarben.lila,
                        ) else listOf(Color(0x66FFFFFF), KameraFarben.glasDunkel),
                    ),
                )
                .border(
                    if (selected) 2.dp else 1.dp,
                    if (selected) KameraFarben.cyan else KameraFarben.glasRand,
                    CircleShape,
                )
                .clickable(enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            // The icon takes half the button size (44.dp gives 22.dp). When disabled, it is dimmed
            // to 40 % alpha while clicks are also switched off on the Box.
            Icon(
                imageVector = icon,
                contentDescription = beschreibung,
                modifier = Modifier.size(size * 0.5f),
                tint = Color.White.copy(alpha = if (enabled) 1f else 0.4f),
            )
        }
        // The label is limited to one line with no ellipsis set, so longer text is cut off at the
        // edge.
        if (label != null) {
            Spacer(Modifier.height(3.dp))
            Text(
                text = label,
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
        }
    }
}

/** Glasfläche: Zuschnitt, halbtransparenter Hintergrund und Rand. */
fun Modifier.glas(
    form: Shape = RoundedCornerShape(22.dp),
    dunkel: Boolean = true,
): Modifier = this
    .clip(form)
    .background(if (dunkel) KameraFarben.glasDunkel else KameraFarben.glas)
    .border(1.dp, KameraFarben.glasRand, form)
