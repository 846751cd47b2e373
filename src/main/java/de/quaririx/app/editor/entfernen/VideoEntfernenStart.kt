package de.quaririx.app.editor.entfernen

/**
 * Was der Server beim Einreihen antwortet.
 */
data class VideoEntfernenStart(
    /** Die Auftrags-Id, unter der der Stand steht. */
    val auftrag: String,
    /** Die Art des Auftrags; leer, wenn sie fehlt. */
    val art: String,
    /** Eine Minutenzahl (aufgerundet), keine Spanne. */
    val geschaetztMin: Int?,
    /** Wie viele Versuche noch bleiben, falls mitgeliefert. */
    val kontingent: VideoKontingent?,
)
