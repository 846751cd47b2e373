package de.quaririx.app.ui.editor

import androidx.compose.runtime.State

class `StimmeBlattKt$StimmeBlatt$6$$ExternalSyntheticLambda7`(
    handler: Function1<*, *>,
    classId: Int,
    state: State<*>
) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: Function1<*, *> = handler
    @JvmField val `f$1`: State<*> = state

    // Dispatches to the lambda body selected by the class id.
    override fun invoke(value: Any?): Any? {
        val classId = `$r8$classId`
        // A null value fails this non-null cast for every id. Ids other than 0 and 1 run the
        // `xeL6` body.
        val intValue = value as Int
        return when (classId) {
            0 -> `StimmeBlattKt$StimmeBlatt$6`.`$r8$lambda$CztjyOXqIMZAAMSJ94j_hYTHCRo`(`f$0`, intValue, `f$1`)
            1 -> `StimmeBlattKt$StimmeBlatt$6`.`$r8$lambda$g2dxKk2x0uIBnMXzU6Ro91_MF1I`(`f$0`, intValue, `f$1`)
            else -> `StimmeBlattKt$StimmeBlatt$6`.`$r8$lambda$xeL6XzLHkwPprjwwkInQ45UNopQ`(`f$0`, intValue, `f$1`)
        }
    }
}
