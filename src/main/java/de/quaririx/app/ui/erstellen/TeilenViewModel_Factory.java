/*
 * Builds TeilenViewModel instances for dependency injection. get asks the stored provider for a
 * TeilenWarteschlange on each call and passes it to newInstance, so every call creates a new view
 * model; create only wraps the provider.
 */
package de.quaririx.app.ui.erstellen;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TeilenViewModel_Factory implements Factory<TeilenViewModel> {
  private final Provider<TeilenWarteschlange> warteschlangeProvider;

  public TeilenViewModel_Factory(Provider<TeilenWarteschlange> warteschlangeProvider) {
    this.warteschlangeProvider = warteschlangeProvider;
  }

  @Override
  public TeilenViewModel get() {
    return newInstance(warteschlangeProvider.get());
  }

  public static TeilenViewModel_Factory create(
      Provider<TeilenWarteschlange> warteschlangeProvider) {
    return new TeilenViewModel_Factory(warteschlangeProvider);
  }

  /**
   * Static, so the view model can be built directly from a queue without a factory object.
   */
  public static TeilenViewModel newInstance(TeilenWarteschlange warteschlange) {
    return new TeilenViewModel(warteschlange);
  }
}
