/*
 * Wraps one captured Compose MutableState as a no-argument function: the constructor fixes a
 * classId, and each invoke picks the target for that id, hands it the state and returns whatever
 * the target returns. One class thus serves many call sites, told apart only by the id, so the
 * pairing of id and target must stay fixed for every caller that builds an instance. The state is
 * passed on as it is and is never read or written here.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

/**
 * Both fields are set once, so the same instance reaches the same target on every call.
 */
class `ClipsFeedScreenKt$$ExternalSyntheticLambda0`(
    val state: MutableState<*>,
    val classId: Int,
) : () -> Any? {
    /**
     * Ids 0 to 28 each have their own branch. Any other int, negative ones included, falls to the
     * last branch, so an unexpected id quietly runs that target instead of failing.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> `$r8$lambda$8TwGGrfpBkb6jBQnSDAfANjot78`(state)
        1 -> `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$pPpLRfekSRhngLkGryJ18LGo_zg`(state)
        2 -> `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$EMIu0ccipCjc63PAQNlweQsh3e4`(state)
        3 -> `WatchScreenKt$WatchScreen$40$2$52`.`$r8$lambda$9FFY6YvlNGYQ0btoZ8U8cJSofnw`(state)
        4 -> `WatchScreenKt$WatchScreen$40$2$52`.`$r8$lambda$waeHPlRWOaJH8PRfcxz0y9gk4rk`(state)
        5 -> `WatchScreenKt$WatchScreen$40$2$52`.`$r8$lambda$B_GE8TRGAUgX8wX4nmhwipZ01HQ`(state)
        6 -> `WatchScreenKt$WatchScreen$40$2$52`.`$r8$lambda$KfwBDHo5AoEL1qAjW1fOSjvt6JI`(state)
        7 -> `WatchScreenKt$WatchScreen$40$2$55`.`$r8$lambda$J8akg_QKyW3qiRRrGDW23ycKXuw`(state)
        8 -> `WatchScreenKt$WatchScreen$40$2$81$1$1`.`$r8$lambda$U31Iec2OAJaEdoXIX83B7OOsvt8`(state)
        9 -> `$r8$lambda$Z_I5uwpT7gZiW_hhzQ19vwN_I0A`(state)
        10 -> `$r8$lambda$HPvWXVRqrhkEk_hZUG_BIuy3FiY`(state)
        11 -> `$r8$lambda$pBKKENc9rplH_4oU6uDKaK0JgX0`(state)
        12 -> `$r8$lambda$vBMaqfWhhkWcAZRECzzApF2jVmk`(state)
        13 -> `$r8$lambda$XIvaEphJ0E_dfaDcb1ULBBl7ZPk`(state)
        14 -> `$r8$lambda$0EXBolvYKxYDpJgT6YIQWXyx_1k`(state)
        15 -> `$r8$lambda$jePJeznzd9qJlnQtrTNdPLZoYGs`(state)
        16 -> `$r8$lambda$_2JybWOS3t8TpbjH8UVoRksfBSM`(state)
        17 -> `$r8$lambda$dbaHlEFLLWS4tv89uX0RBYFGI0w`(state)
        18 -> `$r8$lambda$CPGB18xo_PGdMxMzlOlFa3_TpdU`(state)
        19 -> `$r8$lambda$B5gAEzy0FjqWy1_XS3eZFnkfCVM`(state)
        20 -> `$r8$lambda$BHrr_lA_Q6voDw1w6vOFqwL5aHI`(state)
        21 -> `$r8$lambda$gqmD9zy08uN_Co9hjOiF90_p_l0`(state)
        22 -> `$r8$lambda$ayBuhRi9Tox3YtTWypLe4He9mH0`(state)
        23 -> `$r8$lambda$X4UOmpf0O8iY4ZRmtBYuZdQ57IM`(state)
        24 -> `$r8$lambda$bYZXi_lbpl8gL9ge0qnQxJW8aoQ`(state)
        25 -> `$r8$lambda$k1fSHqbxBf5AXLuAwzbESzLl9LI`(state)
        26 -> `$r8$lambda$O8KXH0eSTMQpbKaDZlK6E_QrQ5Y`(state)
        27 -> `$r8$lambda$2K8x0bLuX8_REnhjqxuP_AwOa5s`(state)
        28 -> `$r8$lambda$O8_IxBULTHRr6i7K6YNaYppG3AM`(state)
        else -> `$r8$lambda$ylFIQEQOOR6SBXmIRKqZRaJjSts`(state)
    }
}
