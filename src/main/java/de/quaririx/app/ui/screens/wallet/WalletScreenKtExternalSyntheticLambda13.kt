package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.screens.watch.StreamFeedScreenKt

// Hilfsklasse 13: classId wählt, welches Lambda aufgerufen wird
class WalletScreenKtExternalSyntheticLambda13 : Function2<Any?, Any?, Any?> {
    @JvmField val classId: Int
    @JvmField val value: Long
    @JvmField val payload: Any?
    @JvmField val changed: Int

    /**
     * Argument order differs from field order: the first Int is the changed flags, not classId,
     * which is always 0 here.
     */
    constructor(i: Int, l: Long, function: Function0<*>?) {
        classId = 0
        value = l
        payload = function
        changed = i
    }

    /**
     * Always classId 1; payload holds a Room.
     */
    constructor(room: Room?, l: Long, i: Int) {
        classId = 1
        payload = room
        value = l
        changed = i
    }

    /**
     * The payload casts hold only because each constructor pairs its classId with its payload
     * type.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                val function = payload as Function0<*>?
                WalletScreenKt.sectionHeaderRestart(value, function, changed, composer, intValue)
            }
            else -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                StreamFeedScreenKt.roomCardRestart(payload as Room?, value, changed, composer, intValue)
            }
        }
    }
}
