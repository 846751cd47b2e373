/*
 * Wraps one call of medienGalerieLaden as a suspending function object. The constructor captures a
 * scope, the view model and five mutable states. Each invocation forwards all of them unchanged,
 * in the same order, with false as the final argument.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.MedienEintrag
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import kotlinx.coroutines.CoroutineScope

internal class LadeAktion : suspend (CoroutineScope) -> Unit {
    public constructor(
        scope: CoroutineScope,
        laedt: MutableState<Boolean>,
        erw: DmErweiterungViewModel,
        liste: MutableState<List<MedienEintrag>>,
        typ: MutableState<String?>,
        ende: MutableState<Boolean>,
        aus: MutableState<Boolean>,
    ) {
        this.scope = scope
        this.laedt = laedt
        this.erw = erw
        this.liste = liste
        this.typ = typ
        this.ende = ende
        this.aus = aus
    }

    /**
     * The coroutineScope passed in at invocation is ignored. The scope captured at construction is
     * the one forwarded, so callers must build the object with the scope the load should use.
     */
    public override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        medienGalerieLaden(
          this.scope,
          this.laedt,
          this.erw,
          this.liste,
          this.typ,
          this.ende,
          this.aus,
          false
        )
    }

    private val scope: CoroutineScope

    private val laedt: MutableState<Boolean>

    private val erw: DmErweiterungViewModel

    private val liste: MutableState<List<MedienEintrag>>

    private val typ: MutableState<String?>

    private val ende: MutableState<Boolean>

    private val aus: MutableState<Boolean>
}
