/*
 * Bundles nine captured values for one of five composable calls into a single two-argument
 * function object and dispatches on classId, appending p1 as Composer and p2 as Int after the
 * captured values. Each constructor places its arguments into the shared slots in its own
 * arrangement, and the matching branch of invoke reads them back with casts that fit that
 * arrangement, sometimes in a different order from the one they were stored in. Three constructors
 * fix the id at 0, 2 and 4; the remaining one takes it as its last parameter and fills captured2,
 * captured3 and captured6 with three callbacks, the layout branches 1 and 3 read.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.remote.LivePerson
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.streaming.StreamTtsService
import de.quaririx.app.ui.screens.host.HostStreamScreenKt
import de.quaririx.app.ui.screens.host.StreamSetupScreenKt
import de.quaririx.app.ui.screens.watch.WatchScreenKt
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisBlaetterKt

/**
 * captured2 is the only slot typed Function0, so each layout puts a no-argument callback there;
 * the other slots are untyped and depend on the casts in invoke.
 */
class LooksUndGlowKtExternalSyntheticLambda5 private constructor(
    @JvmField val classId: Int,
    @JvmField val captured0: Any?,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Function0<*>?,
    @JvmField val captured3: Any?,
    @JvmField val flag4: Boolean,
    @JvmField val flag5: Boolean,
    @JvmField val captured6: Any?,
    @JvmField val extra7: Int,
    @JvmField val extra8: Int
) : (Any?, Any?) -> Any? {
    
    /**
     * Id 2 layout puts description in captured1, s in captured3, the Modifier in captured6 and the
     * callback in captured2; branch 2 passes the Modifier between z and z1, as in this parameter
     * list.
     */
    constructor(
        imageVector: ImageVector?,
        description: String?,
        s: String?,
        z: Boolean,
        modifier: Modifier?,
        z1: Boolean,
        function: Function0<*>?,
        i: Int,
        i1: Int
    ) : this(
        classId = 2,
        captured0 = imageVector,
        captured1 = description,
        captured2 = function,
        captured3 = s,
        flag4 = z,
        flag5 = z1,
        captured6 = modifier,
        extra7 = i,
        extra8 = i1
    )
    
    /**
     * Id 4 layout stores the two-argument function in captured1 and livePerson in captured3, so
     * the LivePerson branch reads captured3 and captured6 first and passes captured1 after both
     * flags.
     */
    constructor(
        integer: Int?,
        livePerson: LivePerson?,
        string: String?,
        function0: Function0<*>?,
        flag: Boolean,
        flag1: Boolean,
        function: Function2<*, *, *>?,
        i: Int,
        i1: Int
    ) : this(
        classId = 4,
        captured0 = integer,
        captured1 = function,
        captured2 = function0,
        captured3 = livePerson,
        flag4 = flag,
        flag5 = flag1,
        captured6 = string,
        extra7 = i,
        extra8 = i1
    )
    
    /**
     * function, function1 and function2 land in captured2, captured3 and captured6, and branches 1
     * and 3 cast the latter two back to Function0. captured1 is read as StreamTtsService for id 1
     * and as String for id 3, so the id passed must match what captured0 and captured1 hold.
     */
    constructor(
        captured0: Any?,
        captured1: Any?,
        flag4: Boolean,
        flag5: Boolean,
        function: Function0<*>?,
        function1: Function0<*>?,
        function2: Function0<*>?,
        extra7: Int,
        extra8: Int,
        classId: Int
    ) : this(
        classId = classId,
        captured0 = captured0,
        captured1 = captured1,
        captured2 = function,
        captured3 = function1,
        flag4 = flag4,
        flag5 = flag5,
        captured6 = function2,
        extra7 = extra7,
        extra8 = extra8
    )
    
    /**
     * Id 0 layout, which branch 0 reads back in the same order it was stored: map, both functions,
     * the one-argument function, both flags, then the Modifier.
     */
    constructor(
        map: Map<*, *>?,
        function: Function2<*, *, *>?,
        function0: Function0<*>?,
        function1: Function1<*, *>?,
        flag: Boolean,
        flag1: Boolean,
        modifier: Modifier?,
        i: Int,
        i1: Int
    ) : this(
        classId = 0,
        captured0 = map,
        captured1 = function,
        captured2 = function0,
        captured3 = function1,
        flag4 = flag,
        flag5 = flag1,
        captured6 = modifier,
        extra7 = i,
        extra8 = i1
    )
    
    /**
     * p2 is cast to a non-null Int, so a null p2 throws; the target's return value is passed
     * through unchanged.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Ids 0 to 3 have their own branch; every other value, including the 4 set by the
        // LivePerson constructor, takes the else branch.
        return when (this.classId) {
            0 -> {
                val captured0 = this.captured0 as Map<*, *>?
                LooksUndGlowKt.`$r8$lambda$otMiTrEF__ouaMELT_NvYlumLK8`(captured0, this.captured1 as Function2<*, *, *>?, this.captured2, this.captured3 as Function1<*, *>?, this.flag4, this.flag5, this.captured6 as Modifier?, this.extra7, this.extra8, p1 as Composer?, p2 as Int)
            }
            1 -> {
                val captured0 = this.captured0 as StreamSession?
                HostStreamScreenKt.`$r8$lambda$mh3HtyZNvfvPJopQOm3NL0LSa4w`(captured0, this.captured1 as StreamTtsService?, this.flag4, this.flag5, this.captured2, this.captured3 as Function0<*>?, this.captured6 as Function0<*>?, this.extra7, this.extra8, p1 as Composer?, p2 as Int)
            }
            2 -> {
                // The image vector, description and s are passed first, then z, the Modifier, z1
                // and the callback, mirroring the id 2 constructor's parameter order.
                val imageVector = this.captured0 as ImageVector?
                StreamSetupScreenKt.`$r8$lambda$4VdX8ErfsA5otB50dCPgheN8B_g`(imageVector, this.captured1 as String?, this.captured3 as String?, this.flag4, this.captured6 as Modifier?, this.flag5, this.captured2, this.extra7, this.extra8, p1 as Composer?, p2 as Int)
            }
            3 -> {
                val community = this.captured0 as Community?
                WatchScreenKt.`$r8$lambda$BcTatGMmebQdanApVjE17q6ODHg`(community, this.captured1 as String?, this.flag4, this.flag5, this.captured2, this.captured3 as Function0<*>?, this.captured6 as Function0<*>?, this.extra7, this.extra8, p1 as Composer?, p2 as Int)
            }
            else -> {
                // captured0 is cast to Int?, so a null integer from the constructor reaches the
                // target as null instead of throwing.
                val captured0 = this.captured0 as Int?
                LiveErlebnisBlaetterKt.`$r8$lambda$m7L2bGgM3nn3wUQJ0wvtXe49YKA`(captured0, this.captured3 as LivePerson?, this.captured6 as String?, this.captured2, this.flag4, this.flag5, this.captured1 as Function2<*, *, *>?, this.extra7, this.extra8, p1 as Composer?, p2 as Int)
            }
        }
    }
}
