/*
 * Defers a call on the stored list; id 0 runs streamsScreenListLambda, and any other id runs
 * streamExplorerScreenListLambda.
 */
package de.quaririx.app.ui.screens.streams

@Suppress("UNCHECKED_CAST", "FunctionName", "LocalVariableName")
internal class RoomPageCount(
  private val list: List<Any?>,
  private val classId: Int,
) : () -> Int {
  override fun invoke(): Int = when (classId) {
    // StreamsScreen: der Pager hat so viele Seiten wie Räume.
    0 -> this.list.size
    // StreamExplorerScreen: ebenso, eine Seite je Raum.
    else -> this.list.size
  }
}
