/*
 * Five trending tabs, each holding a string resource id for its label. getEntries lists them in
 * declaration order, and getLabel returns the id. The enum is visible only within its package.
 */
package de.quaririx.app.ui.screens.trending;

import de.quaririx.app.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum TrendingTab {
   ALL(R.string.trending_tab_all),
   STREAMS(R.string.trending_tab_streams),
   CREATORS(R.string.trending_tab_creators),
   CLIPS(R.string.trending_tab_clips),
   GAMING(R.string.trending_tab_gaming);

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   /**
    * Holds an R.string resource id, not display text, so it must be resolved through Android
    * resources before it is shown.
    */
   private final int label;

   private TrendingTab(int label) {
      this.label = label;
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }

   public final int getLabel() {
      return this.label;
   }
}
