package de.quaririx.app.ui.share

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

import de.quaririx.app.ui.screens.call.callIconContent
import de.quaririx.app.ui.screens.host.hostStreamIconContent
import de.quaririx.app.ui.screens.profile.profileFeedIconContent

/** Composable content with an icon and a label; [classId] selects which lambda body runs. */
class TeilenSheetKtExternalSyntheticLambda11 : Function2<Any?, Any?, Any?> {
    @JvmField val classId: Int
    @JvmField val vector: ImageVector
    @JvmField val text: String
    @JvmField val longValue: Long
    @JvmField val action: () -> Unit
    @JvmField val flags: Int

    /**
     * Argument order differs from the other constructor (vector first here, text first there), so
     * positional callers must match the overload they pick.
     */
    constructor(vector: ImageVector, longValue: Long, flags: Int, text: String, action: () -> Unit, classId: Int) {
        this.classId = classId
        this.vector = vector
        this.text = text
        this.longValue = longValue
        this.action = action
        this.flags = flags
    }

    /**
     * Always selects body 0, the share-sheet icon content.
     */
    constructor(text: String, longValue: Long, vector: ImageVector, action: () -> Unit, flags: Int) {
        this.classId = 0
        this.text = text
        this.longValue = longValue
        this.vector = vector
        this.action = action
        this.flags = flags
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a Composer and p2 an Int; anything else throws ClassCastException before any
        // body runs.
        val composer = p1 as Composer
        val intValue = p2 as Int
        return when (classId) {
            0 -> teilenIconContent(vector, longValue, flags, text, action, composer, intValue)
            1 -> callIconContent(vector, longValue, flags, text, action, composer, intValue)
            2 -> hostStreamIconContent(vector, longValue, flags, text, action, composer, intValue)
            else -> profileFeedIconContent(vector, longValue, flags, text, action, composer, intValue)
        }
    }
}
