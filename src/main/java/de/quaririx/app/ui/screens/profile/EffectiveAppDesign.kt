package de.quaririx.app.ui.screens.profile

/** Theme and background that are in effect together (from the stored preferences or chosen in the app). */
data class EffectiveAppDesign(
    val theme: String,
    val background: String,
)
