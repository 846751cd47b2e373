/*
 * Key function that ignores its item and always returns null.
 */
package de.quaririx.app.ui.kamera

internal object AlleEffekteBlattListDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
