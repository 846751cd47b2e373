/*
 * Holds a list of channels, empty unless channels are passed in.
 */
package de.quaririx.app.data.model

data class ChannelListResponse(val channels: List<Channel> = emptyList())
