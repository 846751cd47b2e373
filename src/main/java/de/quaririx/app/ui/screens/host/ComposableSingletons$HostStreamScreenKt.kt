/*
 * Keeps a fixed set of composable content blocks as fields of one object, so each block is built
 * once and every read returns that same instance. Each field passes a block to
 * composableLambdaInstance together with an integer key and false for the tracked flag. Function3
 * fields take a scope argument before the Composer and Int, and Function2 fields take only the
 * Composer and Int. Two blocks are written inline here, the share-button content and an empty
 * block. All others are INSTANCE singletons of separate objects, and nothing is reassigned after
 * initialization.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * Kotlin initializes this object on its first access and runs the property initializers top to
 * bottom. No initializer reads another field, so their order only changes the order in which the
 * lambdas are created.
 */
internal object `ComposableSingletons$HostStreamScreenKt` {
    /**
     * The integer is the key of the wrapped lambda, and no two fields in this object share a key.
     * When adding a block, give it a key that is not already used here.
     */
    internal val lambda_1: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        273980549,
        false,
        `ComposableSingletons$HostStreamScreenKt$1`.INSTANCE
    )

    /**
     * A field's number and the suffix of the object it wraps do not line up: lambda_2 wraps the
     * object ending in 12 and lambda_3 the one ending in 23. To find a block's body, follow the
     * referenced object, not the field number.
     */
    internal val lambda_2: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        1739425804,
        false,
        `ComposableSingletons$HostStreamScreenKt$12`.INSTANCE
    )

    /**
     * This Function3 receives its scope as Any?, so the type checker does not make sure the caller
     * passes the scope type that the wrapped block expects.
     */
    internal val lambda_3: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            1390192501,
            false,
            `ComposableSingletons$HostStreamScreenKt$23`.INSTANCE
        )

    internal val lambda_4: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -701785077,
        false,
        `ComposableSingletons$HostStreamScreenKt$34`.INSTANCE
    )

    internal val lambda_5: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        1173969953,
        false,
        `ComposableSingletons$HostStreamScreenKt$45`.INSTANCE
    )

    internal val lambda_6: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -876668403,
        false,
        `ComposableSingletons$HostStreamScreenKt$56`.INSTANCE
    )

    /**
     * lambda_7, lambda_8 and lambda_9 wrap the objects ending in 63, 64 and 65, the highest
     * suffixes referenced anywhere here, even though they come before lambda_10.
     */
    internal val lambda_7: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -1270475465,
        false,
        `ComposableSingletons$HostStreamScreenKt$63`.INSTANCE
    )

    internal val lambda_8: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -1874545867,
        false,
        `ComposableSingletons$HostStreamScreenKt$64`.INSTANCE
    )

    internal val lambda_9: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        826229095,
        false,
        `ComposableSingletons$HostStreamScreenKt$65`.INSTANCE
    )

    /**
     * This is the first Function2 field. The block takes no scope, only the Composer and the Int
     * of change flags that the Compose runtime passes.
     */
    internal val lambda_10: Function2<Composer, Int, Any?> = composableLambdaInstance(
        370201260,
        false,
        `ComposableSingletons$HostStreamScreenKt$2`.INSTANCE
    )

    internal val lambda_11: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -37822355,
        false,
        `ComposableSingletons$HostStreamScreenKt$3`.INSTANCE
    )

    internal val lambda_12: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -607292209,
        false,
        `ComposableSingletons$HostStreamScreenKt$4`.INSTANCE
    )

    /**
     * Function3 and Function2 fields are mixed throughout the object. Check the declared type of
     * each field before handing it to a parameter that expects one particular lambda shape.
     */
    internal val lambda_13: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -1230919986,
        false,
        `ComposableSingletons$HostStreamScreenKt$5`.INSTANCE
    )

    internal val lambda_14: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1387005229,
        false,
        `ComposableSingletons$HostStreamScreenKt$6`.INSTANCE
    )

    /**
     * This is the same call as the other fields with different line wrapping: the key, then false,
     * then the wrapped instance.
     */
    internal val lambda_15: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(505126202, false, `ComposableSingletons$HostStreamScreenKt$7`.INSTANCE
    )

    // Content of the "share link" button: share icon, spacing and label
    internal val lambda_16: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            -887354820,
            false,
            @Composable { _: RowScope ->
                Icon(Icons.Filled.Share, null, Modifier.size(18.dp), Color.White)
                // The 8 dp spacer separates the 18 dp icon from the label. The icon passes null as
                // its content description, so only the text below carries a readable description
                // of the button.
                Spacer(Modifier.width(8.dp))
                // AppTexte.s is called inside the block body, so the label is looked up every time
                // this content composes, not once when the object is initialized.
                Text(
                    AppTexte.s(R.string.watchscr_share_link),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold
                )
            }
        )

    /**
     * The block body is empty, so invoking it emits nothing. Passing it fills a content parameter
     * without drawing anything.
     */
    internal val lambda_17: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -119948509,
        false,
        @Composable {
        }
    )

    /**
     * lambda_18 and lambda_19 wrap the objects ending in 10 and 11, in order. From here the
     * suffixes rise with the field numbers, apart from the jumps noted below.
     */
    internal val lambda_18: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1518445481,
        false,
        `ComposableSingletons$HostStreamScreenKt$10`.INSTANCE
    )

    internal val lambda_19: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -233382952,
        false,
        `ComposableSingletons$HostStreamScreenKt$11`.INSTANCE
    )

    /**
     * The suffix skips 12 here, because that object is already wrapped by lambda_2.
     */
    internal val lambda_20: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1051679577,
        false,
        `ComposableSingletons$HostStreamScreenKt$13`.INSTANCE
    )

    internal val lambda_21: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1958225190,
        false,
        `ComposableSingletons$HostStreamScreenKt$14`.INSTANCE
    )

    internal val lambda_22: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -673162661,
        false,
        `ComposableSingletons$HostStreamScreenKt$15`.INSTANCE
    )

    internal val lambda_23: Function2<Composer, Int, Any?> = composableLambdaInstance(
        190281406,
        false,
        `ComposableSingletons$HostStreamScreenKt$16`.INSTANCE
    )

    internal val lambda_24: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1111495665,
        false,
        `ComposableSingletons$HostStreamScreenKt$17`.INSTANCE
    )

    internal val lambda_25: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1518578878,
        false,
        `ComposableSingletons$HostStreamScreenKt$18`.INSTANCE
    )

    /**
     * This Function3 comes right after a run of Function2 fields, and the next field switches back
     * to Function2. Its caller must supply a scope argument that the others do not take.
     */
    internal val lambda_26: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        1236460545,
        false,
        `ComposableSingletons$HostStreamScreenKt$19`.INSTANCE
    )

    internal val lambda_27: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -799351226,
        false,
        `ComposableSingletons$HostStreamScreenKt$20`.INSTANCE
    )

    internal val lambda_28: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -198444304,
        false,
        `ComposableSingletons$HostStreamScreenKt$21`.INSTANCE
    )

    internal val lambda_29: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        1732681330,
        false,
        `ComposableSingletons$HostStreamScreenKt$22`.INSTANCE
    )

    /**
     * The suffix skips 23 here, because lambda_3 already wraps that object.
     */
    internal val lambda_30: Function2<Composer, Int, Any?> = composableLambdaInstance(
        566657975,
        false,
        `ComposableSingletons$HostStreamScreenKt$24`.INSTANCE
    )

    internal val lambda_31: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1180645384,
        false,
        `ComposableSingletons$HostStreamScreenKt$25`.INSTANCE
    )

    internal val lambda_32: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1729747292,
        false,
        `ComposableSingletons$HostStreamScreenKt$26`.INSTANCE
    )

    /**
     * lambda_33 through lambda_36 form a run of four scoped blocks. Each one expects its scope as
     * the first argument when invoked.
     */
    internal val lambda_33: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        1949450366,
        false,
        `ComposableSingletons$HostStreamScreenKt$27`.INSTANCE
    )

    internal val lambda_34: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        1905692018,
        false,
        `ComposableSingletons$HostStreamScreenKt$28`.INSTANCE
    )

    internal val lambda_35: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        1129019467,
        false,
        `ComposableSingletons$HostStreamScreenKt$29`.INSTANCE
    )

    internal val lambda_36: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -1409283507,
        false,
        `ComposableSingletons$HostStreamScreenKt$30`.INSTANCE
    )

    /**
     * This Function2 and the two after it need only the Composer and the change flags.
     */
    internal val lambda_37: Function2<Composer, Int, Any?> = composableLambdaInstance(
        33541934,
        false,
        `ComposableSingletons$HostStreamScreenKt$31`.INSTANCE
    )

    internal val lambda_38: Function2<Composer, Int, Any?> = composableLambdaInstance(
        411513005,
        false,
        `ComposableSingletons$HostStreamScreenKt$32`.INSTANCE
    )

    internal val lambda_39: Function2<Composer, Int, Any?> = composableLambdaInstance(
        316088708,
        false,
        `ComposableSingletons$HostStreamScreenKt$33`.INSTANCE
    )

    /**
     * The suffix skips 34 here, because lambda_4 already wraps that object.
     */
    internal val lambda_40: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        1446361475,
        false,
        `ComposableSingletons$HostStreamScreenKt$35`.INSTANCE
    )

    internal val lambda_41: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -1883723793,
        false,
        `ComposableSingletons$HostStreamScreenKt$36`.INSTANCE
    )

    internal val lambda_42: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -563393050,
        false,
        `ComposableSingletons$HostStreamScreenKt$37`.INSTANCE
    )

    internal val lambda_43: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -402785397,
        false,
        `ComposableSingletons$HostStreamScreenKt$38`.INSTANCE
    )

    internal val lambda_44: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -1109382003,
        false,
        `ComposableSingletons$HostStreamScreenKt$39`.INSTANCE
    )

    /**
     * A lone Function2 sits between scoped blocks, so confirm its shape before swapping it into a
     * neighbouring slot.
     */
    internal val lambda_45: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -2075176046,
        false,
        `ComposableSingletons$HostStreamScreenKt$40`.INSTANCE
    )

    internal val lambda_46: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -1354317384,
        false,
        `ComposableSingletons$HostStreamScreenKt$41`.INSTANCE
    )

    internal val lambda_47: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        890241014,
        false,
        `ComposableSingletons$HostStreamScreenKt$42`.INSTANCE
    )

    internal val lambda_48: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1870708497,
        false,
        `ComposableSingletons$HostStreamScreenKt$43`.INSTANCE
    )

    internal val lambda_49: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1285208480,
        false,
        `ComposableSingletons$HostStreamScreenKt$44`.INSTANCE
    )

    /**
     * The suffix skips 45 here, because lambda_5 already wraps that object.
     */
    internal val lambda_50: Function2<Composer, Int, Any?> = composableLambdaInstance(
        876545673,
        false,
        `ComposableSingletons$HostStreamScreenKt$46`.INSTANCE
    )

    internal val lambda_51: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -1868673353,
        false,
        `ComposableSingletons$HostStreamScreenKt$47`.INSTANCE
    )

    internal val lambda_52: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -2109209969,
        false,
        `ComposableSingletons$HostStreamScreenKt$48`.INSTANCE
    )

    internal val lambda_53: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        798810873,
        false,
        `ComposableSingletons$HostStreamScreenKt$49`.INSTANCE
    )

    /**
     * lambda_54, lambda_55 and lambda_56 are consecutive scoped blocks wrapping the objects ending
     * in 50, 51 and 52.
     */
    internal val lambda_54: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        602265724,
        false,
        `ComposableSingletons$HostStreamScreenKt$50`.INSTANCE
    )

    internal val lambda_55: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        166914530,
        false,
        `ComposableSingletons$HostStreamScreenKt$51`.INSTANCE
    )

    internal val lambda_56: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -834141341,
        false,
        `ComposableSingletons$HostStreamScreenKt$52`.INSTANCE
    )

    /**
     * lambda_57 through lambda_59 take no scope and wrap the objects ending in 53, 54 and 55.
     */
    internal val lambda_57: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -335136367,
        false,
        `ComposableSingletons$HostStreamScreenKt$53`.INSTANCE
    )

    internal val lambda_58: Function2<Composer, Int, Any?> = composableLambdaInstance(
        866687816,
        false,
        `ComposableSingletons$HostStreamScreenKt$54`.INSTANCE
    )

    internal val lambda_59: Function2<Composer, Int, Any?> = composableLambdaInstance(
        195176640,
        false,
        `ComposableSingletons$HostStreamScreenKt$55`.INSTANCE
    )

    /**
     * The suffix skips 56 here, because lambda_6 already wraps that object.
     */
    internal val lambda_60: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        1599679730,
        false,
        `ComposableSingletons$HostStreamScreenKt$57`.INSTANCE
    )

    internal val lambda_61: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        2013207652,
        false,
        `ComposableSingletons$HostStreamScreenKt$58`.INSTANCE
    )

    internal val lambda_62: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1818237839,
        false,
        `ComposableSingletons$HostStreamScreenKt$59`.INSTANCE
    )

    /**
     * lambda_63 and lambda_64 are scoped blocks wrapping the objects ending in 60 and 61.
     */
    internal val lambda_63: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        1462833310,
        false,
        `ComposableSingletons$HostStreamScreenKt$60`.INSTANCE
    )

    internal val lambda_64: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        102107565,
        false,
        `ComposableSingletons$HostStreamScreenKt$61`.INSTANCE
    )

    /**
     * This is the last field, and it wraps the object ending in 62. Like every field here, it is
     * internal, so only code in the same module can read it.
     */
    internal val lambda_65: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -2102884686,
        false,
        `ComposableSingletons$HostStreamScreenKt$62`.INSTANCE
    )
}
