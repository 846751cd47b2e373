/*
 * Base activity that gives ShareActivity its dependencies and Hilt-backed ViewModels. The
 * constructors register a listener that calls inject() once a context exists. inject() asks the
 * lazily created component manager for the activity component and has it fill ShareActivity's
 * members. onCreate attaches a saved-state holder from the same manager when the application is a
 * GeneratedComponentManager, and onDestroy clears that holder. Every path to the component goes
 * through componentManager(), so one manager serves each activity instance.
 */
package de.quaririx.app.share;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShareActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Read outside the lock by componentManager(), so volatile makes a manager published by one
   * thread fully visible to others.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set on the first inject() call so that a later call does nothing instead of injecting members
   * twice.
   */
  private boolean injected = false;

  public Hilt_ShareActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  public Hilt_ShareActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // ComponentActivity fires this listener during its onCreate, so members are injected before
    // any subclass code that follows super.onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Provides the ComponentManager which is scoped to this activity.
   *
   * @return The ComponentManager used to construct the Component.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked check skips the lock once the manager exists.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock so two threads that both saw null create only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ActivityComponentManager used to create the Component.
   */
  public ActivityComponentManager createComponentManager() {
    // Public and non-final, so a subclass can override this to supply a different manager;
    // componentManager() calls it at most once.
    return new ActivityComponentManager(this);
  }

  // Use the ComponentManager to get the Component.
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    // If the application is not a GeneratedComponentManager, the holder stays null and onDestroy
    // skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are set only while the holder is invalid, so a valid holder keeps the extras it
        // already has.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
  }

  // Wraps the default factory so that Hilt can create the activity's ViewModels.
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in along with the activity, so the returned factory is
    // built from both.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a call that re-enters inject() during
      // injection returns at once.
      injected = true;
      ((ShareActivity_GeneratedInjector) generatedComponent()).injectShareActivity((ShareActivity) UnsafeCasts.<ShareActivity>unsafeCast(this));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, which by then has fired the context listener and injected the
    // activity.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when onCreate found no GeneratedComponentManager application.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
