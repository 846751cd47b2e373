package de.quaririx.app.erwaehnung

import java.text.Normalizer

/**
 * Erwähnungen: ein Anzeigename mit '@' davor.
 *
 * Namen, die als Kurzform taugen, erscheinen als '@Name'; alle anderen in der
 * Langform '@[…]', in der '\' und ']' maskiert sind.
 *
 * Alle Texte werden vorher nach NFC normalisiert.
 */
object Erwaehnungen {

    // Leer-Zeichen und Unicode-Whitespace
    private const val JS_LEER =
        "\\t\\n\\u000B\\f\\r \\u00A0\\u1680\\u2000-\\u200A\\u2028\\u2029" +
            "\\u202F\\u205F\\u3000\\uFEFF"

    // Langform: @[Name] mit maskiertem '\' und ']'
    private val KLAMMER = Regex(
        "@\\[((?:\\\\[\\\\\\]]|[^\\]\\\\\\u0000-\\u001F\\u007F]){1,60})\\]",
    )

    // Kurzform: @Name ohne Leer- und Satzzeichen, nicht direkt hinter Buchstabe, Ziffer, '_' oder '@'
    private val KURZ = Regex(
        "(^|[^\\p{L}\\p{N}_@])@([^$JS_LEER\\p{Z}\\u0000-\\u001F\\u007F@\\[\\]<>\"'`,;:!?()]{2,60})",
    )

    // abschließende Satzzeichen einer Kurzform
    private val SCHLUSS = Regex("[.\u2026*~|]+\\z")

    // Maskierung aufheben: \\ → \ und \] → ]
    private val ENTMASKE = Regex("\\\\([\\\\\\]])")

    // '\' und ']' maskieren
    private val MASKE = Regex("([\\\\\\]])")

    // Namen, die ohne Klammern als Kurzform geschrieben werden können
    private val KURZ_TAUGLICH = Regex(
        "[^$JS_LEER\\p{Z}\\u0000-\\u001F\\u007F@\\[\\]<>\"'`,;:!?().\u2026*~|]{2,60}",
    )

    // Muster auf dem Text vor dem Cursor; der \z-Anker verlangt, dass der
    // Treffer unmittelbar am Cursor endet.
    private val SUCHE_KLAMMER = Regex("(^|[^\\p{L}\\p{N}_@])@\\[((?:\\\\[\\\\\\]]|[^\\]\\\\\\n]){0,60})(\\\\?)\\z")
    /**
     * Unlike KURZ this allows zero chars, so a bare '@' before the cursor already gives a range
     * with empty q.
     */
    private val SUCHE_KURZ = Regex("(^|[^\\p{L}\\p{N}_@])@([^$JS_LEER@\\[\\]<>\"'`,;:!?()]{0,60})\\z")

    // Muster auf dem Text ab dem Cursor; das nachgestellte ']' gehört zum
    // ersetzten Bereich.
    private val REST_KLAMMER = Regex("^(?:\\\\[\\\\\\]]|(?!@\\[)[^\\]\\\\\\n]){0,60}\\]")

    // nur nach einem Escape direkt vor dem Cursor: das folgende '\' oder ']' ist dessen Teil
    private val REST_KLAMMER_NACH_ESCAPE = Regex("^[\\\\\\]](?:\\\\[\\\\\\]]|(?!@\\[)[^\\]\\\\\\n]){0,60}\\]")
    private val REST_KURZ = Regex("^[^$JS_LEER@\\[\\]<>\"'`,;:!?()]{0,60}")

    // Text beginnt mit einem Leerzeichen
    private val LEER_ANFANG = Regex("^[$JS_LEER]")

    // Astralzeichen zählen als ein Zeichen.
    private fun codepunkte(s: String): Int = s.codePointCount(0, s.length)

    // Trim wie in JavaScript: Unicode-Whitespace (inkl. NBSP/BOM) — anders
    // als java.lang.String.trim() (alles <= U+0020).
    private fun jsTrim(s: String): String {
        var anfang = 0
        var ende = s.length - 1
        while (anfang <= ende && leer(s[anfang])) anfang++
        while (ende >= anfang && leer(s[ende])) ende--
        return s.substring(anfang, ende + 1)
    }

