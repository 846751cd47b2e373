/*
 * Picks one of three handlers by classId and casts the argument to what that handler expects.
 */
package de.quaririx.app

class MainActivityLambda1(private val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = when(classId) {
        0 -> onAppSetup(p1 as MainActivity)
        1 -> onPageChanged(p1 as Int)
        else -> onPageSelected(p1 as Int)
    }
}
