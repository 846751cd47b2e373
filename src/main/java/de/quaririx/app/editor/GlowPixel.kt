/*
 * Applies face-retouching effects in place to a packed ARGB IntArray that is breite pixels wide,
 * while keeping each pixel's alpha byte. gesicht is the entry point. It builds one GlowGeometrie,
 * an optional oval mask and a sampled reference skin tone, then runs, in a fixed order, each
 * effect whose value from GlowModell.anteil passes its check, so later effects see the output of
 * earlier ones. Most local effects build a soft GlowMaske and pass a per-pixel lambda to jePixel.
 * jePixel unpacks the three channels to 0..1, lets the lambda change them, and repacks them.
 * foundation and glaetten instead work on a block-averaged downscaled copy (Klein) and read values
 * back from it with bilinear sampling.
 */
package de.quaririx.app.editor

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Pixel-Effekte fuer den Editor: Teint, Glaetten, Kontur, Wangenrouge,
 * Lidschatten, Brauen, Lippen, Zaehne, Augen und Aufhellen. Die Effekte
 * arbeiten mit weichen Masken aus [GlowGeometrie] direkt auf einem
 * ARGB-Pixelpuffer; der Alphakanal bleibt unveraendert.
 */
object GlowPixel {

    // ------------------------------------------------------------------
    // Geteilte Bild-Helfer
    // ------------------------------------------------------------------

    /** 0..1-Fliesskomma auf 0..255 runden und kappen. */
    private fun cl(v: Float): Int = (v * 255f + 0.5f).toInt().coerceIn(0, 255)

    /**
     * Linear interpolation: t = 0 gives a and t = 1 gives b. t is not clamped, so values outside
     * 0..1 extrapolate.
     */
    private fun mix(a: Float, b: Float, t: Float): Float = a + (b - a) * t

    /**
     * Alle Pixel der Maske durchlaufen. [func] bekommt den Pixelindex, das
     * Maskengewicht und die drei Kanaele (0..1) zum Veraendern; das Ergebnis
     * wird in den Puffer zurueckgeschrieben.
     */
    private inline fun jePixel(
        px: IntArray,
        breite: Int,
        hoehe: Int,
        maske: GlowMaske,
        func: (i: Int, s: Float, rgb: FloatArray) -> Unit
    ) {
        // One scratch array is reused for every pixel, so func must not keep a reference to it
        // after it returns.
        val farbe = FloatArray(3)
        // The mask's a array is row-major, maske.b wide, and placed at (x0, y0). Rows and columns
        // that fall outside the image are skipped, not clamped.
        for (y in 0 until maske.h) {
            val gy = maske.y0 + y
            if (gy < 0 || gy >= hoehe) continue
            for (x in 0 until maske.b) {
                val staerke = maske.a[y * maske.b + x]
                // Weights of 0.002 or less skip the lambda entirely, so those pixels stay
                // bit-identical.
                if (staerke <= 0.002f) continue
                val gx = maske.x0 + x
                if (gx < 0 || gx >= breite) continue
                // The lambda receives this global index, which is why callers recover image x and
                // y with i % breite and i / breite.
                val i = gy * breite + gx
                val c = px[i]
                farbe[0] = ((c shr 16) and 0xFF) / 255f
                farbe[1] = ((c shr 8) and 0xFF) / 255f
                farbe[2] = (c and 0xFF) / 255f
                func(i, staerke, farbe)
                // Original alpha bits are kept. cl clamps whatever the lambda wrote, so for
                // example 1.2 becomes 255 and -0.1 becomes 0. Effects can therefore overshoot
                // without extra clamping.
                px[i] = (c and 0xFF000000.toInt()) or
                    (cl(farbe[0]) shl 16) or (cl(farbe[1]) shl 8) or cl(farbe[2])
            }
        }
    }

    /**
     * Die drei Farbkanaele der Maskenflaeche als Fliesskomma (0..1);
     * Koordinaten ausserhalb des Bildes werden an den Rand geklemmt.
     */
    private fun kanaele(
        px: IntArray,
        breite: Int,
        hoehe: Int,
        maske: GlowMaske
    ): Array<FloatArray> {
        // Unlike jePixel, coordinates are clamped to the image edge, so a mask that overhangs the
        // border repeats border pixels instead of leaving gaps. The output uses the same y *
        // maske.b + x layout as the mask.
        val n = maske.b * maske.h
        val kanal = arrayOf(FloatArray(n), FloatArray(n), FloatArray(n))
        for (y in 0 until maske.h) {
            for (x in 0 until maske.b) {
                val gx = (maske.x0 + x).coerceIn(0, breite - 1)
                val gy = (maske.y0 + y).coerceIn(0, hoehe - 1)
                val c = px[gy * breite + gx]
                val i = y * maske.b + x
                kanal[0][i] = ((c shr 16) and 0xFF) / 255f
                kanal[1][i] = ((c shr 8) and 0xFF) / 255f
                kanal[2][i] = (c and 0xFF) / 255f
            }
        }
        return kanal
    }

    /** Polygon um seinen Mittelpunkt mit [skala] vergroessern oder verkleinern. */
    fun aufgeblasen(geo: GlowGeometrie, poly: List<Punkt>, skala: Float): List<Punkt> {
        // Each vertex is scaled away from the centre returned by mittelpunkt. Example: centre
        // (100, 100), vertex (110, 100) and skala 1.1 give (111, 100).
        val mitte = GlowGeometrie.mittelpunkt(poly)
        return poly.map {
            Punkt((it.x - mitte.x) * skala + mitte.x, (it.y - mitte.y) * skala + mitte.y)
        }
    }

