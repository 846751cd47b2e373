package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.components.effectIconLabel
import de.quaririx.app.ui.screens.watch.live.liveIconLabel

// Shared composable body for an icon with a label; [kind] selects which screen renders it.
class IconLabelContent(
    val icon: ImageVector,
    val label: String,
    val changed: Int,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Throws ClassCastException unless arg is the Composer and arg2 the Int change flags.
     */
    override fun invoke(arg: Any?, arg2: Any?): Any? {
        val selected = kind
        val composer = arg as Composer
        val flags = arg2 as Int
        // Any kind other than 0 or 1 falls through to the live label.
        return when (selected) {
            0 -> shopIconLabel(icon, label, changed, composer, flags)
            1 -> effectIconLabel(icon, label, changed, composer, flags)
            else -> liveIconLabel(icon, label, changed, composer, flags)
        }
    }
}
