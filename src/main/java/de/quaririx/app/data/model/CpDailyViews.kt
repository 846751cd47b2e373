/*
 * One day's view count; CpInsights keeps a list of these.
 */
package de.quaririx.app.data.model

data class CpDailyViews(
    val day: String,
    val views: Int,
)
