package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CompletableDeferred

/**
 * Die Frage vor dem Gang live als DJ: ob das Set aufgezeichnet wird. Mit Premium+ fragt
 * [DjAufnahmeDialog] mit den Aufbewahrungstagen, ohne bietet er Premium+ an oder das Weiter ohne
 * Aufnahme.
 */
internal class DjAufnahmeFrage {
    var dialog by mutableStateOf<DjDialog?>(null)
        private set
    private var antwort: CompletableDeferred<Boolean?>? = null

    /**
     * Fragt und wartet auf die Antwort: aufzeichnen oder nicht, null wenn abgebrochen (oder
     * Premium+ geholt) wurde. Ohne lesbaren Aufnahme-Status wird nicht aufgezeichnet.
     */
    suspend fun fragen(vm: DjAufnahmeViewModel): Boolean? {
        val status = vm.ladeStatus() ?: return false
        val warten = CompletableDeferred<Boolean?>()
        antwort = warten
        dialog = if (status.premiumPlus) DjDialog.Aufzeichnen(status.aufbewahrungTage) else DjDialog.PremiumPlusFehlt
        return try { warten.await() } finally { dialog = null }
    }

    fun antworten(aufzeichnen: Boolean?) {
        antwort?.complete(aufzeichnen)
    }
}

/** Der Dialog der offenen [frage]; „Premium+ holen“ bricht den Start ab und öffnet [onPremium]. */
@Composable
internal fun DjAufnahmeFrageDialog(frage: DjAufnahmeFrage, onPremium: () -> Unit) {
    val dialog = frage.dialog ?: return
    DjAufnahmeDialog(
        dialog = dialog,
        onAufzeichnen = { frage.antworten(it) },
        onPremiumPlusHolen = { frage.antworten(null); onPremium() },
        onWeiterOhne = { frage.antworten(false) },
        onAbbrechen = { frage.antworten(null) },
    )
}
