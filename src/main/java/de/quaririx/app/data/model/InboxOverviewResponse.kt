package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/** Inbox-Übersicht in einem Aufruf: Unterhaltungen, Status, neue Follower, Vorschläge. */
data class InboxOverviewResponse(
    val ok: Boolean = false,
    val conversations: List<InboxChatConversation> = emptyList(),
    @SerializedName(value = "unreadTotal", alternate = ["unread_total"])
    val unreadTotal: Int? = null,
    @SerializedName(value = "statusUsers", alternate = ["status_users"])
    val statusUsers: List<InboxStatusUser> = emptyList(),
    @SerializedName(value = "newFollowers", alternate = ["new_followers"])
    val newFollowers: List<InboxFollowerUser> = emptyList(),
    @SerializedName(value = "suggestedContacts", alternate = ["suggested_contacts"])
    val suggestedContacts: List<PublicUserProfile> = emptyList(),
    @SerializedName(value = "activitySummary", alternate = ["activity_summary"])
    val activitySummary: InboxActivitySummary? = null,
) {
    /** Rows without a usable username are dropped (see InboxChatConversation.toDMConversation). */
    val effectiveConversations: List<DMConversation>
        get() = conversations.mapNotNull { it.toDMConversation() }

    /** The server's total when sent, else the sum over the conversations. */
    val effectiveUnreadTotal: Int
        get() = unreadTotal ?: effectiveConversations.sumOf { it.unreadCount }
}
