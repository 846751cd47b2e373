package de.quaririx.app.ui.theme

import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Ob der Benutzer Animationen systemweit abgeschaltet hat (Animationsfaktor 0).
 */
@Composable
fun bewegungReduziert(): Boolean {
    val kontext = LocalContext.current
    // The value is remembered per Context. A change to the system setting while composed is
    // seen only when the context changes or the group re-enters composition.
    return remember(kontext) {
        val wert = runCatching {
            // An unset or unparsable value gives the default 1.0, which counts as not reduced;
            // only an exact 0 counts as reduced.
            Settings.Global.getFloat(kontext.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0F) == 0.0F
        }
        // Nicht lesbare Einstellung gilt als "nicht reduziert"
        wert.getOrDefault(false)
    }
}

/**
 * Ob der aktuelle App-Hintergrund der Tiefraum-Grund ist.
 */
fun istTiefraumThema(): Boolean {
    // This compares the exact packed colour values, so any other background, however close,
    // yields false.
    return bwBackground == Tiefraum.grund
}
