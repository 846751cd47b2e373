/*
 * Wraps the emote list; unlike its siblings it has no default value.
 */
package de.quaririx.app.data.remote

data class EmotesResponse(val emotes: List<EmoteItem>)
