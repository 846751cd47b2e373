package de.quaririx.app.ui.screens.profile;

public final class RecordingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same key as the binds module; both must name RecordingsViewModel.
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.profile.RecordingsViewModel";

  /**
   * A class keep field type to allow build-time analysis on the necessary set of classes to keep.
   */
  static RecordingsViewModel keepFieldType;
}
