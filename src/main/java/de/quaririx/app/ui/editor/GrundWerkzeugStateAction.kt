package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.editor.Seitenverhaeltnis
import de.quaririx.app.editor.Stimme

/** Click action working on Compose state; [variant] selects the action. */
public final class GrundWerkzeugStateAction(
    public val erstes: Any,
    public val zweites: Any,
    public val zustand: State<*>,
    public val variant: Int
) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // zustand must be a MutableState for 0 and a MutableIntState for 1, or the cast throws.
        // The else branch accepts any State and reverses the roles: erstes is the callback and
        // zweites the Stimme.
        return when (this.variant) {
            0 -> selectSeitenverhaeltnis(this.erstes as Seitenverhaeltnis, this.zweites as MutableState<*>, this.zustand as MutableState<*>)
            1 -> applyVerlauf(this.erstes as EditorVerlauf, this.zweites as MutableState<*>, this.zustand as MutableIntState)
            else -> selectStimme(this.erstes as (Any?) -> Unit, this.zweites as Stimme, this.zustand)
        }
    }
}