    // ------------------------------------------------------------------
    // Aufhellen
    // ------------------------------------------------------------------

    /** Aufhellkurve 1 - (1 - x)^(1 + staerke), beide Werte auf 0..1 gekappt. */
    fun aufhellenKurve(x: Float, staerke: Float): Float =
        1f - (1f - x.coerceIn(0f, 1f)).pow(staerke.coerceIn(0f, 1f) + 1f)

    /** Die Aufhellkurve als Tabelle fuer alle 256 Kanalwerte. */
    fun aufhellenLut(staerke: Float): IntArray {
        val lut = IntArray(256)
        for (i in 0 until 256) {
            // Endpoints stay fixed for any strength: 0 maps to 0 and 255 maps to 255. Example with
            // staerke 0.5 (exponent 1.5): i = 128 gives 1 - 0.498^1.5 ≈ 0.649, which becomes 165.
            lut[i] = (aufhellenKurve(i / 255f, staerke) * 255f).roundToInt().coerceIn(0, 255)
        }
        return lut
    }

    /** Naeherung der Aufhellkurve als Koeffizientenpaar. */
    fun aufhellenNaeherung(staerke: Float): Pair<Float, Float> {
        // The exponent is 1 + staerke, matching aufhellenKurve. Traced values: staerke 0 gives p =
        // 1 and returns (1, 0). staerke 1 gives p = 2, a = (1/4 - 1/6) * 12 = 1, and b = 1 - (1/3
        // - 1/2) - 1 ≈ 0.167.
        val p = staerke.coerceIn(0f, 1f) + 1.0
        val p1 = p + 1.0
        val a = (1.0 / (p + 2.0) - 1.0 / (p1 * 2.0)) * 12.0
        val b = 1.0 - (1.0 / p1 - a / 2.0) - a
        return Pair(a.toFloat(), b.toFloat())
    }

    /** Alle Pixel ueber die Aufhelltabelle fuehren. */
    fun aufhellenPixel(px: IntArray, staerke: Float) {
        // Zero or negative strength leaves the buffer untouched. Values above 1 are clamped inside
        // the curve.
        if (staerke <= 0f) return
        val lut = aufhellenLut(staerke)
        for (i in px.indices) {
            val c = px[i]
            // Every pixel of the buffer is remapped channel by channel through the same table,
            // with no mask. Alpha is kept.
            px[i] = (c and 0xFF000000.toInt()) or (lut[(c shr 16) and 0xFF] shl 16) or
                (lut[(c shr 8) and 0xFF] shl 8) or lut[c and 0xFF]
        }
    }

    // ------------------------------------------------------------------
    // Hautton
    // ------------------------------------------------------------------

    /** Richtwert-Hautton: Mittel der Pixel an den Wangenaepfeln (0..1). */
    private fun hautton(px: IntArray, breite: Int, hoehe: Int, geo: GlowGeometrie): FloatArray {
        // Sums are accumulated in Double so that many small 0..1 terms do not lose precision.
        var r = 0.0; var g = 0.0; var b = 0.0; var n = 0
        for (vorz in listOf(-1, 1)) {
            // Only the centre and the first radius of the wangenapfel triple are used.
            val (apfel, radius, _) = geo.wangenapfel(vorz)
            // Each side samples a square grid reaching 40 % of the radius. Example: radius 50
            // gives rad 20 and step 3, so dy and dx run -20, -17, …, 19, which is 14 values each,
            // or 196 samples per side.
            val rad = (radius * 0.4f).toInt().coerceAtLeast(1)
            val schritt = (rad / 6).coerceAtLeast(1)
            for (dy in -rad..rad step schritt) {
                for (dx in -rad..rad step schritt) {
                    val x = (apfel.x + dx).toInt()
                    val y = (apfel.y + dy).toInt()
                    // Samples outside the image are skipped, so n counts only real pixels.
                    if (x < 0 || y < 0 || x >= breite || y >= hoehe) continue
                    val c = px[y * breite + x]
                    r += ((c shr 16) and 0xFF) / 255.0
                    g += ((c shr 8) and 0xFF) / 255.0
                    b += (c and 0xFF) / 255.0
                    n++
                }
            }
        }
        // Used only when no sample lands inside the image on either side.
        if (n == 0) return floatArrayOf(0.85f, 0.68f, 0.58f)
        return floatArrayOf((r / n).toFloat(), (g / n).toFloat(), (b / n).toFloat())
    }

    // ------------------------------------------------------------------
    // Teint: Farbeinstreuung + Glaetten
    // ------------------------------------------------------------------

