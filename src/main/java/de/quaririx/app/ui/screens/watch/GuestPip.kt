/*
 * Holds a guest's id, username and an avatar URL that may be null.
 */
package de.quaririx.app.ui.screens.watch

data class GuestPip(val id: String, val username: String, val avatarUrl: String?)
