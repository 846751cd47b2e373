package de.quaririx.app.ui.screens.profile;

public final class SeesterneViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal SeesterneViewModel's fully qualified name; update it on rename.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.profile.SeesterneViewModel";

  /**
   * A class keep field type to allow build-time analysis on the necessary set of classes to keep.
   */
  static SeesterneViewModel keepFieldType;
}
