package de.quaririx.app.data.tiefraum

/**
 * Die aktiv ausgerüsteten Kosmetik-Schlüssel, je Platz ein Schlüssel
 * ("ring_…"/"blase_…"/"name_…"/"profil_…") oder null.
 */
data class Kosmetik(
    val ring: String? = null,
    val blase: String? = null,
    val name: String? = null,
    val profil: String? = null,
) {
    /**
     * An unknown slot name also yields null, the same as an empty slot.
     */
    fun fuerPlatz(platz: String): String? = when (platz) {
        "ring" -> ring
        "blase" -> blase
        "name" -> name
        "profil" -> profil
        else -> null
    }

    /** Kein Platz belegt. */
    val leer: Boolean get() = ring == null && blase == null && name == null && profil == null

    /**
     * Je Platz ein Flag für einen bestimmten Schlüssel:
     *  - [sternbild]   : profil_sternbild
     *  - [goldRing]    : ring_gold
     *  - [aurora]      : name_aurora
     *  - [sternenstaub]: blase_sternenstaub
     */
    val sternbild: Boolean get() = profil == "profil_sternbild"
    /**
     * Exact key match: null or any other ring key gives false.
     */
    val goldRing: Boolean get() = ring == "ring_gold"
    val aurora: Boolean get() = name == "name_aurora"
    val sternenstaub: Boolean get() = blase == "blase_sternenstaub"

    /** Dieser Loadout mit EINEM Platz vertauscht (übrige Plätze unverändert); unbekannter Platz lässt ihn gleich. */
    fun mit(platz: String, key: String?): Kosmetik = when (platz) {
        "ring" -> copy(ring = key)
        "blase" -> copy(blase = key)
        "name" -> copy(name = key)
        "profil" -> copy(profil = key)
        else -> this
    }
}
