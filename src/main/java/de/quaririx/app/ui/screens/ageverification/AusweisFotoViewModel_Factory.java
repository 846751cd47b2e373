/*
 * Dagger factory for AusweisFotoViewModel, which takes only the stream API service and a Context.
 * The factory keeps both providers. get() resolves them on every call and passes them to
 * newInstance, so each call yields a new view model.
 */
package de.quaririx.app.ui.screens.ageverification;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.quaririx.app.data.remote.StreamApiService;

public final class AusweisFotoViewModel_Factory implements Factory<AusweisFotoViewModel> {
    private final Provider<StreamApiService> apiProvider;
    private final Provider<Context> contextProvider;

    public AusweisFotoViewModel_Factory(Provider<StreamApiService> provider, Provider<Context> provider2) {
        // Both providers are stored without being resolved, so nothing is fetched until get()
        // runs.
        this.apiProvider = provider;
        this.contextProvider = provider2;
    }

    @Override
    public AusweisFotoViewModel get() {
        // The API provider is resolved first and the Context second. A failure in either stops the
        // build.
        return newInstance(this.apiProvider.get(), this.contextProvider.get());
    }

    public static AusweisFotoViewModel_Factory create(Provider<StreamApiService> provider, Provider<Context> provider2) {
        return new AusweisFotoViewModel_Factory(provider, provider2);
    }

    /**
     * Builds the view model from instances already at hand, without going through any provider.
     */
    public static AusweisFotoViewModel newInstance(StreamApiService streamApiService, Context context) {
        return new AusweisFotoViewModel(streamApiService, context);
    }
}
