/*
 * Builds indexed triangle meshes in an interleaved 8-float vertex layout (position, normal, UV),
 * uploads them once into an OpenGL ES 3 vertex array with vertex and index buffers, and draws them
 * singly or instanced. The companion factories generate the vertex and index arrays for planes, a
 * quad, a box, a sphere, a cone, a beam, a tube and a disc, and return an object that is not yet
 * uploaded. With a current GL context, call hochladen first, then instanzPuffer if needed, then
 * zeichnen or zeichnenInstanzen, because later calls bind the stored vao and use anzahl.
 */
package de.quaririx.app.club

import android.opengl.GLES20
import android.opengl.GLES30

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Dreiecksnetz mit Interleaved-Layout (Position 3 + Normale 3 + UV 2 = 8 Floats)
 * und Indexpuffer. Instanzdaten (mat4 als 4 vec4-Spalten plus Zusatzattribute)
 * werden über [instanzPuffer] an dasselbe VAO gebunden.
 */
class Geo(val ecken: FloatArray, val indizes: IntArray) {
    /**
     * GL object names stay 0 until hochladen runs, and 0 doubles as the "not uploaded" marker.
     */
    var vao = 0
    var vbo = 0
    var ibo = 0
    /**
     * Number of indices drawn per call; it stays 0 before upload, so a draw before hochladen draws
     * nothing.
     */
    var anzahl = 0

