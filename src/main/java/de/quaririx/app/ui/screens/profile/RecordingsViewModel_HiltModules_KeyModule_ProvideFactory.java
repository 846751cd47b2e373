/*
 * Dagger Factory<Boolean> for RecordingsViewModel's KeyModule.provide(), boxing the result on each
 * get(). create() returns one shared instance, which InstanceHolder builds when that holder class
 * is first initialized.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;

public final class RecordingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecordingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecordingsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final RecordingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
