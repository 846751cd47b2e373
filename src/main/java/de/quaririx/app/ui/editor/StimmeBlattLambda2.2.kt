package de.quaririx.app.ui.editor

import de.quaririx.app.ui.streamgames.`$r8$lambda$7EiFgXMRX8pojAXWaxNsk0F_Bj4`
import de.quaririx.app.ui.streamgames.`$r8$lambda$Ah2ascJeTDIjCd_z88493NWi3WY`
import de.quaririx.app.ui.streamgames.`$r8$lambda$KcRbEISNwYy3gGL_Su_vwaiKsxo`

// Shared lambda class: classId selects which captured lambda body runs.
class StimmeBlattLambda2(
    val function: Function1<*, *>,
    val value: Int,
    val classId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Only 0, 1 and 2 are matched; every other classId, negative included, runs the last body
        // with the same function and value.
        return when (classId) {
            0 -> `$r8$lambda$fL22csc7MVSRAASc3Y5BG9BUAvE`(function, value)
            1 -> `$r8$lambda$7EiFgXMRX8pojAXWaxNsk0F_Bj4`(function, value)
            2 -> `$r8$lambda$Ah2ascJeTDIjCd_z88493NWi3WY`(function, value)
            else -> `$r8$lambda$KcRbEISNwYy3gGL_Su_vwaiKsxo`(function, value)
        }
    }
}
