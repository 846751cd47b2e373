/*
 * Holds one gallery entry keyed by slug; received defaults to zero, and name, icon, price,
 * currency and topSchenker to null.
 */
package de.quaririx.app.data.remote

data class LiveGalerieItem(
    val slug: String = "",
    val name: String? = null,
    val icon: String? = null,
    val price: Int? = null,
    val currency: String? = null,
    val received: Int = 0,
    val topSchenker: LiveGalerieTopSchenker? = null,
)
