package de.quaririx.app.ui.editor.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import de.quaririx.app.editor.DatumStil
import de.quaririx.app.editor.DatumText
import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.TextAusrichtung
import de.quaririx.app.editor.TextFeld

import kotlin.math.max

/**
 * Zeichnet Editor-Ebenen (Text, Sticker, Bilder, Datum) auf einen Canvas.
 */
class EbenenZeichner(private val res: EditorRessourcen) {

    /**
     * Shared by the text, date and emoji paths. Each path calls reset() before configuring it, so
     * settings from one layer type never carry over to the next.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused for text boxes, the date pill fill and outline, and the sticker placeholder circle.
     * Style and color are set, or put back, by the code that uses it.
     */
    private val feldPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bildPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Reused for every box and bitmap target to avoid allocating per frame. All four sides are set
     * before each use.
     */
    private val rect = RectF()

    /**
     * Draws around the origin, which zeichne has already moved, rotated and scaled to the layer.
     * The line boxes go first so the text lands on top of them.
     */
    private fun zeichneText(c: Canvas, t: Ebene.Text, sx: Float, sy: Float, a: Int) {
        val layout = textLayout(t, sx, sy)
        val pad = polster(t, sx)
        val w = layout.width.toFloat()
        val h = layout.height.toFloat()

        if (t.feld != TextFeld.KEINS) {
            val farbe = farbe(t.farbe, Color.WHITE)
            // VOLL fills the box with the chosen color, and textLayout gives the text a
            // contrasting color. Any other non-KEINS style gets a fixed translucent black box.
            feldPaint.color = if (t.feld != TextFeld.VOLL) Color.argb(150, 0, 0, 0) else farbe
            // Scales the box alpha by the layer alpha, e.g. 150 with a = 128 gives 150 * 128 / 255
            // = 75.
            feldPaint.alpha = (Color.alpha(feldPaint.color) * a) / 255
            val r = pad * 0.8f
            for (i in 0 until layout.lineCount) {
                val zeileLinks = layout.getLineLeft(i)
                val zeileRechts = layout.getLineRight(i)
                val oben = layout.getLineTop(i).toFloat()
                val unten = layout.getLineBottom(i).toFloat()
                // Line bounds start at 0 in layout space. Subtracting half the layout size moves
                // them into the same centered space as the translated text. Padding is pad
                // sideways and 0.35 pad up and down.
                rect.set(
                    zeileLinks - w / 2f - pad,
                    oben - h / 2f - pad * 0.35f,
                    zeileRechts - w / 2f + pad,
                    unten - h / 2f + pad * 0.35f,
                )
                c.drawRoundRect(rect, r, r, feldPaint)
            }
        }
        // Must come after textLayout, whose reset() would clear it. The StaticLayout draws with
        // this same paint object, so the new alpha applies.
        textPaint.alpha = a
        c.save()
        c.translate(-w / 2f, -h / 2f) // auf den Mittelpunkt zentrieren
        layout.draw(c)
        c.restore()
    }

