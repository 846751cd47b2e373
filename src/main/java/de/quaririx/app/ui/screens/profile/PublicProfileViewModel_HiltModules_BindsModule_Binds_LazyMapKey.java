package de.quaririx.app.ui.screens.profile;

public final class PublicProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal PublicProfileViewModel's fully qualified name. Update it on rename or move.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.profile.PublicProfileViewModel";

  /**
   * A class keep field type to allow build-time analysis on the necessary set of classes to keep.
   */
  static PublicProfileViewModel keepFieldType;
}
