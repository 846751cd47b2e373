package de.quaririx.app.ui.screens.streams;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Three dashboard modes, WATCH, GO_LIVE and MY_UNIVERSE, listed in declaration order by
 * getEntries.
 */
public enum DashboardMode {
   WATCH,
   GO_LIVE,
   MY_UNIVERSE;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
