package de.quaririx.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.ui.screens.watch.streamFeedScreenLambda
import de.quaririx.app.ui.viewmodel.EffectSystemViewModel

/**
 * Restart callback shared by the creator effect tray (ids 0 and 1) and the stream feed screen (id 2),
 * chosen by [classId].
 */
class RestartScopeLambda : (Composer, Int) -> Any? {
    /**
     * Slot meaning depends on the constructor: the first stores the tray arguments in order, the
     * second puts its first action in fifth and shifts the rest into first through fourth.
     */
    val classId: Int
    val flag: Boolean
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Function<*>
    val fifth: () -> Unit
    val modifier: Modifier
    val changed: Int
    val defaults: Int

    /**
     * classId must be 0 or 1 here, since any other value routes invoke to the stream feed branch,
     * whose casts of first and second fail.
     */
    constructor(
        flag: Boolean,
        target: CreatorEffectTarget,
        vm: EffectSystemViewModel,
        activeEffectId: String?,
        onActiveEffectChange: (EffectManifest?) -> Unit,
        callback: () -> Unit,
        modifier: Modifier,
        changed: Int,
        defaults: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.flag = flag
        this.first = target
        this.second = vm
        this.third = activeEffectId
        this.fourth = onActiveEffectChange
        this.fifth = callback
        this.modifier = modifier
        this.changed = changed
        this.defaults = defaults
    }

    constructor(
        flag: Boolean,
        action: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        fourthAction: () -> Unit,
        fifthAction: () -> Unit,
        modifier: Modifier,
        changed: Int,
        defaults: Int,
    ) {
        // Always 2, so invoke takes the stream feed branch that expects every slot to hold a () ->
        // Unit.
        this.classId = 2
        this.flag = flag
        this.fifth = action
        this.first = secondAction
        this.second = thirdAction
        this.third = fourthAction
        this.fourth = fifthAction
        this.modifier = modifier
        this.changed = changed
        this.defaults = defaults
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int): Any? {
        // The casts must match what the constructor stored for this classId, or they throw
        // ClassCastException.
        return when (classId) {
            0 -> creatorEffectTrayEarlyRestart(
                flag, first as CreatorEffectTarget, second as EffectSystemViewModel, third as String?,
                fourth as (EffectManifest?) -> Unit, fifth, modifier, changed, defaults, composer, force,
            )
            1 -> creatorEffectTrayRestart(
                flag, first as CreatorEffectTarget, second as EffectSystemViewModel, third as String?,
                fourth as (EffectManifest?) -> Unit, fifth, modifier, changed, defaults, composer, force,
            )
            else -> streamFeedScreenLambda(
                flag, fifth, first as () -> Unit, second as () -> Unit, third as () -> Unit,
                fourth as () -> Unit, modifier, changed, defaults, composer, force,
            )
        }
    }
}
