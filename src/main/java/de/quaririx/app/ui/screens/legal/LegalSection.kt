/*
 * One titled block of a legal page, where paragraphs, bullets and label-value rows each default to
 * empty.
 */
package de.quaririx.app.ui.screens.legal

data class LegalSection(
    val title: String,
    val paragraphs: List<String> = emptyList(),
    val bullets: List<String> = emptyList(),
    val rows: List<Pair<String, String>> = emptyList(),
)
