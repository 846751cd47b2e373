/*
 * Age-gate user data. The birth date is accepted under either JSON key and kept unparsed.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class AgeGateUser(
    @SerializedName(value = "birth_date", alternate = ["birthdate"])
    val birthDate: String? = null,
    @SerializedName("is_guest") val isGuest: Boolean = false
)
