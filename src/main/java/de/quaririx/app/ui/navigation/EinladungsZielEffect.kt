package de.quaririx.app.ui.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import de.quaririx.app.einladung.Einladung
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Navigiert nach kurzer Wartezeit zum Ziel einer Einladung, sofern kein Age-Gate
 * offen ist. Das Ziel wird dabei atomar verbraucht, damit nur einmal dorthin
 * navigiert wird; Fehler beim Navigieren werden ignoriert.
 */
internal class EinladungsZielEffect(
    private val ageGateOffen: Boolean,
    private val einladungsZiel: State<Einladung.Ziel?>,
    private val navController: NavHostController,
) {
    suspend fun CoroutineScope.run() {
        val ziel = einladungsZiel.value ?: return
        if (ageGateOffen) return
        delay(400L)
        // Succeeds only if the shared target is still this one, so a target consumed or replaced
        // during the delay is skipped; navigation failures are swallowed and never retried.
        if (Einladung.ziel.compareAndSet(ziel, null)) runCatching {
            navController.navigate(ziel.route) { launchSingleTop = true }
        }
    }
}
