/*
 * Immutable value of auftrag, nullable url, striche and zeitMs, compared field by field.
 */
package de.quaririx.app.ui.editor.entfernen

private data class VorschauStand(
    val auftrag: String,
    val url: String?,
    val striche: List<AnzeigeStrich>,
    val zeitMs: Long,
)