    fun hochladen() {
        // Makes the upload happen only once per object, so repeated calls do not create extra GL
        // objects.
        if (vao != 0) return
        val ids = IntArray(1)
        GLES30.glGenVertexArrays(1, ids, 0); vao = ids[0]
        GLES30.glBindVertexArray(vao)
        GLES20.glGenBuffers(1, ids, 0); vbo = ids[0]
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo)
        val fb = fbuf(ecken)
        // The byte size is the float count times 4; an 8-float vertex therefore takes 32 bytes,
        // which is the stride used below.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, ecken.size * 4, fb, GLES20.GL_STATIC_DRAW)
        // (0) position , (1) normal , (2) uv  — Interleaved, Stride 32 Byte
        GLES20.glEnableVertexAttribArray(0)
        // Byte offsets: normal starts after 3 floats (12), UV after 6 floats (24).
        GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 32, 0)
        GLES20.glEnableVertexAttribArray(1)
        GLES20.glVertexAttribPointer(1, 3, GLES20.GL_FLOAT, false, 32, 12)
        GLES20.glEnableVertexAttribArray(2)
        GLES20.glVertexAttribPointer(2, 2, GLES20.GL_FLOAT, false, 32, 24)
        GLES20.glGenBuffers(1, ids, 0); ibo = ids[0]
        // The element buffer binding is recorded in the VAO, so it must be bound while the VAO is
        // still bound.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ibo)
        val ib = ByteBuffer.allocateDirect(indizes.size * 4).order(ByteOrder.nativeOrder())
            .asIntBuffer().put(indizes)
        // put advanced the position to the end, so it is rewound to let glBufferData read from the
        // start.
        ib.position(0)
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indizes.size * 4, ib, GLES20.GL_STATIC_DRAW)
        anzahl = indizes.size
        // Unbinding prevents later buffer binds elsewhere from changing this VAO's state.
        GLES30.glBindVertexArray(0)
    }

    /** Zusätzliches Instanz-Daten-VBO an das VAO binden (Locations ab 4). */
    fun instanzPuffer(stride: Int, extra: IntArray): Int {
        // stride is given in floats and converted to bytes; the returned buffer is attached but
        // left empty, so the caller fills it with glBufferData using that ID.
        val ids = IntArray(1)
        GLES30.glBindVertexArray(vao)
        GLES20.glGenBuffers(1, ids, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, ids[0])
        // Location 3 is skipped; per-instance attributes start at 4. Example: extra = [4, 1] puts
        // matrix columns at 4–7 (offsets 0, 16, 32, 48), then location 8 at 64 and location 9 at
        // 80, giving a stride of 21 floats.
        var loc = 4
        var offset = 0 // in Byte
        // mat4 -> 4 vec4-Spalten (Per-Instance)
        repeat(4) { i ->
            GLES20.glEnableVertexAttribArray(loc + i)
            GLES20.glVertexAttribPointer(loc + i, 4, GLES20.GL_FLOAT, false, stride * 4, offset)
            // A divisor of 1 advances the attribute once per instance instead of once per vertex.
            GLES30.glVertexAttribDivisor(loc + i, 1)
            offset += 16
        }
        loc += 4 // 8
        for (i in extra.indices) {
            GLES20.glEnableVertexAttribArray(loc + i)
            GLES20.glVertexAttribPointer(loc + i, extra[i], GLES20.GL_FLOAT, false, stride * 4, offset)
            GLES30.glVertexAttribDivisor(loc + i, 1)
            // Offset grows by the component count times 4 bytes, so extras pack tightly after the
            // 64-byte matrix.
            offset += extra[i] * 4
        }
        GLES30.glBindVertexArray(0)
        return ids[0]
    }

    fun zeichnen() {
        GLES30.glBindVertexArray(vao)
        // Leaves the VAO bound after drawing.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, anzahl, GLES20.GL_UNSIGNED_INT, 0)
    }

    fun zeichnenInstanzen(anzahlInstanzen: Int) {
        // Zero or negative instance counts skip the draw call entirely.
        if (anzahlInstanzen <= 0) return
        GLES30.glBindVertexArray(vao)
        GLES30.glDrawElementsInstanced(GLES20.GL_TRIANGLES, anzahl, GLES20.GL_UNSIGNED_INT, 0, anzahlInstanzen)
    }

    companion object {
        /** Ebene in XZ, Normale nach +Y. */
        fun boden(breite: Float, tiefe: Float): Geo {
            val w2 = breite / 2f; val d2 = tiefe / 2f
            val v = floatArrayOf(
                -w2,0f,-d2, 0f,1f,0f, 0f,0f,
                 w2,0f,-d2, 0f,1f,0f, 1f,0f,
                 w2,0f, d2, 0f,1f,0f, 1f,1f,
                -w2,0f, d2, 0f,1f,0f, 0f,1f
            )
            // Winding so, dass die Vorderseite nach +Y zeigt
            val i = intArrayOf(0, 2, 1, 0, 3, 2)
            return Geo(v, i)
        }

        /** Ebene in XY; Normale nach +Z, mit [rueckseite] nach -Z. */
        fun flaeche(breite: Float, hoehe: Float, rueckseite: Boolean): Geo {
            val w2 = breite / 2f; val h2 = hoehe / 2f
            val v: FloatArray
            val i: IntArray
            if (rueckseite) {
                v = floatArrayOf(
                    w2,-h2,0f, 0f,0f,-1f, 0f,0f,
                   -w2,-h2,0f, 0f,0f,-1f, 1f,0f,
                   -w2, h2,0f, 0f,0f,-1f, 1f,1f,
                    w2, h2,0f, 0f,0f,-1f, 0f,1f
                )
                // The x positions and u coordinates are mirrored compared with the front variant,
                // so the same index order faces -Z and the texture reads the right way round when
                // seen from behind.
                i = intArrayOf(0,1,2, 0,2,3)
            } else {
                v = floatArrayOf(
                   -w2,-h2,0f, 0f,0f,1f, 0f,0f,
                    w2,-h2,0f, 0f,0f,1f, 1f,0f,
                    w2, h2,0f, 0f,0f,1f, 1f,1f,
                   -w2, h2,0f, 0f,0f,1f, 0f,1f
                )
                i = intArrayOf(0,1,2, 0,2,3)
            }
            return Geo(v, i)
        }

        /** Bildschirmfüllendes Quad in XY von -1 bis 1, Normale nach +Z. */
        fun quad(): Geo {
            val v = floatArrayOf(
                -1f,-1f,0f, 0f,0f,1f, 0f,0f,
                 1f,-1f,0f, 0f,0f,1f, 1f,0f,
                 1f, 1f,0f, 0f,0f,1f, 1f,1f,
                -1f, 1f,0f, 0f,0f,1f, 0f,1f
            )
            val i = intArrayOf(0,1,2, 0,2,3)
            return Geo(v, i)
        }

        /** Quader mit Mittelpunkt im Ursprung. */
        fun box(w: Float, h: Float, d: Float): Geo {
            val x = w/2; val y = h/2; val z = d/2
            val v = ArrayList<Float>(); val i = ArrayList<Int>()
            // Adds one quad face: four vertices sharing normal n, and two triangles that reference
            // them through base.
            fun seite(n: FloatArray, p: Array<FloatArray>) {
                // n: nach außen zeigende Normale
                val base = v.size / 8
                val uvs = arrayOf(floatArrayOf(0f,0f),floatArrayOf(1f,0f),
                            floatArrayOf(1f,1f),floatArrayOf(0f,1f))
                for ((idx, pt) in p.withIndex()) {
                    v.addAll(listOf(pt[0],pt[1],pt[2],  n[0],n[1],n[2],  uvs[idx][0], uvs[idx][1]))
                }
                // CCW-Indizierung für p[0..3] (Quad)
                i.addAll(listOf(base, base+1, base+2, base, base+2, base+3))
            }
            // +Z face
            seite(floatArrayOf(0f,0f,1f), arrayOf(floatArrayOf(-x,-y,z), floatArrayOf(x,-y,z), floatArrayOf(x,y,z), floatArrayOf(-x,y,z)))
            // -Z face
            seite(floatArrayOf(0f,0f,-1f), arrayOf(floatArrayOf(x,-y,-z), floatArrayOf(-x,-y,-z), floatArrayOf(-x,y,-z), floatArrayOf(x,y,-z)))
            // +X face
            seite(floatArrayOf(1f,0f,0f), arrayOf(floatArrayOf(x,-y,z), floatArrayOf(x,-y,-z), floatArrayOf(x,y,-z), floatArrayOf(x,y,z)))
            // -X face
            seite(floatArrayOf(-1f,0f,0f), arrayOf(floatArrayOf(-x,-y,-z), floatArrayOf(-x,-y,z), floatArrayOf(-x,y,z), floatArrayOf(-x,y,-z)))
            // +Y face (top)
            seite(floatArrayOf(0f,1f,0f), arrayOf(floatArrayOf(-x,y,z), floatArrayOf(x,y,z), floatArrayOf(x,y,-z), floatArrayOf(-x,y,-z)))
            // -Y face
            seite(floatArrayOf(0f,-1f,0f), arrayOf(floatArrayOf(-x,-y,-z), floatArrayOf(x,-y,-z), floatArrayOf(x,-y,z), floatArrayOf(-x,-y,z)))
            return Geo(v.toFloatArray(), i.toIntArray())
        }

        /** Kugel (UV-Sphere) mit Radius r. */
        fun kugel(r: Float, segX: Int, segY: Int): Geo {
            val v = ArrayList<Float>(); val i = ArrayList<Int>()
            for (iy in 0..segY) {
                // phi runs from 0 (top, y = r) to π (bottom), and the v texture coordinate 1 - y
                // runs from 1 down to 0.
                val y = iy.toFloat()/segY.toFloat(); val phi = y*PI
                for (ix in 0..segX) {
                    val x = ix.toFloat()/segX.toFloat(); val theta = x*PI*2
                    val px = (-cos(theta)*sin(phi)).toFloat()
                    val py = (cos(phi)).toFloat()
                    val pz = (sin(theta)*sin(phi)).toFloat()
                    // For a unit sphere the normal equals the position before scaling by r.
                    v.addAll(listOf(px*r, py*r, pz*r, px, py, pz, x, 1f-y))
                }
            }
            // Rows have segX + 1 vertices, because the seam column is duplicated for UV wrap.
            // Example: segX = 4, segY = 2 gives 15 vertices and 48 indices, and b is the vertex
            // directly below a.
            for (iy in 0 until segY) for (ix in 0 until segX) {
                val a = iy * (segX + 1) + ix
                val b = a + segX + 1
                i.addAll(listOf(a, b, a+1, b, b+1, a+1))
            }
            return Geo(v.toFloatArray(), i.toIntArray())
        }

        /** Kegel entlang +Z, Spitze im Ursprung, Radius r bei z = 1. */
        fun kegel(r: Float, segW: Int): Geo {
            val v = ArrayList<Float>(); val i = ArrayList<Int>()
            // Ring iy = 0 collapses to the apex at the origin (radius 0), and ring iy = 1 lies at
            // z = 1 with radius r.
            for (iy in 0..1) for (ix in 0..segW) {
                val y = iy.toFloat(); val x = ix.toFloat()/segW.toFloat(); val theta = x*PI*2
                val nx = cos(theta).toFloat(); val nz = sin(theta).toFloat()
                // (cos, sin, -r) divided by sqrt(r² + 1) has unit length. For r = 1, len = √2.
                val len = sqrt(r*r + 1f)
                v.addAll(listOf(nx*r*y, nz*r*y, y, nx/len, nz/len, -r/len, x, y))
            }
            for (ix in 0 until segW) {
                val a = ix; val b = ix+segW+1
                i.addAll(listOf(a, b, a+1, b, b+1, a+1))
            }
            return Geo(v.toFloatArray(), i.toIntArray())
        }

        /** Balken der Länge 1 entlang +Z, Ursprung am Anfang. */
        fun strahl(l: Float): Geo {
            // box(l, l, 1) spans z from -0.5 to 0.5 and has 24 vertices.
            val bx = box(l, l, 1f)
            // Ursprung am Fuß verschieben: z von [-0.5..0.5] -> [0..1]
            for (k in 0..bx.ecken.size-1 step 8) {
                // Index k + 2 is the z component of each 8-float vertex; the arrays are changed in
                // place before upload, so the change reaches the GPU only if hochladen has not run
                // yet.
                bx.ecken[k+2] = bx.ecken[k+2] + 0.5f
            }
            return bx
        }

        /** Zylindermantel entlang Y, Höhe 1, mittig um den Ursprung. */
        fun rohr(r: Float, segW: Int): Geo {
            val v = ArrayList<Float>(); val idx = ArrayList<Int>()
            for (iy in 0..1) for (ix in 0..segW) {
                val x = ix.toFloat()/segW.toFloat(); val theta = x*PI*2
                val nx = sin(theta).toFloat(); val nz = cos(theta).toFloat()
                val y = iy.toFloat()
                // y - 0.5 centers the height-1 mantle on the origin, and the normal is radial with
                // no y part.
                v.addAll(listOf(nx*r, y-0.5f, nz*r, nx, 0f, nz, x, y))
            }
            for (ix in 0 until segW) {
                val a = ix; val b = ix+segW+1
                idx.addAll(listOf(a, a+1, b, b, a+1, b+1))
            }
            return Geo(v.toFloatArray(), idx.toIntArray())
        }

        /** Kreisscheibe in XZ, Normale nach +Y. */
        fun scheibe(r: Float, segW: Int): Geo {
            // The first vertex is the center, with UV (0.5, 0.5); rim vertices follow from index
            // 1.
            val v = arrayListOf<Float>(0f,0f,0f, 0f,1f,0f, 0.5f,0.5f)
            val idx = ArrayList<Int>()
            // segW + 1 rim vertices are made; the first and last coincide at angles 0 and 2π.
            // Example: segW = 3 gives 5 vertices and 9 indices.
            for (ix in 0..segW) {
                val x = ix.toFloat()/segW.toFloat(); val theta = x*PI*2
                val px = (cos(theta) * r).toFloat()
                val pz = (sin(theta) * r).toFloat()
                v.addAll(listOf(px, 0f, pz, 0f, 1f, 0f, 0f, 0f))
            }
            // Each triangle fans from the center 0 to rim vertices i + 1 and i.
            for (i in 1..segW) { idx.addAll(listOf(0, i+1, i)) }
            return Geo(v.toFloatArray(), idx.toIntArray())
        }

        fun fbuf(f: FloatArray): FloatBuffer {
            // GL needs a direct buffer in native byte order; the position is reset to 0 after put
            // so the buffer is read from its first float.
            val b = ByteBuffer.allocateDirect(f.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            b.put(f); b.position(0); return b
        }
    }
}
