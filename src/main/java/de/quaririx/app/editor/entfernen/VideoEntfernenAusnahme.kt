package de.quaririx.app.editor.entfernen

/**
 * Fehler-Ausnahme der Videoentfernung.
 *
 * Trägt den stabilen [fehler] und optional das zuletzt bekannte [kontingent].
 */
class VideoEntfernenAusnahme(
    val fehler: VideoEntfernenFehler,
    val kontingent: VideoKontingent? = null,
) : Exception(fehler.name)
