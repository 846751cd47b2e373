package de.quaririx.app.pip

import androidx.lifecycle.Lifecycle
import java.util.Locale

/**
 * Reine Entscheidungslogik des Bild-im-Bild-Managers — ohne Compose,
 * ohne LiveKit.
 */
object PipLogik {

    /**
     * Die Fensterknöpfe je Art der Quelle, höchstens [max] Stück
     * (negative Werte zählen als 0). Ohne Quelle keine Knöpfe.
     */
    fun aktionen(quelle: PipQuelle?, max: Int = 3): List<PipAktion> {
        val liste = when (quelle?.art) {
            PipArt.HOST -> listOf(PipAktion.MIKRO, PipAktion.BEENDEN)
            PipArt.LIVE -> listOf(PipAktion.TON)
            PipArt.CLIP -> listOf(PipAktion.PAUSE, PipAktion.TON)
            null -> emptyList()
        }
        // take() throws on a negative count, hence the clamp. For example, CLIP with max 1 gives
        // [PAUSE], and max -2 gives an empty list.
        return liste.take(max.coerceAtLeast(0))
    }

    /** Rang je Art: höher = dominant. Host vor Live vor Clip. */
    fun rang(art: PipArt): Int = when (art) {
        // Rank decides before seq, so a HOST with seq 1 beats a CLIP with seq 9. Only the order of
        // these numbers matters.
        PipArt.HOST -> 3
        PipArt.LIVE -> 2
        PipArt.CLIP -> 1
    }

    /**
     * Vordere Quelle unter allen aktiven Kandidaten: höchster Rang, bei gleichem
     * Rang der zuletzt gemeldete (höchste [PipKandidat.seq]).
     */
    fun waehle(kandidaten: Collection<PipKandidat>): PipKandidat? =
        kandidaten.maxWithOrNull(compareBy({ rang(it.quelle.art) }, { it.seq }))

    /**
     * Ob PiP automatisch betreten werden darf: nur mit einer Quelle, deren id
     * nicht leer ist.
     */
    fun autoEintritt(quelle: PipQuelle?): Boolean =
        quelle != null && !quelle.id.isBlank()

    /**
     * Wahr, wenn der Host aktiv ist, die App aber weder im Vordergrund noch im
     * PiP-Fenster steht.
     */
    fun hostHintergrundEndet(hostAktiv: Boolean, imVordergrund: Boolean, pipOffen: Boolean): Boolean =
        hostAktiv && !imVordergrund && !pipOffen

    /**
     * Die Dienstarten des Host-Dienstes: "camera" bei aktiver Kamera,
     * "microphone" bei aktivem Mikrofon.
     */
    fun dienstArten(kamera: Boolean, mikrofon: Boolean): Set<String> = buildSet {
        if (kamera) add("camera")
        if (mikrofon) add("microphone")
    }

    /**
     * Ob das Übertragungsfenster komplett weg ist: PiP nicht aktiv UND nicht
     * mind. STARTED.
     */
    fun fensterGeschlossen(pipAktiv: Boolean, zustand: Lifecycle.State): Boolean =
        !pipAktiv && !zustand.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Seitenverhältnis des Fensters: quer (16:9) für eine Live-Quelle, deren
     * Raum in [bildschirmRaeume] steht, sonst hoch (9:16).
     */
    fun seitenverhaeltnis(quelle: PipQuelle?, bildschirmRaeume: Set<String>): Pair<Int, Int> {
        // The id is trimmed and lower-cased before the lookup, so entries in bildschirmRaeume must
        // already be in that form; " Raum " matches "raum".
        if (quelle != null && quelle.art == PipArt.LIVE &&
            quelle.id.trim().lowercase(Locale.ROOT) in bildschirmRaeume
        ) {
            // The pair is width to height.
            return 16 to 9
        }
        return 9 to 16
    }

    /**
     * Ob allein aus dem Lebenszyklus-Zustand wiedergegeben wird: ab RESUMED
     * immer, ab STARTED nur bei aktivem PiP.
     */
    fun wiedergabeAusZustand(zustand: Lifecycle.State, pipAktiv: Boolean): Boolean =
        zustand.isAtLeast(Lifecycle.State.RESUMED) ||
            pipAktiv && zustand.isAtLeast(Lifecycle.State.STARTED)

    /** Ob nach [ereignis] wiedergegeben wird; andere Ereignisse lassen [laeuft] unverändert. */
    fun wiedergabeNach(
        ereignis: Lifecycle.Event,
        laeuft: Boolean,
        pipAktiv: Boolean,
        hintergrund: Boolean,
    ): Boolean = when (ereignis) {
        Lifecycle.Event.ON_RESUME -> true
        // ON_START restarts nothing that was stopped unless PiP is active.
        Lifecycle.Event.ON_START -> laeuft || pipAktiv
        // Playback keeps running on pause only when PiP is active or the hintergrund flag is set.
        Lifecycle.Event.ON_PAUSE -> pipAktiv || hintergrund
        Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> false
        else -> laeuft
    }
}
