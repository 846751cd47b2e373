package de.quaririx.app.editor

import com.google.gson.JsonObject
import java.io.File

/** Der gesamte Editor-Zustand. [look] und [effekt] tragen jeweils die
 *  gewählte Variante. */
data class EditorProjekt(
    val medium: EditorMedium,
    val look: LookWahl? = null,
    /** Glow-Werte je Schlüssel. */
    val glow: Map<String, Int> = emptyMap(),
    val effekt: EffektWahl? = null,
    val ebenen: List<Ebene> = emptyList(),
    /** Bereits einmal eingebacken? */
    val gebacken: Boolean = false,
    /** Ob [gebacken] auch die Ebenen umfasst. */
    val ebenenGebacken: Boolean = false,
    /** Grundbearbeitung. */
    val grund: GrundBearbeitung? = null,
    /** Ton-Einstellungen samt Stimmen. */
    val ton: TonEinstellung? = null,
    /** Pro Anpassungsregler ein Wert. */
    val anpassung: Map<String, Int> = emptyMap(),
) {
    /** Es gibt etwas anderes als Durchreichen: ein Look mit Stärke > 0
     *  (außer "none"), ein Glow-Wert ungleich 0, eine nicht neutrale
     *  Anpassung, ein Effekt, Ebenen, eine aktive Grundbearbeitung oder
     *  aktiver Ton. */
    val hatBearbeitung: Boolean
        get() = (look != null && look.id != "none" && look.staerke > 0) ||
            glow.values.any { it != 0 } ||
            !Anpassung.istNeutral(anpassung) ||
            effekt != null ||
            ebenen.isNotEmpty() ||
            grund?.aktiv == true ||
            tonAktiv

    /** Irgendwo eine Stimme gesetzt. */
    val hatStimmen: Boolean
        get() = ton?.stimmen?.isNotEmpty() == true

    /**
     * The flag comes only from the medium type, so a photo counts as not video here even when
     * fotoWirdVideo is true.
     */
    val tonAktiv: Boolean
        get() = ton?.imProjekt(medium.typ == MediumTyp.VIDEO) == true

    /** Eingebackener Zustand: Look, Grundbearbeitung und Anpassung werden
     *  zurückgesetzt, beide Backen-Flags gesetzt. */
    fun alsGebacken(): EditorProjekt = copy(
        look = null,
        gebacken = true,
        ebenenGebacken = true,
        grund = null,
        anpassung = emptyMap(),
    )

    /** Das ganze Projekt als JSON. */
    fun alsJson(): JsonObject = EditorProjektJson.schreiben(this)

    /**
     * Gson's toString gives compact JSON with no indentation.
     */
    fun alsJsonText(): String = alsJson().toString()

    /** Ein Foto mit Stimmen wird wie ein Video behandelt. */
    val fotoWirdVideo: Boolean
        get() = medium.typ == MediumTyp.FOTO && ton?.stimmen?.isNotEmpty() == true

    /** Löscht die lokalen Dateien aller Stimmen; Fehler werden ignoriert. */
    fun stimmenDateienLoeschen() {
        // Exceptions from delete are swallowed, and a false result for missing files is not
        // checked. The voices stay in ton; only their files are removed.
        ton?.stimmen?.forEach { s -> s.lokalerPfad?.let { runCatching { File(it).delete() } } }
    }
}
