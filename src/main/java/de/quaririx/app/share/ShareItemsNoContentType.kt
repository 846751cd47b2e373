package de.quaririx.app.share

import kotlin.jvm.internal.Lambda

// Default content type for list items: none.
class ShareItemsNoContentType : Lambda<Void?>(1), Function1<Any?, Void?> {

    /**
     * Every item gets null, so no item is given its own content type.
     */
    override fun invoke(item: Any?): Void? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = ShareItemsNoContentType()
    }
}
