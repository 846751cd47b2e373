package de.quaririx.app.ui.screens.stream

import de.quaririx.app.data.remote.StreamAudiencePerson

class StreamAudienceSheetLambda9(
    private val `$id`: Int,
) : Function1<Any?, Any?> {
  /**
   * Ids 4 and above all fall through to streamAudiencePersonHidden.
   */
  public override operator fun invoke(p1: Any?): Any? = when (`$id`) {
    0 -> streamAudiencePersonKey(p1 as StreamAudiencePerson)
    1 -> streamAudiencePersonFilter(p1 as StreamAudiencePerson)
    // Id 2 expects an IndexedValue, not a bare person.
    2 -> streamAudienceIndexedRank(p1 as IndexedValue<StreamAudiencePerson>)
    3 -> streamAudiencePersonContentType(p1 as StreamAudiencePerson)
    else -> streamAudiencePersonHidden(p1 as StreamAudiencePerson)
  }
}
