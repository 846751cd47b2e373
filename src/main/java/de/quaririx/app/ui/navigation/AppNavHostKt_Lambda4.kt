package de.quaririx.app.ui.navigation

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import de.quaririx.app.editor.OrbitEffekt
import de.quaririx.app.ui.kamera.KameraAuswahl
import de.quaririx.app.ui.kamera.WaveKameraScreenKt
import de.quaririx.app.ui.kamera.effekte.EffektZeichner
import de.quaririx.app.ui.kamera.effekte.GlowZeichner
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.app.ui.screens.call.CallManager
import de.quaririx.app.ui.screens.gaming.CivWarWebScreenKt
import de.quaririx.app.ui.screens.upload.UploadScreenKt
import de.quaririx.app.ui.screens.upload.UploadViewModel

/** One function object shared by several capturing lambdas; the class id picks the lambda that [invoke] runs. */
class `AppNavHostKt$$ExternalSyntheticLambda4` : Function1<Any?, Any?> {
    /**
     * Selects which of the four branches invoke runs. It is set once in a constructor and never
     * changes.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * The meaning of the seven slots depends on the class id. A branch casts them only when invoke
     * runs, so wrong values fail there with ClassCastException, not at construction.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Any?

    override fun invoke(obj: Any?): Any? {
        // Every branch gets the argument as its last parameter. Any id other than 0, 1 or 2 runs
        // the upload branch.
        return when (`$r8$classId`) {
            0 -> AppNavHostKt.`$r8$lambda$tnm5zTNzmLEwQQW0EyCWl2TIKfM`(`f$0` as NavHostController?, `f$1` as AuthViewModel?, `f$2` as String?, `f$3` as WindowSizeClass?, `f$4` as MutableState<*>?, `f$5` as CallManager?, `f$6` as Function0<*>?, obj as NavGraphBuilder?)
            1 -> WaveKameraScreenKt.`$r8$lambda$NCygzpC5dVZeqa1MfMjydGOJfhU`(`f$0` as MutableIntState?, `f$1` as KameraAuswahl?, `f$2` as List<*>?, `f$3` as OrbitEffekt?, `f$4` as EffektZeichner?, `f$5` as GlowZeichner?, `f$6` as MutableLongState?, obj as DrawScope?)
            // This branch reads the slots out of order, undoing the reshuffle done by the String
            // constructor.
            2 -> CivWarWebScreenKt.`$r8$lambda$9faQCS4fTYbbqaS6eXqszPR4FjA`(`f$2` as String?, `f$0` as String?, `f$6` as Function0<*>?, `f$1` as Function0<*>?, `f$3` as Function1<*, *>?, `f$5` as MutableIntState?, `f$4` as MutableState<*>?, obj as Context?)
            else -> UploadScreenKt.`$r8$lambda$bgSNufU7s359Vgo1nIoI76LV60s`(`f$0` as Context?, `f$4` as MutableState<*>?, `f$1` as UploadViewModel?, `f$2` as State<*>?, `f$3` as MutableState<*>?, `f$5` as MutableState<*>?, `f$6` as MutableState<*>?, obj as ActivityResult?)
        }
    }

    /**
     * Stores str in f$2, str2 in f$0, function0 in f$6, and so on, so branch 2 gets its arguments
     * back in this parameter order.
     */
    constructor(str: String?, str2: String?, function0: Function0<*>?, function02: Function0<*>?, function1: Function1<*, *>?, mutableIntState: MutableIntState?, mutableState: MutableState<*>?) :
        this(str2, function02, str, function1, mutableState, mutableIntState, function0, 2)

    /**
     * Stores values in the order given. Callers using ids 0 and 1 must pass them in the order
     * their branch reads f$0 to f$6.
     */
    constructor(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?, obj5: Any?, obj6: Any?, obj7: Any?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = obj
        this.`f$1` = obj2
        this.`f$2` = obj3
        this.`f$3` = obj4
        this.`f$4` = obj5
        this.`f$5` = obj6
        this.`f$6` = obj7
    }

    /**
     * Puts mutableState in f$4 and shifts the next three one slot forward, so the upload branch
     * gets them back in this parameter order.
     */
    constructor(context: Context?, mutableState: MutableState<*>?, uploadViewModel: UploadViewModel?, state: State<*>?, mutableState2: MutableState<*>?, mutableState3: MutableState<*>?, mutableState4: MutableState<*>?) :
        this(context, uploadViewModel, state, mutableState2, mutableState, mutableState3, mutableState4, 3)
}
