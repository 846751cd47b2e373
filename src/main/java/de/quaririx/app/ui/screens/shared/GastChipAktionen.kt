package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.State

// Aktions-Kontext für Gast-Chips (Like, Geschenk, eigener Name).
class GastChipAktionen(
    val likes: State<Map<String, Int>>,
    val diamanten: State<Map<String, Long>>,
    val eigenerName: String?,
    val onLike: (String) -> Unit,
    val onGeschenk: (String) -> Unit,
)
