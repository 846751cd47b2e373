/*
 * Holds one reported post with its report count, reasons, caption and author.
 */
package de.quaririx.app.data.model

data class CpReport(
    val postId: Long,
    val reports: Int,
    val reasons: List<String>,
    val caption: String,
    val author: String,
)
