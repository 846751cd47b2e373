/*
 * Entry point on the activity component whose single method fills a ShareActivity's members;
 * Hilt_ShareActivity casts the component to it.
 */
package de.quaririx.app.share;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShareActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface ShareActivity_GeneratedInjector {
  void injectShareActivity(ShareActivity shareActivity);
}
