/*
 * Fills MainActivity's injectable fields from six providers. injectMembers fetches one instance
 * each of the interceptor, token store, preferences, call manager and stream API. The billing
 * manager is handed over as a Lazy, so it is resolved only when first read. Each static inject
 * method assigns a single field and can be called on its own.
 */
package de.quaririx.app;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.local.UserPreferences;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.data.remote.interceptors.SessionExpiredInterceptor;
import de.quaririx.app.ui.screens.call.CallManager;

import java.util.Objects;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider billingManagerProvider;
    private final Provider callManagerProvider;
    private final Provider sessionExpiredInterceptorProvider;
    private final Provider streamApiProvider;
    private final Provider tokenStoreProvider;
    private final Provider userPreferencesProvider;

    /**
     * Arguments are matched by position in the order interceptor, token store, preferences, call
     * manager, stream API, billing manager, which differs from the alphabetical field order.
     * Callers must use this order.
     */
    public MainActivity_MembersInjector(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.sessionExpiredInterceptorProvider = provider;
        this.tokenStoreProvider = provider2;
        this.userPreferencesProvider = provider3;
        this.callManagerProvider = provider4;
        this.streamApiProvider = provider5;
        this.billingManagerProvider = provider6;
    }

    public static MembersInjector create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        return new MainActivity_MembersInjector(provider, provider2, provider3, provider4, provider5, provider6);
    }

    @Override
    public void injectMembers(MainActivity mainActivity) {
        // Each get happens at injection time. A provider that creates new instances therefore
        // gives every injected activity its own object.
        injectSessionExpiredInterceptor(mainActivity, (SessionExpiredInterceptor) this.sessionExpiredInterceptorProvider.get());
        injectTokenStore(mainActivity, (TokenStore) this.tokenStoreProvider.get());
        injectUserPreferences(mainActivity, (UserPreferences) this.userPreferencesProvider.get());
        injectCallManager(mainActivity, (CallManager) this.callManagerProvider.get());
        injectStreamApi(mainActivity, (StreamApiService) this.streamApiProvider.get());
        // DoubleCheck.lazy memoizes, so the billing manager is created at most once, on the first
        // get of the Lazy. requireNonNull makes a null provider fail at injection rather than
        // later.
        Provider billingManagerProvider = this.billingManagerProvider;
        // Reuse the provider if it is already lazy, otherwise wrap it.
        injectBillingManager(mainActivity, billingManagerProvider instanceof Lazy ? (Lazy) billingManagerProvider
                : DoubleCheck.lazy(Objects.requireNonNull(billingManagerProvider)));
    }

    /**
     * Stores the Lazy itself, not its value. Reading MainActivity.billingManager therefore creates
     * nothing until get is called.
     */
    public static void injectBillingManager(MainActivity mainActivity, Lazy lazy) {
        mainActivity.billingManager = lazy;
    }

    public static void injectCallManager(MainActivity mainActivity, CallManager callManager) {
        mainActivity.callManager = callManager;
    }

    public static void injectSessionExpiredInterceptor(MainActivity mainActivity, SessionExpiredInterceptor sessionExpiredInterceptor) {
        mainActivity.sessionExpiredInterceptor = sessionExpiredInterceptor;
    }

    public static void injectStreamApi(MainActivity mainActivity, StreamApiService streamApiService) {
        mainActivity.streamApi = streamApiService;
    }

    public static void injectTokenStore(MainActivity mainActivity, TokenStore tokenStore) {
        mainActivity.tokenStore = tokenStore;
    }

    public static void injectUserPreferences(MainActivity mainActivity, UserPreferences userPreferences) {
        mainActivity.userPreferences = userPreferences;
    }
}