    /**
     * Leaves textPaint configured as a side effect. zeichneText depends on that state when it
     * draws the returned layout.
     */
    private fun textLayout(t: Ebene.Text, sx: Float, sy: Float): StaticLayout {
        val schriftfarbe = farbe(t.farbe, Color.WHITE)
        textPaint.reset()
        textPaint.isAntiAlias = true
        textPaint.typeface = res.schrift(t.schrift)
        // Größe mit der Skala multiplizieren, mindestens 4 px.
        textPaint.textSize = max(4f, t.groesse * sx)
        // Example: groesse 0.05 at sx 1080 gives a text size of 54 px.
        textPaint.color = if (t.feld == TextFeld.VOLL) kontrast(schriftfarbe) else schriftfarbe
        // Shadows appear only without a box. Fonts whose name contains "neon" get a glow in the
        // text color with a radius of 35 % of the size. Others get a dark shadow offset downward.
        if (t.feld == TextFeld.KEINS) {
            if (t.schrift.contains("neon")) {
                val stark = textPaint.textSize * 0.35f
                textPaint.setShadowLayer(stark, 0f, 0f, schriftfarbe)
            } else {
                val wert = textPaint.textSize * 0.08f
                textPaint.setShadowLayer(wert, 0f, textPaint.textSize * 0.03f, 0x66000000)
            }
        }
        val ausrichtung = when (t.ausrichtung) {
            TextAusrichtung.LINKS -> Layout.Alignment.ALIGN_NORMAL
            TextAusrichtung.MITTE -> Layout.Alignment.ALIGN_CENTER
            TextAusrichtung.RECHTS -> Layout.Alignment.ALIGN_OPPOSITE
        }
        // An empty text becomes one space, so the layout still has one line with a real height.
        val inhalt = t.text.ifEmpty { " " }
        // Maximalbreite: 86 % von sx, mindestens 10 px.
        val maxBreite = max(10, (sx * 0.86f).toInt())
        // Breite der BREITESTEN Zeile messen statt die Maximalbreite zu
        // nehmen: so folgt die Breite dem Text.
        var messBreite = textPaint.measureText(inhalt.split('\n').first())
        for (zeile in inhalt.split('\n').drop(1)) {
            messBreite = max(messBreite, textPaint.measureText(zeile))
        }
        // The extra 2 px keeps a rounded-down measurement from wrapping a line that fits. Clamping
        // to 10..maxBreite makes lines longer than maxBreite wrap. Example: 300.6 becomes 302.
        val breite = (messBreite.toInt() + 2).coerceIn(10, maxBreite)
        // With no font padding and a spacing multiplier of 1.05, the layout height is just the
        // stacked lines.
        return StaticLayout.Builder.obtain(inhalt, 0, inhalt.length, textPaint, breite)
            .setAlignment(ausrichtung)
            .setIncludePad(false)
            .setLineSpacing(0f, 1.05f)
            .build()
    }

    // Breite der längsten Zeile, mindestens 1.
    private fun breiteVon(layout: StaticLayout): Float {
        var breite = 0f
        for (i in 0 until layout.lineCount) {
            breite = max(breite, layout.getLineWidth(i))
        }
        // The floor of 1 keeps the measured width positive.
        return max(breite, 1f)
    }

    /** Halbe Breite und Höhe der Ebene, mit ihrer Skala multipliziert. */
    fun halbeMasse(e: Ebene, sx: Float, sy: Float): Pair<Float, Float> {
        // grundMasse gives the size before the layer scale. Halving it and multiplying by skala
        // matches the canvas scale applied in zeichne. Example: 200 x 80 at skala 1.5 gives (150,
        // 60).
        val (breite, hoehe) = grundMasse(e, sx, sy)
        return Pair(breite / 2f * e.lage.skala, hoehe / 2f * e.lage.skala)
    }

    /**
     * Datum-Ebenen mit ihrer GEMESSENEN Breite.
     */
    fun mitGemessenerBreite(ebenen: List<Ebene>, sx: Float, sy: Float): List<Ebene> =
        ebenen.map { e ->
            if (e is Ebene.Datum) {
                // Dividing by sx stores the width in the same units as breite elsewhere, which is
                // multiplied by sx. Example: 324 px at sx 1080 gives 0.3.
                e.copy(breite = grundMasse(e, sx, sy).first / sx)
            } else {
                e
            }
        }

