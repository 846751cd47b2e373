/*
 * Calls must come in order: init builds programs, meshes and video textures, groesse builds the
 * projection and render targets, then bild runs once per frame, and freigeben ends the renderer's
 * use. Within bild the simulation step comes first. The camera and the combined view-projection
 * matrix are then rebuilt, and every draw method reads them. The scratch matrices modell and tmp
 * are overwritten for each object drawn. ersteAktion and zweiteAktion add particles that the
 * following frames move and draw, and the Bloom passes leave their result in the first Bloom
 * texture, which the output pass reads.
 */
package de.quaririx.app.club

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.Matrix
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Zeichnet die 3D-Club-Halle mit OpenGL ES 3 (nur auf dem GL-Faden von [ClubGlAnsicht] benutzt):
 * Boden, LED-Wand (Tunnel-Muster, darüber das Video der Bühne), Seiten-Panels, drei Moving-Head-
 * Kegel, die Menge als instanzierte Körper (oder als Skinned-Figuren, wenn die Figurendatei da
 * ist) und weiche Partikel. Die Szene geht in einen Fließkomma-Puffer, die hellen Stellen durch
 * einen Bloom, dann Tonemapping und sRGB in die Ausgabe.
 *
 * Pro Bild schreibt der Renderer die Simulation fort (Menge, Bass-Takt, Herzen) und legt den
 * [ClubStand] für die Überlagerung in [ClubEingang.stand] ab.
 */
