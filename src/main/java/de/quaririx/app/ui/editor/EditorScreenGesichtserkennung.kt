package de.quaririx.app.ui.editor

import android.graphics.Bitmap
import de.quaririx.app.editor.GesichtsPunkte
import de.quaririx.app.ui.kamera.effekte.GesichtsErkennung

/** Erkennt Gesichter auf dem Anzeige-Bild; blockiert bis zum Ergebnis. */
fun erkenneGesichter(anzeigeBild: Bitmap): List<GesichtsPunkte> =
    GesichtsErkennung.erkenneBlockierend(anzeigeBild)
