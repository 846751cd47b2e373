package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityProgressionHighlights
import de.quaririx.app.data.model.CommunityProgressionProfile

// Lambda class shared by several call sites; `$r8$classId` selects the target.
class `CommunityScreenKt$$ExternalSyntheticLambda16`(
    community: Community?,
    list: List<*>?,
    list2: List<*>?,
    z: Boolean,
    z2: Boolean,
    z3: Boolean,
    communityProgressionProfile: CommunityProgressionProfile?,
    communityProgressionHighlights: CommunityProgressionHighlights?,
    z4: Boolean,
    str: String?,
    str2: String?,
    str3: String?,
    str4: String?,
    z5: Boolean,
    z6: Boolean,
    function1: Function1<*, *>?,
    function12: Function1<*, *>?,
    function13: Function1<*, *>?,
    function14: Function1<*, *>?,
    function0: Function0<*>?,
    function15: Function1<*, *>?,
    function02: Function0<*>?,
    function16: Function1<*, *>?,
    function17: Function1<*, *>?,
    function2: Function2<*, *, *>?,
    function22: Function2<*, *, *>?,
    function18: Function1<*, *>?,
    z7: Boolean,
    function4: Function4<*, *, *, *, *>?,
    function3: Function3<*, *, *, *>?,
    i: Int,
    i2: Int,
    i3: Int,
    i4: Int,
    i5: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Fields f$0 through f$33 follow the constructor's parameter order, and both targets take them
     * in that order. Swapping same-typed captures, such as the four Strings or the Function1
     * values, still compiles but wires the wrong value.
     */
    @JvmField val `f$0`: Community? = community
    @JvmField val `f$1`: List<*>? = list
    @JvmField val `f$2`: List<*>? = list2
    @JvmField val `f$3`: Boolean = z
    @JvmField val `f$4`: Boolean = z2
    @JvmField val `f$5`: Boolean = z3
    @JvmField val `f$6`: CommunityProgressionProfile? = communityProgressionProfile
    @JvmField val `f$7`: CommunityProgressionHighlights? = communityProgressionHighlights
    @JvmField val `f$8`: Boolean = z4
    @JvmField val `f$9`: String? = str
    @JvmField val `f$10`: String? = str2
    @JvmField val `f$11`: String? = str3
    @JvmField val `f$12`: String? = str4
    @JvmField val `f$13`: Boolean = z5
    @JvmField val `f$14`: Boolean = z6
    @JvmField val `f$15`: Function1<*, *>? = function1
    @JvmField val `f$16`: Function1<*, *>? = function12
    @JvmField val `f$17`: Function1<*, *>? = function13
    @JvmField val `f$18`: Function1<*, *>? = function14
    @JvmField val `f$19`: Function0<*>? = function0
    @JvmField val `f$20`: Function1<*, *>? = function15
    @JvmField val `f$21`: Function0<*>? = function02
    @JvmField val `f$22`: Function1<*, *>? = function16
    @JvmField val `f$23`: Function1<*, *>? = function17
    @JvmField val `f$24`: Function2<*, *, *>? = function2
    @JvmField val `f$25`: Function2<*, *, *>? = function22
    @JvmField val `f$26`: Function1<*, *>? = function18
    @JvmField val `f$27`: Boolean = z7
    @JvmField val `f$28`: Function4<*, *, *, *, *>? = function4
    @JvmField val `f$29`: Function3<*, *, *, *>? = function3
    /**
     * These four Ints are plain captures passed ahead of the composer. Only the fifth Int
     * parameter becomes the selector.
     */
    @JvmField val `f$30`: Int = i
    @JvmField val `f$31`: Int = i2
    @JvmField val `f$32`: Int = i3
    @JvmField val `f$33`: Int = i4
    @JvmField val `$r8$classId`: Int = i5

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val classId = `$r8$classId`
        // The second argument must be a non-null Int, or the cast throws.
        val composer = obj as Composer?
        val result: Any?
        if (classId != 0) {
            // Both branches pass identical arguments, and any nonzero classId lands here, so only
            // the called function differs.
            result = CommunityScreenKt.`$r8$lambda$nSOrEnkriGdrzqdZfYjdsFsFMhE`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, `f$20`, `f$21`, `f$22`, `f$23`, `f$24`, `f$25`, `f$26`, `f$27`, `f$28`, `f$29`, `f$30`, `f$31`, `f$32`, `f$33`, composer, obj2 as Int)
        } else {
            result = CommunityScreenKt.`$r8$lambda$WCvgmFKzFQXNvdvBMGJ5uoMqRbQ`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, `f$20`, `f$21`, `f$22`, `f$23`, `f$24`, `f$25`, `f$26`, `f$27`, `f$28`, `f$29`, `f$30`, `f$31`, `f$32`, `f$33`, composer, obj2 as Int)
        }
        return result
    }
}
