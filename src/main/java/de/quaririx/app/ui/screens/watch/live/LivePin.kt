/*
 * Holds a pinned live message: its sender and its text.
 */
package de.quaririx.app.ui.screens.watch.live

data class LivePin(val from: String, val text: String)
