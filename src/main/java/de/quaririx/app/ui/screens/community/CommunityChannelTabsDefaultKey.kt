/*
 * Lambda that returns null for any argument and ignores its input.
 */
package de.quaririx.app.ui.screens.community

private val CommunityChannelTabsDefaultKey = { _: Any? -> null }
