package de.quaririx.app.editor

import java.util.UUID

/** Eine Ebene über dem Medium: Text, Sticker, Datum oder Ausschnitt. Jede hat eine [uid], eine
 *  [lage] und ist von [startMs] an [dauerMs] lang sichtbar (null = ohne Ende). */
sealed class Ebene {
    abstract val uid: String
    abstract val lage: Lage
    abstract val startMs: Long
    abstract val dauerMs: Long?

    /** Dieselbe Ebene an einer neuen [Lage]. */
    fun mitLage(lage: Lage): Ebene = when (this) {
        is Text -> copy(lage = lage)
        is Sticker -> copy(lage = lage)
        is Datum -> copy(lage = lage)
        is Ausschnitt -> copy(lage = lage)
    }

    data class Text(
        val text: String,
        val schrift: String = "classic",
        val farbe: String = "#FFFFFF",
        val feld: TextFeld = TextFeld.KEINS,
        val ausrichtung: TextAusrichtung = TextAusrichtung.MITTE,
        val groesse: Float = 0.08f,
        override val lage: Lage = Lage(),
        override val startMs: Long = 0L,
        override val dauerMs: Long? = null,
        override val uid: String = UUID.randomUUID().toString(),
    ) : Ebene()

    data class Sticker(
        val stickerId: String,
        val url: String? = null,
        val emoji: String? = null,
        val breite: Float = 0.3f,
        override val lage: Lage = Lage(),
        override val startMs: Long = 0L,
        override val dauerMs: Long? = null,
        override val uid: String = UUID.randomUUID().toString(),
    ) : Ebene()

    data class Datum(
        val stil: DatumStil = DatumStil.BEIDES,
        val zeitpunktMs: Long = System.currentTimeMillis(),
        val groesse: Float = datumGroesse(stil),
        /** Gemessene Breite; null, solange nicht gemessen. */
        val breite: Float? = null,
        override val lage: Lage = Lage(),
        override val startMs: Long = 0L,
        override val dauerMs: Long? = null,
        override val uid: String = UUID.randomUUID().toString(),
    ) : Ebene()

    data class Ausschnitt(
        val assetId: String? = null,
        /** Lokale PNG-Datei des Ausschnitts, bis er hochgeladen ist. */
        val lokalerPfad: String? = null,
        val breite: Float = 0.45f,
        override val lage: Lage = Lage(),
        override val startMs: Long = 0L,
        override val dauerMs: Long? = null,
        override val uid: String = UUID.randomUUID().toString(),
    ) : Ebene()

    companion object {
        /** Schriftgröße je Datum-Stil: die Uhr allein größer, Datum mit Uhr kleiner. */
        fun datumGroesse(stil: DatumStil): Float = when (stil) {
            DatumStil.UHR -> 0.12f
            DatumStil.DATUM -> 0.08f
            DatumStil.BEIDES -> 0.06f
        }

        /** Geschätzte Breite (wie gemessen: Text plus Innenabstand 0.045 je Seite), solange
         *  keine gemessene vorliegt. */
        fun datumBreiteSchaetzung(e: Datum): Float =
            DatumText.formatiere(e.stil, e.zeitpunktMs).length * e.groesse * 0.55f + 2f * 0.045f
    }
}
