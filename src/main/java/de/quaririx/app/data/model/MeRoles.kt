/*
 * Groups a user's role, verification, rank and admin fields, each mapped to an explicit JSON key.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults give a non-admin, unverified "viewer" with dbRole "user", rank "normal" and a null
 * verifiedType.
 */
data class MeRoles(
    @SerializedName("streamRole")    val streamRole: String      = "viewer",
    @SerializedName("dbRole")        val dbRole: String          = "user",
    @SerializedName("isVerified")    val isVerified: Boolean     = false,
    @SerializedName("verifiedType")  val verifiedType: String?   = null,
    @SerializedName("streamerRank")  val streamerRank: String    = "normal",
    @SerializedName("isAdmin")       val isAdmin: Boolean        = false
)
