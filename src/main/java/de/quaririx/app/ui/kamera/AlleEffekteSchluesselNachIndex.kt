package de.quaririx.app.ui.kamera

import kotlin.jvm.internal.Lambda

/**
 * Bildet einen Index über die Schlüsselfunktion auf den Schlüssel des Elements ab.
 */
class AlleEffekteSchluesselNachIndex(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * p1 must lie within the bounds of items, or List.get throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Int): Any? = key(items[p1])

}
