/*
 * Runs one of three click actions on Compose state, chosen by variant: picking an aspect ratio,
 * undoing through the editor history, or passing an updated TonEinstellung to a callback. In the
 * last case, ohne is called on the current TonEinstellung from zustand with the Stimme's uid, and
 * the result goes to the callback held in erstes; zustand itself is not written.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import android.graphics.Bitmap
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.editor.TonEinstellung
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
        return when (this.variant) {
            0 -> {
                val v = this.erstes as Seitenverhaeltnis
                val b = this.zustand as MutableState<GrundBearbeitung>
                // Beim Wählen direkt einen Standard-Ausschnitt des gewählten Formats anlegen.
                // "Frei" (keine Vorgabe) lässt den aktuellen Rahmen unverändert.
                val bb = (this.zweites as MutableState<Bitmap?>).value
                // Example: with a 1920×1080 bitmap loaded, a non-FREI ratio v replaces the crop
                // with zuschnittFuer(v, 1920, 1080). With no bitmap loaded yet, only the ratio is
                // stored.
                b.value = if (v != Seitenverhaeltnis.FREI && bb != null) {
                    b.value.copy(zuschnitt = GrundBearbeitung.zuschnittFuer(v, bb.width, bb.height), seitenverhaeltnis = v)
                } else {
                    b.value.copy(seitenverhaeltnis = v)
                }
                Unit
            }
            1 -> {
                // When zurueck returns null, the project stays as it is, but the stored size is
                // still refreshed from groesse.
                val verlauf = this.erstes as EditorVerlauf
                (verlauf.zurueck())?.let { (this.zweites as MutableState<EditorProjekt>).value = it }
                (this.zustand as MutableIntState).intValue = verlauf.groesse
                Unit
            }
            else -> (this.erstes as (TonEinstellung) -> Unit)((this.zustand.value as TonEinstellung).ohne((this.zweites as Stimme).uid))
        }
    }
}
