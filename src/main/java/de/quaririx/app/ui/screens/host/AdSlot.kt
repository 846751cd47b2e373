/*
 * Holds one ad slot's on/off state, image link and target link.
 */
package de.quaririx.app.ui.screens.host

data class AdSlot(val id: String, var enabled: Boolean, var imageUrl: String, var linkUrl: String)
