/*
 * Gson badge model whose text fields default to empty strings and whose awardedAt defaults to
 * null.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class MeBadge(
    val slug: String = "",
    val icon: String = "",
    val name: String = "",
    @SerializedName("awardedAt") val awardedAt: String? = null
)
