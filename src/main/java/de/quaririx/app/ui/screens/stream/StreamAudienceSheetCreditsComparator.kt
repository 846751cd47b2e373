/*
 * Sorts audience people by credits, highest first.
 */
package de.quaririx.app.ui.screens.stream

import de.quaririx.app.data.remote.StreamAudiencePerson

/** Größte Credits zuerst — „#1“ steht oben. */
class StreamAudienceSheetCreditsComparator : Comparator<StreamAudiencePerson> {
  /**
   * Arguments are swapped: a=50, b=20 gives compareValues(20, 50) < 0, so 50 sorts first.
   */
  public override fun compare(a: StreamAudiencePerson, b: StreamAudiencePerson): Int =
      compareValues(b.credits, a.credits)
}