class ClubRenderer(
    private val ctx: Context,
    /** Kleines Gerät: weniger Partikel, halbe Bloom-Auflösung. */
    private val klein: Boolean,
    private val sim: ClubSim,
    private val eingang: ClubEingang,
) {
    private lateinit var standard: Programm
    private lateinit var wand: Programm
    private lateinit var panel: Programm
    private lateinit var kegelProg: Programm
    private lateinit var weich: Programm
    private lateinit var voll: Programm
    private lateinit var hell: Programm
    private lateinit var blur: Programm
    /**
     * Stays null when loading the figure file or compiling its program throws; mengeZeichnen then
     * draws plain boxes.
     */
    private var figurProg: Programm? = null

    /**
     * Built on the CPU side at construction; init uploads these seven with hochladen and freigeben
     * deletes their arrays and buffers.
     */
    private val boden = Geo.boden(40f, 44f)
    private val wandGeo = Geo.flaeche(12.8f, 7.2f, true)
    private val panelGeo = Geo.flaeche(2.4f, 6.4f, false)
    private val kegel = Geo.kegel(0.18f, 24)
    private val koerper = Geo.box(0.46f, 1.0f, 0.28f)
    private val pult = Geo.box(4.2f, 1.1f, 1.2f)
    private val quad = Geo.quad()
    /**
     * GL buffer names for the crowd and particle instance data, 0 until init has run.
     */
    private var koerperInst = 0
    private var quadInst = 0

    private var figuren: ClubFiguren? = null

    // Ziele: Szene (Farbe + Tiefe), Bloom in zwei Ping-Pong-Puffern.
    private val fbo = IntArray(3)
    /**
     * Slot 0 is the full-size scene target with depth; slots 1 and 2 are the reduced Bloom
     * targets. A zero in slot 0 means nothing is allocated.
     */
    private val tex = IntArray(3)
    private val tiefe = IntArray(1)
    /**
     * One single-channel texture per plane Y, U and V, bound to units 0 to 2 when the wall is
     * drawn.
     */
    private val videoTex = IntArray(3)
    /**
     * Number of the last uploaded video frame; -1 means none, and then wandZeichnen reports no
     * video.
     */
    private var videoNr = -1L
    private var videoW = 0
    private var videoH = 0
    /**
     * Rotation in degrees; 90 and 270 swap width and height when the wall computes the aspect
     * ratio.
     */
    private var videoDreh = 0

    private var breite = 1
    private var hoehe = 1
    private var dichte = 1f
    private var bloomW = 1
    private var bloomH = 1
    /**
     * Last crowd version applied to sim; starting at -1 makes the first frame apply the crowd
     * unless eingang also reports -1.
     */
    private var mengeVersion = -1

    /**
     * proj is set in groesse; ansicht and vp are rebuilt every frame.
     */
    private val proj = FloatArray(16)
    private val ansicht = FloatArray(16)
    private val vp = FloatArray(16)
    private val modell = FloatArray(16)
    private val tmp = FloatArray(16)
    /**
     * Camera position, rewritten each frame in bild and passed as uKam by lichtSetzen and
     * kegelZeichnen.
     */
    private val kam = floatArrayOf(0f, 2.1f, 3.2f)

    /** Instanzdaten der Menge: je Person eine mat4 (16 Floats). */
    private var instPuffer: FloatBuffer = ByteBuffer.allocateDirect(16 * 4 * 160).order(ByteOrder.nativeOrder()).asFloatBuffer()

    // ── Partikel ───────────────────────────────────────────────────────────
    private class Teilchen(var x: Float, var y: Float, var z: Float, var vx: Float, var vy: Float, var vz: Float, var leben: Float, val r: Float, val g: Float, val b: Float)
    /**
     * Filled by ausstossen, aged and removed in teilchenBewegen, drawn by teilchenZeichnen.
     */
    private val teilchen = ArrayList<Teilchen>()
    /**
     * Cap checked in ausstossen. The buffer below is sized for the larger cap of 320, so it fits
     * either mode.
     */
    private val maxTeilchen: Int get() = if (klein) 160 else 320
    /**
     * Five floats per particle: x, y, z, a scale of 1 and the opacity.
     */
    private var teilchenPuffer: FloatBuffer = ByteBuffer.allocateDirect(5 * 4 * 320).order(ByteOrder.nativeOrder()).asFloatBuffer()

    /** Legt Programme, Netze und Ziele an; braucht einen aktuellen GL-Kontext. */
    fun init() {
        val s = ClubShader.INSTANCE
        standard = Programm(s.getSTANDARD_VS(), s.getSTANDARD_FS(), "standard")
        wand = Programm(s.getWAND_VS(), s.getWAND_FS(), "wand")
        panel = Programm(s.getWAND_VS(), s.getPANEL_FS(), "panel")
        kegelProg = Programm(s.getKEGEL_VS(), s.getKEGEL_FS(), "kegel")
        weich = Programm(s.getWEICH_VS(), s.getWEICH_FS(), "weich")
        voll = Programm(s.getVOLL_VS(), s.getAUSGABE_FS(), "ausgabe")
        hell = Programm(s.getVOLL_VS(), s.getHELL_FS(), "hell")
        blur = Programm(s.getVOLL_VS(), s.getBLUR_FS(), "blur")
        // partikelPuffer below binds quad.vao, so the meshes are uploaded before it runs.
        for (g in listOf(boden, wandGeo, panelGeo, kegel, koerper, pult, quad)) g.hochladen()
        // Sixteen floats per body, matching the one mat4 per person that mengeZeichnen writes.
        koerperInst = koerper.instanzPuffer(16, IntArray(0))
        // Partikel: vec4 Position+Skala an Location 4, Deckkraft an 5 (je 5 Floats).
        quadInst = partikelPuffer()
        // Die Figurendatei ist optional; ohne sie tanzt die Menge als einfache Körper.
        figuren = runCatching {
            // The program is compiled only after the file loads; an exception from either step
            // lands in onFailure, is logged and leaves figuren null.
            val f = ClubFiguren.laden(ctx, sim.maxLeute)
            figurProg = Programm(s.getFIGUR_VS(), s.getFIGUR_FS(), "figur")
            f
        }.onFailure { Log.i("WBClub", "ohne Figuren: ${it.message}") }.getOrNull()
        GLES20.glGenTextures(3, videoTex, 0)
        // Linear filtering and edge clamping, so sampling at the wall's border does not wrap to
        // the opposite side of the frame.
        for (t in videoTex) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        }
        // These lambdas keep a reference to this renderer; freigeben sets both back to null.
        sim.beiDrop = { ClubRendererAktion(this, 0).invoke() }
        sim.beiHerz = { ClubRendererAktion(this, 1).invoke() }
    }

    private fun partikelPuffer(): Int {
        val ids = IntArray(1)
        // Binding quad's vertex array first records the attribute setup below in it.
        GLES30.glBindVertexArray(quad.vao)
        GLES20.glGenBuffers(1, ids, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, ids[0])
        GLES20.glEnableVertexAttribArray(4)
        // Stride 20 bytes and offsets 0 and 16 match the x, y, z, 1 and opacity layout written in
        // teilchenZeichnen.
        GLES20.glVertexAttribPointer(4, 4, GLES20.GL_FLOAT, false, 20, 0)
        // Divisor 1 advances the attribute once per instance, so all vertices of one quad share a
        // particle's values.
        GLES30.glVertexAttribDivisor(4, 1)
        GLES20.glEnableVertexAttribArray(5)
        GLES20.glVertexAttribPointer(5, 1, GLES20.GL_FLOAT, false, 20, 16)
        GLES30.glVertexAttribDivisor(5, 1)
        // Unbinding keeps later attribute calls from changing quad's array.
        GLES30.glBindVertexArray(0)
        return ids[0]
    }

    /** Neue Größe der Fläche: Projektion und Ziele neu anlegen. */
    fun groesse(w: Int, h: Int, density: Float) {
        breite = max(1, w); hoehe = max(1, h); dichte = density
        // Example: a 1080 × 2400 surface gets 540 × 1200 Bloom targets, or 270 × 600 on a small
        // device.
        val teiler = if (klein) 4 else 2
        bloomW = max(1, breite / teiler); bloomH = max(1, hoehe / teiler)
        // Portrait surfaces get a 62° vertical field of view, landscape ones 48°; the aspect is
        // width over height.
        Matrix.perspectiveM(proj, 0, if (breite < hoehe) 62f else 48f, breite.toFloat() / hoehe, 0.1f, 80f)
        // Old targets are deleted before new names are generated, so a resize does not leave the
        // previous ones allocated.
        zieleLoeschen()
        GLES20.glGenFramebuffers(3, fbo, 0)
        GLES20.glGenTextures(3, tex, 0)
        GLES20.glGenRenderbuffers(1, tiefe, 0)
        // Szene in Halbfloat, damit helle Stellen über 1 für den Bloom erhalten bleiben.
        val halb = GLES20.glGetString(GLES20.GL_EXTENSIONS)?.contains("EXT_color_buffer_half_float") == true ||
            GLES20.glGetString(GLES20.GL_EXTENSIONS)?.contains("EXT_color_buffer_float") == true
        for (i in 0 until 3) {
            val tw = if (i == 0) breite else bloomW
            val th = if (i == 0) hoehe else bloomH
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[i])
            // Without either extension the targets fall back to 8-bit RGBA, where values above 1
            // are clamped.
            if (halb) GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES30.GL_RGBA16F, tw, th, 0, GLES20.GL_RGBA, GLES30.GL_HALF_FLOAT, null)
            else GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, tw, th, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[i])
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, tex[i], 0)
            // Only the scene target gets a 24-bit depth buffer; the Bloom passes draw full-screen
            // quads without depth testing.
            if (i == 0) {
                GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, tiefe[0])
                GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES30.GL_DEPTH_COMPONENT24, tw, th)
                GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, tiefe[0])
            }
            val st = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
            // An incomplete target throws an IllegalStateException naming its index and status.
            if (st != GLES20.GL_FRAMEBUFFER_COMPLETE) error("Club-Ziel $i unvollständig: $st")
        }
        // Rebinding the default framebuffer leaves later GL work drawing to the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    /**
     * A zero in slot 0 means nothing was created; the arrays are zeroed afterwards so a second
     * call deletes nothing.
     */
    private fun zieleLoeschen() {
        if (fbo[0] != 0) GLES20.glDeleteFramebuffers(3, fbo, 0)
        if (tex[0] != 0) GLES20.glDeleteTextures(3, tex, 0)
        if (tiefe[0] != 0) GLES20.glDeleteRenderbuffers(1, tiefe, 0)
        fbo.fill(0); tex.fill(0); tiefe.fill(0)
    }

    /** Ein Bild: Simulation fortschreiben, Szene zeichnen, Stand für die Überlagerung ablegen. */
    fun bild(ms: Long, dt: Double) {
        val jetzt = ms.toDouble()
        // sd is treated as a step in milliseconds: mengeBewegen scales by sd/16 and the particles
        // use sd/1000 seconds.
        val sd = sim.schritt(jetzt, dt)
        // Inputs are read after the step and before the decay, so hearts and a new crowd affect
        // this frame.
        eingangLesen(jetzt)
        sim.abklingen(dt)
        mengeBewegen(sd)
        teilchenBewegen(sd.toFloat() / 1000f)

        // Simulation time in seconds drives every animation below.
        val t = (sim.simZeit / 1000.0).toFloat()
        val beat = sim.beatKraft
        val drop = sim.dropKraft(jetzt)
        // Kamera: leichtes Schwanken im Takt, beim Drop ein kurzer Einschlag.
        val wackeln = if (sim.reduziert) 0f else sim.wackeln * 0.06f
        // Sway of ±0.35 with a period of about 27 s (2π/0.23), plus a fast shake scaled by
        // wackeln; reduced motion turns the shake off.
        kam[0] = sin(t * 0.23f) * 0.35f + sin(t * 31f) * wackeln
        // Each unit of einschlag lowers the camera by 0.15.
        kam[1] = 2.1f + cos(t * 0.31f) * 0.12f - sim.einschlag * 0.15f
        kam[2] = 3.2f
        // The camera looks at a point 3.4 high in the wall's plane at z = 22.5.
        Matrix.setLookAtM(ansicht, 0, kam[0], kam[1], kam[2], 0f, 3.4f, 22.5f, 0f, 1f, 0f)
        // vp = proj × ansicht, shared by every draw in this frame and by the head projection in
        // standBauen.
        Matrix.multiplyMM(vp, 0, proj, 0, ansicht, 0)

        // Uploaded before drawing so the wall samples the newest frame.
        videoHochladen()

        // ── Szene ──
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0])
        GLES20.glViewport(0, 0, breite, hoehe)
        val st = sim.stimmung
        val nebel = st.aLin
        // Clear color is the mood's fog color at 2 %.
        GLES20.glClearColor(nebel[0] * 0.02f, nebel[1] * 0.02f, nebel[2] * 0.02f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glEnable(GLES20.GL_DEPTH_TEST)
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glDisable(GLES20.GL_CULL_FACE)

        wandZeichnen(t, beat, drop)
        panelsZeichnen(t, beat, drop)
        // Computed once per frame and shared by the lighting, the crowd and the light cones.
        val spots = spotsRechnen(t)
        litZeichnen(spots, beat, drop)
        mengeZeichnen(spots, beat)

        // Lichtkegel und Partikel additiv, ohne Tiefe zu schreiben.
        GLES20.glEnable(GLES20.GL_BLEND)
        // ONE/ONE adds each fragment to the scene, so the draw order of cones and particles does
        // not matter.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE)
        // The depth test stays on, so geometry already drawn still hides cones and particles, but
        // they do not hide each other.
        GLES20.glDepthMask(false)
        kegelZeichnen(spots, beat, drop)
        teilchenZeichnen()
        // glClear respects the depth mask, so it must be true again or next frame's depth clear
        // would do nothing.
        GLES20.glDepthMask(true)
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)

        // ── Bloom + Ausgabe ──
        bloom()
        // Output strength runs from 0.35 upward; a drop of 0.5 gives 0.55.
        ausgabe(0.35f + 0.4f * drop)

        // Built after drawing so head positions use this frame's vp.
        eingang.stand = standBauen(jetzt, beat, drop)
    }

    private fun eingangLesen(jetzt: Double) {
        val menge = eingang.menge
        // The crowd is only reloaded when eingang's version changes; a null crowd empties the
        // simulation.
        if (eingang.mengeVersion != mengeVersion) {
            mengeVersion = eingang.mengeVersion
            if (menge == null) sim.leeren() else {
                sim.zuschauer = menge.viewers
                sim.gesichter = menge.gesichter
                sim.mengeNeu()
            }
        }
        // Ein Bass-Pegel gilt nur, solange er frisch ist; sonst läuft der feste Takt.
        val b = eingang.bass
        // Freshness is measured by wall clock: a level received 2000 ms ago passes null, and so
        // does a missing level.
        val pegel = if (b != null && System.currentTimeMillis() - b.zuletztMs < 1500) b.bass else null
        sim.taktPruefen(jetzt, pegel)
        // getAndSet takes the pending count and resets it in one step, so hearts added meanwhile
        // are kept for the next frame.
        val herzen = eingang.herzen.getAndSet(0)
        // At most 20 hearts per frame; with 35 pending, 20 are shown and the other 15 are dropped.
        repeat(min(herzen, 20)) { sim.herz() }
    }

    private fun mengeBewegen(sd: Double) {
        // Normalized to 16 ms frames: a 33 ms step lowers sprung by about 0.124.
        val f = (sd / 16.0).toFloat()
        for (p in sim.leute) {
            // Sprung und Arme klingen ab; der nächste Beat stößt sie wieder an.
            p.sprung = max(0f, p.sprung - 0.06f * f)
            p.arme = max(0f, p.arme - 0.015f * f)
        }
    }

    private fun spotsRechnen(t: Float): Array<FloatArray> {
        // Drei Moving Heads über der Bühne; ihre Richtung kreist langsam über die Menge.
        return Array(3) { i ->
            val px = (i - 1) * 5f; val py = 9.2f; val pz = 20f
            // Targets lie on the floor (y = 0), x within ±7 and z within 8 to 16.
            val zx = sin(t * 0.7f + i * 2.1f) * 7f
            val zz = 12f + cos(t * 0.5f + i) * 4f
            val dx = zx - px; val dy = 0f - py; val dz = zz - pz
            // l is never zero because every lamp hangs 9.2 above its floor target.
            val l = Math.sqrt((dx * dx + dy * dy + dz * dz).toDouble()).toFloat()
            // Six floats: lamp position, then the unit direction toward the target.
            floatArrayOf(px, py, pz, dx / l, dy / l, dz / l)
        }
    }

    private fun lichtSetzen(p: Programm, spots: Array<FloatArray>, beat: Float, drop: Float) {
        val st = sim.stimmung
        GLES20.glUniform3f(p.u("uKam"), kam[0], kam[1], kam[2])
        GLES20.glUniform3f(p.u("uHimmel"), st.aLin[0] * 0.05f, st.aLin[1] * 0.05f, st.aLin[2] * 0.05f)
        GLES20.glUniform3f(p.u("uGrund"), 0.004f, 0.004f, 0.006f)
        GLES20.glUniform3f(p.u("uDirL"), 0f, 0.6f, -0.8f)
        GLES20.glUniform3f(p.u("uDirFarbe"), 0.05f, 0.05f, 0.07f)
        // Wall light factor, e.g. beat 1 and drop 0 give 1.4.
        val w = 0.6f + beat * 0.8f + drop
        GLES20.glUniform3f(p.u("uWandFarbe"), st.bLin[0] * w, st.bLin[1] * w, st.bLin[2] * w)
        GLES20.glUniform1i(p.u("uSpotN"), 3)
        // Three vec3 values each, packed back to back for the count-3 array uniforms.
        val pos = FloatArray(9); val dir = FloatArray(9); val farbe = FloatArray(9)
        // Spot intensity rises from 40 to 100 as beat goes from 0 to 1.
        val stark = 40f + 60f * beat
        for (i in 0 until 3) {
            // uSpotDir receives the negated direction, pointing from the target back to the lamp.
            for (k in 0 until 3) { pos[i * 3 + k] = spots[i][k]; dir[i * 3 + k] = -spots[i][3 + k] }
            // The middle spot uses the laser color and the outer two aLin; kegelZeichnen uses the
            // same rule so beams match their light.
            val c = if (i == 1) st.laserLin else st.aLin
            for (k in 0 until 3) farbe[i * 3 + k] = c[k] * stark
        }
        GLES20.glUniform3fv(p.u("uSpotPos"), 3, pos, 0)
        GLES20.glUniform3fv(p.u("uSpotDir"), 3, dir, 0)
        GLES20.glUniform3fv(p.u("uSpotFarbe"), 3, farbe, 0)
        GLES20.glUniform3f(p.u("uNebelF"), st.aLin[0] * 0.03f, st.aLin[1] * 0.03f, st.aLin[2] * 0.03f)
        GLES20.glUniform1f(p.u("uNebelD"), 0.035f)
    }

    private fun wandZeichnen(t: Float, beat: Float, drop: Float) {
        val st = sim.stimmung
        wand.nutzen()
        Matrix.setIdentityM(modell, 0)
        // With the wall 7.2 tall, its center at 5.5 puts the bottom edge at 1.9.
        Matrix.translateM(modell, 0, 0f, 5.5f, 22.5f)
        GLES20.glUniformMatrix4fv(wand.u("uModel"), 1, false, modell, 0)
        GLES20.glUniformMatrix4fv(wand.u("uVP"), 1, false, vp, 0)
        GLES20.glUniform1f(wand.u("zeit"), t)
        GLES20.glUniform1f(wand.u("beat"), beat)
        GLES20.glUniform1f(wand.u("drop"), drop)
        GLES20.glUniform1f(wand.u("blitz"), sim.blitz)
        GLES20.glUniform3fv(wand.u("fa"), 1, st.aLin, 0)
        GLES20.glUniform3fv(wand.u("fb"), 1, st.bLin, 0)
        GLES20.glUniform3fv(wand.u("fc"), 1, st.laserLin, 0)
        // A missing sink reads as time 0, so without a frame reported in the last 3000 ms the wall
        // shows no video.
        val hatVideo = videoNr >= 0 && System.currentTimeMillis() - (eingang.video?.zuletztMs ?: 0L) < 3000
        GLES20.glUniform1f(wand.u("hatVideo"), if (hatVideo) 1f else 0f)
        GLES20.glUniform1i(wand.u("vdreh"), videoDreh)
        // Das Video füllt die 16:9-Wand; ein Hochkant-Bild wird beschnitten statt verzerrt.
        val quer = if (videoDreh == 90 || videoDreh == 270) videoH.toFloat() / max(1, videoW) else videoW.toFloat() / max(1, videoH)
        val wandSeite = 12.8f / 7.2f
        // Example: 1920 × 1080 with rotation 0 matches the wall's 1.778 exactly and gets (1, 1);
        // 1080 × 1920, or 1920 × 1080 rotated 90, gives 0.5625 and so (1, 0.316).
        if (quer > wandSeite) GLES20.glUniform2f(wand.u("vskala"), wandSeite / quer, 1f)
        else GLES20.glUniform2f(wand.u("vskala"), 1f, quer / wandSeite)
        // Plane samplers bound to texture units 0, 1 and 2.
        val namen = arrayOf("tY", "tU", "tV")
        for (i in 0 until 3) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, videoTex[i])
            GLES20.glUniform1i(wand.u(namen[i]), i)
        }
        wandGeo.zeichnen()
        // Unit 0 is made active again for later passes that bind to it.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    }

    private fun panelsZeichnen(t: Float, beat: Float, drop: Float) {
        val st = sim.stimmung
        panel.nutzen()
        GLES20.glUniformMatrix4fv(panel.u("uVP"), 1, false, vp, 0)
        GLES20.glUniform1f(panel.u("zeit"), t)
        GLES20.glUniform1f(panel.u("beat"), beat)
        GLES20.glUniform1f(panel.u("drop"), drop)
        GLES20.glUniform3fv(panel.u("fa"), 1, st.aLin, 0)
        GLES20.glUniform3fv(panel.u("fb"), 1, st.bLin, 0)
        GLES20.glUniform3fv(panel.u("fc"), 1, st.laserLin, 0)
        // Two panels, at x = −9 and x = +9, both at z = 19.5.
        for (seite in intArrayOf(-1, 1)) {
            Matrix.setIdentityM(modell, 0)
            Matrix.translateM(modell, 0, seite * 9f, 4.2f, 19.5f)
            // Die Panels drehen sich zur Mitte der Halle.
            Matrix.rotateM(modell, 0, 180f - seite * 35f, 0f, 1f, 0f)
            GLES20.glUniformMatrix4fv(panel.u("uModel"), 1, false, modell, 0)
            // The two panels get phase offsets 0 and π.
            GLES20.glUniform1f(panel.u("versatz"), if (seite < 0) 0f else PI.toFloat())
            panelGeo.zeichnen()
        }
    }

    private fun litZeichnen(spots: Array<FloatArray>, beat: Float, drop: Float) {
        standard.nutzen()
        lichtSetzen(standard, spots, beat, drop)
        GLES20.glUniformMatrix4fv(standard.u("uVP"), 1, false, vp, 0)
        // Single draws use uInst 0; mengeZeichnen switches it to 1 for instanced bodies and back.
        GLES20.glUniform1i(standard.u("uInst"), 0)
        // Rim light off for floor and desk.
        GLES20.glUniform3f(standard.u("uRimF"), 0f, 0f, 0f)
        GLES20.glUniform1f(standard.u("uRimS"), 0f)
        // Boden: dunkel und glatt, damit Wand und Spots sich spiegeln.
        Matrix.setIdentityM(modell, 0)
        Matrix.translateM(modell, 0, 0f, 0f, 12f)
        GLES20.glUniformMatrix4fv(standard.u("uModel"), 1, false, modell, 0)
        GLES20.glUniform3f(standard.u("uFarbe"), 0.02f, 0.02f, 0.025f)
        GLES20.glUniform1f(standard.u("uRau"), 0.22f)
        GLES20.glUniform1f(standard.u("uMet"), 0.0f)
        boden.zeichnen()
        // DJ-Pult vor der Wand.
        Matrix.setIdentityM(modell, 0)
        // y = 0.55 is half the desk's 1.1 height.
        Matrix.translateM(modell, 0, 0f, 0.55f, 19.8f)
        GLES20.glUniformMatrix4fv(standard.u("uModel"), 1, false, modell, 0)
        GLES20.glUniform3f(standard.u("uFarbe"), 0.03f, 0.03f, 0.035f)
        GLES20.glUniform1f(standard.u("uRau"), 0.4f)
        GLES20.glUniform1f(standard.u("uMet"), 0.6f)
        pult.zeichnen()
    }

    private fun mengeZeichnen(spots: Array<FloatArray>, beat: Float) {
        val leute = sim.leute
        // An empty crowd draws nothing.
        if (leute.isEmpty()) return
        val t = (sim.simZeit / 1000.0).toFloat()
        val fig = figuren
        val fp = figurProg
        // The skinned path needs the file, its program and at least one mesh; otherwise instanced
        // boxes are drawn.
        if (fig != null && fp != null && fig.meshes.isNotEmpty()) {
            figurenZeichnen(fig, fp, spots, beat, t)
            return
        }
        // At most 160 bodies, matching the buffer's starting capacity.
        val n = min(leute.size, 160)
        if (instPuffer.capacity() < n * 16) instPuffer = ByteBuffer.allocateDirect(n * 16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        instPuffer.clear()
        for (i in 0 until n) {
            val p = leute[i]
            // The sine's argument grows by π per beat, so abs(sin) gives one bob of up to 0.08 per
            // beat; phase shifts each person.
            val wippen = abs(sin(t * PI.toFloat() * 2f / (sim.beatDauer.toFloat() / 1000f) * 0.5f + p.phase)) * 0.08f
            val y = 0.5f * p.hoehe + p.sprung * 0.35f + wippen
            Matrix.setIdentityM(tmp, 0)
            Matrix.translateM(tmp, 0, p.hx, y, p.hz)
            // Sway of ±12° around the vertical axis.
            Matrix.rotateM(tmp, 0, sin(t * 1.7f + p.phase) * 12f, 0f, 1f, 0f)
            Matrix.scaleM(tmp, 0, 1f, p.hoehe * (1.6f + p.arme * 0.25f), 1f)
            instPuffer.put(tmp, 0, 16)
        }
        instPuffer.position(0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, koerperInst)
        // Re-uploaded every frame, 64 bytes per body.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, n * 16 * 4, instPuffer, GLES20.GL_STREAM_DRAW)
        standard.nutzen()
        GLES20.glUniform1i(standard.u("uInst"), 1)
        GLES20.glUniform3f(standard.u("uFarbe"), 0.05f, 0.05f, 0.06f)
        GLES20.glUniform1f(standard.u("uRau"), 0.8f)
        GLES20.glUniform1f(standard.u("uMet"), 0f)
        val st = sim.stimmung
        GLES20.glUniform3f(standard.u("uRimF"), st.bLin[0], st.bLin[1], st.bLin[2])
        GLES20.glUniform1f(standard.u("uRimS"), 0.6f + beat)
        koerper.zeichnenInstanzen(n)
        // Reset so later draws with this program are not treated as instanced.
        GLES20.glUniform1i(standard.u("uInst"), 0)
    }

    /** Skinned-Figuren: je Person eine Instanz im Netz ihres Körpertyps, Clip "tanz" im Takt. */
    private fun figurenZeichnen(fig: ClubFiguren, fp: Programm, spots: Array<FloatArray>, beat: Float, t: Float) {
        fp.nutzen()
        lichtSetzen(fp, spots, beat, 0f)
        GLES20.glUniformMatrix4fv(fp.u("uVP"), 1, false, vp, 0)
        val st = sim.stimmung
        GLES20.glUniform3f(fp.u("uRimF"), st.bLin[0], st.bLin[1], st.bLin[2])
        GLES20.glUniform1f(fp.u("uRimS"), 0.6f + beat)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glUniform1i(fp.u("uKnochen"), 0)
        for ((mi, mesh) in fig.meshes.withIndex()) {
            // A person without a figure gets a new one here, stored on the person, before the body
            // types are compared.
            val leute = sim.leute.filter { (it.fig ?: Figur.neu().also { f -> it.fig = f }).koerper == mesh.koerper }
            if (leute.isEmpty()) continue
            // Mesh index picks the clip set, falling back to the last; with no sets, getOrNull(-1)
            // is null and the mesh is skipped.
            val clips = fig.clips.getOrNull(min(mi, fig.clips.size - 1)) ?: continue
            // At most maxLeute + 1 instances per mesh.
            val n = min(leute.size, sim.maxLeute + 1)
            val buf = ByteBuffer.allocateDirect(n * ClubFiguren.JE * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            for (i in 0 until n) {
                val p = leute[i]
                val f = p.fig ?: continue
                // The figure's clip, else the first clip; a person with neither is skipped.
                val clip = clips[f.clip] ?: clips.values.firstOrNull() ?: continue
                // Das Bild im Clip folgt dem Beat: ein Durchlauf je Takt (vier Beats).
                val phase = ((sim.simZeit / (sim.beatDauer * 4)) + p.versatz).rem(1.0).toFloat()
                // With 30 frames, 0.35 × 29 = 10.15 selects frame start + 10.
                val bildNr = clip.start + (phase * max(1, clip.bilder - 1)).toInt()
                Matrix.setIdentityM(tmp, 0)
                Matrix.translateM(tmp, 0, p.hx, p.sprung * 0.35f, p.hz)
                Matrix.rotateM(tmp, 0, 180f + sin(t + p.phase) * 15f, 0f, 1f, 0f)
                Matrix.scaleM(tmp, 0, p.hoehe, p.hoehe, p.hoehe)
                buf.put(tmp, 0, 16)
                // After the mat4: the frame number twice, a 0, then the four colors, 23 floats in
                // all.
                buf.put(bildNr.toFloat()); buf.put(bildNr.toFloat()); buf.put(0f)
                buf.put(f.shirt); buf.put(f.hose); buf.put(f.haut); buf.put(f.haarF)
            }
            // Counts only instances written, since skipped persons leave no entry.
            val anzahl = buf.position() / ClubFiguren.JE
            buf.position(0)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.inst)
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, anzahl * ClubFiguren.JE * 4, buf, GLES20.GL_STREAM_DRAW)
            // Bone texture by mesh index, reusing the last one when there are fewer textures.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fig.knochenTex[min(mi, fig.knochenTex.size - 1)])
            GLES30.glBindVertexArray(mesh.vao)
            GLES30.glDrawElementsInstanced(GLES20.GL_TRIANGLES, mesh.anzahlIdx,
                if (mesh.idx32) GLES20.GL_UNSIGNED_INT else GLES20.GL_UNSIGNED_SHORT, 0, anzahl)
            mesh.n = anzahl
        }
        // Unbound so later draws do not change this mesh's array.
        GLES30.glBindVertexArray(0)
    }

    private fun kegelZeichnen(spots: Array<FloatArray>, beat: Float, drop: Float) {
        val st = sim.stimmung
        kegelProg.nutzen()
        GLES20.glUniformMatrix4fv(kegelProg.u("uVP"), 1, false, vp, 0)
        GLES20.glUniform3f(kegelProg.u("uKam"), kam[0], kam[1], kam[2])
        // Beam strength, e.g. beat 1 and drop 0 give 0.37.
        GLES20.glUniform1f(kegelProg.u("staerke"), 0.12f + 0.25f * beat + 0.3f * drop)
        for ((i, s) in spots.withIndex()) {
            val c = if (i == 1) st.laserLin else st.aLin
            GLES20.glUniform3f(kegelProg.u("farbe"), c[0], c[1], c[2])
            // Kegel entlang +Z: von der Lampe zur Zielrichtung drehen und auf 14 m strecken.
            Matrix.setIdentityM(modell, 0)
            Matrix.translateM(modell, 0, s[0], s[1], s[2])
            // The cone is rotated about X by nick, then about Y by gier. Example: dir (0, −0.755,
            // −0.656) gives gier 180° and nick 49°. This turns +Z to (0, −0.755, 0.656) and then
            // to dir.
            val gier = Math.toDegrees(Math.atan2(s[3].toDouble(), s[5].toDouble())).toFloat()
            // Clamped so rounding just past ±1 does not make asin return NaN.
            val nick = Math.toDegrees(Math.asin((-s[4]).toDouble().coerceIn(-1.0, 1.0))).toFloat()
            Matrix.rotateM(modell, 0, gier, 0f, 1f, 0f)
            Matrix.rotateM(modell, 0, nick, 1f, 0f, 0f)
            Matrix.scaleM(modell, 0, 14f, 14f, 14f)
            GLES20.glUniformMatrix4fv(kegelProg.u("uModel"), 1, false, modell, 0)
            kegel.zeichnen()
        }
    }

    private fun teilchenBewegen(sek: Float) {
        val it = teilchen.iterator()
        while (it.hasNext()) {
            val p = it.next()
            // Gravity of 1.6 units per second squared.
            p.vy -= 1.6f * sek
            p.x += p.vx * sek; p.y += p.vy * sek; p.z += p.vz * sek
            // Life falls by 0.35 per second, so a particle starting at 1 lasts about 2.9 s.
            p.leben -= sek * 0.35f
            // Removed through the iterator when its life ends or it drops below the floor.
            if (p.leben <= 0f || p.y < 0f) it.remove()
        }
    }

    private fun teilchenZeichnen() {
        if (teilchen.isEmpty()) return
        // Capped at 320, the buffer's capacity.
        val n = min(teilchen.size, 320)
        teilchenPuffer.clear()
        for (i in 0 until n) {
            val p = teilchen[i]
            teilchenPuffer.put(p.x); teilchenPuffer.put(p.y); teilchenPuffer.put(p.z); teilchenPuffer.put(1f)
            // Remaining life, clamped to 0 to 1, is the opacity.
            teilchenPuffer.put(klemmen(p.leben, 0f, 1f))
        }
        teilchenPuffer.position(0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, quadInst)
        // 20 bytes per particle.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, n * 20, teilchenPuffer, GLES20.GL_STREAM_DRAW)
        weich.nutzen()
        // View and projection go in as separate matrices, not vp.
        GLES20.glUniformMatrix4fv(weich.u("uV"), 1, false, ansicht, 0)
        GLES20.glUniformMatrix4fv(weich.u("uP"), 1, false, proj, 0)
        GLES20.glUniform1f(weich.u("uR"), 0.09f)
        GLES20.glUniform1i(weich.u("additiv"), 1)
        GLES20.glUniform1f(weich.u("alpha"), 1f)
        // Eine Farbe je Zeichnung: die erste Partikelfarbe färbt den Schwarm.
        val c = teilchen[0]
        GLES20.glUniform3f(weich.u("farbe"), c.r, c.g, c.b)
        quad.zeichnenInstanzen(n)
    }

    private fun ausstossen(anzahl: Int, farbe: FloatArray, y: Float, streu: Float) {
        repeat(anzahl) {
            // This return leaves ausstossen, ending the whole burst: with a cap of 160 and 100
            // particles alive, a 90-particle burst adds only 60.
            if (teilchen.size >= maxTeilchen) return
            teilchen.add(Teilchen(
                zufall(-streu, streu), y, zufall(12f, 19f),
                zufall(-1.2f, 1.2f), zufall(0.5f, 2.6f), zufall(-0.8f, 0.8f),
                zufall(0.7f, 1f), farbe[0] * 2f, farbe[1] * 2f, farbe[2] * 2f,
            ))
        }
    }

    /** Reaktion auf einen Drop: ein Konfetti-Stoß in der Laserfarbe über der ganzen Menge. */
    fun ersteAktion() {
        // Spawned at height 7.5, x within ±8 and z 12 to 19, rising at 0.5 to 2.6 per second;
        // colors are doubled.
        ausstossen(if (klein) 90 else 180, sim.stimmung.laserLin, 7.5f, 8f)
    }

    /** Reaktion auf ein Herz: ein kleiner rosa Schwarm vor der Bühne. */
    fun zweiteAktion() {
        // Lower and narrower: height 2.5, x within ±3.
        ausstossen(if (klein) 10 else 18, linHex(0xFF4F8B), 2.5f, 3f)
    }

    private fun vollbild() {
        quad.zeichnen()
    }

    private fun bloom() {
        // Every Bloom pass runs at the reduced size set in groesse.
        GLES20.glViewport(0, 0, bloomW, bloomH)
        // Helle Stellen der Szene in Puffer 1, dann waagerecht nach 2 und senkrecht zurück nach 1.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[1])
        hell.nutzen()
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0])
        GLES20.glUniform1i(hell.u("uTex"), 0)
        // Bright parts of the full scene go into Bloom target 1.
        vollbild()
        blur.nutzen()
        GLES20.glUniform1i(blur.u("uTex"), 0)
        GLES20.glUniform1i(blur.u("uRadius"), if (klein) 6 else 10)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[2])
        // Each pass reads one Bloom texture and writes the other, so none samples its own target.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[1])
        // The step is one texel: horizontal first, then vertical below.
        GLES20.glUniform2f(blur.u("uSchritt"), 1f / bloomW, 0f)
        vollbild()
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[1])
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[2])
        GLES20.glUniform2f(blur.u("uSchritt"), 0f, 1f / bloomH)
        // The blurred result ends in tex[1], which ausgabe reads.
        vollbild()
    }

    private fun ausgabe(staerke: Float) {
        // Draws to the screen at full size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, breite, hoehe)
        voll.nutzen()
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0])
        GLES20.glUniform1i(voll.u("uSzene"), 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[1])
        // Eine Bloom-Stufe speist alle fünf Eingänge; die Stärke gleicht die Summe aus.
        for (name in arrayOf("uB0", "uB1", "uB2", "uB3", "uB4")) GLES20.glUniform1i(voll.u(name), 1)
        // With no drop this is 0.35 / 3, about 0.117.
        GLES20.glUniform1f(voll.u("uStaerke"), staerke / 3f)
        vollbild()
        // Unit 0 active again for the next frame.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    }

    /** Das jüngste Bild der Video-Senke als drei Luminanz-Texturen (Y, U, V) hochladen. */
    private fun videoHochladen() {
        // Without a sink, videoNr resets so the wall reports no video.
        val senke = eingang.video ?: run { videoNr = -1L; return }
        val bild = senke.juengstes ?: return
        // The same frame is not uploaded twice.
        if (bild.nr == videoNr) return
        // Alignment 1 because plane row widths need not be multiples of 4.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        val ebenen = arrayOf(bild.y, bild.u, bild.v)
        for (i in 0 until 3) {
            // Chroma planes are half size: 1280 × 720 gives 640 × 360, and an odd width 1281 gives
            // 640.
            val w = if (i == 0) bild.w else bild.w / 2
            val h = if (i == 0) bild.h else bild.h / 2
            // Rewound so GL reads each plane from its start.
            ebenen[i].position(0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, videoTex[i])
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES30.GL_R8, w, h, 0, GLES30.GL_RED, GLES20.GL_UNSIGNED_BYTE, ebenen[i])
        }
        videoNr = bild.nr; videoW = bild.w; videoH = bild.h; videoDreh = bild.dreh
    }

    /** Namensschilder der vorderen Reihe (in Pixeln der Fläche) und Zustand für die Überlagerung. */
    private fun standBauen(jetzt: Double, beat: Float, drop: Float): ClubStand {
        val schilder = ArrayList<ClubStand.Schild>()
        val v = FloatArray(4); val out = FloatArray(4)
        for (p in sim.leute) {
            // Only front-row persons get name tags.
            if (p.reihe != 0) continue
            // Head point at 2.15 × height, lifted like the body when jumping.
            v[0] = p.hx; v[1] = 2.15f * p.hoehe + p.sprung * 0.35f; v[2] = p.hz; v[3] = 1f
            Matrix.multiplyMV(out, 0, vp, 0, v, 0)
            // w ≤ 0 means the point lies behind the camera.
            if (out[3] <= 0f) { p.kopfSichtbar = false; continue }
            // NDC x of 0 lands at breite / 2. Y is flipped because screen rows grow downward.
            val sx = (out[0] / out[3] * 0.5f + 0.5f) * breite
            val sy = (1f - (out[1] / out[3] * 0.5f + 0.5f)) * hoehe
            p.kopfX = sx; p.kopfY = sy
            // Heads projected outside the surface are marked hidden and get no tag.
            p.kopfSichtbar = sx in 0f..breite.toFloat() && sy in 0f..hoehe.toFloat()
            if (p.kopfSichtbar) schilder.add(ClubStand.Schild(sx, sy, p.name, p.farbe, p.bild))
        }
        // Elapsed time in a 4200 ms title window: 1000 ms left gives 3200; −1 when no title is
        // shown.
        val titelEl = if (jetzt < sim.titelBis) 4200.0 - (sim.titelBis - jetzt) else -1.0
        // Stroboskop: im Drop-Fenster jedes zweite 60-ms-Raster.
        val strobe = !sim.reduziert && jetzt < sim.strobeBis && ((jetzt / 60.0).toLong() % 2L == 0L)
        return ClubStand(
            schilder = schilder,
            strobe = strobe,
            titelEl = titelEl,
            stimmung = sim.stimmung,
            balken = 0.06f * drop,
            leer = sim.leute.isEmpty(),
            beatKraft = beat,
            djName = djName(eingang.raum),
        )
    }

    /** Gibt alle GL-Objekte frei; danach ist der Renderer nicht mehr nutzbar. */
    fun freigeben() {
        // Clears the callbacks registered in init, so sim no longer calls into this renderer.
        sim.beiDrop = null
        sim.beiHerz = null
        zieleLoeschen()
        GLES20.glDeleteTextures(3, videoTex, 0)
        val puffer = intArrayOf(koerperInst, quadInst)
        GLES20.glDeleteBuffers(2, puffer, 0)
        for (g in listOf(boden, wandGeo, panelGeo, kegel, koerper, pult, quad)) {
            // Names set to 0 after deletion.
            if (g.vao != 0) GLES30.glDeleteVertexArrays(1, intArrayOf(g.vao), 0)
            GLES20.glDeleteBuffers(2, intArrayOf(g.vbo, g.ibo), 0)
            g.vao = 0
        }
        figuren?.let { f ->
            GLES20.glDeleteTextures(f.knochenTex.size, f.knochenTex, 0)
            for (m in f.meshes) {
                GLES30.glDeleteVertexArrays(1, intArrayOf(m.vao), 0)
                GLES20.glDeleteBuffers(1, intArrayOf(m.inst), 0)
            }
        }
        figuren = null
        // listOfNotNull drops figurProg when absent; the other programs must exist, so init must
        // have run.
        val programme = listOfNotNull(standard, wand, panel, kegelProg, weich, voll, hell, blur, figurProg)
        for (p in programme) GLES20.glDeleteProgram(p.id)
        teilchen.clear()
    }
}
