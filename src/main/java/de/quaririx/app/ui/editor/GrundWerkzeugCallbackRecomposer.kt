/*
 * Holds the arguments of one of three composables and, when invoked with a Composer and an Int
 * force value, passes them to the recompose function that variant selects. The first constructor
 * always sets variant 0, with a Bitmap and a GrundBearbeitung. The second takes the variant as an
 * argument, along with a list and a third callback. The fields are untyped slots whose meaning
 * depends on the variant, and invoke casts them back, so a slot filled for one variant but read
 * under another throws ClassCastException.
 */
package de.quaririx.app.ui.editor

import android.graphics.Bitmap

import androidx.compose.runtime.Composer

import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.ui.screens.host.recomposeAnfragenDialog
import de.quaririx.app.ui.screens.host.recomposeAnfragenListe

/** Recompose callback for composables with a Long and two callbacks; [variant] selects the composable. */
public final class GrundWerkzeugCallbackRecomposer : Function2<Any?, Any?, Any?> {
    public val variant: Int

    /**
     * Holds the Bitmap for variant 0 and the list for the other variants.
     */
    public val erstes: Any

    /**
     * Holds the GrundBearbeitung for variant 0; for the other variants it holds the third
     * callback, onZweiteAuswahl.
     */
    public val zweites: Any

    public val zahl: Long

    public val onAuswahl: Function1<*, *>

    public val onSchliessen: Function0<*>

    public val changed: Int

    public constructor(bitmap: Bitmap, bearbeitung: GrundBearbeitung, zahl: Long, onAuswahl: Function1<*, *>, onSchliessen: Function0<*>, changed: Int) {
        this.variant = 0
        this.erstes = bitmap
        this.zweites = bearbeitung
        this.zahl = zahl
        this.onAuswahl = onAuswahl
        this.onSchliessen = onSchliessen
        this.changed = changed
    }

    /**
     * Variant 1 selects the dialog, and any value other than 0 or 1 selects the list; passing 0
     * here would make invoke cast the list to Bitmap.
     */
    public constructor(list: List<*>, zahl: Long, onSchliessen: Function0<*>, onAuswahl: Function1<*, *>, onZweiteAuswahl: Function1<*, *>, changed: Int, variant: Int) {
        this.variant = variant
        this.erstes = list
        this.zahl = zahl
        this.onSchliessen = onSchliessen
        this.onAuswahl = onAuswahl
        this.zweites = onZweiteAuswahl
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, force: Any?): Any? {
        return when (this.variant) {
            0 -> recomposeGrundVorschau(this.erstes as Bitmap, this.zweites as GrundBearbeitung, this.zahl, this.onAuswahl as (Any?) -> Unit, this.onSchliessen as () -> Unit, this.changed, composer as Composer, force as Int)
            1 -> recomposeAnfragenDialog(this.erstes as List<*>, this.zahl, this.onSchliessen as () -> Unit, this.onAuswahl as (Any?) -> Unit, this.zweites as (Any?) -> Unit, this.changed, composer as Composer, force as Int)
            else -> recomposeAnfragenListe(this.erstes as List<*>, this.zahl, this.onSchliessen as () -> Unit, this.onAuswahl as (Any?) -> Unit, this.zweites as (Any?) -> Unit, this.changed, composer as Composer, force as Int)
        }
    }
}
