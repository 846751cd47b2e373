/*
 * Holds one outbound endpoint with its auth settings and last test result; Gson maps the
 * snake_case JSON keys onto these properties, and every field has a default.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * authSecret and hasSecret are separate fields, so a null authSecret alone does not show whether a
 * secret exists.
 */
data class SocialAgentEndpoint(
    val id: Long = 0,
    val platform: String = "webhook",
    val label: String = "",
    @SerializedName("endpoint_url") val endpointUrl: String = "",
    @SerializedName("auth_type") val authType: String = "none",
    @SerializedName("auth_header") val authHeader: String? = null,
    @SerializedName("auth_secret") val authSecret: String? = null,
    @SerializedName("has_secret") val hasSecret: Boolean = false,
    @SerializedName("is_active") val isActive: Boolean = true,
    @SerializedName("last_test_status") val lastTestStatus: String? = null,
    @SerializedName("last_error") val lastError: String? = null,
)
