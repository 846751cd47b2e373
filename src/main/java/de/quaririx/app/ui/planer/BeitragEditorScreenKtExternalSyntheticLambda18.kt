package de.quaririx.app.ui.planer

import androidx.compose.foundation.lazy.LazyListScope

// LazyColumn content builder over a list; classId selects the body.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda18`(
    list: List<*>,
    model: BeitragEditorViewModel,
    classId: Int
) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: List<*> = list
    @JvmField val `f$1`: BeitragEditorViewModel = model

    override fun invoke(p1: Any?): Any? {
        // Both branches pass the same list, view model and LazyListScope. Only the target differs,
        // chosen by 0 versus any other classId.
        return when (`$r8$classId`) {
            0 -> {
                val model = `f$1`
                val scope = p1 as LazyListScope
                BeitragEditorScreenKt.`$r8$lambda$hxc_k9XFrXDHxmUonEsmS61_D2M`(`f$0`, model, scope)
            }
            else -> {
                val model = `f$1`
                val scope = p1 as LazyListScope
                BeitragEditorScreenKt.`$r8$lambda$weuC8mfVJ1EprrV_6C5weMejKqk`(`f$0`, model, scope)
            }
        }
    }
}
