/*
 * Binds a one-argument function and a ClipStyleState into a float callback. Invoke casts its
 * argument to Float, then forwards the function, the state and the value to one of four
 * ClipRecorderScreenKt functions, picked by the constructor's integer.
 */
package de.quaririx.app.ui.screens.watch

class ClipRecorderScreenKtExternalSyntheticLambda7(
    function: Function1<*, *>,
    state: ClipStyleState,
    i: Int,
) : Function1<Any?, Any?> {
    // Selects which of the shared lambda bodies runs.
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: Function1<*, *> = function
    @JvmField val `f$1`: ClipStyleState = state

    override fun invoke(o: Any?): Any? {
        val i = `$r8$classId`
        // The cast runs before the id is checked, so a null or non-Float argument throws for every
        // id.
        val floatValue = o as Float
        // Ids 0, 1 and 2 map to their own targets; 3 and any other value share the last one.
        when (i) {
            0 -> {
                val state = `f$1`
                return ClipRecorderScreenKt.`$r8$lambda$tjSv_JqaZen_VNffjzxjLm5l_O8`(`f$0`, state, floatValue)
            }
            1 -> {
                val state = `f$1`
                return ClipRecorderScreenKt.`$r8$lambda$c4lCxU7AzzbcwyFpytqgjmVsV54`(`f$0`, state, floatValue)
            }
            2 -> {
                val state = `f$1`
                return ClipRecorderScreenKt.`$r8$lambda$RtysLFDM0YQGFP__yrySHQWysrQ`(`f$0`, state, floatValue)
            }
            else -> {
                val state = `f$1`
                return ClipRecorderScreenKt.`$r8$lambda$_A1ut9xrnkU9YkUKlisW3sNU_cw`(`f$0`, state, floatValue)
            }
        }
    }
}
