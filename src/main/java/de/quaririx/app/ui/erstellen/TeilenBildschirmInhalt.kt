/*
 * Shows the share screen for a finished file: a header with a back button, title and mode switch,
 * a scrolling middle area with preview, caption field, age-rating bar and rights notice, and a
 * share button pinned at the bottom. Caption, rating string and sent flag live only in this
 * composable's remembered state, while the mode is owned by the caller and comes back through
 * onModus. The button turns the rating string into a level with FskStufe.zuFsk and hands the
 * trimmed caption and that level to onTeilen at most once.
 */
package de.quaririx.app.ui.erstellen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.kamera.FertigeDatei
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.screens.shared.FskAuswahlLeiste
import de.quaririx.app.ui.screens.shared.FskStufe

/**
 * Inhalt des Teilen-Bildschirms: Kopfzeile mit Modus-Umschalter, Vorschau,
 * Beschreibung, FSK-Auswahl und Teilen-Knopf.
 */
@Composable
internal fun TeilenBildschirmInhalt(
    datei: FertigeDatei,
    modus: TeilenModus,
    onModus: (TeilenModus) -> Unit,
    onTeilen: (String, String) -> Unit,
    onZurueck: () -> Unit,
) {
    // These values persist across recompositions of this composable and start fresh whenever it
    // leaves and re-enters the composition.
    var unterschrift by remember { mutableStateOf("") }
    var fsk by remember { mutableStateOf("") }
    // Once set, nothing here clears it, so the share button stays disabled for the rest of this
    // composition.
    var gesendet by remember { mutableStateOf(false) }

    // The background comes before the inset paddings so the dark colour also fills behind the
    // system bars. imePadding shrinks the column when the keyboard opens, which keeps the share
    // button above it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0B0618))
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onZurueck) {
                Icon(
                    Icons.AutoMirrored.Default.ArrowBack,
                    contentDescription = "Zurück",
                    tint = Color.White
                )
            }
            // weight(1f) makes the title take all leftover width, pushing the mode switch to the
            // right edge.
            Text(
                text = stringResource(R.string.erstellen_teilen_titel),
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 18.sp
            )
            // The switch only displays the modus it is given. A tap reaches the caller through
            // onModus, and the display changes only when the caller passes the new value back in.
            ModusUmschalter(modus, onModus)
            Spacer(Modifier.width(8.dp))
        }

        // weight(1f) lets this section fill the space between header and button, so only this part
        // scrolls. Padding comes after verticalScroll, so it applies inside the scrolled content.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Only the preview is centred. The other children follow the column's Start alignment.
            Vorschau(
                datei,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )

            // Pasting 350 characters keeps just the first 300. maxLines limits the visible height,
            // not the length.
            OutlinedTextField(
                value = unterschrift,
                onValueChange = { wert ->
                    // Beschreibung auf 300 Zeichen begrenzt
                    unterschrift = wert.take(300)
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Beschreibe, was ich sehe… (max. 300 Zeichen)") },
                maxLines = 4,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedBorderColor = KameraFarben.cyan,
                    unfocusedBorderColor = Color.White.copy(alpha = 0.2f),
                    cursorColor = KameraFarben.cyan
                )
            )

            // The bar receives the current rating string and writes the chosen value back. That
            // string is interpreted only by FskStufe.zuFsk below.
            FskAuswahlLeiste(
                fsk,
                { neuerWert -> fsk = neuerWert }
            )

            Text(
                text = stringResource(R.string.erstellen_rechte_satz),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
        }

        // Recomputed on each recomposition, so choosing a rating or sending updates the button
        // state immediately.
        val teilenErlaubt = FskStufe.zuFsk(fsk) != null && !gesendet
        // The click checks zuFsk again and does nothing on null. gesendet is set before onTeilen,
        // so the next recomposition disables the button against repeat taps. The caption is
        // trimmed after the 300-character cut, so "  Hallo " is sent as "Hallo".
        Button(
            onClick = {
                val stufe = FskStufe.zuFsk(fsk) ?: return@Button
                gesendet = true
                onTeilen(unterschrift.trim(), stufe)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(50.dp),
            enabled = teilenErlaubt,
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = KameraFarben.cyan,
                contentColor = Color.Black,
                disabledContainerColor = Color.White.copy(alpha = 0.12f),
                disabledContentColor = Color.White.copy(alpha = 0.4f)
            )
        ) {
            Text(
                "Teilen ›",
                fontWeight = FontWeight.ExtraBold,
                fontSize = 16.sp
            )
        }
    }
}
