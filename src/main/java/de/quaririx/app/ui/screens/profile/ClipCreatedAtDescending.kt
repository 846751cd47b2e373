/*
 * Orders clips so that a larger profilZeitMs value of createdAt sorts first.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.Clip

internal class ClipCreatedAtDescending : Comparator<Clip> {
    /**
     * Passing b before a reverses the natural order, which makes the sort descending.
     */
    override fun compare(a: Clip, b: Clip): Int =
        compareValues(profilZeitMs(b.createdAt), profilZeitMs(a.createdAt))
}
