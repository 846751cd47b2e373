/*
 * Holds a danmaku message's id, text and lane, compared by value.
 */
package de.quaririx.app.ui.screens.watch

data class WatchDanmakuMessage(val id: Long, val text: String, val lane: Int)
