package de.quaririx.app.ui.editor

/**
 * Reiter des Sticker-Blatts. Tab order follows declaration order; the list is built once at class
 * load.
 */
internal enum class Reiter {
    EMOJI, PAKETE, EXTRAS, GIF;
}
