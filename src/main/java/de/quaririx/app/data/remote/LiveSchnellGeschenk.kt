/*
 * One gift entry with slug, name, icon, price and currency, each nullable and defaulting to null.
 */
package de.quaririx.app.data.remote

data class LiveSchnellGeschenk(
    val slug:     String? = null,
    val name:     String? = null,
    val icon:     String? = null,
    val price:    Int?    = null,
    val currency: String? = null,
)
