package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import de.quaririx.app.data.model.MedienEintrag
import de.quaririx.app.data.model.SuchTreffer
import de.quaririx.app.editor.BlasenFarbe
import de.quaririx.app.editor.KatalogHintergrund
import de.quaririx.app.editor.KatalogTon

// Fasst mehrere Lambdas ohne gebundene Werte zusammen; classId wählt den auszuführenden Rumpf.
class MedienGalerieLambda5 : (Any?) -> Any? {
    /**
     * This class holds no captured values, so instances with the same classId behave identically.
     */
    public constructor(classId: Int) {
        this.classId = classId
    }

    /**
     * Ids 0 and anything above 5 expect a LazyGridItemSpanScope. Ids 1 to 5 expect their item
     * type, and a wrong argument throws ClassCastException.
     */
    public override fun invoke(argument: Any?): Any? = when (classId) {
        0 -> {
            medienGalerieKopfSpanne(argument as LazyGridItemSpanScope)
        }
        1 -> {
            ChatEinstellungenScreenInhalt.blasenFarbeSchluessel(argument as BlasenFarbe)
        }
        2 -> {
            ChatEinstellungenScreenInhalt.katalogHintergrundSchluessel(argument as KatalogHintergrund)
        }
        3 -> {
            katalogTonSchluessel(argument as KatalogTon)
        }
        4 -> {
            suchTrefferSchluessel(argument as SuchTreffer)
        }
        5 -> {
            medienEintragSchluessel(argument as MedienEintrag)
        }
        else -> {
            medienGalerieFussSpanne(argument as LazyGridItemSpanScope)
        }
    }

    val classId: Int
}
