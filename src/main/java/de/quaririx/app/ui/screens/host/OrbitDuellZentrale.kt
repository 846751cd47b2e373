/*
 * Keeps one process-wide record of orbit duels: the open duel, the last received state, and lists
 * of finished, end-delivered and superseded battleIds. Each decision is delegated to
 * OrbitDuellLogik, and this object stores the result. Incoming messages enter through empfangen,
 * which parses them, lets the logic accept or reject them against the open duel and superseded
 * ids, and returns a state whose end still has to be delivered. Callers then report that delivery
 * through endeZugestellt. Changes run under the object's monitor, while istBeendet and duellVorbei
 * read without locking.
 */
package de.quaririx.app.ui.screens.host

import android.os.SystemClock

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Zentraler Zustand je Orbitduell: laufendes Duell, empfangener Stand,
 * beendete und abgelöste battleIds.
 */
object OrbitDuellZentrale {
    /**
     * Send-Funktion für generische Befehle (z. B. "orbit-ehrenrunde-ende").
     */
    @Volatile var sender: ((String) -> Boolean)? = null

    /**
     * Holds null until a state is accepted; raumWechsel and leeren reset it.
     */
    private val _stand = MutableStateFlow<OrbitZustand?>(null)
    val stand: StateFlow<OrbitZustand?> = _stand.asStateFlow()

    /** Ob die Spielebene gerade aktiv ist. */
    private val _ebeneAktiv = MutableStateFlow(false)
    val ebeneAktiv: StateFlow<Boolean> = _ebeneAktiv.asStateFlow()
    internal fun ebeneAktiv(frei: Boolean) { _ebeneAktiv.value = frei }

    /** Sendet "orbit-ehrenrunde-ende"; false, wenn kein Sender gesetzt ist. */
    fun ehrenrundeBeenden(): Boolean =
        sender?.invoke("orbit-ehrenrunde-ende") ?: false

    @Volatile private var beendete: List<String> = emptyList()

    /** battleIds, deren Ende schon zugestellt wurde. */
    @Volatile private var endeZugestellt: List<String> = emptyList()

    // Offenes Duell und abgelöste battleIds.
    private var aktuellesDuell: String? = null
    private var abgeloest: List<String> = emptyList()

    /**
     * Also clears abgeloest, unlike leeren, which keeps the superseded ids.
     */
    fun raumWechsel() {
        synchronized(this) { aktuellesDuell = null; abgeloest = emptyList(); _stand.value = null }
    }

    fun bonusAnnehmen(battleId: String?, bonus: String?): Boolean =
        OrbitDuellLogik.bonusAnnehmen(battleId, bonus) { duellVorbei(it) }

    fun duellBegonnen(battleId: String?): Boolean {
        val id = battleId?.trim().orEmpty()
        // A null or blank id counts as accepted and changes nothing.
        if (id.isEmpty()) return true
        synchronized(this) {
            val ubergang = OrbitDuellLogik.startUebergang(
                id, aktuellesDuell, _stand.value?.battleId, beendete, abgeloest,
            ) ?: return false
            abgeloest = ubergang
            aktuellesDuell = id
            // Drops a stored state from another battle, so that stand never shows an older duel
            // once a new one is open; for example, stand on "a" and a start of "b" gives stand
            // null.
            if (_stand.value?.battleId != null && _stand.value?.battleId != id) {
                _stand.value = null
            }
            return true
        }
    }

    fun duellBeendet(battleId: String?): Boolean {
        // A blank id is reported as a new end.
        val id = battleId?.trim()?.takeIf { it.isNotEmpty() } ?: return true
        val neues: Boolean
        synchronized(this) {
            beendete = OrbitDuellLogik.beendetMerken(beendete, id)
            // Stays true until endeZugestellt records this id, so repeated ends before delivery
            // all report true.
            neues = id !in endeZugestellt
        }
        return neues
    }

    fun duellVorbei(battleId: String?): Boolean =
        OrbitDuellLogik.duellVorbei(_stand.value, battleId) || istBeendet(battleId)

    fun istBeendet(battleId: String?): Boolean {
        val id = battleId?.trim().orEmpty()
        return id.isNotEmpty() && id in beendete
    }

    /** Merkt sich, dass das Ende dieser battleId zugestellt wurde. */
    fun endeZugestellt(battleId: String?) {
        val id = battleId?.trim()?.takeIf { it.isNotEmpty() } ?: return
        synchronized(this) {
            endeZugestellt = OrbitDuellLogik.beendetMerken(endeZugestellt, id)
        }
    }

    fun leeren() { synchronized(this) { aktuellesDuell = null; _stand.value = null } }

    /**
     * Prefers the battleId of the received state over the opened duel.
     */
    fun letztesDuell(): String? = synchronized(this) { _stand.value?.battleId ?: aktuellesDuell }

    fun jetzt(): Long = SystemClock.elapsedRealtime()

    /**
     * Nimmt einen empfangenen Stand an. Liefert ihn zurück, wenn sein Ende noch
     * nachzuholen ist, sonst null.
     */
    fun empfangen(text: Any?): OrbitZustand? {
        val nachricht = text?.toString()
        val zustand = OrbitDuellLogik.parse(nachricht, jetzt()) ?: return null
        synchronized(this) {
            val annahme = OrbitDuellLogik.annehmen(_stand.value, zustand, aktuellesDuell, abgeloest)
            annahme.abgeloest?.let { abgeloest = OrbitDuellLogik.beendetMerken(abgeloest, it) }
            _stand.value = annahme.stand
            // Set only if the logic kept the new state (the same object or identical json), so an
            // older stored state is never returned here.
            val anzeigen = annahme.stand?.takeIf { it === zustand || it.json == zustand.json }
            if (OrbitDuellLogik.endeNachholen(anzeigen, endeZugestellt)) {
                // Marks the id finished before returning, so duellVorbei sees it at once.
                beendete = OrbitDuellLogik.beendetMerken(beendete, anzeigen!!.battleId)
                return anzeigen
            }
        }
        return null
    }

    suspend fun halteNachEnde(battleId: String?) {
        // Waits at most 8000 ms for the end, polling every 100 ms; the second loop then polls
        // every 250 ms with no time limit.
        val grenze = jetzt() + 8_000
        while (OrbitDuellLogik.wartetAufEnde(_stand.value, battleId) && jetzt() < grenze) delay(100)
        while (OrbitDuellLogik.haeltBuehne(_stand.value, battleId, jetzt())) delay(250)
    }
}
