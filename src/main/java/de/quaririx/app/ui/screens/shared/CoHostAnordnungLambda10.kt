package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import de.quaririx.app.ui.screens.watch.live.recomposeModerationAction
import de.quaririx.app.ui.streamgames.recomposeStreamGameAction

// Shared restart lambda; id selects which composable is recomposed.
class CoHostAnordnungLambda10(
    private val modifier: Modifier,
    private val verify: Boolean,
    private val winding: String,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val id: Int,
) : (Composer, Int) -> Any? {

    /**
     * This overload always selects id 3, the moderation action. Callers pick it by argument order
     * alone, since it takes no id.
     */
    constructor(winding: String, modifier: Modifier, verify: Boolean, onClick: () -> Unit, changed: Int, changed1: Int) :
        this(modifier, verify, winding, onClick, changed, changed1, 3)

    /**
     * Passes id through unchanged. Any id outside 0..3 falls through to the stream game action,
     * not an error.
     */
    constructor(winding: String, verify: Boolean, modifier: Modifier, onClick: () -> Unit, changed: Int, changed1: Int, id: Int) :
        this(modifier, verify, winding, onClick, changed, changed1, id)

    override fun invoke(composer: Composer, changedFlags: Int): Any? = when (id) {
        // All targets receive the same captured values in the same order. Only the function that
        // runs differs.
        0 -> recomposeCoHostTextButton(modifier, verify, winding, onClick, changed, changed1, composer, changedFlags)
        1 -> recomposeCoHostToggleLabel(modifier, verify, winding, onClick, changed, changed1, composer, changedFlags)
        2 -> recomposeCoHostActionLabel(modifier, verify, winding, onClick, changed, changed1, composer, changedFlags)
        3 -> recomposeModerationAction(modifier, verify, winding, onClick, changed, changed1, composer, changedFlags)
        else -> recomposeStreamGameAction(modifier, verify, winding, onClick, changed, changed1, composer, changedFlags)
    }
}
