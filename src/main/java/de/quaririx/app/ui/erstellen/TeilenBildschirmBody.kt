package de.quaririx.app.ui.erstellen

import androidx.compose.runtime.MutableState

/** Rückrufe des Teilen-Bildschirms auf seine Eingabefelder. */
internal object TeilenBildschirmBody {
    /** Beschreibung übernehmen. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun textAendern(beschreibung: MutableState<*>, text: String) {
        (beschreibung as MutableState<String>).value = text
    }

    /** Gewählte Filter-Kategorie übernehmen. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun notizAendern(filterKategorie: MutableState<*>, text: String) {
        (filterKategorie as MutableState<String?>).value = text
    }

    /** Teilen-Knopf: reicht Beschreibung und Filter-Kategorie an onTeilen weiter. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun eingabenWeitergeben(
        onTeilen: Function2<*, *, *>,
        beschreibung: MutableState<*>,
        filterKategorie: MutableState<*>,
        filterOffen: MutableState<*>,
    ) {
        (onTeilen as (String, String) -> Unit)(
            (beschreibung as MutableState<String>).value,
            (filterKategorie as MutableState<String?>).value.orEmpty(),
        )
    }
}
