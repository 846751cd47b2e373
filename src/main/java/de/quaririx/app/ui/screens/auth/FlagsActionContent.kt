package de.quaririx.app.ui.screens.auth

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.screens.watch.live.recomposeGameOption

/** Recomposes either the login action row (classId 0) or a gift game option (classId 1). */
@Suppress("UNCHECKED_CAST")
class FlagsActionContent : (Any?, Any?) -> Any? {
    val classId: Int
    val iconOrAction: Any?
    val text: String
    val textOrCallback: Any?
    val firstFlag: Boolean
    val secondFlag: Boolean
    val onAction: () -> Unit
    val changed: Int

    /**
     * Game option variant (classId 1). textOrCallback stores the subtitle String and iconOrAction
     * stores the ImageVector.
     */
    constructor(icon: ImageVector, text: String, subtitle: String, firstFlag: Boolean, secondFlag: Boolean,
            onAction: () -> Unit, changed: Int) {
        this.classId = 1
        this.iconOrAction = icon
        this.text = text
        this.textOrCallback = subtitle
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.onAction = onAction
        this.changed = changed
    }

    /**
     * Login actions variant (classId 0). textOrCallback stores the (String) -> Unit callback and
     * iconOrAction stores the secondary action, so both slots are cast back according to classId.
     */
    constructor(firstFlag: Boolean, secondFlag: Boolean, text: String, onAction: () -> Unit,
            onTextChange: (String) -> Unit, onSecondaryAction: () -> Unit, changed: Int) {
        this.classId = 0
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.text = text
        this.onAction = onAction
        this.textOrCallback = onTextChange
        this.iconOrAction = onSecondaryAction
        this.changed = changed
    }

    /**
     * Any classId other than 0 takes the game option branch, and obj and obj2 must be the Composer
     * and Int.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (classId) {
            0 -> {
                val secondaryAction = iconOrAction as () -> Unit
                recomposeLoginActions(firstFlag, secondFlag, text, onAction, textOrCallback as (String) -> Unit,
                        secondaryAction, changed, obj as Composer, obj2 as Int)
            }
            else -> {
                val action = onAction
                recomposeGameOption(iconOrAction as ImageVector, text, textOrCallback as String, firstFlag,
                        secondFlag, action, changed, obj as Composer, obj2 as Int)
            }
        }
    }
}
