/*
 * Supplies KeyModule's key-set boolean as a Dagger factory. create() always returns the single
 * instance in the nested holder, which the JVM initializes when it is first used. Both get() and
 * provide() return KeyModule.provide(), which is always true.
 */
package de.quaririx.app.notifications;

import dagger.internal.Factory;

public final class GlobalBattleInviteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GlobalBattleInviteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GlobalBattleInviteViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final GlobalBattleInviteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GlobalBattleInviteViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
