package de.quaririx.app.ui.screens.profile;

public final class ProfileFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal ProfileFeedViewModel's fully qualified name. Update it if the class is renamed or
   * moved.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.profile.ProfileFeedViewModel";

  /**
   * A class keep field type to allow build-time analysis on the necessary set of classes to keep.
   */
  static ProfileFeedViewModel keepFieldType;
}
