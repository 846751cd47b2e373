/*
 * Compiles a vertex and a fragment shader, links them into one GL program and throws
 * IllegalStateException with the GL info log if either step fails. All GL work happens in the
 * constructor, so it needs a current GL context on the calling thread. After that, nutzen makes
 * the program active and u looks up uniform locations, caching each name.
 */
package de.quaririx.app.club

import android.opengl.GLES20
import android.util.Log

/**
 * Schlankes GL-Programmhandle:
 * Vertex-/Fragment-Quelle → kompilierte Shader → gelinkt → per `glUseProgram` nutzbar.
 */
class Programm(vs: String, fs: String, name: String) {
    /**
     * Holds whatever glGetUniformLocation returned, including -1 for a name the program lacks, so
     * each name is queried only once.
     */
    private val orte = HashMap<String, Int>()
    val id: Int

    init {
        val v = shader(GLES20.GL_VERTEX_SHADER, vs, name)
        val f = shader(GLES20.GL_FRAGMENT_SHADER, fs, name)
        id = GLES20.glCreateProgram()
        GLES20.glAttachShader(id, v)
        GLES20.glAttachShader(id, f)
        GLES20.glLinkProgram(id)
        val ok = IntArray(1)
        GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, ok, 0)
        // A link status of 0 means failure; the log is read before throwing so the message
        // explains why.
        if (ok[0] == 0) {
            val log = GLES20.glGetProgramInfoLog(id)
            throw IllegalStateException("Club-Programm $name: $log")
        }
        // Nach erfolgreichem Link sind die Shaderobjekte verzichtbar.
        GLES20.glDeleteShader(v)
        GLES20.glDeleteShader(f)
    }

    fun nutzen() = GLES20.glUseProgram(id)

    /** Uniform-Location, je Name einmal abgefragt und zwischengespeichert. */
    fun u(n: String): Int = orte.getOrPut(n) { GLES20.glGetUniformLocation(id, n) }

    companion object {
        private fun shader(typ: Int, src: String, hinweis: String): Int {
            val sh = GLES20.glCreateShader(typ)
            GLES20.glShaderSource(sh, src)
            GLES20.glCompileShader(sh)
            val ok = IntArray(1)
            GLES20.glGetShaderiv(sh, GLES20.GL_COMPILE_STATUS, ok, 0)
            // A compile status of 0 means failure; the log is written under the tag WBClub and
            // thrown, so the Programm constructor stops before any program is created.
            if (ok[0] == 0) {
                val log = GLES20.glGetShaderInfoLog(sh)
                Log.e("WBClub", "Shader $hinweis: $log")
                throw IllegalStateException("Club-Shader $hinweis: $log")
            }
            return sh
        }
    }
}
