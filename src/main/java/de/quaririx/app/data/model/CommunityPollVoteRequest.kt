/*
 * Vote body; Gson writes the chosen option ids under the key option_ids.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityPollVoteRequest(
    @SerializedName("option_ids") val optionIds: List<Long>,
)
