package de.quaririx.app.ui.screens.profile;

public final class ProfileFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same key string as the binds module. Both must name ProfileFeedViewModel exactly.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.profile.ProfileFeedViewModel";

  /**
   * A class keep field type to allow build-time analysis on the necessary set of classes to keep.
   */
  static ProfileFeedViewModel keepFieldType;
}
