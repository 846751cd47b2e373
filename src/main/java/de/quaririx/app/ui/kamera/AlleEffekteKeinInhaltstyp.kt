package de.quaririx.app.ui.kamera

import kotlin.jvm.internal.Lambda

/**
 * Vorgabe-Lambda für items: liefert für jedes Element null.
 */
object AlleEffekteKeinInhaltstyp : Lambda<Void?>(1), (Any?) -> Void? {
    /**
     * Ignores its argument, so every element maps to the same null result.
     */
    override fun invoke(p1: Any?): Void? = null

}
