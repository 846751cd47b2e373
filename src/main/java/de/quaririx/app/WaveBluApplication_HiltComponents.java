/*
 * Declares the app's component hierarchy as abstract classes, one per Hilt scope, each
 * implementing the entry points that scope must expose. The activity, service and singleton
 * components also implement the app's injector interfaces. That is how MainActivity,
 * ShareActivity, LiveStreamService and WaveBluApplication get their fields. The nested modules
 * bind each component's own Builder to the matching Hilt builder interface, so the component
 * managers can create child components through that interface alone.
 */
package de.quaririx.app;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import de.quaririx.app.data.editor.EntfernenRepository;
import de.quaririx.app.data.editor.VideoEntfernenRepository;
import de.quaririx.app.erwaehnung.ErwaehnungDaten;
import de.quaririx.app.newsletter.Newsletter;
import de.quaririx.app.share.ShareActivity_GeneratedInjector;
import de.quaririx.app.streaming.LiveStreamService_GeneratedInjector;
import de.quaririx.app.trax.TraxQuellen;
import de.quaririx.app.ui.editor.entfernen.HiltWrapper_PremiumEinstieg;

import javax.inject.Singleton;

public final class WaveBluApplication_HiltComponents {

    /**
     * These modules carry no InstallIn annotation, and DisableInstallInCheck stops Hilt from
     * rejecting them for that.
     */
    @DisableInstallInCheck
    public interface ActivityCBuilderModule {
        /**
         * Binding the concrete Builder to ActivityComponentBuilder is what lets
         * ActivityComponentManager request a new activity component through the builder interface.
         */
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    @DisableInstallInCheck
    public interface ActivityRetainedCBuilderModule {
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    @DisableInstallInCheck
    public interface FragmentCBuilderModule {
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    @DisableInstallInCheck
    public interface ServiceCBuilderModule {
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }

    @DisableInstallInCheck
    public interface ViewCBuilderModule {
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    @DisableInstallInCheck
    public interface ViewModelCBuilderModule {
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    @DisableInstallInCheck
    public interface ViewWithFragmentCBuilderModule {
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * Private constructor: the class only groups nested types.
     */
    private WaveBluApplication_HiltComponents() {
    }

    /**
     * Activity component. Besides the ViewModel and child-builder entry points, it implements
     * MainActivity_GeneratedInjector, so the cast in Hilt_MainActivity.inject succeeds on it. It
     * also implements ShareActivity_GeneratedInjector.
     */
    @ActivityScoped
    public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector,
            ShareActivity_GeneratedInjector {

        public interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Retained component that lives across configuration changes. It exposes the activity
     * component builder and the retained lifecycle, so activity components are created beneath it.
     */
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        public interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Fragment component. Its entry points give fragments their ViewModel factory and a builder
     * for views tied to the fragment.
     */
    @FragmentScoped
    public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {

        public interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Service component. Implementing LiveStreamService_GeneratedInjector is how that service
     * receives its fields.
     */
    @ServiceScoped
    public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
            LiveStreamService_GeneratedInjector {

        public interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * Root component for the app's lifetime. It builds retained and service components and injects
     * WaveBluApplication. It also implements each Einstieg interface, so code outside constructor
     * injection can fetch singletons through an entry point.
     */
    @Singleton
    public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent,
            WaveBluApplication_GeneratedInjector, EntfernenRepository.Einstieg, VideoEntfernenRepository.Einstieg,
            ErwaehnungDaten.Einstieg, Newsletter.Einstieg, TraxQuellen.Einstieg, HiltWrapper_PremiumEinstieg {
    }

    /**
     * Created per ViewModel. ViewModelFactoriesEntryPoint supplies the ViewModel factories that
     * HiltViewModelFactory looks up.
     */
    @ViewModelScoped
    public abstract static class ViewModelC implements ViewModelComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        public interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * ViewC and ViewWithFragmentC share ViewScoped. ViewC is built from the activity component's
     * builder entry point, and ViewWithFragmentC from the fragment component's.
     */
    @ViewScoped
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {

        public interface Builder extends ViewComponentBuilder {
        }
    }

    @ViewScoped
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {

        public interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }
}