    /**
     * Uses the same paint setup as drawing, so the size matches what is drawn. This overwrites the
     * state of textPaint.
     */
    private fun grundMasse(e: Ebene, sx: Float, sy: Float): Pair<Float, Float> =
        when (e) {
            is Ebene.Text -> {
                val l = textLayout(e, sx, sy)
                val pad = polster(e, sx)
                // Padding is added on both sides. The height gets 0.7 pad per side.
                Pair(breiteVon(l) + 2f * pad, l.height + 2f * pad * 0.7f)
            }

            is Ebene.Sticker -> {
                val breite = e.breite * sx
                // Emoji stickers are square. Bitmap stickers keep their aspect ratio, and a
                // missing bitmap counts as square.
                val b = if (e.emoji != null) null else res.bild(e.url)
                // max(1, width) prevents division by zero. Example: breite 300 with a 400 x 200
                // bitmap gives a height of 150.
                val hoehe = if (b != null) breite * b.height / max(1, b.width) else breite
                Pair(breite, hoehe)
            }

            is Ebene.Datum -> {
                // These values mirror zeichneDatum, so the width is exactly the drawn pill: text
                // width plus pad on each side, and textSize * 1.25 plus pad.
                datumPaint(e, sx)
                val text = DatumText.formatiere(e.stil, e.zeitpunktMs)
                val pad = sx * 0.045f
                val breite = textPaint.measureText(text) + 2f * pad
                val hoehe = textPaint.textSize * 1.25f + pad
                Pair(breite, hoehe)
            }

            is Ebene.Ausschnitt -> {
                val breite = e.breite * sx
                val b = res.lokal(e.lokalerPfad)
                val hoehe = if (b != null) breite * b.height / max(1, b.width) else breite
                Pair(breite, hoehe)
            }
        }

    // Innenabstand des Textfelds um den Text:
    // mit Rahmen spürbar mehr Luft als ohne
    private fun polster(t: Ebene.Text, sx: Float): Float =
        t.groesse * sx * if (t.feld == TextFeld.KEINS) 0.15f else 0.45f

    /**
     * Style UHR uses "kraeftig" and every other style uses "classic". Unlike text, the size has no
     * minimum.
     */
    private fun datumPaint(e: Ebene.Datum, sx: Float) {
        textPaint.reset()
        textPaint.isAntiAlias = true
        textPaint.typeface = res.schrift(
            if (e.stil == DatumStil.UHR) "kraeftig" else "classic",
        )
        textPaint.textSize = e.groesse * sx
        textPaint.color = Color.WHITE
    }

    /**
     * Draws a pill whose corner radius is half its height: first a translucent dark fill, then a
     * colored outline. Both are scaled by the layer alpha.
     */
    private fun zeichneDatum(c: Canvas, e: Ebene.Datum, sx: Float, sy: Float, a: Int) {
        datumPaint(e, sx)
        val text = DatumText.formatiere(e.stil, e.zeitpunktMs)
        val pad = sx * 0.045f
        val w = textPaint.measureText(text)
        val h = textPaint.textSize * 1.25f
        rect.set(-w / 2f - pad, -h / 2f - pad / 2f, w / 2f + pad, h / 2f + pad / 2f)
        feldPaint.style = Paint.Style.FILL
        // Example: a = 255 gives alpha 90, and a = 128 gives 45.
        feldPaint.color = Color.argb(90 * a / 255, 20, 12, 40)
        c.drawRoundRect(rect, rect.height() / 2f, rect.height() / 2f, feldPaint)
        feldPaint.style = Paint.Style.STROKE
        feldPaint.strokeWidth = pad * 0.18f
        feldPaint.color = Color.argb(200 * a / 255, 155, 92, 255)
        c.drawRoundRect(rect, rect.height() / 2f, rect.height() / 2f, feldPaint)
        // Puts the style back to FILL so the next user of feldPaint fills its shape.
        feldPaint.style = Paint.Style.FILL
        textPaint.alpha = a
        val metriken = textPaint.fontMetrics
        // A baseline at -(ascent + descent) / 2 centers the glyphs vertically. Example: ascent -40
        // and descent 10 give a baseline of 15.
        c.drawText(text, -w / 2f, -(metriken.ascent + metriken.descent) / 2f, textPaint)
    }

    /**
     * Picks one of three outputs: an emoji as text, a placeholder circle when the bitmap is
     * missing, or the bitmap itself.
     */
    private fun zeichneSticker(c: Canvas, e: Ebene.Sticker, sx: Float, sy: Float, a: Int) {
        val breite = e.breite * sx
        // Emoji wird als Text gezeichnet, nicht als Bitmap.
        e.emoji?.let { z ->
            textPaint.reset()
            textPaint.isAntiAlias = true
            // The emoji glyph is sized at 82 % of the sticker width.
            textPaint.textSize = breite * 0.82f
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.alpha = a
            val metriken = textPaint.fontMetrics
            c.drawText(z, 0f, -(metriken.ascent + metriken.descent) / 2f, textPaint)
            // Puts the alignment back to LEFT on the shared paint before returning.
            textPaint.textAlign = Paint.Align.LEFT
            return
        }
        val b = res.bild(e.url)
        if (b == null) {
            // Kein Bild: halbtransparenter Platzhalter-Kreis
            feldPaint.color = Color.argb(60, 255, 255, 255)
            c.drawCircle(0f, 0f, breite / 3f, feldPaint)
            return
        }
        zeichneBild(c, b, breite, a)
    }

