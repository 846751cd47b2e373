package de.quaririx.app.ui.screens.universe

import androidx.compose.runtime.MutableState

// Value setters for the fields of the announcement dialog
object UniverseScreen13 {
    /**
     * Each setter stores the text as given, with no trimming or checks.
     */
    fun lambda0(annAudience: MutableState<String>, it: String) { annAudience.value = it }

    fun lambda1(annTitle: MutableState<String>, it: String) { annTitle.value = it }

    fun lambda2(annContent: MutableState<String>, it: String) { annContent.value = it }
}
