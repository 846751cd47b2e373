package de.quaririx.app.ui.screens.wavestream

/**
 * Standard-contentType der LazyColumn-Items: liefert für jedes Item null.
 */
val DefaultContentType: (Any?) -> Any? = { null }
