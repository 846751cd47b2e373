package de.quaririx.app.konten

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.screens.host.HostStreamZahlKnopf
import de.quaririx.app.ui.screens.shared.CoHostMaske
import de.quaririx.app.ui.screens.shared.CoHostMaskenFeld

/**
 * Restart lambda shared by three composables; [variante] selects which one is called again.
 */
class KontenUiLambda9 : Function2<Any?, Any?, Any?> {
    /**
     * 0 calls TeilnehmerZeile, 1 HostStreamZahlKnopf, 2 CoHostMaskenFeld; only the constructors
     * set it.
     */
    @JvmField val variante: Int
    @JvmField val zahl: Int
    /**
     * Holds a String, a Modifier or a CoHostMaske depending on variante; invoke casts by the same
     * mapping, so both must change together.
     */
    @JvmField val erstesObjekt: Any?
    @JvmField val zweitesObjekt: Any?
    @JvmField val changed: Int
    @JvmField val defaults: Int

    constructor(zahl: Int, changed: Int, defaults: Int, modifier: Modifier, function: () -> Unit) {
        this.variante = 1
        this.zahl = zahl
        this.erstesObjekt = modifier
        this.zweitesObjekt = function
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Unlike the other constructors, the first object here is the mask and the second the
     * modifier.
     */
    constructor(maske: CoHostMaske, zahl: Int, modifier: Modifier, changed: Int, defaults: Int) {
        this.variante = 2
        this.erstesObjekt = maske
        this.zahl = zahl
        this.zweitesObjekt = modifier
        this.changed = changed
        this.defaults = defaults
    }

    constructor(str: String, str2: String, zahl: Int, changed: Int, defaults: Int) {
        this.variante = 0
        this.erstesObjekt = str
        this.zweitesObjekt = str2
        this.zahl = zahl
        this.changed = changed
        this.defaults = defaults
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Throws ClassCastException unless called with a Composer and an Int. Any variante other
        // than 0 or 1 takes the CoHostMaskenFeld branch.
        when (variante) {
            0 -> {
                val composer = obj as Composer
                val intValue = obj2 as Int
                return TeilnehmerZeile(erstesObjekt as String, zweitesObjekt as String, zahl, changed, defaults,
                    composer, intValue)
            }
            1 -> {
                val composer = obj as Composer
                val intValue = obj2 as Int
                return HostStreamZahlKnopf(zahl, erstesObjekt as Modifier, zweitesObjekt as () -> Unit, changed,
                    defaults, composer, intValue)
            }
            else -> {
                val composer = obj as Composer
                val intValue = obj2 as Int
                val maske = erstesObjekt as CoHostMaske
                return CoHostMaskenFeld(maske, zahl, zweitesObjekt as Modifier, changed, defaults, composer,
                    intValue)
            }
        }
    }
}
