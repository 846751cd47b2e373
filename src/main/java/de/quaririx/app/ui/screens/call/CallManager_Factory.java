/*
 * Serves as the Dagger factory for CallManager. Its only dependency is the ChatSocketService,
 * which the code names signal.
 */
package de.quaririx.app.ui.screens.call;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.ChatSocketService;

/**
 * Every get() builds a new CallManager around the ChatSocketService from the provider.
 */
public final class CallManager_Factory implements Factory<CallManager> {
  private final Provider<ChatSocketService> signalProvider;

  public CallManager_Factory(Provider<ChatSocketService> signalProvider) {
    this.signalProvider = signalProvider;
  }

  @Override
  public CallManager get() {
    return newInstance(signalProvider.get());
  }

  public static CallManager_Factory create(Provider<ChatSocketService> signalProvider) {
    return new CallManager_Factory(signalProvider);
  }

  /**
   * get() also uses this static entry point. Code that already holds a ChatSocketService can call
   * it to build a CallManager without going through a provider.
   */
  public static CallManager newInstance(ChatSocketService signal) {
    return new CallManager(signal);
  }
}
