package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.data.model.Clip
import de.quaririx.app.ui.screens.profile.ProfileFeedScreenKt

// Hilfsklasse 3: classId wählt, welches Lambda aufgerufen wird
class WalletScreenKtExternalSyntheticLambda3 : Function2<Any?, Any?, Any?> {
    @JvmField val classId: Int
    @JvmField val payload: Any?
    @JvmField val primaryText: String?
    @JvmField val secondaryText: String?
    @JvmField val value: Long
    @JvmField val modifier: Modifier?
    @JvmField val iconOrAction: Any?
    @JvmField val brushOrAction: Any?
    @JvmField val changed: Int
    @JvmField val defaults: Int

    /**
     * Always classId 1: payload is the Clip, and both action slots hold click callbacks.
     */
    constructor(
        clip: Clip?,
        s: String?,
        s1: String?,
        l: Long,
        modifier: Modifier?,
        function: Function0<*>?,
        function1: Function0<*>?,
        i: Int,
        i1: Int,
    ) {
        classId = 1
        payload = clip
        primaryText = s
        secondaryText = s1
        value = l
        this.modifier = modifier
        iconOrAction = function
        brushOrAction = function1
        changed = i
        defaults = i1
    }

    /**
     * Always classId 0: payload carries the third String, iconOrAction an ImageVector and
     * brushOrAction a Brush.
     */
    constructor(
        s: String?,
        l: Long,
        vector: ImageVector?,
        brush: Brush?,
        modifier: Modifier?,
        s1: String?,
        s2: String?,
        i: Int,
        i1: Int,
    ) {
        classId = 0
        primaryText = s
        value = l
        iconOrAction = vector
        brushOrAction = brush
        this.modifier = modifier
        secondaryText = s1
        payload = s2
        changed = i
        defaults = i1
    }

    /**
     * Each branch casts the shared slots to the types its own constructor stored. Using a slot
     * with the other constructor's type makes the cast fail.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                WalletScreenKt.walletHeroCardRestart(
                    primaryText, value, iconOrAction as ImageVector?, brushOrAction as Brush?, modifier,
                    secondaryText, payload as String?, changed, defaults, composer, intValue
                )
            }
            else -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                ProfileFeedScreenKt.clipGridCardRestart(
                    payload as Clip?, primaryText, secondaryText, value, modifier,
                    iconOrAction as Function0<*>?, brushOrAction as Function0<*>?, changed, defaults, composer, intValue
                )
            }
        }
    }
}
