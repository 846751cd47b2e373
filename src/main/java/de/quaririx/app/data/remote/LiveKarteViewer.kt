/*
 * Carries two viewer flags, each false unless the data sets it.
 */
package de.quaririx.app.data.remote

data class LiveKarteViewer(
    val isSelf: Boolean = false,
    val iFollow: Boolean = false,
)
