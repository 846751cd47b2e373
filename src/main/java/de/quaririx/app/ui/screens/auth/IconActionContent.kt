package de.quaririx.app.ui.screens.auth

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.screens.streams.recomposeStreamsIconButton
import de.quaririx.app.ui.screens.watch.recomposeFeedAction
import de.quaririx.app.ui.screens.watch.recomposeFeedControl
import de.quaririx.app.ui.screens.watch.recomposeFeedIconLabel

/** Recomposes an icon, label and click action; [classId] selects the composable. */
class IconActionContent : (Any?, Any?) -> Any? {
    val classId: Int
    val icon: ImageVector
    val label: String
    val onClick: () -> Unit
    val modifier: Modifier
    val changed: Int
    val defaults: Int

    constructor(icon: ImageVector, label: String, onClick: () -> Unit, modifier: Modifier,
            changed: Int, defaults: Int, classId: Int) {
        this.classId = classId
        this.icon = icon
        this.label = label
        this.onClick = onClick
        this.modifier = modifier
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Stores the same fields as the first constructor; only the parameter order differs, with
     * label before icon and modifier before onClick.
     */
    constructor(label: String, icon: ImageVector, modifier: Modifier, onClick: () -> Unit,
            changed: Int, defaults: Int, classId: Int) {
        this.classId = classId
        this.label = label
        this.icon = icon
        this.modifier = modifier
        this.onClick = onClick
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * obj must be the Composer and obj2 the Int, or the cast throws. classId 4, and every value
     * outside 0 to 3, renders recomposeFeedControl.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (classId) {
            0 -> recomposeIconButton(icon, label, onClick, modifier, changed, defaults, obj as Composer, obj2 as Int)
            1 -> recomposeStreamsIconButton(icon, label, onClick, modifier, changed, defaults, obj as Composer, obj2 as Int)
            2 -> recomposeFeedAction(icon, label, onClick, modifier, changed, defaults, obj as Composer, obj2 as Int)
            3 -> recomposeFeedIconLabel(icon, label, onClick, modifier, changed, defaults, obj as Composer, obj2 as Int)
            else -> recomposeFeedControl(icon, label, onClick, modifier, changed, defaults, obj as Composer, obj2 as Int)
        }
    }
}
