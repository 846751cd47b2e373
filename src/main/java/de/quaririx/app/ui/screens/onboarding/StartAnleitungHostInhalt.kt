package de.quaririx.app.ui.screens.onboarding

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Die zuletzt bekannte Anleitung bleibt angezeigt, auch wenn [inhalt] wieder
 * `null` wird, etwa während einer Ausblend-Animation.
 *
 * @param inhalt Aktuell bekannte Anleitung, `null` solange keine vorliegt
 * @param context Kontext, mit dem der Schließen-Rückruf arbeitet
 */
@Composable
fun AnimatedVisibilityScope.StartAnleitungHostInhalt(
    inhalt: StartAnleitungInhalt?,
    context: Context
) {
    // Seeded once; later non-null values are copied in below.
    val angezeigt = remember { mutableStateOf(inhalt) }
    if (inhalt != null) {
        angezeigt.value = inhalt
    }
    val gewaehlt = angezeigt.value
    // Only before any guide has arrived; then nothing is drawn.
    if (gewaehlt == null) {
        return
    }
    // Same callback instance as long as context stays unchanged.
    val folgeZustandAbschluss = remember(context) { { StartAnleitung.schliessen(context) } }
    StartAnleitungFolien(gewaehlt, folgeZustandAbschluss)
}
