package de.quaririx.app.club

import java.util.concurrent.atomic.AtomicInteger

/**
 * Beobachtbarer Eingang für den 3D-Szenen-Renderer.
 *
 * Bass, Video, Menge und Stand werden von außen gesetzt, ersetzt oder entfernt und vom
 * Render-Thread gelesen; daher sind die Felder volatile.
 */
class ClubEingang(
    /** Aktueller Raum. */
    var raum: String,
) {
    /** Bass-Analyse des DJ-Mixes — null, solange keine eingebunden ist. */
    @Volatile var bass: ClubBass? = null

    /** Aktuelle Menge; mengeVersion zählt jedes Setzen. */
    @Volatile var menge: MengeDaten? = null
        private set
    /**
     * Incremented on every set, even with an equal or null value, so a new version means a new
     * set, not necessarily new content.
     */
    @Volatile var mengeVersion: Int = 0
        private set

    /** Setzt die Menge und erhöht die Version. */
    fun mengeSetzen(menge: MengeDaten?) { this.menge = menge; mengeVersion++ }

    /** Aktueller Stand oder null. */
    @Volatile var stand: ClubStand? = null

    /** Zähler der Herzen. */
    val herzen = AtomicInteger(0)

    /** true, bis der erste Start erfolgt ist. */
    @Volatile var ersterStart = true

    /** Video-Senke der Bühne oder null. */
    @Volatile var video: ClubVideoSenke? = null
}
