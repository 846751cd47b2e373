/*
 * Suspending one-liner that hands the file unchanged to VideoQuelle.schluessel.
 */
package de.quaririx.app.ui.editor.entfernen

import de.quaririx.app.editor.entfernen.VideoQuelle

import java.io.File

private suspend fun quelleSchluessel(datei: File) = VideoQuelle.schluessel(datei)
