package de.quaririx.app.ui.editor

import android.graphics.Bitmap

import java.io.File

/**
 * Was in den Editor kommt: ein Foto oder eine Videodatei.
 */
sealed class EditorQuelle {
    /**
     * Sealed, so a when over Foto and Video needs no else branch.
     */
    data class Foto(val bild: Bitmap) : EditorQuelle()
    data class Video(val datei: File) : EditorQuelle()
}
