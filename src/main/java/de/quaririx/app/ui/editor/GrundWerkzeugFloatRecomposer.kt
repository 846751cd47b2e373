/*
 * Stores the arguments of an icon button or of one of two quick-gift composables and replays them
 * through the matching recompose function when invoked with a Composer and an Int force value. The
 * first constructor always sets variant 0. The second takes the variant, where 1 selects
 * recomposeSchnellGeschenk and every other value selects recomposeSchnellGeschenkKachel. groesse
 * stays a typed Float, while the other arguments sit in Any slots that invoke casts back.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import de.quaririx.app.data.remote.LiveSchnellGeschenk
import de.quaririx.app.ui.screens.watch.live.recomposeSchnellGeschenk
import de.quaririx.app.ui.screens.watch.live.recomposeSchnellGeschenkKachel

/** Recompose callback for composables that take a Float argument; [variant] selects the composable. */
public final class GrundWerkzeugFloatRecomposer : Function2<Any?, Any?, Any?> {
    public val variant: Int

    public val erstes: Any

    public val zweites: Any

    public val groesse: Float

    /**
     * Holds onClick for variant 0 and the Modifier for the other variants, so its cast depends on
     * which constructor filled it.
     */
    public val drittes: Any

    public val changed: Int

    /**
     * Passed on unchanged as the defaults mask, next to changed.
     */
    public val defaults: Int

    public constructor(icon: ImageVector, text: String, groesse: Float, onClick: Function0<*>, changed: Int, defaults: Int) {
        this.variant = 0
        this.erstes = icon
        this.zweites = text
        this.groesse = groesse
        this.drittes = onClick
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Variant 0 must not be passed here, because invoke would then cast the gift to ImageVector.
     */
    public constructor(geschenk: LiveSchnellGeschenk, onSenden: Function1<*, *>, modifier: Modifier, groesse: Float, changed: Int, defaults: Int, variant: Int) {
        this.variant = variant
        this.erstes = geschenk
        this.zweites = onSenden
        this.drittes = modifier
        this.groesse = groesse
        this.changed = changed
        this.defaults = defaults
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, force: Any?): Any? {
        return when (this.variant) {
            0 -> recomposeIconButton(this.erstes as ImageVector, this.zweites as String, this.groesse, this.drittes as () -> Unit, this.changed, this.defaults, composer as Composer, force as Int)
            1 -> recomposeSchnellGeschenk(this.erstes as LiveSchnellGeschenk, this.zweites as (Any?) -> Unit, this.drittes as Modifier, this.groesse, this.changed, this.defaults, composer as Composer, force as Int)
            else -> recomposeSchnellGeschenkKachel(this.erstes as LiveSchnellGeschenk, this.zweites as (Any?) -> Unit, this.drittes as Modifier, this.groesse, this.changed, this.defaults, composer as Composer, force as Int)
        }
    }
}
