package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.ArchivEintrag

/** UI-Zustand des Archivs. */
data class ArchivUi(
    val laedt: Boolean = true,
    val eintraege: List<ArchivEintrag> = emptyList(),
    val fehler: String? = null,
    val arbeitet: Boolean = false,
)
