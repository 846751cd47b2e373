package de.quaririx.app.streaming

import java.net.URLEncoder

/**
 * Reine Auswertung des Selbstchecks, ohne Android-Abhängigkeit.
 *
 * Ein zweiter Lauf bewertet nur die Zeilen neu, die im ersten Lauf rot waren.
 */
object SelbstcheckLogik {
    /** Wartezeit vor der Auswertung, außer beim Host-Start. */
    const val WARTEN_MS = 10_000L
    /** Wartezeit beim Host-Start. */
    const val HOST_START_MS = 3_000L
    const val BEITRITT_MAX_MS = 120_000L
    const val NACH_HEILUNG_MS = 5_000L

    /** true wenn verbunden, null solange noch gewartet wird, sonst false. */
    fun hostVerbindung(verbunden: Boolean, wartend: Boolean): Boolean? =
        when {
            // Connected is checked before waiting, so a connected host never counts as pending.
            verbunden -> true
            wartend -> null
            else -> false
        }

    /** IDLE und CONNECTING gelten als Host-Start, alles andere als Betreten. */
    fun hostErstAnlass(state: StreamSession.StreamState?): String =
        when (state) {
            StreamSession.StreamState.IDLE,
            StreamSession.StreamState.CONNECTING -> ANLASS_HOST_START
            else -> "betreten"
        }

    /** Nur Host-Startläufe werden gemeldet. */
    fun meldeAnlass(anlass: String): String? =
        anlass.takeIf { it == ANLASS_HOST_START }

    /**
     * Nach dem Beitritt folgt ein Lauf mit Anlass [ANLASS_NACH_BEITRITT],
     * sofern der aktuelle Lauf nicht schon dieser ist.
     */
    fun folgeLauf(anlass: String, beigetreten: Boolean): String? =
        if (beigetreten && anlass != ANLASS_NACH_BEITRITT) ANLASS_NACH_BEITRITT else null

    /** Wartezeit für den Lauf: kurz beim Host-Start, sonst [WARTEN_MS]. */
    fun wartenMs(anlass: String): Long =
        if (anlass == ANLASS_HOST_START) HOST_START_MS else WARTEN_MS

    /** Die eigene Spur ist in Ordnung, wenn bestätigt oder gesendet und nicht stumm. */
    fun eigeneSpurOk(gesendet: Boolean, stumm: Boolean, bestaetigt: Boolean): Boolean =
        bestaetigt || (gesendet && !stumm)

    /**
     * Fremder Ton ist in Ordnung, wenn er nicht gewollt ist, die Gegenseite
     * keinen sendet oder er abonniert und an ist.
     */
    fun fremderTonOk(
        tonGewollt: Boolean,
        gegenseiteSendetTon: Boolean,
        tonAbonniert: Boolean,
        tonAn: Boolean,
    ): Boolean = !tonGewollt || !gegenseiteSendetTon || (tonAbonniert && tonAn)

    /** Reihenfolge der Prüfzeilen; unbekannte Kennungen folgen alphabetisch. */
    val REIHENFOLGE = listOf(
        "sock", "raum", "lk", "pub_a", "pub_v", "sub_v", "sub_a", "duell_v", "duell_a"
    )

    /**
     * indexOf gives -1 for unknown ids, and mapping that to Int.MAX_VALUE puts them after all
     * known ones. The string then breaks ties, so [zz, lk, aa] gives [lk, aa, zz].
     */
    private fun sortiert(zeilen: Collection<String>): List<String> =
        zeilen.sortedWith(
            compareBy(
                { REIHENFOLGE.indexOf(it).let { i -> if (i < 0) Int.MAX_VALUE else i } },
                { it }
            )
        )

    /** Ergebnis eines Laufs: weiterhin rote und inzwischen geheilte Zeilen. */
    data class Ergebnis(
        val fehler: List<String>,
        val geheilt: List<String>,
    ) {
        // This is also true when nothing was red in the first run.
        val ok: Boolean get() = fehler.isEmpty()
    }

    /**
     * Bewertet nur die vorher roten Zeilen: geheilt, wenn sie nachher grün
     * sind, sonst weiterhin Fehler.
     */
    fun auswerten(
        vorher: Map<String, Boolean>,
        nachher: Map<String, Boolean>,
    ): Ergebnis {
        // Only rows red in vorher are judged. Rows green before or absent from vorher never
        // appear, even if they are red now.
        val rot = vorher
            .filterValues { !it }
            .keys
        // A row missing from nachher is not true, so it stays an error.
        val geheilt = rot.filter { nachher[it] == true }
        val fehler = rot - geheilt.toSet()
        return Ergebnis(sortiert(fehler), sortiert(geheilt))
    }

    const val MARKE = "wb-selbstcheck-596"
    /** Meldebasis; die Parameter hängt [meldeUrl] an. */
    val MELDE_BASIS get() = de.quaririx.app.data.remote.server("https://meldung.example/api/selbstcheck.json")
    const val ANLASS_HOST_START = "start3s"
    const val ANLASS_NACH_BEITRITT = "nach_beitritt"

    /** Baut die Melde-URL aus dem Ergebnis eines Laufs. */
    fun meldeUrl(
        version: Int,
        raum: String,
        istHost: Boolean,
        istDuell: Boolean,
        ergebnis: Ergebnis,
        plattform: String = "android",
        anlass: String? = null,
    ): String {
        // URLEncoder does form encoding, so spaces become '+'.
        fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")
        val raumEnc = enc(raum.trim())
        val rolle = if (istHost) "host" else "zuschauer"
        // The joined list is encoded as a whole, so the commas are sent as %2C.
        val f = ergebnis.fehler.joinToString(",").let(::enc)
        val geheilt = ergebnis.geheilt.joinToString(",").let(::enc)
        val platEnc = enc(plattform)
        // A null or blank occasion leaves out the a parameter entirely.
        val anlassEnc = if (anlass.isNullOrBlank()) "" else "&a=" + enc(anlass)
        return "$MELDE_BASIS?p=$platEnc&v=$version&r=$raumEnc&rolle=$rolle" +
            "&duell=${if (istDuell) 1 else 0}&ok=${if (ergebnis.ok) 1 else 0}" +
            "&f=$f&fix=$geheilt$anlassEnc"
    }
}
