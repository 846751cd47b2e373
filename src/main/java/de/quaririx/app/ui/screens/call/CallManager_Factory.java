package de.quaririx.app.ui.screens.call;

import dagger.internal.Factory;

/**
 * CallManager has no dependencies. create() shares one factory, but every get() builds a new
 * CallManager.
 */
public final class CallManager_Factory implements Factory<CallManager> {
  @Override
  public CallManager get() {
    return newInstance();
  }

  public static CallManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallManager newInstance() {
    return new CallManager();
  }

  public static final class InstanceHolder {
    /**
     * Built on first access to this holder, under the JVM's thread-safe class initialization.
     */
    static final CallManager_Factory INSTANCE = new CallManager_Factory();

    private InstanceHolder() {
    }
  }
}
