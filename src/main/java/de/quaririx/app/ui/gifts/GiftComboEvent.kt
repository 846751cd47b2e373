/*
 * Immutable value carrying a combo's id, icon, count, total, label and millisecond duration.
 */
package de.quaririx.app.ui.gifts

data class GiftComboEvent(
    val id: Long,
    val icon: String,
    val count: Int,
    val totalAmount: Int,
    val fromLabel: String,
    val durationMs: Int = 2200,
)
