/*
 * Calls AgeVerificationModule.INSTANCE.provideEidClient on every get(), so each call constructs a
 * new AusweisAppEidClient. Reuse under @Singleton depends on the component caching the result, not
 * on this factory. create() shares one factory through InstanceHolder.
 */
package de.quaririx.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.quaririx.app.ageverification.EidClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AgeVerificationModule_ProvideEidClientFactory implements Factory<EidClient> {
  @Override
  public EidClient get() {
    return provideEidClient();
  }

  public static AgeVerificationModule_ProvideEidClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EidClient provideEidClient() {
    // checkNotNullFromProvides throws rather than return a null client.
    return Preconditions.checkNotNullFromProvides(AgeVerificationModule.INSTANCE.provideEidClient());
  }

  public static final class InstanceHolder {
    static final AgeVerificationModule_ProvideEidClientFactory INSTANCE = new AgeVerificationModule_ProvideEidClientFactory();

    private InstanceHolder() {}
  }
}
