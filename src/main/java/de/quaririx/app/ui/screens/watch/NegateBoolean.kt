package de.quaririx.app.ui.screens.watch

/**
 * NegateBoolean — negiert einen Booleschen Wert.
 */
internal suspend fun negateBoolean(value: Boolean): Boolean =
    !value
