package de.quaririx.app.ui.kamera

import androidx.compose.runtime.MutableIntState

/**
 * The one captured value is stored as Any? and cast to a type chosen by the id, so id and object
 * must be paired.
 */
class `WaveKameraScreenKt$$ExternalSyntheticLambda18`(obj: Any?, i: Int) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: Any? = obj

    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            // A wrong pairing fails with a ClassCastException only when invoked, not when
            // constructed.
            0 -> WaveKameraScreenKt.`$r8$lambda$I_kvuOmZ8ubdjCj38rolv7zB_Nw`(this.`f$0` as MutableIntState?)
            1 -> `OrbitEffekteUiKt$EffekteKarussell$1$1$2`.`$r8$lambda$gT6cLQ2028QeX47XJUxmpThzcOw`(this.`f$0` as Function1<*, *>?)
            2 -> `WaveKameraFlowKt$WaveKameraFlow$3`.`$r8$lambda$z2RKgkw8gI2VexYWpdhaDCBQ9P8`(this.`f$0` as KameraViewModel?)
            else -> `WaveKameraScreenKt$WaveKameraScreen$2$16$9`.`$r8$lambda$upQjYyjSLWHXt18GcA3ffXmOp6o`(this.`f$0` as KameraAuswahl?)
        }
    }
}
