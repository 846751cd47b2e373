/*
 * Dagger factory for MyProfileCardViewModel: it keeps a provider of Retrofit, and each get call
 * asks that provider for an instance and passes it to the constructor via newInstance, which
 * callers that already hold a Retrofit can also use.
 */
package de.quaririx.app.ui.screens.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class MyProfileCardViewModel_Factory implements Factory<MyProfileCardViewModel> {
  private final Provider<Retrofit> retrofitProvider;

  public MyProfileCardViewModel_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyProfileCardViewModel get() {
    // Each call builds a new view model; whether the Retrofit instance is shared depends on its
    // binding.
    return newInstance(retrofitProvider.get());
  }

  public static MyProfileCardViewModel_Factory create(Provider<Retrofit> retrofitProvider) {
    return new MyProfileCardViewModel_Factory(retrofitProvider);
  }

  public static MyProfileCardViewModel newInstance(Retrofit retrofit) {
    return new MyProfileCardViewModel(retrofit);
  }
}
