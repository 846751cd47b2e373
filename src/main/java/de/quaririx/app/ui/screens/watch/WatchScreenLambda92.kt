/*
 * Holds the captures of four different composable lambdas in one shape: each constructor stores
 * its values into the shared slots f0 to f4 and fixes classId, and invoke casts the slots back and
 * calls the matching screen function with the Composer and an Int passed in by the caller. The
 * slot used for a given value differs between constructors, so invoke must read the slots in the
 * same layout the constructor wrote.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer

import de.quaririx.app.ui.screens.wallet.PurchaseState

/** Runs one of several composable lambda bodies; each constructor fixes its own [classId]. */
class WatchScreenLambda92 : Function2<Any?, Any?, Any?> {
    val classId: Int
    val f0: Any?
    val f3: Function<*>?
    val f1: Any?
    val f2: Function<*>?
    val f4: Int

    /**
     * Sets classId 3, which invoke handles in its else branch; the first callback goes to f3, not
     * f1.
     */
    constructor(item: FeedStatusItem?, function: Function0<*>?, function1: Function0<*>?, function2: Function0<*>?, i: Int) {
        classId = 3
        f0 = item
        f3 = function
        f1 = function1
        f2 = function2
        f4 = i
    }

    constructor(str: String?, list: List<*>?, function: Function0<*>?, function1: Function1<*, *>?, i: Int) {
        classId = 2
        f1 = str
        f0 = list
        f3 = function
        f2 = function1
        f4 = i
    }

    constructor(str: String?, function: Function1<*, *>?, clipStyleState: ClipStyleState?, function1: Function1<*, *>?, i: Int) {
        classId = 1
        f0 = str
        f2 = function
        f1 = clipStyleState
        f3 = function1
        f4 = i
    }

    constructor(list: List<*>?, purchaseState: PurchaseState?, function: Function1<*, *>?, function1: Function0<*>?, i: Int) {
        classId = 0
        f0 = list
        f1 = purchaseState
        f2 = function
        f3 = function1
        f4 = i
    }

    /**
     * The caller's second argument is cast to a non-null Int, so a null there fails; f4 is
     * forwarded unchanged just before the Composer.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (classId) {
            0 -> WatchScreenKt.`$r8$lambda$xfj8aVZ_jarJE1FxfpN1Za_mB_s`(
                f0 as List<*>?,
                f1 as PurchaseState?,
                f2 as Function1<*, *>?,
                f3 as Function0<*>?,
                f4,
                obj as Composer?,
                obj2 as Int
            )
            1 -> ClipRecorderScreenKt.`$r8$lambda$kQMZocZJTFOJ_mbkOcigeGwsgM4`(
                f0 as String?,
                f2 as Function1<*, *>?,
                f1 as ClipStyleState?,
                f3 as Function1<*, *>?,
                f4,
                obj as Composer?,
                obj2 as Int
            )
            // Reads f1 as the string and f0 as the list, mirroring how the classId 2 constructor
            // stored them.
            2 -> StreamFeedScreenKt.`$r8$lambda$4M6yUc5278UsgTGqRVs5itn3LLI`(
                f1 as String?,
                f0 as List<*>?,
                f3 as Function0<*>?,
                f2 as Function1<*, *>?,
                f4,
                obj as Composer?,
                obj2 as Int
            )
            else -> StreamFeedScreenKt.`$r8$lambda$Y3ovHnA1un4LE9cDMb8HxcB_DeI`(
                f0 as FeedStatusItem?,
                f3 as Function0<*>?,
                f1 as Function0<*>?,
                f2 as Function0<*>?,
                f4,
                obj as Composer?,
                obj2 as Int
            )
        }
    }
}
