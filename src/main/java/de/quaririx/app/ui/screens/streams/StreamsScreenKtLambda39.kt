/*
 * Defers a call on the stored list; id 0 runs streamsScreenListLambda, and any other id runs
 * streamExplorerScreenListLambda.
 */
package de.quaririx.app.ui.screens.streams

@Suppress("UNCHECKED_CAST", "FunctionName", "LocalVariableName")
internal class StreamsScreenKtLambda39(
  private val list: List<Any?>,
  private val `$id`: Int,
) : Function0<Any?> {
  override fun invoke(): Any? = when (`$id`) {
    0 -> streamsScreenListLambda(this.list)
    else -> streamExplorerScreenListLambda(this.list)
  }
}
