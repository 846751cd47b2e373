/*
 * Reply to a role change: success flag, the new role, the old one read from previous_role, and
 * error.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class UpdateMemberRoleResponse(
    val ok: Boolean = false,
    val role: String? = null,
    @SerializedName("previous_role") val previousRole: String? = null,
    val error: String? = null,
)
