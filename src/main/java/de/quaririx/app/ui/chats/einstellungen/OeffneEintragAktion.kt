/*
 * Captures one gallery entry and the state holding the opened entry. Each invocation hands both to
 * medienGalerieOffenSetzen, passing the state first and the entry second.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.MedienEintrag

internal class OeffneEintragAktion : Function0<Unit> {
    public constructor(eintrag: MedienEintrag, offen: MutableState<MedienEintrag?>) {
        this.eintrag = eintrag
        this.offen = offen
    }

    public override operator fun invoke() {
        medienGalerieOffenSetzen(this.offen, this.eintrag)
    }

    private val eintrag: MedienEintrag

    private val offen: MutableState<MedienEintrag?>
}
