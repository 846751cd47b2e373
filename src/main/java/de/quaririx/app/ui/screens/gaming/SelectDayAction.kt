/*
 * A reusable click action that, when invoked, writes its fixed day string into the shared
 * selected-day state.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.runtime.MutableState

internal class SelectDayAction(
    private val day: String,
    private val selectedDay: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectedDay.value = day
    }
}
