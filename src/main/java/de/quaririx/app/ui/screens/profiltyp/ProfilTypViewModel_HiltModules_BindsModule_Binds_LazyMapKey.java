package de.quaririx.app.ui.screens.profiltyp;

/**
 * The string must equal ProfilTypViewModel's full class name. Moving or renaming the class
 * requires updating it here.
 */
public final class ProfilTypViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Only exists to keep the {@link ProfilTypViewModel} type referenced; never instantiated.
   */
  static ProfilTypViewModel keepFieldType;

  /**
   * Required class name for the map key.
   *
   * @see dagger.multibindings.ClassKey
   */
  public static String lazyClassKeyName = "de.quaririx.app.ui.screens.profiltyp.ProfilTypViewModel";
}
