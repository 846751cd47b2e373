package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.screens.shared.recomposeCoHostTile
import io.livekit.android.room.track.VideoTrack

/** Recomposes either the auth text field (classId 0) or a co-host video tile (classId 1). */
@Suppress("UNCHECKED_CAST")
class TextFieldOrTileContent : (Any?, Any?) -> Any? {
    val classId: Int
    val primaryText: String
    val secondaryText: String
    val trackOrCallback: Any?
    val firstFlag: Boolean
    val iconOrContent: Any?
    val secondFlag: Boolean
    val extraText: String
    val thirdFlag: Boolean
    val onAction: () -> Unit
    val optionsOrModifier: Any?
    val actionsOrContent: Any?
    val changed: Int
    val changedHigh: Int
    val defaults: Int

    /**
     * Tile variant, which fixes classId to 1. trackOrCallback holds the VideoTrack, iconOrContent
     * and actionsOrContent hold the tile lambdas, and optionsOrModifier holds the Modifier.
     */
    constructor(primaryText: String, secondaryText: String, track: VideoTrack, firstFlag: Boolean,
            content: Function2<*, *, *>, secondFlag: Boolean, extraText: String, thirdFlag: Boolean,
            onAction: () -> Unit, modifier: Modifier, overlay: Function3<*, *, *, *>, changed: Int,
            changedHigh: Int, defaults: Int) {
        this.classId = 1
        this.primaryText = primaryText
        this.secondaryText = secondaryText
        this.trackOrCallback = track
        this.firstFlag = firstFlag
        this.iconOrContent = content
        this.secondFlag = secondFlag
        this.extraText = extraText
        this.thirdFlag = thirdFlag
        this.onAction = onAction
        this.optionsOrModifier = modifier
        this.actionsOrContent = overlay
        this.changed = changed
        this.changedHigh = changedHigh
        this.defaults = defaults
    }

    /**
     * Text field variant, which fixes classId to 0. The same slots carry the value-change
     * callback, the icon, KeyboardOptions and KeyboardActions instead.
     */
    constructor(primaryText: String, secondaryText: String, onValueChange: (String) -> Unit, extraText: String,
            icon: ImageVector, keyboardOptions: KeyboardOptions, keyboardActions: KeyboardActions,
            firstFlag: Boolean, secondFlag: Boolean, onAction: () -> Unit, thirdFlag: Boolean, changed: Int,
            changedHigh: Int, defaults: Int) {
        this.classId = 0
        this.primaryText = primaryText
        this.secondaryText = secondaryText
        this.trackOrCallback = onValueChange
        this.extraText = extraText
        this.iconOrContent = icon
        this.optionsOrModifier = keyboardOptions
        this.actionsOrContent = keyboardActions
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.onAction = onAction
        this.thirdFlag = thirdFlag
        this.changed = changed
        this.changedHigh = changedHigh
        this.defaults = defaults
    }

    /**
     * classId is set only by the constructors, so each branch sees only slots filled by its
     * matching constructor. Function casts check just the interface because type arguments are
     * erased, so a lambda with wrong parameter types fails only when the composable calls it.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (classId) {
            // obj must be the Composer and obj2 the Int, or invoke throws ClassCastException.
            0 -> recomposeAuthTextField(primaryText, secondaryText, trackOrCallback as (String) -> Unit, extraText,
                    iconOrContent as ImageVector, optionsOrModifier as KeyboardOptions,
                    actionsOrContent as KeyboardActions, firstFlag, secondFlag, onAction, thirdFlag, changed,
                    changedHigh, defaults, obj as Composer, obj2 as Int)
            else -> recomposeCoHostTile(primaryText, secondaryText, trackOrCallback as VideoTrack, firstFlag,
                    iconOrContent as Function2<Any?, Any?, Unit>, secondFlag, extraText, thirdFlag, onAction,
                    optionsOrModifier as Modifier, actionsOrContent as Function3<Any?, Any?, Any?, Unit>, changed,
                    changedHigh, defaults, obj as Composer, obj2 as Int)
        }
    }
}
