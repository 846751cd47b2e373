package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.data.planer.Kampagne
import de.quaririx.app.data.planer.LebensdauerRechner
import de.quaririx.app.data.planer.PlanerCommunity
import de.quaririx.app.data.planer.PlanerStatus
import de.quaririx.app.data.planer.ProfilInhalt
import de.quaririx.app.data.planer.StandardLebensdauer
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.R

/**
 * Zustand des Beitrag-Editors.
 */
data class BeitragEditorUi(
    val laedt: Boolean = false,
    val beitrag: Beitrag? = null,
    val text: String = "",
    val titel: String = "",
    val medien: List<MediumZeile> = emptyList(),
    val fsk: String? = null,
    val ziel: String = "profil",
    val communityId: Int? = null,
    val sichtbarkeit: String = "public",
    // Der Termin gilt in der gewählten Zone, siehe [terminUtc].
    val terminTag: LocalDate? = null,
    val terminZeit: LocalTime? = null,
    val sofort: Boolean = false,
    val zeitzone: String = ZoneId.systemDefault().id,
    val ld: LdWahl = LdWahl(),
    val kampagneId: Long? = null,
    val kampagnen: List<Kampagne> = emptyList(),
    val communities: List<PlanerCommunity> = emptyList(),
    val standard: StandardLebensdauer? = null,
    val speichert: Boolean = false,
    val ungespeichert: Boolean = false,
    val gespeichert: Boolean = false,
    val planen: Boolean = false,
    val dialog: EditorDialog? = null,
    val stapel: StapelStand? = null,
    val profilInhalte: List<ProfilInhalt>? = null,
    val entwuerfe: List<Beitrag>? = null,
    val arbeitet: String? = null,
    val rechte: Boolean = false,
    /** Adresse des Servers, aus [BeitragEditorViewModel.backendUrl]. */
    val backendUrl: String? = null,
) {
    val hatVideo: Boolean get() = medien.any { it.istVideo }
    /**
     * Needs at least two media; one medium or none is not a carousel.
     */
    val istKarussell: Boolean get() = medien.size > 1

    /**
     * Null when no campaign is chosen, when no loaded campaign has that id, or when that campaign
     * has no end. With duplicate ids, the first entry in kampagnen wins.
     */
    val kampagneEnde: java.time.Instant? get() = kampagnen.firstOrNull { it.id == kampagneId }?.ende

    // Der Beitrag hat einen der offenen Planer-Status.
    val geplant: Boolean get() = beitrag?.status in PlanerStatus.OFFEN

    /**
     * Null unless both day and time are set. This is a wall-clock time without a zone; only
     * terminUtc applies the zone.
     */
    val termin: LocalDateTime?
        get() = if (terminTag != null && terminZeit != null) LocalDateTime.of(terminTag, terminZeit) else null

    /** Termin in UTC: bei [sofort] jetzt, sonst null, wenn kein Termin gesetzt ist oder die Umrechnung scheitert. */
    val terminUtc: java.time.Instant?
        get() = if (sofort) java.time.Instant.now()
                else termin?.runCatching { LebensdauerRechner.lokalZuUtc(this, zone).utc }?.getOrNull()

    /**
     * Resolved again from the id string on every read, so a changed zeitzone affects terminUtc at
     * once.
     */
    val zone: ZoneId get() = PlanerZeit.zone(zeitzone)

    /** Läuft noch ein Upload?
     *
     * Eine Zeile zählt, solange sie Fortschritt meldet oder weder hochgeladen
     * noch mit einem Fehler beendet ist. */
    val uploadLaeuft: Boolean
        get() = medien.any { m -> !(m.fortschritt == null && (m.hochgeladen || m.fehler != null)) }

    /**
     * Stand der laufenden Uploads für den Bestätigen-Knopf: der Stapelstand, sonst der mittlere
     * Fortschritt der Zeilen in Prozent; null, solange keine Zeile Fortschritt meldet.
     */
    val uploadStatus: String?
        get() {
            stapel?.let { return AppTexte.s(R.string.planer_stapel_laeuft, it.fertig + it.fehler, it.gesamt) }
            val laufend = medien.mapNotNull { it.fortschritt }
            if (laufend.isEmpty()) return null
            return AppTexte.s(R.string.planer_upload_prozent, (laufend.average() * 100).toInt().toString())
        }
}
