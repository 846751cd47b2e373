/*
 * Immutable composer status: busy flag, progress, stage text and completion.
 */
package de.quaririx.app.ui.screens.community.posts

/**
 * Defaults describe an idle state; update it through copy().
 */
data class CpComposerState(
    val busy: Boolean = false,
    val progress: Float = 0f,
    val stage: String = "",
    val done: Boolean = false,
)
