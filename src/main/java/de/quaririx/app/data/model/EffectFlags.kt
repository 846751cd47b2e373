/*
 * Five boolean capability flags, from preview to voice room, all required at construction.
 */
package de.quaririx.app.data.model

data class EffectFlags(val supportsPreview: Boolean, val supportsLiveOutbound: Boolean, val supportsRecording: Boolean, val supportsPlayback: Boolean, val supportsVoiceRoom: Boolean)
