/*
 * Replays the saved arguments of one of five composables that take a Long through the matching
 * recompose function when invoked with a Composer and an Int force value. The first constructor
 * always sets variant 0 for the trim control, and the second always sets variant 1 for the feed
 * action. The third takes the variant along with untyped values: 2 selects the battle queue entry,
 * 3 the community item, and any other value the stitch label.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import de.quaririx.app.data.model.BattleQueueEntry
import de.quaririx.app.data.model.Community
import de.quaririx.app.editor.Trim
import de.quaririx.app.ui.screens.feed.recomposeFeedAction
import de.quaririx.app.ui.screens.host.recomposeBattleQueueEntry
import de.quaririx.app.ui.screens.universe.recomposeCommunityItem
import de.quaririx.app.ui.screens.watch.recomposeStitchLabel

/** Recompose callback for composables that take a Long argument; [variant] selects the composable. */
public final class GrundWerkzeugLongRecomposer : Function2<Any?, Any?, Any?> {
    public val variant: Int

    public val zahl: Long

    public val erstes: Any

    /**
     * Holds the onChange callback for variant 0, the text for variant 1, and a callback or
     * Modifier for the other variants.
     */
    public val zweites: Any

    public val changed: Int

    public constructor(zeit: Long, trim: Trim, onChange: Function1<*, *>, changed: Int) {
        this.variant = 0
        this.zahl = zeit
        this.erstes = trim
        this.zweites = onChange
        this.changed = changed
    }

    public constructor(icon: ImageVector, text: String, zahl: Long, changed: Int) {
        this.variant = 1
        this.erstes = icon
        this.zweites = text
        this.zahl = zahl
        this.changed = changed
    }

    /**
     * The arguments are typed Any, so a mismatch between variant and values only shows up in
     * invoke, as a ClassCastException. For the stitch label, erstes must be a String and zweites a
     * Modifier.
     */
    public constructor(erstes: Any, zahl: Long, zweites: Any, changed: Int, variant: Int) {
        this.variant = variant
        this.erstes = erstes
        this.zahl = zahl
        this.zweites = zweites
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, force: Any?): Any? {
        return when (this.variant) {
            0 -> recomposeTrim(this.zahl, this.erstes as Trim, this.zweites as (Any?) -> Unit, this.changed, composer as Composer, force as Int)
            1 -> recomposeFeedAction(this.erstes as ImageVector, this.zweites as String, this.zahl, this.changed, composer as Composer, force as Int)
            2 -> recomposeBattleQueueEntry(this.erstes as BattleQueueEntry, this.zahl, this.zweites as () -> Unit, this.changed, composer as Composer, force as Int)
            3 -> recomposeCommunityItem(this.erstes as Community, this.zahl, this.zweites as (Any?) -> Unit, this.changed, composer as Composer, force as Int)
            else -> recomposeStitchLabel(this.erstes as String, this.zahl, this.zweites as Modifier, this.changed, composer as Composer, force as Int)
        }
    }
}
