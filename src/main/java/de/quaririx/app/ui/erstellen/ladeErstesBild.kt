package de.quaririx.app.ui.erstellen

import android.graphics.Bitmap

import java.io.File

/** Lädt das erste Bild der Datei für die Vorschau. */
suspend fun ladeErstesBild(f: File): Bitmap? = erstesBild(f)
