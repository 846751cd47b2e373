/*
 * Renders an image-adjustment panel with one slider row per entry in Anpassung.REGLER. Each row
 * reads its value from werte, where a missing key counts as 0. Changes go out through onWert.
 * onWertFertig marks the end of a change, and the header button hands a full reset to
 * onZuruecksetzen. The panel keeps no state of its own apart from its scroll position, so the
 * caller must feed updated werte back in to move the sliders. anpassenName turns a slider id into
 * its visible label.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.editor.Anpassung

import kotlin.math.roundToInt

/** Bild-Regler: ein Schieberegler je Eintrag in Anpassung.REGLER.
 *
 *  Mechanik:
 *   - Wert direkt auf dem Schieberegler, rechts ablesbar.
 *   - Doppeltipp auf Namen oder Wert setzt den Regler zurück.
 */
@Composable
fun AnpassenPanel(
    werte: Map<String, Int>,
    onWert: (String, Int) -> Unit,
    onWertFertig: () -> Unit,
    onZuruecksetzen: () -> Unit,
    pro: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .glas(RoundedCornerShape(26.dp))
            .padding(vertical = 8.dp),
    ) {
        Row(Modifier.padding(horizontal = 14.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.kam_anpassen), Modifier.weight(1f),
                color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
            // The button is enabled only while at least one value is non-zero, so an empty map or
            // all zeros disables it; the text colour repeats the same test so the label dims along
            // with it.
            TextButton(
                onClick = onZuruecksetzen,
                enabled = werte.values.any { it != 0 },
            ) {
                Text(stringResource(R.string.kam_zuruecksetzen),
                    color = if (werte.values.any { it != 0 }) KameraFarben.cyan
                    else Color.White.copy(alpha = 0.4f))
            }
        }
        // Liste scrollt innerhalb (Cap auf 250dp)
        Column(
            Modifier.heightIn(max = 250.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
        ) {
            // The loop walks REGLER rather than werte, so keys in the map without a matching
            // slider are never shown.
            Anpassung.REGLER.forEach { regler ->
                val wert = werte[regler.id] ?: 0
                // Doppeltipp auf Name -> Reset
                Row(
                    Modifier.padding(horizontal = 14.dp).height(40.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The trailing " *" appears only when the slider has proPixel set and pro is
                    // true; it points to the starred note in the footer.
                    Text(
                        text = anpassenName(regler.id) + if (regler.proPixel && pro) " *" else "",
                        modifier = Modifier.width(92.dp)
                            .pointerInput(regler.id, wert) {
                                // pointerInput is keyed on wert as well as the id, so the gesture
                                // block restarts with the current value; otherwise the non-zero
                                // check would test a stale captured value.
                                detectTapGestures(onDoubleTap = {
                                    if (wert != 0) {
                                        // A reset sends 0 and then calls onWertFertig, the same
                                        // change-then-finish order a slider drag produces; at 0
                                        // nothing is sent.
                                        onWert(regler.id, 0)
                                        onWertFertig()
                                    }
                                })
                            },
                        color = if (wert != 0) Color.White else Color.White.copy(alpha = 0.75f),
                        fontSize = 12.sp,
                        fontWeight = if (wert != 0) FontWeight.Bold else FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis, maxLines = 1,
                    )
                    // During a drag onWert can fire many times, while onWertFertig runs once when
                    // the drag ends. The float is rounded and clamped to the slider's range; for
                    // example, with range -100..100, 37.6 becomes 38.
                    Slider(
                        value = wert.toFloat(),
                        onValueChange = { onWert(regler.id, it.roundToInt().coerceIn(regler.min, regler.max)) },
                        onValueChangeFinished = onWertFertig,
                        valueRange = regler.min.toFloat()..regler.max.toFloat(),
                        modifier = Modifier.weight(1f),
                        colors = SliderDefaults.colors(
                            thumbColor = Color.White,
                            activeTrackColor = KameraFarben.lilaHell,
                        ),
                    )
                    // A plus sign is added only for positive values on a slider whose range goes
                    // below zero: 25 shows as "25+" and -25 as "-25". A 0..100 slider shows a
                    // plain "25".
                    Text(
                        text = if (wert > 0 && regler.min < 0) "$wert+" else "$wert",
                        modifier = Modifier.width(38.dp)
                            .pointerInput(regler.id, wert) {
                                // A double tap on the value does the same reset as a double tap on
                                // the name.
                                detectTapGestures(onDoubleTap = { if (wert != 0) { onWert(regler.id, 0); onWertFertig() } })
                            },
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
        // The double-tap hint is always shown; a second line starting with "* " is added only when
        // pro is true, matching the starred labels.
        Text(
            text = stringResource(R.string.kam_anp_doppeltipp) +
                (if (pro) "\n* " + stringResource(R.string.kam_anp_hinweis_speichern) else ""),
            color = Color.White.copy(alpha = 0.65f),
            fontSize = 11.sp,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        )
    }
}

/**
 * Known ids map to string resources, and any other id is returned unchanged as its own label. It
 * must be called from composition because stringResource needs it.
 */
@Composable
fun anpassenName(id: String): String = when (id) {
    "helligkeit" -> stringResource(R.string.kam_anp_helligkeit)
    "kontrast" -> stringResource(R.string.kam_anp_kontrast)
    "saettigung" -> stringResource(R.string.kam_anp_saettigung)
    "waerme" -> stringResource(R.string.kam_anp_waerme)
    "toenung" -> stringResource(R.string.kam_anp_toenung)
    "schaerfe" -> stringResource(R.string.kam_anp_schaerfe)
    "glanz" -> stringResource(R.string.kam_anp_glanz)
    "verblassen" -> stringResource(R.string.kam_anp_verblassen)
    "vignette" -> stringResource(R.string.kam_anp_vignette)
    "schatten" -> stringResource(R.string.kam_anp_schatten)
    "koernung" -> stringResource(R.string.kam_anp_koernung)
    else -> id
}
