package de.quaririx.app.ui.screens.watch

/** Remembers an offline save and reports whether it succeeded. */
internal class SaveClipOfflineResult(
    private val onResult: (Boolean) -> Unit,
    private val ok: Boolean,
) {
    /**
     * Reports the outcome fixed at construction, so repeated calls report the same value.
     */
    operator fun invoke() = onResult(ok)
}
