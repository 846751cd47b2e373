package de.quaririx.app.ui.screens.universe

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.host.hostAnfragenDialogRestart

/** Recomposition callback; the variant selects the universe screen or the host request dialog. */
class UniverseScreenLambda1 private constructor(
    private val variant: Int,
    private val query: String,
    private val onQueryChange: (String) -> Unit,
    private val tab: Long,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only argument order separates the two constructors. Tab before the callback picks variant 1,
     * the host request dialog, so swapping arguments at a call site silently swaps the screen.
     */
    constructor(query: String, tab: Long, onQueryChange: (String) -> Unit, changed: Int) :
        this(1, query, onQueryChange, tab, changed)

    /**
     * Callback before tab picks variant 0, the universe screen.
     */
    constructor(query: String, onQueryChange: (String) -> Unit, tab: Long, changed: Int) :
        this(0, query, onQueryChange, tab, changed)

    override fun invoke(composer: Composer, flags: Int) {
        // Any variant other than 0 goes to the dialog.
        when (variant) {
            0 -> universeScreenRestart(
                query,
                tab,
                onQueryChange,
                changed,
                composer,
                flags,
            )
            else -> hostAnfragenDialogRestart(
                query,
                tab,
                onQueryChange,
                changed,
                composer,
                flags,
            )
        }
    }
}
