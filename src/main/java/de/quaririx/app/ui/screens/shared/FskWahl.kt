/*
 * Offers two ways to pick an FSK level from the fixed list FSK_OPTIONEN: an inline row of tappable
 * badges and a dialog with one row per level. Both draw each level with FskKaestchen and report
 * the picked level string through an onWahl callback. Neither keeps its own selection state, so
 * the caller must store the value and pass it back as stufe for the inline row to highlight it.
 * The dialog only reports a pick or a cancel via onAbbrechen, so hiding it is up to the caller.
 */
package de.quaririx.app.ui.screens.shared

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary

/**
 * The order of these four entries sets both the left-to-right order of the inline row and the
 * top-to-bottom order of the dialog. Each stufe string is also the text drawn in the badge and the
 * value handed to onWahl.
 */
val FSK_OPTIONEN = listOf(
    FskOption("0", Color(0xFF9CA3AF), R.string.fsk_0_titel, R.string.fsk_0_info),
    FskOption("12", Color(0xFF22C55E), R.string.fsk_12_titel, R.string.fsk_12_info),
    FskOption("16", Color(0xFF3B82F6), R.string.fsk_16_titel, R.string.fsk_16_info),
    FskOption("18", Color(0xFFEF4444), R.string.fsk_18_titel, R.string.fsk_18_info),
)

/**
 * Inline-FSK-Auswahl: die vier FSK-Stufen als farbige Kaestchen in einer Reihe,
 * darunter Titel und Info der gewaehlten Stufe bzw. ein Hinweis, wenn noch keine gewaehlt ist.
 */
@Composable
fun FskAuswahlLeiste(
    stufe: String?,
    onWahl: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Highlighting and the description below depend only on this value equalling one option's
    // stufe string exactly. A null or unmatched result leaves every chip unhighlighted and shows
    // the warning text instead.
    val gewaehlt = FskStufe.normalisiere(stufe)
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            stringResource(R.string.fsk_leiste_titel),
            color = wbTextTertiary,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            FSK_OPTIONEN.forEach { option ->
                val istGewaehlt = gewaehlt == option.stufe
                // A selected chip gets a 2 dp border in its own color and an 18% tint of that
                // color as fill. Unselected chips get a 1 dp faint white border and a transparent
                // fill.
                Row(
                    Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .border(
                            BorderStroke(
                                if (istGewaehlt) 2.dp else 1.dp,
                                if (istGewaehlt) option.farbe else Color.White.copy(alpha = 0.15f),
                            ),
                            RoundedCornerShape(10.dp),
                        )
                        .background(
                            if (istGewaehlt) option.farbe.copy(alpha = 0.18f) else Color.Transparent,
                        )
                        .clickable(role = Role.RadioButton) {
                            // This only reports the tap. The highlight moves only after the caller
                            // feeds the new value back in as stufe.
                            onWahl(option.stufe)
                        }
                        .padding(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Unselected badges fade to 45% alpha only once some level is selected. For
                    // example, with "16" selected, 0, 12 and 18 are drawn faded and 16 at full
                    // color. With nothing selected, all four stay at full color.
                    FskKaestchen(
                        option.stufe,
                        if (!istGewaehlt && gewaehlt != null) option.farbe.copy(alpha = 0.45f) else option.farbe,
                        size = 32,
                    )
                }
            }
        }
        // Beschreibung der aktuell gewaehlten Stufe, sonst Hinweis auf die fehlende Pflichtangabe.
        val gewaehlteOption = FSK_OPTIONEN.firstOrNull { it.stufe == gewaehlt }
        // This uses the same normalized value as the highlight, so the description always belongs
        // to the highlighted chip.
        if (gewaehlteOption != null) {
            Text(
                "${stringResource(gewaehlteOption.titel)} · ${stringResource(gewaehlteOption.info)}",
                color = wbTextSecondary,
                fontSize = 11.sp,
                lineHeight = 14.sp,
            )
        } else {
            // This text appears whenever gewaehlt is null or matches none of the four options.
            Text(
                stringResource(R.string.fsk_pflicht_fehlt),
                color = Color(0xFFF59E0B),
                fontSize = 11.sp,
            )
        }
    }
}

/**
 * Draws a square badge with an edge of size dp, with the level text centred. The font scales as
 * size × 0.42 sp, so the inline row's 32 gives 13.44 sp and the default 40 gives 16.8 sp.
 */
@Composable
private fun FskKaestchen(stufe: String, farbe: Color, size: Int = 40) {
    Box(
        Modifier
            .size(size.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(farbe),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            stufe,
            color = Color.White,
            fontSize = (size * 0.42f).sp,
            fontWeight = FontWeight.ExtraBold,
        )
    }
}

/** Dialog zur Wahl der FSK-Stufe. */
@Composable
fun FskWahlDialog(
    onWahl: (String) -> Unit,
    onAbbrechen: () -> Unit,
) {
    // A tap outside the dialog, back navigation and the Schließen button all call onAbbrechen. The
    // confirm slot is empty, so tapping a level row is the only way to report a level, and that
    // calls only onWahl.
    AlertDialog(
        onDismissRequest = onAbbrechen,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onAbbrechen) { Text("Schließen") }
        },
        title = { Text(stringResource(R.string.fsk_wahl_titel)) },
        text = {
            Column(
                Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    stringResource(R.string.fsk_wahl_hinweis),
                    color = wbTextSecondary,
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                )
                // Rows here carry no selected state, which is why they use Role.Button rather than
                // the radio role of the inline chips. Each row uses a 45% alpha border and an 8%
                // tint of the level color.
                FSK_OPTIONEN.forEach { option ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .border(BorderStroke(1.dp, option.farbe.copy(alpha = 0.45f)), RoundedCornerShape(12.dp))
                            .background(option.farbe.copy(alpha = 0.08f))
                            .clickable(role = Role.Button) { onWahl(option.stufe) }
                            .padding(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        FskKaestchen(option.stufe, option.farbe)
                        // weight(1f) gives the text column the width left after the 40 dp badge
                        // and spacing, so long info text wraps inside the row.
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                            Text(
                                stringResource(option.titel),
                                color = wbTextPrimary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            Text(
                                stringResource(option.info),
                                color = wbTextTertiary,
                                fontSize = 11.sp,
                                lineHeight = 14.sp,
                            )
                        }
                    }
                }
            }
        },
        containerColor = bwCard,
    )
}
