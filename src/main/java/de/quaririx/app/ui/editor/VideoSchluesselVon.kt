package de.quaririx.app.ui.editor

import de.quaririx.app.editor.entfernen.VideoQuelle

import java.io.File

/** Schlüssel eines Videos über die VideoQuelle bestimmen */
private suspend fun videoSchluesselVon(f: File): String? = VideoQuelle.schluessel(f)
