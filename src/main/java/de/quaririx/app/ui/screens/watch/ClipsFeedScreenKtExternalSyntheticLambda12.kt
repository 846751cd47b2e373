/*
 * Holds a list and a classId; invoke hands the list to the target for that id, and any id other
 * than 0 and 1 reaches the last branch.
 */
package de.quaririx.app.ui.screens.watch

class `ClipsFeedScreenKt$$ExternalSyntheticLambda12`(
    val items: List<*>,
    val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> `$r8$lambda$i6SX_L8y5jMac8MeIOEnEK_vw_k`(items)
        1 -> StreamFeedScreenKt.`$r8$lambda$0_cv1xEfl6w_4rTJzOteqEG9ZXI`(items)
        else -> StreamFeedScreenKt.`$r8$lambda$OcsIR21LZVBrhuO5Q4_bLnB3eLQ`(items)
    }
}
