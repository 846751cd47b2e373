/*
 * Marks and switches to zielRaum, then after 1500 ms clears wechselLaeuft and sets versatz to 0,
 * like the Pair overload but without a cast.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun LiveWischRahmen(zielRaum: String, wechsel: (String) -> Unit, wechselLaeuft: MutableState<Boolean>, scope: CoroutineScope, animation: MutableState<Job?>, versatz: MutableFloatState) {
    // Zielraum vor dem Wechsel markieren.
    LiveWischUebergang.markiere(zielRaum)
    wechsel(zielRaum)
    // Kurz warten, dann den Versatz ohne Animation in die Mitte zuruecksetzen.
    delay(1500)
    // Until this runs, wechselLaeuft keeps whatever value it had during the whole delay.
    wechselLaeuft.value = false
    animiereZu(scope, animation, versatz, 0f, animiert = false)
}
