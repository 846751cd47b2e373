package de.quaririx.app.ui.kamera

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.OrbitEffekt

/**
 * Die Effekte-Leiste: ein Hinweis, falls der gewählte Effekt ein Gesicht
 * braucht, die Analyse aber nicht verfügbar ist; darunter das
 * Effekte-Karussell.
 */
@Composable
fun AnimatedVisibilityScope.EffekteLeiste(
    effekt: OrbitEffekt?, steuerung: KameraSteuerung, katalog: EditorKatalog,
    auswahl: KameraAuswahl, gemerkt: Set<String>,
    alleEffekte: MutableState<Boolean>,
) {
    // Top arrangement keeps the hint above the carousel.
    Column(verticalArrangement = Arrangement.Top) {
        // Ohne Analyse kann der Effekt kein Gesicht verfolgen.
        if (effekt?.brauchtGesicht == true && !steuerung.analyseVerfuegbar) {
            // Shown only when the effect needs a face and analysis is unavailable; a null effect
            // never shows it. Padding comes after glas(), so it lies inside whatever glas() draws.
            // Both text and padding are fixed sizes, so the hint's height does not depend on the
            // screen.
            Text(stringResource(R.string.kam_effekt_nur_foto),
                Modifier.align(Alignment.CenterHorizontally)
                    .glas().padding(horizontal = 12.dp, vertical = 6.dp),
                color = Color.White, fontSize = 12.sp)
        }
        // Auswahl setzt die Effekt-Id; der zweite Rückruf öffnet die Ansicht aller Effekte.
        EffekteKarussell(katalog, auswahl.effektId, gemerkt,
            { auswahl.effektId = it?.id }, { alleEffekte.value = true },
            Modifier.padding(vertical = 8.dp))
    }
}