    /**
     * Haut glaetten: kantenerhaltender Guided Filter je Farbkanal auf dem
     * Kleinbild; die Koeffizienten werden bilinear auf volle Aufloesung
     * zurueckgerechnet.
     */
    fun glaetten(
        px: IntArray,
        breite: Int,
        hoehe: Int,
        haut: GlowMaske,
        geo: GlowGeometrie,
        staerke: Float
    ) {
        // One Klein copy of the mask area is built here and shared by all three channels.
        val faktor = faktor(haut)
        val klein = Klein.von(px, breite, hoehe, haut, faktor)
        // The radius is derived from geo.d at full resolution and divided by faktor, so the filter
        // covers a similar face area after downscaling. Example: geo.d 600 and faktor 2 give 600 *
        // 0.05 / 2 = 15.
        val radius = (geo.d * 0.05f / faktor).roundToInt().coerceIn(1, 40)
        // eps sets which local variance counts as detail. A variance equal to eps gives a = 0.5;
        // much smaller variances push a toward 0, which flattens the area toward its local mean.
        val eps = 0.0035f
        // Each channel guides itself. The coefficients are computed at Klein resolution and only
        // sampled per pixel below.
        val koeff = Array(3) { guidedKoeffizienten(klein.kanal[it], klein.b, klein.h, radius, eps) }
        // At full strength and full mask weight, a pixel moves at most 92 % toward its filtered
        // value.
        val s = 0.92f * staerke
        jePixel(px, breite, hoehe, haut) { i, str, c ->
            val t = str * s
            if (t <= 0.002f) return@jePixel
            // Maskenkoordinate ins Kleinbild umrechnen.
            val fx = (i % breite - haut.x0 + 0.5f) / faktor - 0.5f
            val fy = (i / breite - haut.y0 + 0.5f) / faktor - 0.5f
            val rgb = floatArrayOf(c[0], c[1], c[2])
            for (k in 0..2) {
                val a = Klein.bilinear(koeff[k].first, klein.b, klein.h, fx, fy)
                val b = Klein.bilinear(koeff[k].second, klein.b, klein.h, fx, fy)
                // Evaluates a * I + b with the interpolated coefficients, clamps it to 0..1, and
                // blends it in by t.
                val glatt = (a * rgb[k] + b).coerceIn(0f, 1f)
                rgb[k] = mix(rgb[k], glatt, t)
            }
            c[0] = rgb[0]; c[1] = rgb[1]; c[2] = rgb[2]
        }
    }

    // ------------------------------------------------------------------
    // Kontur
    // ------------------------------------------------------------------

    /** Wangenknochen aufhellen, Wangenschatten leicht vertiefen. */
    fun kontur(
        px: IntArray,
        breite: Int,
        hoehe: Int,
        geo: GlowGeometrie,
        oval: GlowMaske?,
        staerke: Float
    ) {
        // Runs once for each face side, using the same geometry calls with the sign -1 and 1.
        for (vorz in listOf(-1, 1)) {
            val band = geo.wangenknochenLicht(vorz)
            // When an oval mask exists, it is multiplied in so that the highlight and shadow stay
            // inside the face.
            var licht = GlowMaske.band(band.a, band.b, band.radius, breite, hoehe)
            if (oval != null) licht = licht.mal(oval)
            jePixel(px, breite, hoehe, licht) { _, s, c ->
                val t = (staerke * 0.22f * s)
                // Brightens multiplicatively, by at most 22 % per unit of strength, and caps each
                // channel at 1. Example: staerke 1 and s 1 turn 0.5 into 0.61.
                for (k in 0..2) c[k] = (c[k] * (1f + t)).coerceAtMost(1f)
            }
            val schatten = geo.wangenSchatten(vorz)
            var dunkel = GlowMaske.band(schatten.a, schatten.b, schatten.radius, breite, hoehe)
            if (oval != null) dunkel = dunkel.mal(oval)
            // Darkens while shifting slightly warm: red is reduced less than green and blue more.
            // At staerke 1 and s 1 the factors are R 0.70, G 0.68, B 0.66.
            jePixel(px, breite, hoehe, dunkel) { _, s, c ->
                val t = staerke * 0.32f * s
                val warm = staerke * 0.02f * s
                c[0] *= (1f - t + warm)
                c[1] *= (1f - t)
                c[2] *= (1f - t - warm)
            }
        }
    }

    // ------------------------------------------------------------------
    // Wangenrouge
    // ------------------------------------------------------------------

