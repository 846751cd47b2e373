/*
 * Draws a close icon labelled by ed_vo_loeschen, and wraps a stored one-argument function and an
 * Int into a no-argument action.
 */
package de.quaririx.app.ui.editor

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource


import de.quaririx.app.R

@Composable
internal fun StimmeBlattLoeschenIcon() {
    Icon(Icons.Filled.Close, stringResource(R.string.ed_vo_loeschen))
}

// Shared lambda class: classId selects which captured lambda body runs.
class StimmeBlattWertAktion(
    val function: Function1<*, *>,
    val value: Int,
    val classId: Int
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The cast is unchecked, and each classId branch, including else, calls f(value), so
        // classId never changes the result.
        val f = function as (Int) -> Any?
        return when (classId) {
            0 -> f(value)
            1 -> f(value)
            2 -> f(value)
            else -> f(value)
        }
    }
}
