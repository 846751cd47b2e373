/*
 * Bundles twelve no-argument actions, each acting on one captured MutableState. The classId given
 * to the constructor selects which function receives slot1, after an unchecked cast to the state
 * type that function takes.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.MedienEintrag
import de.quaririx.app.editor.KatalogHintergrund

// Fasst mehrere Lambdas in einer Klasse zusammen; classId wählt den auszuführenden Rumpf.
class MedienGalerieLambda2 : () -> Any? {
    public constructor(slot1: MutableState<*>, classId: Int) {
        this.classId = classId
        this.slot1 = slot1
    }

    /**
     * Codes 0 through 10 map to fixed calls. Any other value, including a negative one, falls
     * through to medienGalerieZurueck. A state holding the wrong content type is not rejected
     * here; for example, classId 3 with a Boolean state still passes its cast.
     */
    public override fun invoke(): Any? = when (classId) {
        0 -> {
            medienGalerieSchliessen(slot1 as MutableState<String?>)
        }
        1 -> {
            ChatEinstellungenScreenInhalt.oeffnen(slot1 as MutableState<Boolean>)
        }
        2 -> {
            ChatEinstellungenScreenInhalt.schliessen(slot1 as MutableState<Boolean>)
        }
        3 -> {
            ChatEinstellungenScreenInhalt.umschalten(slot1 as MutableState<List<MedienEintrag>>)
        }
        4 -> {
            ChatEinstellungenScreenInhalt.bestaetigen(slot1 as MutableState<List<MedienEintrag>>)
        }
        5 -> {
            ChatEinstellungenScreenInhalt.abbrechen(slot1 as MutableState<Boolean>)
        }
        6 -> {
            ChatEinstellungenScreenInhalt.zuruecksetzen(slot1 as MutableState<Boolean>)
        }
        7 -> {
            ChatEinstellungenScreenInhalt.leeren(slot1 as MutableState<NachrichtenSucheAntwort?>)
        }
        8 -> {
            ChatEinstellungenScreenInhalt.anzeigen(slot1 as MutableState<Boolean>)
        }
        9 -> {
            ChatEinstellungenScreenInhalt.ausblenden(slot1 as MutableState<Boolean>)
        }
        10 -> {
            MedienGalerieAnsicht.schliessen(slot1 as MutableState<String?>)
        }
        else -> {
            medienGalerieZurueck(slot1 as MutableState<KatalogHintergrund>)
        }
    }

    val classId: Int

    val slot1: MutableState<*>
}
