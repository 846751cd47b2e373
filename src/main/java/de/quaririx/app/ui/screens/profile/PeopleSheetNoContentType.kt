package de.quaririx.app.ui.screens.profile

import kotlin.jvm.internal.Lambda

/** Default content type of the people sheet items: none. */
class PeopleSheetNoContentType : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    /**
     * Ignores its argument and always returns null, so one shared INSTANCE suffices.
     */
    override fun invoke(item: Any?): Nothing? = null

    companion object {
        @JvmField
        val INSTANCE = PeopleSheetNoContentType()
    }
}