    private fun zeichneBild(c: Canvas, b: Bitmap?, breite: Float, a: Int) {
        // A null bitmap draws nothing, so an Ausschnitt whose local file is missing leaves no
        // mark.
        b ?: return
        val hoehe = breite * b.height / max(1, b.width)
        rect.set(-breite / 2f, -hoehe / 2f, breite / 2f, hoehe / 2f)
        bildPaint.alpha = a
        // A null source rect draws the whole bitmap into rect. The height was derived from the
        // width, so the aspect ratio is kept.
        c.drawBitmap(b, null, rect, bildPaint)
    }

    /** Zeichnet alle Ebenen. */
    fun zeichneAlle(
        c: Canvas,
        ebenen: List<Ebene>,
        sx: Float,
        sy: Float,
        ausserListe: String? = null,
        timelineMs: Long? = null,
    ) {
        // Drawing in list order puts later layers above earlier ones.
        for (e in ebenen) {
            // Skips the layer whose uid equals ausserListe.
            if (e.uid == ausserListe) continue
            // Without a timeline value, every layer passes this check.
            if (timelineMs != null && !sichtbar(e, timelineMs)) continue
            zeichne(c, e, sx, sy)
        }
    }

    /**
     * Eine Ebene ist von start bis start+dauer sichtbar. null-Dauer
     * = ab Startzeit ohne Ende.
     */
    private fun sichtbar(e: Ebene, zeitMs: Long): Boolean {
        // Example: start 1000 with dauer 500 is visible from 1000 through 1500, both ends
        // included.
        if (zeitMs < e.startMs) return false
        val dauer = e.dauerMs ?: return true
        return zeitMs <= e.startMs + dauer
    }

    /**
     * Translates to the layer position (x * sx, y * sy), rotates by drehung degrees, then scales,
     * so each zeichne* method draws around the origin. save and restore keep these transforms from
     * leaking into the next layer.
     */
    fun zeichne(c: Canvas, e: Ebene, sx: Float, sy: Float, a: Int = 255) {
        c.save()
        c.translate(e.lage.x * sx, e.lage.y * sy)
        c.rotate(e.lage.drehung)
        c.scale(e.lage.skala, e.lage.skala)
        when (e) {
            is Ebene.Text -> zeichneText(c, e, sx, sy, a)
            is Ebene.Sticker -> zeichneSticker(c, e, sx, sy, a)
            is Ebene.Datum -> zeichneDatum(c, e, sx, sy, a)
            is Ebene.Ausschnitt -> zeichneBild(c, res.lokal(e.lokalerPfad), e.breite * sx, a)
        }
        c.restore()
    }

    /**
     * Color.parseColor throws on null or malformed input; runCatching turns that into the
     * fallback.
     */
    companion object {
        /** Hex → Farbe, tolerant gegen kaputte Werte. */
        fun farbe(hex: String?, fallback: Int): Int =
            runCatching { Color.parseColor(hex) }.getOrDefault(fallback)

        /** Schwarz oder Weiß — je nachdem ob die Füllfarbe hell oder dunkel ist. */
        fun kontrast(farbe: Int): Int {
            // Weighted brightness from 0 to 255 with a threshold of 160. Example: yellow (255,
            // 255, 0) gives about 225.9, so the text is black.
            val hell = 0.299 * Color.red(farbe) + 0.587 * Color.green(farbe) + 0.114 * Color.blue(farbe)
            return if (hell > 160) Color.BLACK else Color.WHITE
        }
    }
}
