package de.quaririx.app.ui.screens.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/** Aktionen und Stände für [GastChip]; ohne Anbieter (`null`) zeichnet sich kein Chip. */
val LocalGastChip = staticCompositionLocalOf<GastChipAktionen?> { null }

/**
 * Kleiner Chip an einem Gast: optional der Name, ein Like-Knopf mit Zählstand, ein Geschenkknopf
 * und optional der Diamantenstand.
 *
 * Ob ein Chip gezeigt wird und wie die Zahlen gekürzt werden, entscheidet [GastChipLogik].
 * Das Modell kommt aus [LocalGastChip]; fehlt es, zeichnet sich der Chip gar nicht.
 *
 * @param mitName zeigt den Namen vor den Knöpfen.
 * @param mitSternen zeigt den Diamantenstand, sofern er größer als 0 ist.
 * @param zeitlos kompakte Knöpfe (kleinere Mindest-Trefffläche).
 */
@Composable
fun GastChip(
    username: String,
    modifier: Modifier = Modifier,
    eigenerName: String? = null,
    mitName: Boolean = false,
    mitSternen: Boolean = true,
    zeitlos: Boolean = false,
) {
    // Without a provider the function returns before emitting anything, so no empty background row
    // is drawn.
    val aktionen = LocalGastChip.current ?: return
    // Strips spaces and one leading "@", then trims again, e.g. " @ anna " becomes "anna".
    // Display, lookup and callbacks all use this cleaned name.
    val name = username.trim().removePrefix("@").trim()
    if (!GastChipLogik.zeigen(name, aktionen.eigenerName, eigenerName)) return

    // Like- und Diamantstand liegen unter dem normierten Namensschlüssel.
    val schluessel = coHostNamenSchluessel(name)
    // A missing key gives null, which shows the bare heart like a count of zero.
    val likes = aktionen.likes.value[schluessel]
    // Zero or negative diamond counts become null, so the diamond text stays hidden even when
    // mitSternen is true.
    val sterne = aktionen.diamanten.value[schluessel]?.takeIf { it > 0L }
    Row(
        modifier = modifier
            .clip(FORM)
            .background(Color.Black.copy(alpha = 0.55f))
            .padding(horizontal = 3.dp, vertical = 1.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Name nur auf Wunsch, höchstens 72dp breit und mit Auslassungspunkten gekürzt.
        if (mitName) {
            Text(
                text = name,
                modifier = Modifier
                    .widthIn(max = 72.dp)
                    .padding(start = 3.dp),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // 0 Likes zeigen wir als nacktes «❤».
        val likeZahl = likes?.takeIf { it > 0 }?.let { " " + GastChipLogik.kurz(it.toLong()) }.orEmpty()
        // onLike and onGeschenk receive the cleaned name, not the raw username or the lookup key.
        ChipKnopf("❤" + likeZahl, stringResource(R.string.gastchip_like, name), zeitlos) { aktionen.onLike(name) }
        ChipKnopf("🎁", stringResource(R.string.gastchip_gift_to, name), zeitlos) { aktionen.onGeschenk(name) }
        if (mitSternen && sterne != null) {
            Text(
                text = "💎 ${GastChipLogik.kurz(sterne)}",
                modifier = Modifier.padding(end = 3.dp),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
        }
    }
}

/**
 * The row and the buttons share this shape, so the clipped click area matches the chip's corners.
 */
private val FORM = RoundedCornerShape(12.dp)

/**
 * Ein Chip-Knopf mit großer Trefffläche: sichtbar bleibt ein kleiner Text, die Klickfläche ist
 * aber mindestens 32dp (kompakt 28dp) hoch und breit.
 *
 * @param kurz kompakter Knopf mit kleinerer Mindestgröße.
 */
@Composable
private fun ChipKnopf(text: String, beschreibung: String, kurz: Boolean, aktion: () -> Unit) {
    // The minimum size is applied before the 4dp horizontal padding, so the padding counts toward
    // it. Wider text grows the box beyond it.
    val fl = if (kurz) 28.dp else 32.dp
    // Remembered so the same interaction source survives recomposition.
    val quelle = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .heightIn(min = fl)
            .widthIn(min = fl)
            .clip(FORM)
            .clickable(
                interactionSource = quelle,
                // Knöpfe zeigen keinen Ripple — der Treffer soll nicht zwischen Text und Kreis blitzen.
                indication = null,
                // Die Trefferfläche trägt Bezeichnung + Knopf-Rolle für Screenreader.
                onClickLabel = beschreibung,
                role = Role.Button,
                onClick = aktion,
            )
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}
