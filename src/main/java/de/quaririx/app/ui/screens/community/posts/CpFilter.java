/*
 * Lists the feed filters of the community posts screen, each pairing a fixed API string with a
 * string resource from which its label is read.
 */
package de.quaririx.app.ui.screens.community.posts;

import de.quaririx.app.R;
import de.quaririx.app.i18n.AppTexte;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CpFilter {
   /**
    * The API value "all" is paired with the "for you" label resource, so the label and the API
    * value differ.
    */
   ALL("all", R.string.cpostsvm_filter_for_you),
   FOLLOWING("following", R.string.cpostsvm_filter_following),
   VIDEO("video", R.string.cpostsvm_filter_reels);

   private final String api;
   private final int labelRes;

   private CpFilter(String api, int labelRes) {
      this.api = api;
      this.labelRes = labelRes;
   }

   public final String getApi() {
      return this.api;
   }

   /**
    * Looks the text up through AppTexte on every call instead of storing it in the constant.
    */
   public final String getLabel() {
      return AppTexte.INSTANCE.s(this.labelRes);
   }

   /**
    * Built once from values(), so getEntries returns the same list on each call, in declaration
    * order.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
