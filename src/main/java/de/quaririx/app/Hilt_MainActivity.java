/*
 * Base activity that connects MainActivity to Hilt's activity component. Each constructor
 * registers a context-available listener that calls inject. inject gets the component through a
 * lazily created ActivityComponentManager and has it fill MainActivity's fields. onCreate then
 * takes the SavedStateHandleHolder from the same manager, and onDestroy clears it. ViewModels
 * requested from this activity go through Hilt's activity factory, which wraps the default one.
 */
package de.quaririx.app;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity extends FragmentActivity implements GeneratedComponentManagerHolder {
    /**
     * Built on first use by componentManager with double-checked locking. It is volatile so that
     * other threads see the manager only after it is fully built.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Makes inject fill the members once, even if the context listener fires more than once.
     */
    private boolean injected;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder = null;

    public Hilt_MainActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_MainActivity.this.inject();
            }
        });
    }

    /**
     * Runs only when the Application itself implements GeneratedComponentManager. If the holder
     * reports itself invalid, it is given the default creation extras before use.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory is consulted first and falls back to the superclass factory for
        // ViewModels it does not handle.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Layout-id constructor: it resets injected and registers the same listener as the no-argument
     * constructor, so injection works whichever constructor is used.
     */
    public Hilt_MainActivity(int i) {
        super(i);
        this.injected = false;
        _initHiltInternal();
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder stays null when initSavedStateHandleHolder skipped it, and then there is
        // nothing to clear.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
