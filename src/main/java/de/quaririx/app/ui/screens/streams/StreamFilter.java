package de.quaririx.app.ui.screens.streams;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Three stream filters, ALL, FRIENDS and FOLLOWING, listed in declaration order by getEntries.
 */
public enum StreamFilter {
   ALL,
   FRIENDS,
   FOLLOWING;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
