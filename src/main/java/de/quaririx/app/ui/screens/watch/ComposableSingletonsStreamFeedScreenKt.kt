/*
 * Builds a fixed set of reusable composable lambda instances for the stream feed screen. Each
 * field wraps one StreamFeedScreenLambdaN singleton through Compose's composableLambdaInstance.
 * All fields are created together when the object is first accessed, so every read of a given
 * lambda_N returns the same instance. Each call passes an integer key, tracked set to false and a
 * block object. The Function arity of the field tells how many parameters the block takes ahead of
 * the Composer and the change-flag Int.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the composable lambda instances used by StreamFeedScreen.
@Suppress("ktlint:standard:property-naming", "unused")
internal object `ComposableSingletons$StreamFeedScreenKt` {
    /**
     * Function3 means the block takes one leading parameter, typed Any?, before the Composer and
     * the Int change flags.
     */
    internal val lambda_1: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            901666529,
            false,
            StreamFeedScreenLambda1,
        )

    /**
     * Function2 passes only the Composer and the change-flag Int, so this block takes no
     * parameters of its own.
     */
    internal val lambda_2: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            624855700,
            false,
            StreamFeedScreenLambda12,
        )

    /**
     * Field numbers do not follow block suffixes: lambda_2 wraps StreamFeedScreenLambda12 and this
     * one wraps StreamFeedScreenLambda23. Find a field by its block argument, not by its number.
     */
    internal val lambda_3: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            2114777835,
            false,
            StreamFeedScreenLambda23,
        )

    /**
     * lambda_4 through lambda_9 wrap the highest suffixes, StreamFeedScreenLambda32 to 37. They
     * come ahead of the lower suffixes, which start at lambda_10.
     */
    internal val lambda_4: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            25784637,
            false,
            StreamFeedScreenLambda32,
        )

    /**
     * A negative key like this one is still a plain Int for composableLambdaInstance. No two
     * fields in this object share a key.
     */
    internal val lambda_5: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1581587427,
            false,
            StreamFeedScreenLambda33,
        )

    /**
     * The false argument is the tracked flag, and every field in this object passes false.
     */
    internal val lambda_6: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -641161670,
            false,
            StreamFeedScreenLambda34,
        )

    internal val lambda_7: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            658183942,
            false,
            StreamFeedScreenLambda35,
        )

    internal val lambda_8: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1830763037,
            false,
            StreamFeedScreenLambda36,
        )

    internal val lambda_9: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -191914697,
            false,
            StreamFeedScreenLambda37,
        )

    /**
     * This field wraps StreamFeedScreenLambda2. Through lambda_20 the suffixes run 2 to 11 and
     * then 13, skipping 12, which lambda_2 already holds.
     */
    internal val lambda_10: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            -3110222,
            false,
            StreamFeedScreenLambda2,
        )

    internal val lambda_11: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -18698140,
            false,
            StreamFeedScreenLambda3,
        )

    internal val lambda_12: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            2098037118,
            false,
            StreamFeedScreenLambda4,
        )

    /**
     * Function4 gives the block two leading Any? parameters before the Composer and Int. lambda_13
     * through lambda_16 are the first fields with this shape.
     */
    internal val lambda_13: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            639479480,
            false,
            StreamFeedScreenLambda5,
        )

    internal val lambda_14: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            538096110,
            false,
            StreamFeedScreenLambda6,
        )

    internal val lambda_15: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            -1037053249,
            false,
            StreamFeedScreenLambda7,
        )

    internal val lambda_16: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            960073845,
            false,
            StreamFeedScreenLambda8,
        )

    internal val lambda_17: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1863776896,
            false,
            StreamFeedScreenLambda9,
        )

    internal val lambda_18: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            -1664307102,
            false,
            StreamFeedScreenLambda10,
        )

    internal val lambda_19: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1672932285,
            false,
            StreamFeedScreenLambda11,
        )

    /**
     * This field wraps StreamFeedScreenLambda13, closing the run that began at lambda_10.
     */
    internal val lambda_20: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -401088517,
            false,
            StreamFeedScreenLambda13,
        )

    internal val lambda_21: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            -2075749701,
            false,
            StreamFeedScreenLambda14,
        )

    internal val lambda_22: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1438098918,
            false,
            StreamFeedScreenLambda15,
        )

    internal val lambda_23: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1658161499,
            false,
            StreamFeedScreenLambda16,
        )

    internal val lambda_24: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            -1615234624,
            false,
            StreamFeedScreenLambda17,
        )

    internal val lambda_25: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            301466288,
            false,
            StreamFeedScreenLambda18,
        )

    internal val lambda_26: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1276570439,
            false,
            StreamFeedScreenLambda19,
        )

    internal val lambda_27: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            -1769481945,
            false,
            StreamFeedScreenLambda20,
        )

    internal val lambda_28: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            -766369842,
            false,
            StreamFeedScreenLambda21,
        )

    internal val lambda_29: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            -905327545,
            false,
            StreamFeedScreenLambda22,
        )

    /**
     * The suffix jumps from StreamFeedScreenLambda22 to 24 because lambda_3 already wraps
     * StreamFeedScreenLambda23.
     */
    internal val lambda_30: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            482616847,
            false,
            StreamFeedScreenLambda24,
        )

    internal val lambda_31: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            1203308441,
            false,
            StreamFeedScreenLambda25,
        )

    internal val lambda_32: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -717287699,
            false,
            StreamFeedScreenLambda26,
        )

    internal val lambda_33: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            -233843604,
            false,
            StreamFeedScreenLambda27,
        )

    internal val lambda_34: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1098739163,
            false,
            StreamFeedScreenLambda28,
        )

    internal val lambda_35: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -317656626,
            false,
            StreamFeedScreenLambda29,
        )

    internal val lambda_36: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1249519978,
            false,
            StreamFeedScreenLambda30,
        )

    /**
     * This field closes the run from lambda_21, which covers suffixes 14 to 31 except 23. Across
     * the object, every block from StreamFeedScreenLambda1 to 37 is wrapped exactly once.
     */
    internal val lambda_37: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            114496097,
            false,
            StreamFeedScreenLambda31,
        )
}
