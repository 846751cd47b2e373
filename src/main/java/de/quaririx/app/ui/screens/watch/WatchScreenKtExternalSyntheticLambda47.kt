/*
 * Passes a captured View and a DisposableEffectScope to one of two functions: selector 0 picks the
 * first and any other value the second. Whatever that function returns is handed back unchanged as
 * the effect's result.
 */
package de.quaririx.app.ui.screens.watch

import android.view.View
import androidx.compose.runtime.DisposableEffectScope

/** Shared disposable-effect callback over a view; the class id selects which lambda body runs. */
class `WatchScreenKt$$ExternalSyntheticLambda47` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: View

    override fun invoke(scope: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 ->
                `$r8$lambda$rlRqdjd1VABdtF6_1wHRRjvWnxk`(this.`f$0`, scope as DisposableEffectScope)
            else ->
                `$r8$lambda$U8tWGRsRUcNErSjR3Nz__uxaK5s`(this.`f$0`, scope as DisposableEffectScope)
        }
    }

    constructor(view: View, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = view
    }
}
