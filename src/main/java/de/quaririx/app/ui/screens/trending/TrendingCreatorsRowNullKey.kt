/*
 * Key function that returns null for every argument, whatever it is.
 */
package de.quaririx.app.ui.screens.trending

import kotlin.jvm.internal.Lambda

object TrendingCreatorsRowNullKey : Lambda<Void?>(1), Function1<Any?, Void?> {

    override fun invoke(p1: Any?): Void? {
        return null
    }
}