    fun blush(
        px: IntArray,
        breite: Int,
        hoehe: Int,
        geo: GlowGeometrie,
        oval: GlowMaske?,
        staerke: Float
    ) {
        // The fixed rouge tone, as 0..1 channels.
        val rouge = floatArrayOf(232 / 255f, 112 / 255f, 127 / 255f)
        for (vorz in listOf(-1, 1)) {
            val (apfel, rx, ry) = geo.wangenapfel(vorz)
            // An elliptical mask around the cheek apple with radii rx and ry, clipped by the oval
            // when one exists.
            var maske = GlowMaske.ellipse(geo, apfel, rx, ry, breite, hoehe)
            if (oval != null) maske = maske.mal(oval)
            jePixel(px, breite, hoehe, maske) { _, s, c ->
                val t = staerke * 0.55f * s
                for (k in 0..2) {
                    // The target is half the softLight result and half the plain product of pixel
                    // and rouge. The pixel is blended toward it by up to 55 % of staerke times the
                    // mask weight.
                    val gemischt = mix(c[k], GlowBild.softLight(c[k], rouge[k]) * 0.5f + c[k] * rouge[k] * 0.5f, t)
                    c[k] = gemischt
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Lidschatten
    // ------------------------------------------------------------------

    fun lidschatten(
        px: IntArray,
        breite: Int,
        hoehe: Int,
        geo: GlowGeometrie,
        staerke: Float,
        farbe: Int
    ) {
        // Unpacks the packed farbe into 0..1 channels; its alpha byte is ignored.
        val f = floatArrayOf(
            ((farbe shr 16) and 0xFF) / 255f, ((farbe shr 8) and 0xFF) / 255f, (farbe and 0xFF) / 255f
        )
        val out = FloatArray(3)
        for (seite in geo.seiten) {
            val lid = geo.oberlid(seite)
            // The mask covers the upper-lid polygon. Its last argument grows with the side's eye
            // height.
            var maske = GlowMaske.polygone(listOf(lid), breite, hoehe, seite.augeHoehe * 0.35f)
            // Auge selbst aussparen.
            seite.auge?.let { maske = maske.ohne(GlowMaske.polygone(listOf(aufgeblasen(geo, it, 1.08f)), breite, hoehe, 1.5f)) }
            // kronehoch is the eye's top edge in geo.lokal space, taken as half the eye height
            // from the eye centre. hoch is the fade distance, at least 4.
            val kronehoch = geo.lokal(seite.augeMitte).y - seite.augeHoehe * 0.5f
            val hoch = (seite.augeHoehe * 1.4f).coerceAtLeast(4f)
            jePixel(px, breite, hoehe, maske) { i, s, c ->
                val py = i / breite
                // Nach oben hin ausblenden.
                val vert = (1f - ((kronehoch - geo.lokal(Punkt(i % breite + 0.5f, py + 0.5f)).y) / hoch).coerceIn(0f, 1f) * 0.55f) * s
                val t = staerke * 0.7f * vert
                GlowBild.farbMischung(c[0], c[1], c[2], f[0], f[1], f[2], out)
                for (k in 0..2) {
                    // The palette target combines 45 % farbMischung output, 30 % softLight, and 25
                    // % of a product boosted by 1.1 and capped at 1.
                    val palette = out[k] * 0.45f + GlowBild.softLight(c[k], f[k]) * 0.3f + (f[k] * c[k] * 1.1f).coerceAtMost(1f) * 0.25f
                    // Blends by up to 70 % of the strength-weighted fade.
                    c[k] = mix(c[k], palette, t)
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Augen (Klarheit + Irisfarbe)
    // ------------------------------------------------------------------

    fun augen(
        px: IntArray,
        breite: Int,
        hoehe: Int,
        geo: GlowGeometrie,
        staerke: Float,
        faerben: Float,
        iris: Int
    ) {
        val irisF = floatArrayOf(
            ((iris shr 16) and 0xFF) / 255f, ((iris shr 8) and 0xFF) / 255f, (iris and 0xFF) / 255f
        )
        val tmpR = FloatArray(3)
        for (seite in geo.seiten) {
            // Sides without an eye polygon are skipped for both sharpening and iris tint.
            val augePoly = seite.auge ?: continue
            val maske = GlowMaske.polygone(listOf(augePoly), breite, hoehe, 1.2f)
            // Skipping empty masks also keeps kanaele and the blur from running on a zero-size
            // area.
            if (maske.leer) continue
            if (staerke > 0f) {
                // Kanalweise gegen eine leicht weichgezeichnete Kopie schaerfen
                // und zugleich etwas aufhellen.
                val unscharf = kanaele(px, breite, hoehe, maske).map { ebene ->
                    ebene.copyOf().also { GlowBild.boxBlurInPlace(it, maske.b, maske.h, 1) }
                }
                val s = staerke * 0.6f
                jePixel(px, breite, hoehe, maske) { i, str, c ->
                    val m = (i / breite - maske.y0) * maske.b + (i % breite - maske.x0)
                    val t = s * str
                    val hell = staerke * 0.15f * str + 1f
                    // Applies unsharp masking and then a gain. Example: staerke 1 and str 1 give t
                    // 0.6 and gain 1.15, so c 0.5 with a blurred value of 0.4 becomes 0.56 * 1.15
                    // ≈ 0.644.
                    for (k in 0..2) c[k] = (c[k] + (c[k] - unscharf[k][m]) * t) * hell
                }
            }
            if (faerben > 0f) {
                // Irisscheibe zum Augenfarbton mischen; dunkle Pupille und helles
                // Augenweiss bleiben ueber die Helligkeitsfenster ausgespart.
                val (weissmitte, radius) = geo.iris(seite)
                // The disc around the iris centre is multiplied by the eye mask, so tinting cannot
                // leave the eye polygon.
                val weiss = GlowMaske.scheibe(weissmitte, radius, breite, hoehe).mal(maske)
                jePixel(px, breite, hoehe, weiss) { _, s, c ->
                    val l = GlowBild.luma(c[0], c[1], c[2])
                    // The window multiplies smooth on the dark edge pair 0.09/0.15 by one minus
                    // smooth on the bright pair 0.58/0.66. Only mid-luma pixels receive the tint.
                    val hell = GlowBild.smooth(0.09f, 0.15f, l) * (1f - GlowBild.smooth(0.58f, 0.66f, l))
                    val t = 0.75f * faerben * s * hell
                    // When the window is zero, farbMischung is skipped and the pixel stays
                    // unchanged.
                    if (t > 0f) {
                        GlowBild.farbMischung(c[0], c[1], c[2], irisF[0], irisF[1], irisF[2], tmpR)
                        for (k in 0..2) c[k] = mix(c[k], tmpR[k], t)
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Augenbrauen-Farbe
    // ------------------------------------------------------------------

    fun brauenFarbe(
        px: IntArray,
        breite: Int,
        hoehe: Int,
        geo: GlowGeometrie,
        staerke: Float,
        haut: FloatArray
    ) {
        // Reference luma of the skin tone sampled before any effect ran.
        val ref = GlowBild.luma(haut[0], haut[1], haut[2])
        val tmp = FloatArray(3)
        for (seite in geo.seiten) {
            val braue = geo.braue(seite) ?: continue
            // The brow polygon is enlarged by 10 %, and the mask's last argument scales with
            // geo.d.
            val maske = GlowMaske.polygone(listOf(aufgeblasen(geo, braue, 1.1f)), breite, hoehe, geo.d * 0.025f)
            jePixel(px, breite, hoehe, maske) { _, s, c ->
                val dunkel = (1f - GlowBild.luma(c[0], c[1], c[2]) / ref.coerceAtLeast(0.05f))
                // Pixels as bright as the skin or brighter still get a = 0.35, so they are
                // affected at 35 % of the mask weight.
                val a = 0.35f + 0.65f * (dunkel * 1.6f).coerceIn(0f, 1f)
                val t = a * s
                if (staerke > 0f) {
                    // Staerker: natuerliche Farbe abdunkeln ...
                    val f = 1f - 0.45f * staerke * t
                    for (k in 0..2) c[k] *= f
                } else {
                    // ... schwaecher: in Richtung natuerlichem Hautton aufhellen.
                    tmp[0] = c[0]; tmp[1] = c[1]; tmp[2] = c[2]
                    // Here staerke is negative, so the blend weight is positive. Each channel
                    // moves only toward max(channel, skin), so only channels below the skin value
                    // rise. Example: staerke -1 and t 1 give a weight of 0.35, so channel 0.2 with
                    // skin 0.7 becomes 0.375.
                    for (k in 0..2) tmp[k] = mix(tmp[k], tmp[k].coerceAtLeast(haut[k]), -staerke * 0.35f * t)
                    c[0] = tmp[0]; c[1] = tmp[1]; c[2] = tmp[2]
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Lippen
    // ------------------------------------------------------------------

    /**
     * Lippen: Kontrast um die Leuchtdichte anheben ([tiefe]) und per
     * Soft-Light zum Lippenton einfaerben ([saettigung]).
     */
    fun lippen(px: IntArray, breite: Int, hoehe: Int, geo: GlowGeometrie, tiefe: Float, saettigung: Float) {
        // Without the outer lip polygon, nothing is changed.
        val aussen = geo.lippenAussen ?: return
        // When the inner mouth polygon exists, it is passed together with the outer lip polygon in
        // one call.
        val polys = geo.mundInnen?.let { listOf(aussen, it) } ?: listOf(aussen)
        val maske = GlowMaske.polygone(polys, breite, hoehe, geo.d * 0.02f)
        val ideal = floatArrayOf(214 / 255f, 51 / 255f, 108 / 255f)
        val rgb = FloatArray(3)
        jePixel(px, breite, hoehe, maske) { _, s, c ->
            rgb[0] = c[0]; rgb[1] = c[1]; rgb[2] = c[2]
            // Erst den Kontrast anheben, dann einfaerben.
            if (tiefe > 0f) {
                val luma = GlowBild.luma(rgb[0], rgb[1], rgb[2])
                // Stretches each channel away from the pixel's own luma. Example: tiefe 1 and s 1
                // give contrast 1.08, so channel 0.6 with luma 0.4 becomes 0.616.
                val kontrast = 1f + tiefe * 0.08f * s
                for (k in 0..2) rgb[k] = (luma + (rgb[k] - luma) * kontrast).coerceIn(0f, 1f)
            }
            if (saettigung > 0f) {
                val t = 0.85f * (s * saettigung)
                for (k in 0..2) {
                    val abgedunkelt = GlowBild.softLight(rgb[k], ideal[k])
                    // The target is half of the product of channel and lip tone plus 60 %
                    // softLight. It is blended in by up to 85 % of s times saettigung, then
                    // clamped.
                    rgb[k] = mix(rgb[k], rgb[k] * 0.4f * ideal[k] * 1.25f + abgedunkelt * 0.6f, t)
                        .coerceIn(0f, 1f)
                }
            }
            c[0] = rgb[0]; c[1] = rgb[1]; c[2] = rgb[2]
        }
    }

    /**
     * Zaehne aufhellen: nur helle, wenig gesaettigte Pixel im Innenmund
     * werden entsaettigt und aufgehellt.
     */
    fun zaehne(px: IntArray, breite: Int, hoehe: Int, geo: GlowGeometrie, staerke: Float) {
        // Without the inner mouth polygon, nothing is changed.
        val mund = geo.mundInnen ?: return
        val maske = GlowMaske.polygone(listOf(mund), breite, hoehe, 1.5f)
        jePixel(px, breite, hoehe, maske) { _, s, c ->
            val gewicht = zahnGewicht(c[0], c[1], c[2]) * s
            if (gewicht <= 0f) return@jePixel
            zahnPixel(c, staerke * gewicht)
        }
    }

    /** Wie zahnartig ein Pixel ist: hell genug und wenig gesaettigt (0..1). */
    fun zahnGewicht(r: Float, g: Float, b: Float): Float {
        val helligkeit = GlowBild.luma(r, g, b)
        val maxKanal = max(r, max(g, b))
        val minKanal = min(r, min(g, b))
        // Saturation is (max - min) / max. Near-black pixels count as 0 to avoid dividing by
        // almost nothing.
        val gesaettigung = if (maxKanal <= 1e-4f) 0f else (maxKanal - minKanal) / maxKanal
        // The score is high only when the luma term from smooth(0.31, 0.39) is high and the
        // saturation term from smooth(0.41, 0.49) is low.
        val hell = GlowBild.smooth(0.31f, 0.39f, helligkeit)
        val neutral = 1f - GlowBild.smooth(0.41f, 0.49f, gesaettigung)
        return hell * neutral
    }

    /** Pixel zur eigenen Leuchtdichte entsaettigen und leicht aufhellen. */
    fun zahnPixel(rgb: FloatArray, staerke: Float) {
        val helligkeit = GlowBild.luma(rgb[0], rgb[1], rgb[2])
        for (k in 0..2) {
            // Pulls the channel toward luma by up to 80 %, then brightens by up to 18 % and caps
            // at 1. Example with staerke 1: 0.8 with luma 0.7 becomes 0.72 and then ≈ 0.85.
            val entmischt = mix(rgb[k], helligkeit, 0.8f * staerke)
            rgb[k] = (entmischt * (1f + 0.18f * staerke)).coerceAtMost(1f)
        }
    }

    // ------------------------------------------------------------------
    // Teint
    // ------------------------------------------------------------------

    /** Ob ein Gesichtsregler ausser den Verzerrungsreglern oder die Lippen gesetzt ist. */
    fun hatGesichtsFarbe(glow: Map<String, Int>): Boolean =
        (GlowModell.GESICHTS_REGLER - GlowModell.VERZERR_REGLER).any { GlowModell.wert(glow, it) != 0 } ||
            GlowModell.wert(glow, "lippen") != 0

    /** Alle Gesichtseffekte nach den Reglern in [glow] in fester Reihenfolge anwenden. */
    fun gesicht(
        px: IntArray,
        breite: Int,
        hoehe: Int,
        g: GesichtsPunkte,
        glow: Map<String, Int>
    ) {
        // The geometry is built once and shared by every effect below.
        val geo = GlowGeometrie(g)
        // When geo.oval is null there is no oval mask. The skin-tone effects are then skipped, and
        // contour and blush run unclipped.
        val oval = geo.oval?.let { GlowMaske.polygone(listOf(it), breite, hoehe, geo.d * 0.06f) }
        // Sampled before any effect writes pixels; brauenFarbe uses it as its reference.
        val amHaut = hautton(px, breite, hoehe, geo)
        val hatTeint = GlowModell.anteil(glow, "foundation") > 0f ||
            GlowModell.anteil(glow, "glatt") > 0f
        if (hatTeint) {
            // A null or empty skin mask skips both foundation and smoothing.
            hautMaske(geo, breite, hoehe, oval)?.takeIf { !it.leer }?.let { hautMaske ->
                if (GlowModell.anteil(glow, "foundation") > 0f) {
                    // Foundation runs before smoothing, so the smoothing filter sees the levelled
                    // tone.
                    foundation(
                        px, breite, hoehe, hautMaske, geo,
                        GlowModell.anteil(glow, "foundation")
                    )
                }
                if (GlowModell.anteil(glow, "glatt") > 0f) {
                    glaetten(px, breite, hoehe, hautMaske, geo, GlowModell.anteil(glow, "glatt"))
                }
            }
        }
        if (GlowModell.anteil(glow, "kontur") > 0f) {
            kontur(px, breite, hoehe, geo, oval, GlowModell.anteil(glow, "kontur"))
        }
        if (GlowModell.anteil(glow, "erroeten") > 0f) {
            blush(px, breite, hoehe, geo, oval, GlowModell.anteil(glow, "erroeten"))
        }
        if (GlowModell.anteil(glow, "lidschatten") > 0f) {
            lidschatten(px, breite, hoehe, geo, GlowModell.anteil(glow, "lidschatten"),
                GlowModell.farbe(glow, "lidschatten_farbe"))
        }
        // Uses != 0 because negative values select the lightening branch of brauenFarbe.
        if (GlowModell.anteil(glow, "brauen") != 0f) {
            brauenFarbe(px, breite, hoehe, geo, GlowModell.anteil(glow, "brauen"), amHaut)
        }
        // lippen runs if either value is positive; inside, each part checks its own value.
        if (GlowModell.anteil(glow, "lippen") > 0f ||
            GlowModell.anteil(glow, "lippen_farbe") > 0f
        ) {
            lippen(px, breite, hoehe, geo, GlowModell.anteil(glow, "lippen"),
                GlowModell.anteil(glow, "lippen_farbe"))
        }
        if (GlowModell.anteil(glow, "zaehne") > 0f) {
            zaehne(px, breite, hoehe, geo, GlowModell.anteil(glow, "zaehne"))
        }
        // Sharpening and iris tint share one call; augen checks each value separately.
        if (GlowModell.anteil(glow, "augen") > 0f || GlowModell.anteil(glow, "augen_farbe") > 0f) {
            augen(px, breite, hoehe, geo, GlowModell.anteil(glow, "augen"),
                GlowModell.anteil(glow, "augen_farbe"),
                GlowModell.farbe(glow, "augen_farbton"))
        }
    }

    /** Hautmaske: Gesichtsoval ohne Augen, Brauen und Lippen. */
    fun hautMaske(
        geo: GlowGeometrie,
        breite: Int,
        hoehe: Int,
        ovalMaske: GlowMaske?
    ): GlowMaske? {
        // No oval mask means no skin mask.
        val oval = ovalMaske ?: return null
        val polys = buildList {
            for (seite in geo.seiten) {
                // Eyes are enlarged by 35 %, brows by 25 % and lips by 12 %, so the cut-outs reach
                // a margin beyond each feature.
                seite.auge?.let { add(aufgeblasen(geo, it, 1.35f)) }
                geo.braue(seite)?.let { add(aufgeblasen(geo, it, 1.25f)) }
            }
            geo.lippenAussen?.let { add(aufgeblasen(geo, it, 1.12f)) }
        }
        // Starts from the oval and subtracts one polygon mask after another.
        return polys.fold(oval) { maske, polygon ->
            maske.ohne(GlowMaske.polygone(listOf(polygon), breite, hoehe, geo.d * 0.05f))
        }
    }

    /**
     * Teint ausgleichen im Y/Cb/Cr-Raum: Farbanteile zum maskengewichteten
     * Mittel ziehen und feine Helligkeitsunterschiede gegenueber der breiten
     * Schicht abschwaechen.
     */
    fun foundation(
        px: IntArray,
        breite: Int,
        hoehe: Int,
        haut: GlowMaske,
        geo: GlowGeometrie,
        staerke: Float
    ) {
        // Uses the same faktor rule as glaetten.
        val faktor = faktor(haut)
        val klein = Klein.von(px, breite, hoehe, haut, faktor)
        val n = klein.b * klein.h
        val y = FloatArray(n)
        val cb = FloatArray(n)
        val cr = FloatArray(n)
        for (i in 0 until n) {
            val r = klein.kanal[0][i]
            val g = klein.kanal[1][i]
            val b = klein.kanal[2][i]
            // Y uses the 0.299/0.587/0.114 luma weights. cb and cr are plain B - Y and R - Y
            // without scaling.
            y[i] = 0.299f * r + 0.587f * g + 0.114f * b
            cb[i] = b - y[i]
            cr[i] = r - y[i]
        }
        // Caches the twice-blurred mask per radius. The three calls at rad1 share one denominator.
        val korrekturGlatt = HashMap<Int, FloatArray>()
        // rad1 sets the broad averaging scale and rad3 the fine one; both follow geo.d divided by
        // faktor, and each is clamped.
        val rad1 = (geo.d * 0.22f / faktor).roundToInt().coerceIn(2, 120)
        val rad3 = (geo.d * 0.035f / faktor).roundToInt().coerceIn(1, 30)
        // Maskengewichteter Mittelwert: Kanal mal Maske zweimal weichgezeichnet,
        // geteilt durch die ebenso weichgezeichnete Maske.
        fun mittel(kanal: FloatArray, rad: Int): FloatArray {
            val nenner = klein.maske
            // Weighting by the mask keeps pixels outside the skin from pulling the mean.
            val vormaske = FloatArray(n) { kanal[it] * nenner[it] }
            GlowBild.boxBlurInPlace(vormaske, klein.b, klein.h, rad)
            GlowBild.boxBlurInPlace(vormaske, klein.b, klein.h, rad)
            val glatterNenner = korrekturGlatt.getOrPut(rad) {
                val t = klein.maske.copyOf()
                GlowBild.boxBlurInPlace(t, klein.b, klein.h, rad)
                GlowBild.boxBlurInPlace(t, klein.b, klein.h, rad)
                t
            }
            // Wo die weichgezeichnete Maske praktisch leer ist, bleibt der Rohwert.
            return FloatArray(n) { i ->
                if (glatterNenner[i] > 0.001f) vormaske[i] / glatterNenner[i] else kanal[i]
            }
        }
        val cbGlatt = mittel(cb, rad1)
        val crGlatt = mittel(cr, rad1)
        val yGrob = mittel(y, rad1)
        val yFein = mittel(y, rad3)
        // At full strength and full mask weight, the blend reaches 60 %.
        val s = 0.6f * staerke
        jePixel(px, breite, hoehe, haut) { i, str, c ->
            val gewicht = str * s
            if (gewicht <= 0.002f) return@jePixel
            val fx = (i % breite - haut.x0 + 0.5f) / faktor - 0.5f
            val fy = (i / breite - haut.y0 + 0.5f) / faktor - 0.5f
            val r = c[0]; val g = c[1]; val b = c[2]
            val helligkeit = 0.299f * r + 0.587f * g + 0.114f * b
            // Feine Helligkeitsstruktur gegenueber der breiten Schicht abschwaechen.
            val yNeu = helligkeit - (
                Klein.bilinear(yFein, klein.b, klein.h, fx, fy) -
                    Klein.bilinear(yGrob, klein.b, klein.h, fx, fy)
                ) * gewicht * 0.8f
            val crPixel = r - helligkeit
            val cbPixel = b - helligkeit
            val crZiel = Klein.bilinear(crGlatt, klein.b, klein.h, fx, fy)
            // A red offset above its target is pulled fully by gewicht, one below it only by 60 %,
            // and a small positive bias is added. Example: gewicht 0.5, crPixel 0.2 and crZiel 0.1
            // give 0.003 + 0.15 = 0.153.
            val crNeu = gewicht * 0.006f + mix(crPixel, crZiel, gewicht * (if (crPixel > crZiel) 1f else 0.6f))
            // Blue offset is blended toward its smoothed mean by gewicht, with a slight negative
            // bias.
            val cbNeu = mix(cbPixel, Klein.bilinear(cbGlatt, klein.b, klein.h, fx, fy), gewicht) - gewicht * 0.004f
            val rot = yNeu + crNeu
            val blau = yNeu + cbNeu
            c[0] = rot
            // Green is solved from Y = 0.299R + 0.587G + 0.114B, so the new pixel has luma yNeu.
            // jePixel clamps any result outside 0..1.
            c[1] = (yNeu - rot * 0.299f - blau * 0.114f) / 0.587f
            c[2] = blau
        }
    }

    /** Guided Filter mit dem Kanal selbst als Guide; Ergebnis auf 0..1 gekappt. */
    fun guided(
        i: FloatArray,
        breite: Int,
        hoehe: Int,
        rad: Int,
        eps: Float
    ): FloatArray {
        // Applies the blurred coefficients to the input and clamps each value to 0..1.
        val (a, b) = guidedKoeffizienten(i, breite, hoehe, rad, eps)
        return FloatArray(i.size) { k -> (a[k] * i[k] + b[k]).coerceIn(0f, 1f) }
    }

    /** Weichgezeichnete Guided-Filter-Koeffizienten (a, b) fuer a * i + b. */
    fun guidedKoeffizienten(
        i: FloatArray,
        breite: Int,
        hoehe: Int,
        rad: Int,
        eps: Float
    ): Pair<FloatArray, FloatArray> {
        val muI = i.copyOf()
        GlowBild.boxBlurInPlace(muI, breite, hoehe, rad)
        // Local mean of I² over the same window. Variance is E[I²] - E[I]², floored at 0 against
        // rounding.
        val sqI = FloatArray(i.size) { i[it] * i[it] }
        GlowBild.boxBlurInPlace(sqI, breite, hoehe, rad)
        val a = FloatArray(i.size)
        val bRaw = FloatArray(i.size)
        for (k in i.indices) {
            val varianz = (sqI[k] - muI[k] * muI[k]).coerceAtLeast(0f)
            // Example: variance 0.0035 with eps 0.0035 gives a 0.5; with local mean 0.6, b is 0.3.
            // Both coefficient planes are blurred once more before they are returned.
            a[k] = varianz / (varianz + eps)
            bRaw[k] = (1f - a[k]) * muI[k]
        }
        GlowBild.boxBlurInPlace(a, breite, hoehe, rad)
        GlowBild.boxBlurInPlace(bRaw, breite, hoehe, rad)
        return a to bRaw
    }

    /** Verkleinerungsfaktor: je angefangene 640 Pixel der laengeren Maskenseite eins. */
    private fun faktor(maske: GlowMaske): Int =
        max(1, (max(maske.b, maske.h) + 639) / 640)

    /** Verkleinertes Abbild der Maskenflaeche, blockweise gemittelt. */
    class Klein(
        val b: Int,
        val h: Int,
        /** Mittelwerte von R, G, B je Block (0..1). */
        val kanal: Array<FloatArray>,
        /** Mittleres Maskengewicht je Block. */
        val maske: FloatArray
    ) {
        companion object {
            fun von(
                px: IntArray,
                breite: Int,
                hoehe: Int,
                m: GlowMaske,
                faktor: Int
            ): Klein {
                // Ceiling division, at least 1. Example: b 1300 with faktor 3 gives 434 blocks
                // across.
                val w = max(1, (m.b + faktor - 1) / faktor)
                val h = max(1, (m.h + faktor - 1) / faktor)
                val kanal = Array(3) { FloatArray(w * h) }
                val gesamt = FloatArray(w * h)
                val zahl = IntArray(w * h)
                for (y in 0 until m.h) {
                    for (x in 0 until m.b) {
                        // Edge-clamped like kanaele, so blocks reaching past the image still get
                        // border colours.
                        val gx = (m.x0 + x).coerceIn(0, breite - 1)
                        val gy = (m.y0 + y).coerceIn(0, hoehe - 1)
                        val c = px[gy * breite + gx]
                        // Every source pixel adds to the block that contains it; sums become means
                        // below.
                        val k = (y / faktor) * w + (x / faktor)
                        kanal[0][k] += ((c shr 16) and 0xFF) / 255f
                        kanal[1][k] += ((c shr 8) and 0xFF) / 255f
                        kanal[2][k] += (c and 0xFF) / 255f
                        // The mean mask weight per block later serves as the denominator in
                        // foundation's weighted mean.
                        gesamt[k] += m.a[y * m.b + x]
                        zahl[k]++
                    }
                }
                for (k in 0 until w * h) {
                    val anzahl = zahl[k]
                    if (anzahl > 0) {
                        kanal[0][k] /= anzahl
                        kanal[1][k] /= anzahl
                        kanal[2][k] /= anzahl
                        gesamt[k] /= anzahl
                    }
                }
                return Klein(w, h, kanal, gesamt)
            }

            /**
             * Coordinates are clamped to the grid, and the right and lower neighbours are clamped
             * at the last column and row. Example: x = 1.25 takes 75 % of column 1 and 25 % of
             * column 2.
             */
            fun bilinear(a: FloatArray, breite: Int, hoehe: Int, x: Float, y: Float): Float {
                val xx = x.coerceIn(0f, (breite - 1).toFloat())
                val yy = y.coerceIn(0f, (hoehe - 1).toFloat())
                val x0 = xx.toInt(); val y0 = yy.toInt()
                val x1 = (x0 + 1).coerceAtMost(breite - 1); val y1 = (y0 + 1).coerceAtMost(hoehe - 1)
                val tx = xx - x0; val ty = yy - y0
                return (a[y0 * breite + x0] * (1 - tx) + a[y0 * breite + x1] * tx) * (1 - ty) +
                    (a[y1 * breite + x0] * (1 - tx) + a[y1 * breite + x1] * tx) * ty
            }
        }
    }
}
