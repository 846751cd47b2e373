package de.quaririx.app.ui.screens.community

/**
 * Equality compares onClick by reference, so equal labels and icons alone don't make two shortcuts
 * equal.
 */
private data class UniverseShortcut(val label: String, val icon: String, val onClick: () -> Unit)
