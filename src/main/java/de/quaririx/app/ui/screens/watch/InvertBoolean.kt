package de.quaririx.app.ui.screens.watch

/**
 * InvertBoolean — verneint true/false.
 */
internal suspend fun invertBoolean(value: Boolean): Boolean =
    !value // invertierte Beitritt-Flag
