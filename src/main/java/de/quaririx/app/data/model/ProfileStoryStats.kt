/*
 * Holds a profile story's counters as parsed from JSON by Gson. Each SerializedName maps a
 * snake_case key to a property, while followers, following and likes keep their own names as keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can call. Keys
 * missing from the JSON then keep 0, and universeRank stays null, which keeps "no rank" apart from
 * any rank value.
 */
data class ProfileStoryStats(
    val followers: Int = 0,
    val following: Int = 0,
    val likes: Int = 0,
    @SerializedName("chat_messages") val chatMessages: Int = 0,
    @SerializedName("chat_sentences") val chatSentences: Int = 0,
    @SerializedName("gifts_sent") val giftsSent: Int = 0,
    @SerializedName("gifts_received") val giftsReceived: Int = 0,
    @SerializedName("gift_credits_sent") val giftCreditsSent: Long = 0,
    @SerializedName("gift_credits_received") val giftCreditsReceived: Long = 0,
    @SerializedName("events_created") val eventsCreated: Int = 0,
    @SerializedName("events_joined") val eventsJoined: Int = 0,
    @SerializedName("planned_events") val plannedEvents: Int = 0,
    @SerializedName("universe_events") val universeEvents: Int = 0,
    @SerializedName("universe_influence") val universeInfluence: Int = 0,
    @SerializedName("universe_rank") val universeRank: Int? = null,
    @SerializedName("collection_items") val collectionItems: Int = 0,
    @SerializedName("sent_collection_items") val sentCollectionItems: Int = 0,
    @SerializedName("received_collection_items") val receivedCollectionItems: Int = 0,
    @SerializedName("special_collection_items") val specialCollectionItems: Int = 0,
    @SerializedName("achievements_unlocked") val achievementsUnlocked: Int = 0
)
