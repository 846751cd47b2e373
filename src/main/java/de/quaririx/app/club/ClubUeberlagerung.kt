/*
 * Paints an effect layer over the video from the state read from eingang on each draw. For each
 * entry in stand.schilder it draws a glowing disc with an avatar or initial, an accent ring and a
 * name, then adds a strobe wash, a vignette cached per view size, a grain overlay, the sliding DJ
 * title, an empty-stage hint and letterbox bars. Avatars load asynchronously into a URL map and
 * call invalidate when they arrive. Every step restyles the shared paint and text objects. The
 * bars are drawn last, so they cover everything else at the top and bottom edges.
 */
package de.quaririx.app.club

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View

import coil.Coil
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size
import coil.target.Target

/**
 * Die Effekt-Ebene über dem Host-Video der Club-Buehne: Spots mit Avataren,
 * Strobe, Vignette, Korn, DJ-Titel und Letterbox-Balken, gemalt mit Canvas/Shader.
 */
@SuppressLint("ViewConstructor")
class ClubUeberlagerung(
    ctx: Context,
    private val eingang: ClubEingang,
    private val host: Boolean,
    private val reduziert: Boolean,
    private val leerHost: String,
    private val leerZuschauer: String,
) : View(ctx) {
    private val density = resources.displayMetrics.density
    /**
     * A smallest width below 600dp selects the smaller disc and hides the name labels under each
     * disc.
     */
    private val mobil = resources.configuration.smallestScreenWidthDp < 600

    /** Bild-Cache nach URL: null = wird noch geladen. */
    private val bilder = HashMap<String, Bitmap?>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * This paint is kept together with vigW and vigH, the size it was built for, and is rebuilt
     * only when the view size changes.
     */
    private var vignette: Paint? = null
    private var vigW = 0
    private var vigH = 0

    /** Korn-Kacheln: jedes zweite Bild wird eine davon zufällig versetzt mit
        gedrosselter Deckkraft als Overlay gemischt. */
    private val korn = List(3) { kornKachel() }
    /**
     * 255 * 0.08 = 20.4, which truncates to an alpha of 20.
     */
    private val kornPaint = Paint().apply { alpha = (255 * 0.08f).toInt(); blendMode = BlendMode.OVERLAY }
    /**
     * This counts grain draws. Only even counts pick a new tile and offset, so the grain pattern
     * changes every second frame.
     */
    private var kornNr = 0

    /**
     * Returns a cached bitmap, or null while the image loads. The null marker stops repeated draws
     * from queuing the same request again. There is no error callback, and a result that is not a
     * BitmapDrawable is stored as null, so in both cases the URL stays null until the map is
     * cleared.
     */
    private fun bild(url: String?): Bitmap? {
        if (url.isNullOrBlank()) return null
        if (bilder.containsKey(url)) return bilder[url]
        bilder[url] = null
        // This clears the whole map, including the marker just set, so this URL is requested again
        // on a later draw.
        if (bilder.size > 200) bilder.clear()
        val absolut = if (url.startsWith("/")) "https://buehne.example$url" else url
        // The request size is 40dp square, which is 110 px at a density of 2.75.
        val groesse = (40 * density).toInt()
        val anfrage = ImageRequest.Builder(context).data(absolut).allowHardware(false)
            .size(Size(Dimension.Pixels(groesse), Dimension.Pixels(groesse))).target(object : Target {
                override fun onSuccess(result: Drawable) {
                    bilder[url] = (result as? BitmapDrawable)?.bitmap
                    invalidate()
                }
            }).build()
        Coil.imageLoader(context).enqueue(anfrage)
        return null
    }

    private fun kornKachel(): Bitmap {
        val groesse = 96
        val bmp = Bitmap.createBitmap(groesse, groesse, Bitmap.Config.ARGB_8888)
        val px = IntArray(groesse * groesse)
        for (i in px.indices) {
            // Math.random is in [0,1), so each pixel gets a grey level in 68..187, centred on 128.
            val w = (128 + (Math.random() - 0.5) * 120).toInt().coerceIn(0, 255)
            px[i] = Color.rgb(w, w, w)
        }
        bmp.setPixels(px, 0, groesse, 0, 0, groesse, groesse)
        return bmp
    }

    override fun onDraw(c: Canvas) {
        val stand = eingang.stand ?: return
        val w = width.toFloat()
        val h = height.toFloat()
        val scheibe = (if (mobil) 9f else 12f) * density

        // Spots über das volle Bild. Mittelpunkt um den Radius nach oben versetzt.
        for (ls in stand.schilder) {
            // Raising the centre by one radius puts the bottom of the disc on ls.y.
            val cy = ls.y - scheibe
            // farbe is unpacked as 0xRRGGBB and the alpha is always opaque.
            val akzent = Color.rgb((ls.farbe shr 16) and 0xff, (ls.farbe shr 8) and 0xff, ls.farbe and 0xff)
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#0b0f22")
            // The glow widens with the beat. At a beatKraft of 0.5 the shadow radius is (8+5)/2 =
            // 6.5dp.
            paint.setShadowLayer(((8 + stand.beatKraft.toFloat() * 10) * density) / 2f, 0f, 0f, akzent)
            c.drawCircle(ls.x, cy, scheibe, paint)
            // The shadow is cleared so the ring and later draws get no glow.
            paint.clearShadowLayer()
            // Avatar als Bitmap-Shader (center-crop) — sonst DJ-Initiale, dann Rand.
            val bitmap = bild(ls.bild)
            var gemalt = false
            if (bitmap != null) {
                val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                val matrix = Matrix()
                // The shorter bitmap side is scaled to the disc diameter. For an 80×110 bitmap and
                // a 33 px radius, the scale is 66/80 = 0.825, and the longer side is cut off by
                // the circle, which gives a centre crop.
                val skalier = (scheibe * 2) / minOf(bitmap.width, bitmap.height)
                matrix.setScale(skalier, skalier)
                // This centres the scaled bitmap on the disc centre.
                matrix.postTranslate(ls.x - bitmap.width * skalier / 2, cy - bitmap.height * skalier / 2)
                shader.setLocalMatrix(matrix)
                val bild = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader }
                // The fill is inset by 1.5dp so the accent ring covers its edge.
                c.drawCircle(ls.x, cy, scheibe - 1.5f * density, bild)
                gemalt = true
            }
            if (!gemalt && ls.name != null) {
                text.color = Color.WHITE
                text.textSize = 0.95f * scheibe
                text.textAlign = Paint.Align.CENTER
                text.typeface = Typeface.DEFAULT_BOLD
                val fm = text.fontMetrics
                // Offsetting the baseline by -(ascent+descent)/2 centres the letter vertically on
                // cy.
                c.drawText(ls.name.take(1).uppercase(), ls.x, cy - (fm.ascent + fm.descent) / 2f, text)
            }
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f * density
            paint.color = akzent
            c.drawCircle(ls.x, cy, scheibe, paint)
            if (ls.name != null && !mobil) {
                text.textSize = 10f * density
                text.textAlign = Paint.Align.CENTER
                text.color = Color.argb(217, 255, 255, 255)
                c.drawText(ls.name.take(14), ls.x, cy - scheibe - 4f * density, text)
            }
        }
        // The loop left the paint in stroke mode, and the fills below need fill mode.
        paint.style = Paint.Style.FILL

        // Strobe: zarter Weissblitz deckt das ganze Bild im Takt.
        if (stand.strobe) {
            paint.color = Color.argb(46, 255, 255, 255)
            c.drawRect(0f, 0f, w, h, paint)
        }

        // Vignette (beschnitten) + Korn (Reduzierte Bewegungen: kein Flimmern).
        if (vigW != width || vigH != height || vignette == null) {
            vigW = width; vigH = height
            // The gradient is centred at 45% of the height with a radius of 0.75 times the longer
            // side. It stays clear over the inner half and darkens towards black with alpha 0xB8
            // at the edge.
            val r = maxOf(w, h) * 0.75f
            vignette = Paint().apply {
                shader = RadialGradient(w / 2, h * 0.45f, r, intArrayOf(0x00000000, 0x00000000, 0xB8000000.toInt()), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
            }
        }
        c.drawRect(0f, 0f, w, h, vignette!!)
        if (!reduziert) {
            // The counter is incremented first, so the first draw has count 1 and no shader yet.
            // The guard below skips grain until count 2.
            if (++kornNr % 2 == 0) {
                val k = korn[(Math.random() * korn.size).toInt().coerceIn(0, korn.size - 1)]
                val shader = BitmapShader(k, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                // The tile is doubled to 192 px cells and shifted by a random 0..96 px on each
                // axis.
                val versatz = Matrix().apply { setScale(2f, 2f); postTranslate(-(Math.random() * 96).toFloat(), -(Math.random() * 96).toFloat()) }
                shader.setLocalMatrix(versatz)
                kornPaint.shader = shader
            }
            if (kornPaint.shader != null) c.drawRect(0f, 0f, w, h, kornPaint)
        }

        // balken is a fraction of the height. It is converted to pixels for the bars, the title
        // and the hint.
        val balken = stand.balken * h
        // A negative titelEl means there is no title to show.
        if (stand.titelEl >= 0) titel(c, w, h, stand, balken)

        if (stand.leer) {
            text.color = Color.argb(204, 255, 255, 255)
            text.textSize = 13f * density
            text.textAlign = Paint.Align.CENTER
            text.typeface = Typeface.DEFAULT_BOLD
            c.drawText(if (host) leerHost else leerZuschauer, w / 2, h - balken - 18f * density, text)
        }

        // Letterbox-Balken — dunkle Stoffkanten oben und unten.
        paint.color = Color.BLACK
        c.drawRect(0f, 0f, w, balken, paint)
        c.drawRect(0f, h - balken, w, h, paint)
    }

    private fun titel(c: Canvas, w: Float, h: Float, stand: ClubStand, balken: Float) {
        val el = stand.titelEl
        // ein rises over the first 500 units of el. aus covers 3600..4200, and the title is
        // skipped while the smaller of ein and 1 - aus is not above 0.
        val ein = sanft((el / 500.0).toFloat())
        val aus = sanft(((el - 4200.0 + 600) / 600.0).toFloat())
        val alpha = minOf(ein, 1f - aus)
        if (alpha <= 0) return
        // The size is 13% of the width, capped at 64dp. If the name is wider than 80% of the
        // width, the size is scaled down. For example, with w = 1000 and size 130, a 1000 px wide
        // name gives 104.
        var size = minOf(0.13f * w, 64f * density)
        text.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
        text.textAlign = Paint.Align.LEFT
        text.textSize = size
        val br = text.measureText(stand.djName)
        if (br > 0.8f * w) { size *= (0.8f * w / br); text.textSize = size }
        c.save()
        // The title slides in from the left by up to half the width as ein grows. Its baseline
        // sits 30% down the height plus the top bar.
        c.translate(0.07f * w - (1f - ein) * (w * 0.5f), h * 0.30f + balken)
        c.skew(-0.18f, 0f)
        val a = (alpha * 255).toInt()
        // Schwarzer Rand, dann Laser-Farbverlauf im Namen.
        text.style = Paint.Style.STROKE
        // The black outline is drawn first and is 16% of the size wide, so the gradient fill drawn
        // next lies on top of it.
        text.strokeWidth = size * 0.16f
        text.strokeJoin = Paint.Join.ROUND
        text.color = Color.argb(a, 0, 0, 0)
        text.shader = null
        c.drawText(stand.djName, 0f, 0f, text)
        text.style = Paint.Style.FILL
        val l = stand.stimmung.laser
        // The gradient runs from white one text size above the baseline to the laser colour at the
        // baseline.
        text.shader = LinearGradient(0f, -size, 0f, 0f, Color.WHITE, Color.rgb(l[0], l[1], l[2]), Shader.TileMode.CLAMP)
        text.alpha = a
        c.drawText(stand.djName, 0f, 0f, text)
        text.shader = null
        // Live-Plakette.
        val ps = maxOf(11f * density, size * 0.30f)
        text.textSize = ps
        val pb = text.measureText("\uD83C\uDFA7 LIVE SET · NACHTKLANG")
        // The plaque follows 250 units after the title and slides in from -0.4 of the width.
        val shift = (1f - sanft(((el - 250).toDouble() / 500.0).toFloat())) * -w * 0.4f + size * 0.1f
        paint.color = Color.argb((a * 0.75f).toInt(), 0, 0, 0)
        // The backing box spans 0.5 to 1.95 text sizes below the title baseline, padded by 6dp on
        // each side.
        c.drawRect(shift - 6f * density, ps * 0.5f, shift + pb + 6f * density, ps * 1.95f, paint)
        val sa = stand.stimmung.a
        text.color = Color.argb(a, sa[0], sa[1], sa[2])
        c.drawText("\uD83C\uDFA7 LIVE SET · NACHTKLANG", shift, ps * 0.5f + ps * 1.05f, text)
        // This undoes the translate and skew before the draws that follow in onDraw.
        c.restore()
        text.typeface = Typeface.DEFAULT_BOLD
    }
}