    // Unicode-Whitespace einschließlich Non-Breaking Spaces und BOM.
    private fun leer(c: Char): Boolean {
        if (c == ' ' || c == '\u00A0' || c == '\u1680') return true
        if (c in '\u2000'..'\u200A') return true
        if (c == '\u2028' || c == '\u2029' || c == '\u202F' ||
            c == '\u205F' || c == '\u3000' || c == '\uFEFF'
        ) return true
        return c == '\t' || c == '\n' || c == '\u000B' || c == '\u000C' || c == '\r'
    }

    /** NFC-Normalisierung; null gilt als leerer Text. */
    fun nfc(s: String?): String = Normalizer.normalize(s ?: "", Normalizer.Form.NFC)

    /** Ein Teil der Zerlegung: Rohtext oder Erwähnung mit aufgelöstem Namen. */
    data class Teil(val text: String, val name: String? = null) {
        val istName: Boolean get() = name != null
    }

    /** Der zu ersetzende Bereich [a, e) samt Suchtext q. */
    data class Bereich(val a: Int, val e: Int, val q: String)

    /**
     * Den Suchtext für Kontakte ableiten: Whitespace wird getrimmt und ein
     * führendes '@' (bzw. '@[') abgestreift.
     */
    fun kontaktSuche(suchtext: String?): String {
        var result = jsTrim(nfc(suchtext))
        // ^@\[? : ein '@' mit optionaler direkt folgender '['; fehlt das '@',
        // passiert nichts.
        result = Regex("^@\\[?").replaceFirst(result, "")
        return jsTrim(result)
    }

    /**
     * Erwähnung für einen Namen: Kurzform, wenn der Name dafür taugt, sonst
     * die '@[…]'-Langform mit maskierten Zeichen.
     */
    fun erwaehnungFuer(name: String?): String {
        val normal = nfc(name)
        // KURZ_TAUGLICH also rejects . … * ~ | anywhere, since SCHLUSS would cut them off a short
        // form. So "Dr. Who" becomes "@[Dr. Who]".
        return if (KURZ_TAUGLICH.matches(normal)) {
            "@$normal"
        } else {
            "@[${MASKE.replace(normal, "\\\\$1")}]"
        }
    }

    /**
     * Erkannte Namen: Langformen zuerst, dann Kurzformen. Mit [alle] bis zu
     * 100 Namen samt Wiederholungen, sonst bis zu 30 verschiedene.
     */
    fun erwaehnungen(text: String?, alle: Boolean = false): List<String> {
        val normal = nfc(text)
        val gefunden = ArrayList<String>()
        // Zuerst die Langform tilgen, damit ein Name in ihrer Klammer nicht als
        // Kurzform erneut gelesen wird.
        val ohneLangform = KLAMMER.replace(normal) { treffer ->
            gefunden.add(jsTrim(ENTMASKE.replace(treffer.groupValues[1], "$1")))
            " "
        }
        KURZ.findAll(ohneLangform).forEach { treffer ->
            // Satzzeichen am Ende gehören nicht zum Namen.
            val name = SCHLUSS.replace(treffer.groupValues[2], "")
            // The regex counts UTF-16 units, so a single astral char passes {2,60} but is dropped
            // here. "@a..." is dropped too, after stripping to "a".
            if (codepunkte(name) >= 2) gefunden.add(name)
        }
        // Brackets holding only whitespace give empty names, and those are removed before the
        // limits, so they take no slot.
        val vorhanden = gefunden.filter { it.isNotEmpty() }
        return if (alle) {
            vorhanden.take(100)
        } else {
            // The order is long forms then short forms, not text order; distinct keeps each first
            // occurrence.
            vorhanden.distinct().take(30)
        }
    }

