/*
 * Holds one emote's name and URL; both are required, with no defaults.
 */
package de.quaririx.app.data.remote

data class EmoteItem(val name: String, val url: String)
