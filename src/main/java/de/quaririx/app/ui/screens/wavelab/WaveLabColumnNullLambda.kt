/*
 * Function object that returns null for every argument it receives.
 */
package de.quaririx.app.ui.screens.wavelab

object WaveLabColumnNullLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
