package de.quaririx.app.ui.screens.host

import android.content.Context
import android.net.Uri

import de.quaririx.app.streaming.effects.Hintergrund

/** Übernimmt das ausgewählte Bild – true bei Erfolg. */
internal fun uebernehmeEigenesBild(context: Context, uri: Uri): Boolean =
    Hintergrund.eigenesBildUebernehmen(context, uri)
