package de.quaririx.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import de.quaririx.app.data.model.BattleCandidatesResponse
import de.quaririx.app.data.model.ParentalStatus
import de.quaririx.app.ui.screens.host.gegnerWahlDialogLambda
import de.quaririx.app.ui.screens.host.wellenDuellOverlayLambda
import de.quaririx.app.ui.screens.profile.notificationSettingsScreenLambda
import de.quaririx.app.ui.screens.profile.parentalControlScreenLambda
import de.quaririx.app.ui.screens.watch.OrbitTab
import de.quaririx.app.ui.screens.watch.streamFeedScreenLambdaB

// Captured values are stored untyped; the target's parameter type decides the cast.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T

// classId selects which composable body this shared lambda class forwards to.
class WBDesignSystemLambda5 private constructor(private val classId: Int, private val arg0: Any, private val arg1: Any, private val arg2: Any?, private val arg3: Boolean, private val arg4: Boolean, private val arg5: Any, private val arg6: Int, private val arg7: Int) : Function2<Composer, Int, Unit> {

    /**
     * Each id has its own slot layout, and invoke must read the same slots. Id 3 keeps the two
     * strings in arg0 and arg1 and the vector in arg2.
     */
    constructor(vector: ImageVector, s: String, s1: String, z: Boolean, z1: Boolean, function: Function1<*, *>, i: Int, i1: Int) : this(3, s, s1, vector, z, z1, function, i, i1)

    /**
     * For id 1 the first Boolean is stored in arg3 and the second in arg4. invoke hands them back
     * in that order around the callbacks.
     */
    constructor(response: BattleCandidatesResponse, z: Boolean, function: Function1<*, *>, function1: Function1<*, *>, function2: Function0<*>, z1: Boolean, i: Int, i1: Int) : this(1, response, function, function1, z, z1, function2, i, i1)

    /**
     * Id 4 stores the string in arg0 and the status in arg1, the reverse of the parameter order.
     */
    constructor(status: ParentalStatus, z: Boolean, s: String, z1: Boolean, function: Function2<*, *, *>, function1: Function0<*>, i: Int, i1: Int) : this(4, s, status, function, z, z1, function1, i, i1)

    constructor(s: String, modifier: Modifier, vector: ImageVector, z: Boolean, z1: Boolean, function: Function0<*>, i: Int, i1: Int) : this(0, s, modifier, vector, z, z1, function, i, i1)

    constructor(s: String, function: Function2<*, *, *>, map: Map<*, *>, modifier: Modifier, z: Boolean, z1: Boolean, i: Int, i1: Int) : this(2, s, modifier, function, z, z1, map, i, i1)

    /**
     * The primary constructor is private, so id 5 only comes from here and the else branch serves
     * this overload alone.
     */
    constructor(list: List<*>, tab: OrbitTab, z: Boolean, function: Function1<*, *>, modifier: Modifier, z1: Boolean, i: Int, i1: Int) : this(5, list, modifier, tab, z, z1, function, i, i1)

    override fun invoke(p1: Composer, p2: Int) {
        // Each "as" cast checks only the raw class and throws ClassCastException on a mismatch.
        // uncheckedCast checks nothing, so a wrong slot shows up only where the target uses it.
        when (classId) {
            0 -> wbDesignSystemLambdaC(arg0 as String, arg1 as Modifier, arg2 as ImageVector, arg3, arg4, arg5 as Function0<Unit>, arg6, arg7, p1, p2)
            1 -> gegnerWahlDialogLambda(arg0 as BattleCandidatesResponse, arg3, arg1.uncheckedCast(), arg2.uncheckedCast(), arg5 as Function0<Unit>, arg4, arg6, arg7, p1, p2)
            2 -> wellenDuellOverlayLambda(arg0 as String, arg2 as Function2<Composer, Int, Unit?>, arg5.uncheckedCast(), arg1 as Modifier, arg3, arg4, arg6, arg7, p1, p2)
            3 -> notificationSettingsScreenLambda(arg2 as ImageVector, arg0 as String, arg1 as String, arg3, arg4, arg5.uncheckedCast(), arg6, arg7, p1, p2)
            4 -> parentalControlScreenLambda(arg1 as ParentalStatus, arg3, arg0 as String, arg4, arg2.uncheckedCast(), arg5 as Function0<Unit>, arg6, arg7, p1, p2)
            else -> streamFeedScreenLambdaB(arg0.uncheckedCast(), arg2 as OrbitTab, arg3, arg5.uncheckedCast(), arg1 as Modifier, arg4, arg6, arg7, p1, p2)
        }
    }
}
