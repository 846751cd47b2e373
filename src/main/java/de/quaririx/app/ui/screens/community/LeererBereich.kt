/*
 * Renders one muted, centred hint text as a full-width block; the caller passes an already
 * resolved string, so nothing here reads resources.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.wbTextTertiary

/**
 * Leerer Bereich der Moderation (keine Meldungen, Anfragen oder Log-Einträge): der Hinweistext
 * mittig über die ganze Breite.
 */
@Composable
internal fun LeererBereich(text: String) {
    // The centred Box and TextAlign.Center together keep wrapped text centred; the 32dp vertical
    // padding gives the block visible height.
    Box(
        Modifier.fillMaxWidth().padding(vertical = 32.dp, horizontal = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = wbTextTertiary, fontSize = 14.sp, textAlign = TextAlign.Center)
    }
}
