/*
 * Holds a time span as separate hour, minute and second integers, compared by value.
 */
package de.quaririx.app.ui.screens.gaming

data class CountdownState(
    val hours: Int,
    val minutes: Int,
    val seconds: Int,
)
