package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.ui.kamera.KameraViewModel
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel

// Fasst mehrere Lambdas in einer Klasse zusammen; classId wählt den auszuführenden Rumpf.
class MedienGalerieLambda0 : () -> Any? {
    public constructor(slot1: Any?, slot2: State<*>, classId: Int) {
        this.classId = classId
        this.slot1 = slot1
        this.slot2 = slot2
    }

    /**
     * The casts below are checked only for the raw type: slot1 as String is verified, but the
     * MutableState value type is erased, so a wrong one fails later, when the state is read.
     */
    public override fun invoke(): Any? = when (classId) {
        0 -> {
            medienGalerieWaehlen(slot2 as MutableState<String>, slot1 as String)
        }
        1 -> {
            ChatEinstellungenScreenInhalt.aktionAusfuehren(slot1 as (() -> Unit), slot2 as MutableState<Boolean>)
        }
        2 -> {
            ChatEinstellungenScreenInhalt.kameraAktion(slot1 as KameraViewModel, slot2 as MutableState<String?>)
        }
        else -> {
            // Every classId other than 0, 1 and 2 ends up here, and slot2 is passed on without a
            // cast.
            ChatEinstellungenScreenDmErweiterung.ausfuehren(slot1 as DmErweiterungViewModel, slot2)
        }
    }

    val classId: Int

    val slot1: Any?

    val slot2: State<*>
}
