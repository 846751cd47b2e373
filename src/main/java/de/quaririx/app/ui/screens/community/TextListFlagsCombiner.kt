/*
 * Casts four arguments to String, List and two Booleans for combineTextListFlags.
 */
package de.quaririx.app.ui.screens.community

class TextListFlagsCombiner : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        return combineTextListFlags(o as String, o1 as List<*>, o2 as Boolean, o3 as Boolean)
    }
}
