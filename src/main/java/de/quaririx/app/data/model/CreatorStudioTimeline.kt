/*
 * Groups a duration in milliseconds (zero by default), an optional canvas and a layer list that is
 * empty by default.
 */
package de.quaririx.app.data.model

data class CreatorStudioTimeline(
    val durationMs: Long = 0L,
    val canvas: CreatorStudioCanvas? = null,
    val layers: List<CreatorStudioLayer> = emptyList()
)
