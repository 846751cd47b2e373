package de.quaririx.app.ui.screens.stream

class StreamAudienceSheetInnerLambda0(
    val `$model`: StreamAudienceViewModel,
    val `$roomId`: String,
    private val `$id`: Int,
) : Function0<Any?> {
  /**
   * Id 0 selects; every other id refreshes the same room.
   */
  public override operator fun invoke(): Any? = when (`$id`) {
    0 -> streamAudienceSheetSelect(`$model`, `$roomId`)
    else -> streamAudienceSheetRefresh(`$model`, `$roomId`)
  }
}
