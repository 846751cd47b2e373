package de.quaririx.app.ui.screens.auth

/** Age-Gate flow state. */
sealed interface AgeGateState {
    /** Checking the age state. */
    data object Checking : AgeGateState

    /** Below the minimum age. */
    data object Under13 : AgeGateState

    /** Waiting for a parent; `fresh` marks a newly entered pending state. */
    data class ParentPending(val hint: String?, val fresh: Boolean) :
        AgeGateState

    /** Collect the birth date. */
    data class NeedBirthDate(val error: String? = null, val busy: Boolean = false) : AgeGateState

    /** Collect the parent. */
    data class NeedParent(val error: String? = null, val busy: Boolean = false) : AgeGateState

    /** Age confirmed. */
    data object Done : AgeGateState
}
