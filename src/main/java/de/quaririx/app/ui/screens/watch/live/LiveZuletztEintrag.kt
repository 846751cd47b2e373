/*
 * Immutable value of id, icon, name and integer price; equality and copy cover all four fields.
 */
package de.quaririx.app.ui.screens.watch.live

data class LiveZuletztEintrag(
    val id: String,
    val icon: String,
    val name: String,
    val price: Int,
)
