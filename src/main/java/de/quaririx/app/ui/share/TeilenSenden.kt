/*
 * Sends the target to every selected user through vm.senden, then clears sendet and writes a
 * summary into hinweis. The sheet closes via onFertig only when at least one send succeeded.
 */
package de.quaririx.app.ui.share

import androidx.compose.runtime.MutableState
import de.quaririx.app.R
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.delay

/**
 * Versendet das ausgewählte Ziel an alle gewählten Empfänger und schließt bei
 * Erfolg nach kurzem Hinweis. Teil-Fehler werden benannt.
 */
suspend fun teilenSenden(
    vm: TeilenViewModel,
    ziel: TeilenZiel,
    vorSenden: () -> Unit,
    gesendet1: String,
    fehlerText: String,
    onFertig: () -> Unit,
    gewaehlt: MutableState<Map<String, CpUser>>,
    sendet: MutableState<Boolean>,
    hinweis: MutableState<String?>,
) {
    // vorSenden is wrapped in a lambda that always returns true.
    val (erfolge, fehler) = vm.senden(ziel, gewaehlt.value.values.toList(), { vorSenden(); true })
    sendet.value = false
    // With no successes, the hint lists the failures and the sheet stays open.
    if (erfolge <= 0) {
        hinweis.value = fehlerText + ": " + fehler.joinToString()
    } else {
        // Example: 3 successes and 1 failure give the plural text, then " · " and the error list.
        hinweis.value = (if (erfolge == 1) gesendet1 else AppTexte.s(R.string.teilen_gesendet_n, erfolge)) +
            if (fehler.isNotEmpty()) " · " + fehlerText + ": " + fehler.joinToString() else ""
        delay(900)
        onFertig()
    }
}
