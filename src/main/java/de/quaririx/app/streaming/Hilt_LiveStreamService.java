package de.quaririx.app.streaming;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LiveStreamService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection if inject() is called again.
   */
  private boolean injected = false;

  public Hilt_LiveStreamService() {
    super();
  }

  /**
   * Provides the ComponentManager which is scoped to this service.
   *
   * @return The ComponentManager used to construct the Component.
   */
  @Override
  public final ServiceComponentManager componentManager() {
    // Same double-checked locking as the activity: an unlocked fast path, then a recheck under the
    // lock.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ServiceComponentManager used to create the Component.
   */
  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  // Use the ComponentManager to get the Component.
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((LiveStreamService_GeneratedInjector) generatedComponent()).injectLiveStreamService((LiveStreamService) UnsafeCasts.<LiveStreamService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injects before super.onCreate, so streamSession is already set when a subclass's onCreate
    // continues after its super call.
    inject();
    super.onCreate();
  }
}
