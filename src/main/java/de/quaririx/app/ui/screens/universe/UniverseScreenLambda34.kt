package de.quaririx.app.ui.screens.universe

import androidx.compose.runtime.MutableState
import java.time.LocalDate

/** Value callback over two states; variant 0 takes text, others a date. */
class UniverseScreenLambda34(
    private val announcementTitle: MutableState<String>,
    private val announcementBody: MutableState<String>,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            // The casts throw ClassCastException when the value doesn't fit the variant: a String
            // for 0, a LocalDate otherwise.
            0 -> stateStringLambda(announcementTitle, announcementBody, value as String)
            else -> stateLambda(announcementTitle, announcementBody, value as LocalDate)
        }
    }
}
