/*
 * Loads the figure asset into GL objects: a 4-byte little-endian header length, a JSON header,
 * then a data block addressed by offsets from the JSON. laden turns matrix entries into half-float
 * textures, meshes into VAOs with vertex, index and instance buffers, and clip tables into
 * name-keyed maps. Because it issues GL calls, it needs a current GLES 3.0 context on the calling
 * thread.
 */
package de.quaririx.app.club

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLES30

import java.nio.ByteBuffer
import java.nio.ByteOrder

import org.json.JSONObject

/**
 * DJ-Figuren für den nativen Renderer: Meshes, Knochen-Matrix-Texturen je Clip und
 * Clip-Tabellen aus `club/dj-halle-figuren.bin`.
 */
class ClubFiguren(val meshes: List<FigurMesh>, val knochenTex: IntArray, val clips: List<Map<String, Clip>>) {
    /**
     * Lookup by name; when two meshes share a name, the later one in the list wins.
     */
    val nach: Map<String, FigurMesh> = meshes.associateBy { it.name }

    companion object {
        /**
         * Floats per instance record: 124 bytes / 4 = 31, the instance stride used in laden.
         */
        const val JE = 31

        /**
         * Little-endian view of len bytes from off; duplicate leaves the position and limit of buf
         * unchanged, and slice drops the byte order, so it is set again.
         */
        private fun abschnitt(buf: ByteBuffer, off: Int, len: Int): ByteBuffer {
            val v = buf.duplicate().order(ByteOrder.LITTLE_ENDIAN)
            v.position(off); v.limit(off + len)
            return v.slice().order(ByteOrder.LITTLE_ENDIAN)
        }

        /**
         * Uploads one byte range as an array buffer and attaches it, tightly packed, to attribute
         * loc of the currently bound VAO; gen[0] is overwritten with the new buffer id.
         */
        private fun ladenAttr(gen: IntArray, buf: ByteBuffer, base: Int, loc: Int, relOff: Int, byteLen: Int, size: Int, type: Int, norm: Boolean) {
            GLES20.glGenBuffers(1, gen, 0)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, gen[0])
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, byteLen, abschnitt(buf, base + relOff, byteLen), GLES20.GL_STATIC_DRAW)
            GLES20.glEnableVertexAttribArray(loc)
            GLES20.glVertexAttribPointer(loc, size, type, norm, 0, 0)
        }

        /** Lädt die Figurendatei und legt VAOs, Buffer und Knochen-Texturen an. */
        fun laden(ctx: Context, kinderMax: Int): ClubFiguren {
            val roh = ctx.assets.open("club/dj-halle-figuren.bin").use { it.readBytes() }
            val b = ByteBuffer.allocateDirect(roh.size).order(ByteOrder.LITTLE_ENDIAN)
            b.put(roh); b.position(0)
            // hl is the JSON length; the JSON fills bytes 4..4+hl, and every off value in it
            // counts from dataOff.
            val hl = b.getInt(0)
            val m = JSONObject(String(roh, 4, hl).trim())
            val dataOff = 4 + hl
            val kn = m.getInt("knochen")

            // Matrix-Bank: je Eintrag eine (kn·4 × zeilen) RGBA16F-Textur.
            val mb = m.getJSONArray("matrizen")
            val knochenTex = IntArray(mb.length())
            GLES20.glGenTextures(knochenTex.size, knochenTex, 0)
            for (ci in 0 until mb.length()) {
                val o = mb.getJSONObject(ci); val rows = o.getInt("zeilen")
                // A row holds kn bones × 4 texels × 8 bytes of half floats, so kn = 20 with 10
                // rows reads 6400 bytes.
                val bytes = abschnitt(b, dataOff + o.getInt("off"), rows * kn * 32)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, knochenTex[ci])
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES30.GL_RGBA16F, kn * 4, rows, 0, GLES20.GL_RGBA, GLES30.GL_HALF_FLOAT, bytes)
                // Nearest filtering and edge clamping fetch the stored matrix values exactly,
                // without blending neighbours.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            }

            val ma = m.getJSONArray("meshes")
            val meshes = ArrayList<FigurMesh>()
            val vao = IntArray(1)
            for (mi in 0 until ma.length()) {
                val o = ma.getJSONObject(mi)
                val n = o.getInt("n"); val ic = o.getInt("ic"); val idx32 = o.optBoolean("idx32", false)
                // id is saved here before ladenAttr reuses vao[0] for buffer ids.
                GLES30.glGenVertexArrays(1, vao, 0); val id = vao[0]; GLES30.glBindVertexArray(id)
                // Vertex-Attribute P, N, I, W; I nicht normalisiert, N und W normalisiert.
                ladenAttr(vao, b, dataOff, 0, o.getInt("P"), n * 12, 3, GLES20.GL_FLOAT, false)
                // Positions take 12 bytes per vertex and the byte attributes 4, so n = 1000 gives
                // 12000 and 4000 bytes.
                ladenAttr(vao, b, dataOff, 1, o.getInt("N"), n * 4, 4, GLES20.GL_BYTE, true)
                ladenAttr(vao, b, dataOff, 2, o.getInt("I"), n * 4, 4, GLES20.GL_UNSIGNED_BYTE, false)
                ladenAttr(vao, b, dataOff, 3, o.getInt("W"), n * 4, 4, GLES20.GL_UNSIGNED_BYTE, true)
                GLES20.glGenBuffers(1, vao, 0); GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, vao[0])
                // Indices are 16-bit unless idx32 is set: ic = 3000 gives 6000 bytes, or 12000 at
                // 32 bits; the element binding is recorded in the bound VAO.
                GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, ic * (if (idx32) 4 else 2),
                    abschnitt(b, dataOff + o.getInt("idx"), ic * (if (idx32) 4 else 2)), GLES20.GL_STATIC_DRAW)
                // Instanz-Puffer für kinderMax + 1 Instanzen, je 124 Bytes
                GLES20.glGenBuffers(1, vao, 0); val ibo = vao[0]; GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, ibo)
                // Zero-filled, with one 124-byte record per instance: kinderMax = 3 gives 496
                // bytes; the buffer id ibo is kept in FigurMesh.
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, (kinderMax + 1) * 124, ByteBuffer.allocateDirect((kinderMax + 1) * 124), GLES30.GL_DYNAMIC_DRAW)
                // Instanz-Strom: Locations 4..7 je 4 Floats (Offset 0..48), Locations 8..12 je 3 Floats (ab Offset 64)
                for (k in 0 until 4) { GLES20.glEnableVertexAttribArray(4 + k); GLES20.glVertexAttribPointer(4 + k, 4, GLES20.GL_FLOAT, false, 124, k * 16); GLES30.glVertexAttribDivisor(4 + k, 1) }
                // Divisor 1 steps these attributes once per instance; the five vec3 end at 64 + 5
                // × 12 = 124, the full stride.
                for (k in 0 until 5) { GLES20.glEnableVertexAttribArray(8 + k); GLES20.glVertexAttribPointer(8 + k, 3, GLES20.GL_FLOAT, false, 124, 64 + k * 12); GLES30.glVertexAttribDivisor(8 + k, 1) }
                GLES30.glBindVertexArray(0)
                meshes.add(FigurMesh(o.getString("name"), o.getInt("koerper"), id, ic, idx32, ibo))
            }
            val ca = m.getJSONArray("clips")
            val clips = ArrayList<Map<String, Clip>>()
            for (ci in 0 until ca.length()) {
                val ja = ca.getJSONArray(ci); val mp = LinkedHashMap<String, Clip>()
                // Each table keeps JSON order; a repeated name overwrites the earlier Clip.
                for (i in 0 until ja.length()) { val o = ja.getJSONObject(i); mp[o.getString("name")] = Clip(o.getInt("start"), o.getInt("bilder")) }
                clips.add(mp)
            }
            return ClubFiguren(meshes, knochenTex, clips)
        }
    }
}
