/*
 * Holds two mutable states and exposes them as a no-argument callback. The selector picks one of
 * twenty-four targets in the host-stream and stream-setup files, and each target receives both
 * states in f$0, f$1 order. The companion factories build instances only for ids 0 and 6; any
 * other id needs a direct constructor call.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

// One class serves several lambdas; $r8$classId selects the body that runs.
public class `HostStreamScreenKt$$ExternalSyntheticLambda90`(
    @JvmField public val `f$0`: MutableState<*>,
    @JvmField public val `f$1`: MutableState<*>,
    @JvmField public val `$r8$classId`: Int,
) : Function0<Any?> {
    public override fun invoke(): Any? {
        // Ids 0 to 22 are matched explicitly. Any other value, negative or above 22, falls through
        // to the stream-setup target in the else branch.
        return when (`$r8$classId`) {
            0 -> HostStreamScreenKt.`$r8$lambda$lHYzaAugVpqs7w9paXBJeFoDhTw`(`f$0`, `f$1`)
            // Ids 1 to 3 call three different methods on the same nested holder, so the id, not
            // the holder, decides which body runs.
            1 -> `HostStreamScreenKt$HostStreamScreen$38$62`.`$r8$lambda$jQ4OvG_llAsQcyQu2zO99HhFYus`(`f$0`, `f$1`)
            2 -> `HostStreamScreenKt$HostStreamScreen$38$62`.`$r8$lambda$IfVHvbmX2TQ9lvO6_F0f51Sc0YM`(`f$0`, `f$1`)
            3 -> `HostStreamScreenKt$HostStreamScreen$38$62`.`$r8$lambda$HXZOXZ_VuGZfLazUS4aYwJKhqgM`(`f$0`, `f$1`)
            4 -> `HostStreamScreenKt$HostStreamScreen$50`.`$r8$lambda$yPCxwx4F2yuEuNK8XMsx17I_vOM`(`f$0`, `f$1`)
            // Id 5 and the else branch route to stream-setup targets instead of host-stream ones.
            5 -> `StreamSetupScreenKt$StreamSetupScreen$4$4`.`$r8$lambda$PGt7nccY6Ip0RjCGNmqFJi4Emps`(`f$0`, `f$1`)
            // Ids 6 to 22 each call a separate top-level host-screen method.
            6 -> HostStreamScreenKt.`$r8$lambda$NRb8RDT9T1UilCVnF6uSDnyUw_4`(`f$0`, `f$1`)
            7 -> HostStreamScreenKt.`$r8$lambda$m1WReE8WnKt4Cq5Dplxe1UDw07U`(`f$0`, `f$1`)
            8 -> HostStreamScreenKt.`$r8$lambda$eljfOUSqJeznZt5nMDvNXf9p7ws`(`f$0`, `f$1`)
            9 -> HostStreamScreenKt.`$r8$lambda$GKNUSw8poucdhGeGSYQWQ6GCQ1w`(`f$0`, `f$1`)
            10 -> HostStreamScreenKt.`$r8$lambda$QRCzFUt5hKxlxS6GrlC2cCc2oZ4`(`f$0`, `f$1`)
            11 -> HostStreamScreenKt.`$r8$lambda$M5nr4_NzZmS2jBrzrrBRNZKlwbo`(`f$0`, `f$1`)
            12 -> HostStreamScreenKt.`$r8$lambda$eVZ2yYg968QR2ng8DUl__5gwZ0A`(`f$0`, `f$1`)
            13 -> HostStreamScreenKt.`$r8$lambda$sLHYQil_6BvR5OekPp2l8qDl_QQ`(`f$0`, `f$1`)
            14 -> HostStreamScreenKt.`$r8$lambda$RwfjILDFqTOxqn6r1rv_6hzLRtU`(`f$0`, `f$1`)
            15 -> HostStreamScreenKt.`$r8$lambda$GbVGq90vrjegEJwjaEofD3TI7y0`(`f$0`, `f$1`)
            16 -> HostStreamScreenKt.`$r8$lambda$IZcaDeNk4iAlYyK1LZvSZNMqI8g`(`f$0`, `f$1`)
            17 -> HostStreamScreenKt.`$r8$lambda$eZXlNW2_Nv5TxZr5gccj4zfdw34`(`f$0`, `f$1`)
            18 -> HostStreamScreenKt.`$r8$lambda$hVo3S_mt3lNVlp5YmQlCQYPyxuc`(`f$0`, `f$1`)
            19 -> HostStreamScreenKt.`$r8$lambda$CK0J0DxO0f79UhA6ZSgfYrlW7Hg`(`f$0`, `f$1`)
            20 -> HostStreamScreenKt.`$r8$lambda$nyIJH623FZOYx_SsEMgvWVwbim4`(`f$0`, `f$1`)
            21 -> HostStreamScreenKt.`$r8$lambda$X6THJDVmUCx9Q_mRq38vt47ZErA`(`f$0`, `f$1`)
            22 -> HostStreamScreenKt.`$r8$lambda$ZndLswP3TuoKPYZwCbeyIUTkFgg`(`f$0`, `f$1`)
            else -> StreamSetupScreenKt.`$r8$lambda$JsrbbSIvT4wVok3JvRIecB0ZqMw`(`f$0`, `f$1`)
        }
    }

    public companion object {
        @JvmStatic
        public fun create(
            state: MutableState<*>,
            state1: MutableState<*>,
        ): `HostStreamScreenKt$$ExternalSyntheticLambda90` {
            // create yields id 0, so invoke calls the first host-screen target with state and then
            // state1.
            return `HostStreamScreenKt$$ExternalSyntheticLambda90`(state, state1, 0)
        }

        @JvmStatic
        public fun `create$1`(
            state: MutableState<*>,
            state1: MutableState<*>,
        ): `HostStreamScreenKt$$ExternalSyntheticLambda90` {
            // create$1 yields id 6, which runs a different host-screen method than create even
            // though both take the same two states.
            return `HostStreamScreenKt$$ExternalSyntheticLambda90`(state, state1, 6)
        }
    }

}