    /**
     * Den Erwähnungs-Bereich um den Cursor finden, den ein gewählter Name
     * ersetzt; null, wenn am Cursor keine Erwähnung steht.
     */
    fun suchbereich(wert: String, cursorCp: Int): Bereich? {
        // Checked against the UTF-16 length because substring below takes UTF-16 indices; a cursor
        // outside the text yields null instead of throwing.
        if (cursorCp < 0 || cursorCp > wert.length) return null
        val vor = wert.substring(0, cursorCp)
        val nach = wert.substring(cursorCp)

        // The bracket form is tried first, so in "@[Ann @Bo|" the whole open bracket is replaced,
        // not just "@Bo".
        val klammer = SUCHE_KLAMMER.find(vor)
        if (klammer != null) {
            // Group 3 is a lone backslash just before the cursor. The next char then finishes that
            // escape and must not close the bracket: for "@[a\|]b]" the rest is "]b]", length 3.
            val rest = (if (klammer.groupValues[3].isNotEmpty()) REST_KLAMMER_NACH_ESCAPE else REST_KLAMMER)
                .find(nach)?.value?.length ?: 0
            return Bereich(
                a = cursorCp - klammer.value.length + klammer.groupValues[1].length,
                e = cursorCp + rest,
                q = klammer.groupValues[2].replace(ENTMASKE, "$1"),
            )
        }

        val kurz = SUCHE_KURZ.find(vor) ?: return null
        val rest = REST_KURZ.find(nach)?.value?.length ?: 0
        return Bereich(
            a = cursorCp - kurz.value.length + kurz.groupValues[1].length,
            e = cursorCp + rest,
            q = kurz.groupValues[2],
        )
    }

    /**
     * Den Bereich am Cursor durch die Erwähnung des Namens ersetzen und den
     * Cursor dahinter setzen. null, wenn am Cursor keine Erwähnung steht oder
     * das Ergebnis länger als [maxlength] würde (nur bei maxlength > 0).
     */
    fun einsetzen(wert: String, cursorCp: Int, name: String, maxlength: Int = 0): Einsatz? {
        val range = suchbereich(wert, cursorCp) ?: return null
        val nach = wert.substring(range.e)
        val leerDanach = LEER_ANFANG.containsMatchIn(nach)
        val trennung = if (leerDanach) "" else " "
        val eingefuegt = erwaehnungFuer(name) + trennung
        // Länge in UTF-16-Einheiten
        val neueLaenge = wert.length - (range.e - range.a) + eingefuegt.length
        if (maxlength > 0 && neueLaenge > maxlength) return null
        return Einsatz(
            text = wert.substring(0, range.a) + eingefuegt + nach,
            // ein schon vorhandenes Leerzeichen wird übersprungen
            cursor = range.a + eingefuegt.length + (if (leerDanach) 1 else 0),
        )
    }

    /** Text mit eingesetztem Namen und Cursorposition (aus [einsetzen]). */
    data class Einsatz(val text: String, val cursor: Int)

    /**
     * Text in Rohtext und Erwähnungen zerlegen, nach Position sortiert.
     */
    fun zerlegen(text: String?): List<Teil> {
        data class Treffer(val a: Int, val e: Int, val name: String)

        val normal = nfc(text)
        val treffer = ArrayList<Treffer>()
        val ohneLangform = KLAMMER.replace(normal) { m ->
            treffer.add(
                Treffer(m.range.first, m.range.last + 1, jsTrim(ENTMASKE.replace(m.groupValues[1], "$1"))),
            )
            // gleich lang ersetzen, damit die Offsets des Originaltexts erhalten bleiben
            " ".repeat(m.value.length)
        }
        KURZ.findAll(ohneLangform).forEach { m ->
            val name = SCHLUSS.replace(m.groupValues[2], "")
            if (codepunkte(name) >= 2) {
                val start = m.range.first + m.groupValues[1].length
                // +1 für das '@'
                treffer.add(Treffer(start, start + 1 + name.length, name))
            }
        }
        /**
         * Sorting is needed because all bracket matches were collected before any short ones.
         */
        if (treffer.size > 1) treffer.sortBy { it.a }

        val teile = ArrayList<Teil>()
        var pos = 0
        treffer.forEach { t ->
            if (t.name.isEmpty()) return@forEach
            if (t.a > pos) teile.add(Teil(normal.substring(pos, t.a)))
            teile.add(Teil(normal.substring(t.a, t.e), name = t.name))
            pos = t.e
        }
        if (pos < normal.length) teile.add(Teil(normal.substring(pos)))
        return teile
    }
}
