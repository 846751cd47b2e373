package de.quaririx.app.ui.kamera

import androidx.compose.runtime.Composer

/**
 * Here i3 is the id, not data; the other six constructor values are forwarded in their given
 * order.
 */
class `WaveKameraScreenKt$$ExternalSyntheticLambda2`(z: Boolean, function0: Function0<*>, list: List<*>, z2: Boolean, i: Int, i2: Int, i3: Int) : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int = i3
    @JvmField val `f$0`: Boolean = z
    @JvmField val `f$1`: Function0<*> = function0
    @JvmField val `f$2`: List<*> = list
    @JvmField val `f$3`: Boolean = z2
    @JvmField val `f$4`: Int = i
    @JvmField val `f$5`: Int = i2

    /**
     * The second argument is cast to a non-null Int, so invoking with a null second argument fails
     * here, before the target runs.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> WaveKameraScreenKt.`$r8$lambda$gJviuX3IF3HLSkw9_SW252SatTo`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, obj as Composer?, obj2 as Int)
            else -> WaveKameraScreenKt.`$r8$lambda$40jZSiTEsJNTF8qXf0Xmn6I_6_U`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, obj as Composer?, obj2 as Int)
        }
    }
}
