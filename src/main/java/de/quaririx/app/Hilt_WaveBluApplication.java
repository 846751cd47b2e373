/*
 * Gives the application one dependency component and fills its injected fields once at startup.
 * The component manager holds a supplier that builds the component from the generated builder, and
 * both componentManager and generatedComponent hand out that manager's component. onCreate calls
 * hiltInternalInject, which casts the component to the generated injector and passes this
 * application to it.
 */
package de.quaririx.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The generated base of the @HiltAndroidApp class: it builds the singleton component and injects the
 * application's fields in onCreate, before the subclass's own onCreate code runs.
 */
public abstract class Hilt_WaveBluApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * Set before the injector runs, so a repeated or re-entrant call of hiltInternalInject injects
     * nothing.
     */
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // The context module wraps this application, so bindings that need the application
            // context receive this instance.
            return DaggerWaveBluApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_WaveBluApplication.this))
                    .build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((WaveBluApplication_GeneratedInjector) generatedComponent()).injectWaveBluApplication(UnsafeCasts.<WaveBluApplication>unsafeCast(this));
        }
    }
}
