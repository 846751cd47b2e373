package de.quaririx.app.ui.editor.entfernen

import android.graphics.Bitmap
import java.io.File

/**
 * Vorschaubild einer Videodatei fuer die Auftragszeile.
 */
internal fun kiVideoZeileBildVorschau(file: File): Bitmap? = vorschaubild(file)
