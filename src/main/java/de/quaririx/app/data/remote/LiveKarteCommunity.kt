/*
 * Plain community record; every field has a default, allowing empty construction.
 */
package de.quaririx.app.data.remote

data class LiveKarteCommunity(
    val id: Int = 0,
    val name: String? = null,
    val memberCount: Int = 0,
    val iMember: Boolean = false,
)
