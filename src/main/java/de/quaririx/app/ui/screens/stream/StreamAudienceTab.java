/*
 * Three audience tabs, Viewers, Likes and Gifts; getEntries returns them in declaration order.
 */
package de.quaririx.app.ui.screens.stream;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StreamAudienceTab {
   Viewers,
   Likes,
   Gifts;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
