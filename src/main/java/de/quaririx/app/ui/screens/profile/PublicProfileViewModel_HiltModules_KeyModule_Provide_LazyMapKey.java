package de.quaririx.app.ui.screens.profile;

public final class PublicProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same key as the binds module uses. Both must name PublicProfileViewModel exactly.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.profile.PublicProfileViewModel";

  /**
   * A class keep field type to allow build-time analysis on the necessary set of classes to keep.
   */
  static PublicProfileViewModel keepFieldType;
}
