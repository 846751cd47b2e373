package de.quaririx.app.streaming;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds WebRTCManager instances from a context provider; get() resolves the provider and passes
 * its value to newInstance.
 */
public final class WebRTCManager_Factory implements Factory<WebRTCManager> {
  private final Provider<Context> contextProvider;

  public WebRTCManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebRTCManager get() {
    // The context is read from the provider on every call, so each get() constructs a new manager.
    return newInstance(contextProvider.get());
  }

  public static WebRTCManager_Factory create(Provider<Context> contextProvider) {
    return new WebRTCManager_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context build the manager without a provider.
   */
  public static WebRTCManager newInstance(Context context) {
    return new WebRTCManager(context);
  }
}
