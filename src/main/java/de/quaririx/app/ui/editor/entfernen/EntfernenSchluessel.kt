/*
 * Forwards the file to VideoQuelle.schluessel and returns whatever that call yields.
 */
package de.quaririx.app.ui.editor.entfernen

import de.quaririx.app.editor.entfernen.VideoQuelle

import java.io.File

private suspend fun entfernenSchluessel(datei: File) = VideoQuelle.schluessel(datei)
