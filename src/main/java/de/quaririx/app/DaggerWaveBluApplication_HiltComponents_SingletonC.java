/*
 * Wires the app's object graph for Hilt. A root singleton component holds cached providers for the
 * HTTP clients, API services, stores, repositories and streaming objects. Nested
 * activity-retained, activity, fragment, view, view-model and service components reach back into
 * it through a chain of builders. Each builder checks its one or two required inputs with Dagger's
 * Preconditions, and each child component keeps a reference to every ancestor it hands on. Objects
 * are built on demand by SwitchingProvider classes whose get() switches on an integer id.
 * Singleton-scope providers are wrapped in DoubleCheck so the first result is reused, while
 * view-model providers build a new instance on each call.
 */
package de.quaririx.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.SimpleCache;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.quaririx.app.ageverification.EidClient;
import de.quaririx.app.club.ClubViewModel;
import de.quaririx.app.club.ClubViewModel_HiltModules;
import de.quaririx.app.club.ClubViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.club.ClubViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.data.editor.EntfernenRepository;
import de.quaririx.app.data.editor.VideoEntfernenRepository;
import de.quaririx.app.data.kamera.BeamSender;
import de.quaririx.app.data.kamera.KameraRepository;
import de.quaririx.app.data.local.BlockedUsersStore;
import de.quaririx.app.data.local.TokenStore;
import de.quaririx.app.data.local.UserPreferences;
import de.quaririx.app.data.planer.PlanerApi;
import de.quaririx.app.data.planer.PlanerRepository;
import de.quaririx.app.data.remote.ChatSocketService;
import de.quaririx.app.data.remote.CommunityApiService;
import de.quaririx.app.data.remote.CommunityPostsApiService;
import de.quaririx.app.data.remote.CommunityPostsNetworkModule_ProvideCommunityPostsApiServiceFactory;
import de.quaririx.app.data.remote.KameraEditorApi;
import de.quaririx.app.data.remote.NetworkModule_ProvideCacheDataSourceFactoryFactory;
import de.quaririx.app.data.remote.NetworkModule_ProvideCommunityApiServiceFactory;
import de.quaririx.app.data.remote.NetworkModule_ProvideCommunityOkHttpFactory;
import de.quaririx.app.data.remote.NetworkModule_ProvideCommunityRetrofitFactory;
import de.quaririx.app.data.remote.NetworkModule_ProvideGsonFactory;
import de.quaririx.app.data.remote.NetworkModule_ProvideLoggingFactory;
import de.quaririx.app.data.remote.NetworkModule_ProvideSimpleCacheFactory;
import de.quaririx.app.data.remote.NetworkModule_ProvideStreamApiServiceFactory;
import de.quaririx.app.data.remote.NetworkModule_ProvideStreamOkHttpFactory;
import de.quaririx.app.data.remote.NetworkModule_ProvideStreamRetrofitFactory;
import de.quaririx.app.data.remote.StreamApiService;
import de.quaririx.app.data.remote.TiefraumApi;
import de.quaririx.app.data.remote.interceptors.AcceptLanguageInterceptor;
import de.quaririx.app.data.remote.interceptors.AuthInterceptor;
import de.quaririx.app.data.remote.interceptors.CookieJarImpl;
import de.quaririx.app.data.remote.interceptors.SessionExpiredInterceptor;
import de.quaririx.app.data.tiefraum.TiefraumRepository;
import de.quaririx.app.di.AgeVerificationModule_ProvideEidClientFactory;
import de.quaririx.app.di.KameraModule_ProvideKameraEditorApiFactory;
import de.quaririx.app.di.PlanerModule_ProvidePlanerApiFactory;
import de.quaririx.app.di.TiefraumModule_ProvideTiefraumApiFactory;
import de.quaririx.app.domain.repository.AuthRepository;
import de.quaririx.app.domain.repository.ChatRepository;
import de.quaririx.app.domain.repository.CommunityPostsRepository;
import de.quaririx.app.domain.repository.CommunityRepository;
import de.quaririx.app.domain.repository.SocialRepository;
import de.quaririx.app.domain.repository.SpektakelRepository;
import de.quaririx.app.domain.repository.StreamRepository;
import de.quaririx.app.domain.repository.WalletRepository;
import de.quaririx.app.konten.KontenViewModel;
import de.quaririx.app.konten.KontenViewModel_HiltModules;
import de.quaririx.app.konten.KontenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.konten.KontenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.konten.KontoWechsel;
import de.quaririx.app.notifications.GlobalBattleInviteViewModel;
import de.quaririx.app.notifications.GlobalBattleInviteViewModel_HiltModules;
import de.quaririx.app.notifications.GlobalBattleInviteViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.notifications.GlobalBattleInviteViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.share.ShareActivity;
import de.quaririx.app.share.ShareViewModel;
import de.quaririx.app.share.ShareViewModel_HiltModules;
import de.quaririx.app.share.ShareViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.share.ShareViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.streaming.LiveStreamService;
import de.quaririx.app.streaming.LiveStreamService_MembersInjector;
import de.quaririx.app.streaming.MediasoupSignaling;
import de.quaririx.app.streaming.StreamSession;
import de.quaririx.app.streaming.WebRTCManager;
import de.quaririx.app.ui.components.duelllikes.DuellLikesViewModel;
import de.quaririx.app.ui.components.duelllikes.DuellLikesViewModel_HiltModules;
import de.quaririx.app.ui.components.duelllikes.DuellLikesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.components.duelllikes.DuellLikesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.components.topschenker.TopSchenkerViewModel;
import de.quaririx.app.ui.components.topschenker.TopSchenkerViewModel_HiltModules;
import de.quaririx.app.ui.components.topschenker.TopSchenkerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.components.topschenker.TopSchenkerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.erstellen.TeilenViewModel;
import de.quaririx.app.ui.erstellen.TeilenViewModel_HiltModules;
import de.quaririx.app.ui.erstellen.TeilenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.erstellen.TeilenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.erstellen.TeilenWarteschlange;
import de.quaririx.app.ui.kamera.KameraViewModel;
import de.quaririx.app.ui.kamera.KameraViewModel_HiltModules;
import de.quaririx.app.ui.kamera.KameraViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.kamera.KameraViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.planer.BeitragEditorViewModel;
import de.quaririx.app.ui.planer.BeitragEditorViewModel_HiltModules;
import de.quaririx.app.ui.planer.BeitragEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.planer.BeitragEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.planer.PlanerArchivViewModel;
import de.quaririx.app.ui.planer.PlanerArchivViewModel_HiltModules;
import de.quaririx.app.ui.planer.PlanerArchivViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.planer.PlanerArchivViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.planer.PlanerEinstellungenViewModel;
import de.quaririx.app.ui.planer.PlanerEinstellungenViewModel_HiltModules;
import de.quaririx.app.ui.planer.PlanerEinstellungenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.planer.PlanerEinstellungenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.planer.PlanerViewModel;
import de.quaririx.app.ui.planer.PlanerViewModel_HiltModules;
import de.quaririx.app.ui.planer.PlanerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.planer.PlanerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.ageverification.AgeVerificationViewModel;
import de.quaririx.app.ui.screens.ageverification.AgeVerificationViewModel_HiltModules;
import de.quaririx.app.ui.screens.ageverification.AgeVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.ageverification.AgeVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.ageverification.AusweisFotoViewModel;
import de.quaririx.app.ui.screens.ageverification.AusweisFotoViewModel_HiltModules;
import de.quaririx.app.ui.screens.ageverification.AusweisFotoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.ageverification.AusweisFotoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.auth.AgeGateViewModel;
import de.quaririx.app.ui.screens.auth.AgeGateViewModel_HiltModules;
import de.quaririx.app.ui.screens.auth.AgeGateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.auth.AgeGateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.auth.AuthViewModel;
import de.quaririx.app.ui.screens.auth.AuthViewModel_HiltModules;
import de.quaririx.app.ui.screens.auth.AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.auth.AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.call.CallManager;
import de.quaririx.app.ui.screens.chats.ChatsViewModel;
import de.quaririx.app.ui.screens.chats.ChatsViewModel_HiltModules;
import de.quaririx.app.ui.screens.chats.ChatsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.chats.ChatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.chats.DMChatViewModel;
import de.quaririx.app.ui.screens.chats.DMChatViewModel_HiltModules;
import de.quaririx.app.ui.screens.chats.DMChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.chats.DMChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel;
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel_HiltModules;
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.chats.DmTiefraumViewModel;
import de.quaririx.app.ui.screens.chats.DmTiefraumViewModel_HiltModules;
import de.quaririx.app.ui.screens.chats.DmTiefraumViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.chats.DmTiefraumViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.community.CommunityViewModel;
import de.quaririx.app.ui.screens.community.CommunityViewModel_HiltModules;
import de.quaririx.app.ui.screens.community.CommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.community.CommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.community.ForumViewModel;
import de.quaririx.app.ui.screens.community.ForumViewModel_HiltModules;
import de.quaririx.app.ui.screens.community.ForumViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.community.ForumViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.community.LiteCommunityViewModel;
import de.quaririx.app.ui.screens.community.LiteCommunityViewModel_HiltModules;
import de.quaririx.app.ui.screens.community.LiteCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.community.LiteCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.community.posts.CommunityPostsViewModel;
import de.quaririx.app.ui.screens.community.posts.CommunityPostsViewModel_HiltModules;
import de.quaririx.app.ui.screens.community.posts.CommunityPostsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.community.posts.CommunityPostsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel;
import de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel_HiltModules;
import de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.eintritt.EintrittViewModel;
import de.quaririx.app.ui.screens.eintritt.EintrittViewModel_HiltModules;
import de.quaririx.app.ui.screens.eintritt.EintrittViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.eintritt.EintrittViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.feed.FeedViewModel;
import de.quaririx.app.ui.screens.feed.FeedViewModel_HiltModules;
import de.quaririx.app.ui.screens.feed.FeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.feed.FeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.gaming.GamingWeekViewModel;
import de.quaririx.app.ui.screens.gaming.GamingWeekViewModel_HiltModules;
import de.quaririx.app.ui.screens.gaming.GamingWeekViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.gaming.GamingWeekViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.host.BattleViewModel;
import de.quaririx.app.ui.screens.host.BattleViewModel_HiltModules;
import de.quaririx.app.ui.screens.host.BattleViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.host.BattleViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.host.DjAufnahmeViewModel;
import de.quaririx.app.ui.screens.host.DjAufnahmeViewModel_HiltModules;
import de.quaririx.app.ui.screens.host.DjAufnahmeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.host.DjAufnahmeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.host.DuellCoHostViewModel;
import de.quaririx.app.ui.screens.host.DuellCoHostViewModel_HiltModules;
import de.quaririx.app.ui.screens.host.DuellCoHostViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.host.DuellCoHostViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.host.FskShowViewModel;
import de.quaririx.app.ui.screens.host.FskShowViewModel_HiltModules;
import de.quaririx.app.ui.screens.host.FskShowViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.host.FskShowViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.host.HostAdminPanelViewModel;
import de.quaririx.app.ui.screens.host.HostAdminPanelViewModel_HiltModules;
import de.quaririx.app.ui.screens.host.HostAdminPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.host.HostAdminPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.host.HostSoundViewModel;
import de.quaririx.app.ui.screens.host.HostSoundViewModel_HiltModules;
import de.quaririx.app.ui.screens.host.HostSoundViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.host.HostSoundViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.host.HostStreamViewModel;
import de.quaririx.app.ui.screens.host.HostStreamViewModel_HiltModules;
import de.quaririx.app.ui.screens.host.HostStreamViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.host.HostStreamViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.host.HostUntermenueViewModel;
import de.quaririx.app.ui.screens.host.HostUntermenueViewModel_HiltModules;
import de.quaririx.app.ui.screens.host.HostUntermenueViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.host.HostUntermenueViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.host.LiveFreigabeViewModel;
import de.quaririx.app.ui.screens.host.LiveFreigabeViewModel_HiltModules;
import de.quaririx.app.ui.screens.host.LiveFreigabeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.host.LiveFreigabeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.host.StreamEinladungViewModel;
import de.quaririx.app.ui.screens.host.StreamEinladungViewModel_HiltModules;
import de.quaririx.app.ui.screens.host.StreamEinladungViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.host.StreamEinladungViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.notifications.NotificationsViewModel;
import de.quaririx.app.ui.screens.notifications.NotificationsViewModel_HiltModules;
import de.quaririx.app.ui.screens.notifications.NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.notifications.NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.parental.ParentalControlsViewModel;
import de.quaririx.app.ui.screens.parental.ParentalControlsViewModel_HiltModules;
import de.quaririx.app.ui.screens.parental.ParentalControlsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.parental.ParentalControlsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.premium.PremiumLiveViewModel;
import de.quaririx.app.ui.screens.premium.PremiumLiveViewModel_HiltModules;
import de.quaririx.app.ui.screens.premium.PremiumLiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.premium.PremiumLiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.profile.MyProfileCardViewModel;
import de.quaririx.app.ui.screens.profile.MyProfileCardViewModel_HiltModules;
import de.quaririx.app.ui.screens.profile.MyProfileCardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.profile.MyProfileCardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.profile.NotificationSettingsViewModel;
import de.quaririx.app.ui.screens.profile.NotificationSettingsViewModel_HiltModules;
import de.quaririx.app.ui.screens.profile.NotificationSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.profile.NotificationSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.profile.ProfileCardViewModel;
import de.quaririx.app.ui.screens.profile.ProfileCardViewModel_HiltModules;
import de.quaririx.app.ui.screens.profile.ProfileCardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.profile.ProfileCardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.profile.ProfileFeedViewModel;
import de.quaririx.app.ui.screens.profile.ProfileFeedViewModel_HiltModules;
import de.quaririx.app.ui.screens.profile.ProfileFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.profile.ProfileFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.profile.ProfileViewModel;
import de.quaririx.app.ui.screens.profile.ProfileViewModel_HiltModules;
import de.quaririx.app.ui.screens.profile.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.profile.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.profile.PublicProfileViewModel;
import de.quaririx.app.ui.screens.profile.PublicProfileViewModel_HiltModules;
import de.quaririx.app.ui.screens.profile.PublicProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.profile.PublicProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.profile.RecordingsViewModel;
import de.quaririx.app.ui.screens.profile.RecordingsViewModel_HiltModules;
import de.quaririx.app.ui.screens.profile.RecordingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.profile.RecordingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.profile.SeesterneViewModel;
import de.quaririx.app.ui.screens.profile.SeesterneViewModel_HiltModules;
import de.quaririx.app.ui.screens.profile.SeesterneViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.profile.SeesterneViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.profile.StudioViewModel;
import de.quaririx.app.ui.screens.profile.StudioViewModel_HiltModules;
import de.quaririx.app.ui.screens.profile.StudioViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.profile.StudioViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.profiltyp.ProfilTypViewModel;
import de.quaririx.app.ui.screens.profiltyp.ProfilTypViewModel_HiltModules;
import de.quaririx.app.ui.screens.profiltyp.ProfilTypViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.profiltyp.ProfilTypViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.search.ExplorerViewModel;
import de.quaririx.app.ui.screens.search.ExplorerViewModel_HiltModules;
import de.quaririx.app.ui.screens.search.ExplorerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.search.ExplorerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.search.SearchViewModel;
import de.quaririx.app.ui.screens.search.SearchViewModel_HiltModules;
import de.quaririx.app.ui.screens.search.SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.search.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.socialagent.SocialAgentViewModel;
import de.quaririx.app.ui.screens.socialagent.SocialAgentViewModel_HiltModules;
import de.quaririx.app.ui.screens.socialagent.SocialAgentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.socialagent.SocialAgentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.stitch.StitchViewModel;
import de.quaririx.app.ui.screens.stitch.StitchViewModel_HiltModules;
import de.quaririx.app.ui.screens.stitch.StitchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.stitch.StitchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.stories.StoriesViewModel;
import de.quaririx.app.ui.screens.stories.StoriesViewModel_HiltModules;
import de.quaririx.app.ui.screens.stories.StoriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.stories.StoriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.stream.StreamAudienceViewModel;
import de.quaririx.app.ui.screens.stream.StreamAudienceViewModel_HiltModules;
import de.quaririx.app.ui.screens.stream.StreamAudienceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.stream.StreamAudienceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.streams.StreamsViewModel;
import de.quaririx.app.ui.screens.streams.StreamsViewModel_HiltModules;
import de.quaririx.app.ui.screens.streams.StreamsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.streams.StreamsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.universe.UniverseViewModel;
import de.quaririx.app.ui.screens.universe.UniverseViewModel_HiltModules;
import de.quaririx.app.ui.screens.universe.UniverseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.universe.UniverseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.upload.UploadViewModel;
import de.quaririx.app.ui.screens.upload.UploadViewModel_HiltModules;
import de.quaririx.app.ui.screens.upload.UploadViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.upload.UploadViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.wallet.BillingManager;
import de.quaririx.app.ui.screens.wallet.PlayCreditsViewModel;
import de.quaririx.app.ui.screens.wallet.PlayCreditsViewModel_HiltModules;
import de.quaririx.app.ui.screens.wallet.PlayCreditsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.wallet.PlayCreditsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.wallet.WalletViewModel;
import de.quaririx.app.ui.screens.wallet.WalletViewModel_HiltModules;
import de.quaririx.app.ui.screens.wallet.WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.wallet.WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.watch.ClipsFeedViewModel;
import de.quaririx.app.ui.screens.watch.ClipsFeedViewModel_HiltModules;
import de.quaririx.app.ui.screens.watch.ClipsFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.watch.ClipsFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.watch.StreamFeedViewModel;
import de.quaririx.app.ui.screens.watch.StreamFeedViewModel_HiltModules;
import de.quaririx.app.ui.screens.watch.StreamFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.watch.StreamFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.watch.WatchViewModel;
import de.quaririx.app.ui.screens.watch.WatchViewModel_HiltModules;
import de.quaririx.app.ui.screens.watch.WatchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.watch.WatchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.watch.live.GeschenkSpielViewModel;
import de.quaririx.app.ui.screens.watch.live.GeschenkSpielViewModel_HiltModules;
import de.quaririx.app.ui.screens.watch.live.GeschenkSpielViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.watch.live.GeschenkSpielViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel;
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel_HiltModules;
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.watch.live.OrbitLiveViewModel;
import de.quaririx.app.ui.screens.watch.live.OrbitLiveViewModel_HiltModules;
import de.quaririx.app.ui.screens.watch.live.OrbitLiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.watch.live.OrbitLiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.wavelab.WaveLabViewModel;
import de.quaririx.app.ui.screens.wavelab.WaveLabViewModel_HiltModules;
import de.quaririx.app.ui.screens.wavelab.WaveLabViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.wavelab.WaveLabViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.screens.wavestream.WaveStreamViewModel;
import de.quaririx.app.ui.screens.wavestream.WaveStreamViewModel_HiltModules;
import de.quaririx.app.ui.screens.wavestream.WaveStreamViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.screens.wavestream.WaveStreamViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.quaririx.app.ui.viewmodel.RecordingViewModel;
import de.quaririx.app.ui.viewmodel.RecordingViewModel_HiltModules;
import de.quaririx.app.ui.viewmodel.RecordingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.quaririx.app.ui.viewmodel.RecordingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * The class-wide suppression covers the raw Provider casts that fill the Provider<ViewModel> map
 * and the unchecked (T) casts that end every SwitchingProvider case. Without it each of those
 * sites would raise unchecked and raw-type warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerWaveBluApplication_HiltComponents_SingletonC {
  // The private constructor means this outer class is never instantiated. Callers start from
  // builder() and receive a SingletonCImpl typed as WaveBluApplication_HiltComponents.SingletonC.
  private DaggerWaveBluApplication_HiltComponents_SingletonC() {
  }

  // Returns a new Builder on each call, so two callers never share a half-filled builder.
  public static Builder builder() {
    return new Builder();
  }

  // Builds the root component. Its only input is the ApplicationContextModule, and every Context
  // later handed to TokenStore, UserPreferences, the media cache, WebRTCManager and the other
  // context users is read from that module.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * A null module is rejected at once, because checkNotNull throws NullPointerException. The
     * method returns this so it can be chained with build(), and calling it twice keeps the last
     * module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when applicationContextModule was never
     * set, so a root component without a context cannot exist. Each call creates a fresh
     * SingletonCImpl with its own cached providers, so two builds would give two independent sets
     * of singletons that share no TokenStore, client or repository.
     */
    public WaveBluApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Builds an activity-retained component under one fixed SingletonCImpl. The singleton reference
  // is set at construction, and the caller supplies only the SavedStateHandleHolder.
  public static final class ActivityRetainedCBuilder implements WaveBluApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * A null holder throws NullPointerException here rather than at build time. The builder
     * returns itself for chaining.
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Throws IllegalStateException when savedStateHandleHolder() was not called. Each build yields
     * a new ActivityRetainedCImpl, which then owns its own cached ActivityRetainedLifecycle.
     */
    @Override
    public WaveBluApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Builds the per-activity component. It carries both the singleton and the activity-retained
  // component, so the activity component can pass both on to its fragment, view and view-model
  // builders.
  public static final class ActivityCBuilder implements WaveBluApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * The Activity must be non-null. A null argument throws NullPointerException immediately, and
     * the builder returns itself.
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException if activity() was never called. Otherwise it wraps the two
     * stored ancestors and the activity in a new ActivityCImpl.
     */
    @Override
    public WaveBluApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builds a fragment component below one specific ActivityCImpl. It holds all three ancestors so
  // that views created inside the fragment can still reach each of them.
  public static final class FragmentCBuilder implements WaveBluApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * A null Fragment throws NullPointerException. The builder returns itself for chaining.
     */
    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Requires fragment() to have been called, or it throws IllegalStateException. It passes the
     * three ancestors plus the fragment to a new FragmentCImpl.
     */
    @Override
    public WaveBluApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds the component for a view hosted inside a fragment. Unlike ViewCBuilder, it also carries
  // the FragmentCImpl as a fourth ancestor.
  public static final class ViewWithFragmentCBuilder implements WaveBluApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    /**
     * A null View throws NullPointerException. The builder returns itself.
     */
    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Throws IllegalStateException when view() was not called. Otherwise it creates a
     * ViewWithFragmentCImpl from the four ancestors and the view.
     */
    @Override
    public WaveBluApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds the component for a view attached directly to an activity, so it carries only the
  // singleton, activity-retained and activity components and no fragment.
  public static final class ViewCBuilder implements WaveBluApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * A null View throws NullPointerException. The builder returns itself.
     */
    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Throws IllegalStateException when view() was not called, then builds a ViewCImpl from the
     * three ancestors.
     */
    @Override
    public WaveBluApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builds the component in which view models are constructed. It hangs under the
  // activity-retained component, not under an activity, so it needs no Activity. It requires two
  // inputs: the view model's SavedStateHandle and its ViewModelLifecycle.
  public static final class ViewModelCBuilder implements WaveBluApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Stores the handle that is later handed to DMChatViewModel. A null handle throws
     * NullPointerException.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    /**
     * A null lifecycle throws NullPointerException. The builder returns itself.
     */
    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Both inputs are required and are checked in order, so a builder missing both reports the
     * SavedStateHandle first, with IllegalStateException. Each build makes a new ViewModelCImpl
     * carrying 72 fresh, non-caching providers.
     */
    @Override
    public WaveBluApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Builds the service component directly under the singleton component; services have no activity
  // ancestors in this graph.
  public static final class ServiceCBuilder implements WaveBluApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * A null Service throws NullPointerException. The builder returns itself.
     */
    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Throws IllegalStateException when service() was not called, then creates a ServiceCImpl tied
     * to the root component.
     */
    @Override
    public WaveBluApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Component for a view inside a fragment. It declares no bindings of its own; it only holds its
  // four ancestors.
  public static final class ViewWithFragmentCImpl extends WaveBluApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    public ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Fragment component. It reuses the enclosing activity's view-model factory and can create
  // components for views placed inside the fragment.
  public static final class FragmentCImpl extends WaveBluApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    public FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the enclosing activity, so a fragment's default view-model factory is built
     * from the same key map and the same activity-retained ancestor as the activity's. A view
     * model requested from a fragment is therefore wired exactly like one requested from its
     * activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes itself as the fourth ancestor, so each view component built here can reach this
     * fragment component as well as the activity above it.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Component for a view attached straight to an activity. It holds its three ancestors and adds
  // no bindings.
  public static final class ViewCImpl extends WaveBluApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    public ViewCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Per-activity component. It hands out the view-model key map, a view-model factory, and
  // builders for fragment and view components, and it performs member injection into MainActivity.
  public static final class ActivityCImpl extends WaveBluApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Each call builds a new factory from a freshly built key map and a new ViewModelCBuilder
     * bound to this activity's singleton and activity-retained components. Nothing is cached here,
     * so a caller that needs the same factory twice must keep the returned object.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Maps each view-model class to the Boolean its KeyModule.provide() returns. The 72 entries
     * follow the same order as ViewModelCImpl's ids 0 to 71. Keys are class names as strings;
     * LazyClassKeyMap resolves lookups by Class through the class's name. The two TeilenViewModel
     * entries use different key constants from the erstellen and share packages, so they do not
     * collide, whereas ImmutableMap's build() throws IllegalArgumentException on a repeated key.
     * The expected size of 72 is only a capacity hint.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(72).put(AgeGateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AgeGateViewModel_HiltModules.KeyModule.provide()).put(AgeVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AgeVerificationViewModel_HiltModules.KeyModule.provide()).put(AusweisFotoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AusweisFotoViewModel_HiltModules.KeyModule.provide()).put(AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AuthViewModel_HiltModules.KeyModule.provide()).put(BattleViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BattleViewModel_HiltModules.KeyModule.provide()).put(BeitragEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BeitragEditorViewModel_HiltModules.KeyModule.provide()).put(ChatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChatsViewModel_HiltModules.KeyModule.provide()).put(ClipsFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ClipsFeedViewModel_HiltModules.KeyModule.provide()).put(ClubViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ClubViewModel_HiltModules.KeyModule.provide()).put(CommunitiesTiefraumViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CommunitiesTiefraumViewModel_HiltModules.KeyModule.provide()).put(CommunityPostsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CommunityPostsViewModel_HiltModules.KeyModule.provide()).put(CommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CommunityViewModel_HiltModules.KeyModule.provide()).put(DMChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DMChatViewModel_HiltModules.KeyModule.provide()).put(DjAufnahmeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DjAufnahmeViewModel_HiltModules.KeyModule.provide()).put(DmErweiterungViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DmErweiterungViewModel_HiltModules.KeyModule.provide()).put(DmTiefraumViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DmTiefraumViewModel_HiltModules.KeyModule.provide()).put(DuellCoHostViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DuellCoHostViewModel_HiltModules.KeyModule.provide()).put(DuellLikesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DuellLikesViewModel_HiltModules.KeyModule.provide()).put(EintrittViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EintrittViewModel_HiltModules.KeyModule.provide()).put(ExplorerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ExplorerViewModel_HiltModules.KeyModule.provide()).put(FeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FeedViewModel_HiltModules.KeyModule.provide()).put(ForumViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ForumViewModel_HiltModules.KeyModule.provide()).put(FskShowViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FskShowViewModel_HiltModules.KeyModule.provide()).put(GamingWeekViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GamingWeekViewModel_HiltModules.KeyModule.provide()).put(GeschenkSpielViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GeschenkSpielViewModel_HiltModules.KeyModule.provide()).put(GlobalBattleInviteViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GlobalBattleInviteViewModel_HiltModules.KeyModule.provide()).put(HostAdminPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HostAdminPanelViewModel_HiltModules.KeyModule.provide()).put(HostSoundViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HostSoundViewModel_HiltModules.KeyModule.provide()).put(HostStreamViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HostStreamViewModel_HiltModules.KeyModule.provide()).put(HostUntermenueViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HostUntermenueViewModel_HiltModules.KeyModule.provide()).put(KameraViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, KameraViewModel_HiltModules.KeyModule.provide()).put(KontenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, KontenViewModel_HiltModules.KeyModule.provide()).put(LiteCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LiteCommunityViewModel_HiltModules.KeyModule.provide()).put(LiveErlebnisViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LiveErlebnisViewModel_HiltModules.KeyModule.provide()).put(LiveFreigabeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LiveFreigabeViewModel_HiltModules.KeyModule.provide()).put(MyProfileCardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyProfileCardViewModel_HiltModules.KeyModule.provide()).put(NotificationSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotificationSettingsViewModel_HiltModules.KeyModule.provide()).put(NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotificationsViewModel_HiltModules.KeyModule.provide()).put(OrbitLiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OrbitLiveViewModel_HiltModules.KeyModule.provide()).put(ParentalControlsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ParentalControlsViewModel_HiltModules.KeyModule.provide()).put(PlanerArchivViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlanerArchivViewModel_HiltModules.KeyModule.provide()).put(PlanerEinstellungenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlanerEinstellungenViewModel_HiltModules.KeyModule.provide()).put(PlanerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlanerViewModel_HiltModules.KeyModule.provide()).put(PlayCreditsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlayCreditsViewModel_HiltModules.KeyModule.provide()).put(PremiumLiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PremiumLiveViewModel_HiltModules.KeyModule.provide()).put(ProfilTypViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfilTypViewModel_HiltModules.KeyModule.provide()).put(ProfileCardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileCardViewModel_HiltModules.KeyModule.provide()).put(ProfileFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileFeedViewModel_HiltModules.KeyModule.provide()).put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide()).put(PublicProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PublicProfileViewModel_HiltModules.KeyModule.provide()).put(RecordingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RecordingViewModel_HiltModules.KeyModule.provide()).put(RecordingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RecordingsViewModel_HiltModules.KeyModule.provide()).put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchViewModel_HiltModules.KeyModule.provide()).put(SeesterneViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SeesterneViewModel_HiltModules.KeyModule.provide()).put(ShareViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ShareViewModel_HiltModules.KeyModule.provide()).put(SocialAgentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SocialAgentViewModel_HiltModules.KeyModule.provide()).put(StitchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StitchViewModel_HiltModules.KeyModule.provide()).put(StoriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StoriesViewModel_HiltModules.KeyModule.provide()).put(StreamAudienceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StreamAudienceViewModel_HiltModules.KeyModule.provide()).put(StreamEinladungViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StreamEinladungViewModel_HiltModules.KeyModule.provide()).put(StreamFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StreamFeedViewModel_HiltModules.KeyModule.provide()).put(StreamsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StreamsViewModel_HiltModules.KeyModule.provide()).put(StudioViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StudioViewModel_HiltModules.KeyModule.provide()).put(TeilenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TeilenViewModel_HiltModules.KeyModule.provide()).put(de.quaririx.app.ui.share.TeilenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, de.quaririx.app.ui.share.TeilenViewModel_HiltModules.KeyModule.provide()).put(TopSchenkerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TopSchenkerViewModel_HiltModules.KeyModule.provide()).put(UniverseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UniverseViewModel_HiltModules.KeyModule.provide()).put(UploadViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UploadViewModel_HiltModules.KeyModule.provide()).put(WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WalletViewModel_HiltModules.KeyModule.provide()).put(WatchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WatchViewModel_HiltModules.KeyModule.provide()).put(WaveLabViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WaveLabViewModel_HiltModules.KeyModule.provide()).put(WaveStreamViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WaveStreamViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a new ViewModelCBuilder on every call. Each ViewModelCImpl built from it receives
     * its own SavedStateHandle and lifecycle but the same singleton and activity-retained
     * ancestors.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each new fragment builder carries this activity component, so every fragment in the activity
     * sees the same activity-level ancestors.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each new view builder carries this activity component. Views built here get no fragment
     * ancestor, unlike those built through FragmentCImpl.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets six MainActivity members from singleton providers. The first five are resolved now, so
     * any of those singletons not yet created is built during injection, and a constructor that
     * throws anywhere along their chains fails the injection here. The billing manager is deferred
     * through a Lazy.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      // The same SessionExpiredInterceptor instance is installed in both the community and the
      // stream OkHttpClient, so MainActivity holds the very object those clients run requests
      // through.
      MainActivity_MembersInjector.injectSessionExpiredInterceptor(instance, singletonCImpl.sessionExpiredInterceptorProvider.get());
      MainActivity_MembersInjector.injectTokenStore(instance, singletonCImpl.tokenStoreProvider.get());
      MainActivity_MembersInjector.injectUserPreferences(instance, singletonCImpl.userPreferencesProvider.get());
      MainActivity_MembersInjector.injectCallManager(instance, singletonCImpl.callManagerProvider.get());
      // If nothing has asked for it yet, resolving the stream API here first builds the stream
      // Retrofit, its OkHttpClient, the cookie jar, TokenStore, both shared interceptors and Gson.
      MainActivity_MembersInjector.injectStreamApi(instance, singletonCImpl.provideStreamApiServiceProvider.get());
      // DoubleCheck.lazy wraps the provider in a Lazy, so BillingManager and its chain (context,
      // WalletRepository, TokenStore, stream API) are not built until MainActivity first calls
      // get() on it. Because the underlying provider is itself cached, that call returns the same
      // instance that PlayCreditsViewModel, PremiumLiveViewModel and WatchViewModel receive.
      MainActivity_MembersInjector.injectBillingManager(instance, DoubleCheck.lazy(singletonCImpl.billingManagerProvider));
      return instance;
    }

    /**
     * The helper changes the activity in place, so its return value is not needed here.
     */
    @Override
    public void injectMainActivity(MainActivity activity) {
      injectMainActivity2(activity);
    }

    @Override
    public void injectShareActivity(ShareActivity activity) {
    }
  }

  // Component in which a view model is built. It keeps the SavedStateHandle passed to its builder
  // and owns one SwitchingProvider per view model, ids 0 to 71. None of them is wrapped in
  // DoubleCheck, so every get() makes a new instance wired to the shared singletons.
  public static final class ViewModelCImpl extends WaveBluApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Only DMChatViewModel, id 12, reads this handle; every other view model is constructed
     * without it.
     */
    private final SavedStateHandle savedStateHandle;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * These provider fields are package-private and stay null until initialize(), initialize2()
     * and initialize3() have run in the constructor.
     */
    Provider<AgeGateViewModel> ageGateViewModelProvider;

    Provider<AgeVerificationViewModel> ageVerificationViewModelProvider;

    Provider<AusweisFotoViewModel> ausweisFotoViewModelProvider;

    Provider<AuthViewModel> authViewModelProvider;

    Provider<BattleViewModel> battleViewModelProvider;

    Provider<BeitragEditorViewModel> beitragEditorViewModelProvider;

    Provider<ChatsViewModel> chatsViewModelProvider;

    Provider<ClipsFeedViewModel> clipsFeedViewModelProvider;

    Provider<ClubViewModel> clubViewModelProvider;

    Provider<CommunitiesTiefraumViewModel> communitiesTiefraumViewModelProvider;

    Provider<CommunityPostsViewModel> communityPostsViewModelProvider;

    Provider<CommunityViewModel> communityViewModelProvider;

    Provider<DMChatViewModel> dMChatViewModelProvider;

    Provider<DjAufnahmeViewModel> djAufnahmeViewModelProvider;

    Provider<DmErweiterungViewModel> dmErweiterungViewModelProvider;

    Provider<DmTiefraumViewModel> dmTiefraumViewModelProvider;

    Provider<DuellCoHostViewModel> duellCoHostViewModelProvider;

    Provider<DuellLikesViewModel> duellLikesViewModelProvider;

    Provider<EintrittViewModel> eintrittViewModelProvider;

    Provider<ExplorerViewModel> explorerViewModelProvider;

    Provider<FeedViewModel> feedViewModelProvider;

    Provider<ForumViewModel> forumViewModelProvider;

    Provider<FskShowViewModel> fskShowViewModelProvider;

    Provider<GamingWeekViewModel> gamingWeekViewModelProvider;

    Provider<GeschenkSpielViewModel> geschenkSpielViewModelProvider;

    Provider<GlobalBattleInviteViewModel> globalBattleInviteViewModelProvider;

    Provider<HostAdminPanelViewModel> hostAdminPanelViewModelProvider;

    Provider<HostSoundViewModel> hostSoundViewModelProvider;

    Provider<HostStreamViewModel> hostStreamViewModelProvider;

    Provider<HostUntermenueViewModel> hostUntermenueViewModelProvider;

    Provider<KameraViewModel> kameraViewModelProvider;

    Provider<KontenViewModel> kontenViewModelProvider;

    Provider<LiteCommunityViewModel> liteCommunityViewModelProvider;

    Provider<LiveErlebnisViewModel> liveErlebnisViewModelProvider;

    Provider<LiveFreigabeViewModel> liveFreigabeViewModelProvider;

    Provider<MyProfileCardViewModel> myProfileCardViewModelProvider;

    Provider<NotificationSettingsViewModel> notificationSettingsViewModelProvider;

    Provider<NotificationsViewModel> notificationsViewModelProvider;

    Provider<OrbitLiveViewModel> orbitLiveViewModelProvider;

    Provider<ParentalControlsViewModel> parentalControlsViewModelProvider;

    Provider<PlanerArchivViewModel> planerArchivViewModelProvider;

    Provider<PlanerEinstellungenViewModel> planerEinstellungenViewModelProvider;

    Provider<PlanerViewModel> planerViewModelProvider;

    Provider<PlayCreditsViewModel> playCreditsViewModelProvider;

    Provider<PremiumLiveViewModel> premiumLiveViewModelProvider;

    Provider<ProfilTypViewModel> profilTypViewModelProvider;

    Provider<ProfileCardViewModel> profileCardViewModelProvider;

    Provider<ProfileFeedViewModel> profileFeedViewModelProvider;

    Provider<ProfileViewModel> profileViewModelProvider;

    Provider<PublicProfileViewModel> publicProfileViewModelProvider;

    Provider<RecordingViewModel> recordingViewModelProvider;

    Provider<RecordingsViewModel> recordingsViewModelProvider;

    Provider<SearchViewModel> searchViewModelProvider;

    Provider<SeesterneViewModel> seesterneViewModelProvider;

    Provider<ShareViewModel> shareViewModelProvider;

    Provider<SocialAgentViewModel> socialAgentViewModelProvider;

    Provider<StitchViewModel> stitchViewModelProvider;

    Provider<StoriesViewModel> storiesViewModelProvider;

    Provider<StreamAudienceViewModel> streamAudienceViewModelProvider;

    Provider<StreamEinladungViewModel> streamEinladungViewModelProvider;

    Provider<StreamFeedViewModel> streamFeedViewModelProvider;

    Provider<StreamsViewModel> streamsViewModelProvider;

    Provider<StudioViewModel> studioViewModelProvider;

    Provider<TeilenViewModel> teilenViewModelProvider;

    /**
     * This field holds de.quaririx.app.ui.share.TeilenViewModel. Its simple name clashes with the
     * imported de.quaririx.app.ui.erstellen.TeilenViewModel, so the type is written in full and
     * the field name takes a 2. Id 63 builds the erstellen class from TeilenWarteschlange, and id
     * 64 builds the share class from CommunityPostsRepository.
     */
    Provider<de.quaririx.app.ui.share.TeilenViewModel> teilenViewModelProvider2;

    Provider<TopSchenkerViewModel> topSchenkerViewModelProvider;

    Provider<UniverseViewModel> universeViewModelProvider;

    Provider<UploadViewModel> uploadViewModelProvider;

    Provider<WalletViewModel> walletViewModelProvider;

    Provider<WatchViewModel> watchViewModelProvider;

    Provider<WaveLabViewModel> waveLabViewModelProvider;

    Provider<WaveStreamViewModel> waveStreamViewModelProvider;

    /**
     * Called by ViewModelCBuilder.build() with a handle and lifecycle that have already been
     * checked for null.
     */
    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      // The ancestors are assigned before this call because each SwitchingProvider copies
      // singletonCImpl and activityRetainedCImpl when it is constructed. If the initialize methods
      // ran first, every provider would hold null ancestors and fail with NullPointerException on
      // get().
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      // The three calls together cover ids 0 to 35, 36 to 60 and 61 to 71. All must finish before
      // getHiltViewModelMap() is read, since a null provider passed to ImmutableMap.Builder.put
      // throws NullPointerException.
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
      initialize3(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Assigns ids 0 through 35, from AgeGateViewModel to MyProfileCardViewModel, in the same order
     * as the map entries.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Every provider receives the same three components plus an id, and the id alone picks the
      // constructor in SwitchingProvider.get(). Swapping two ids here would hand back the wrong
      // class, and the mistake would surface as a ClassCastException only where a caller uses the
      // result as the expected type.
      this.ageGateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.ageVerificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.ausweisFotoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.battleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.beitragEditorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.chatsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.clipsFeedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.clubViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.communitiesTiefraumViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.communityPostsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.communityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.dMChatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.djAufnahmeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.dmErweiterungViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.dmTiefraumViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.duellCoHostViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.duellLikesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.eintrittViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.explorerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.feedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.forumViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.fskShowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.gamingWeekViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.geschenkSpielViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.globalBattleInviteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.hostAdminPanelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.hostSoundViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.hostStreamViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.hostUntermenueViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.kameraViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.kontenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.liteCommunityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.liveErlebnisViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.liveFreigabeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.myProfileCardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
    }

    /**
     * Assigns ids 36 through 60, from NotificationSettingsViewModel to StreamFeedViewModel.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.notificationSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.notificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.orbitLiveViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.parentalControlsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.planerArchivViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.planerEinstellungenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.planerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.playCreditsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.premiumLiveViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.profilTypViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.profileCardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.profileFeedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.publicProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      this.recordingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.recordingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.seesterneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.shareViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.socialAgentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
      this.stitchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
      this.storiesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
      this.streamAudienceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
      this.streamEinladungViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 59);
      this.streamFeedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 60);
    }

    /**
     * Assigns the last eleven ids, 61 to 71. A new view model needs a field, an id here, a case in
     * get() and matching entries in both the key map and the provider map.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.streamsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 61);
      this.studioViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 62);
      this.teilenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 63);
      this.teilenViewModelProvider2 = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 64);
      this.topSchenkerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 65);
      this.universeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 66);
      this.uploadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 67);
      this.walletViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 68);
      this.watchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 69);
      this.waveLabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 70);
      this.waveStreamViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 71);
    }

    /**
     * Maps each view-model class to its provider. The map is rebuilt on each call but holds the
     * same provider objects. Since those providers do not cache, each get() through the map yields
     * a new view model.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The raw (Provider) casts are needed because generics are invariant: a
      // Provider<AuthViewModel> is not a Provider<ViewModel>. The keys here are the BindsModule
      // constants, and they must name the same classes as the KeyModule constants in
      // ActivityCImpl.getViewModelKeys for a class to be both listed and constructible.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(72).put(AgeGateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) ageGateViewModelProvider)).put(AgeVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) ageVerificationViewModelProvider)).put(AusweisFotoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) ausweisFotoViewModelProvider)).put(AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) authViewModelProvider)).put(BattleViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) battleViewModelProvider)).put(BeitragEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) beitragEditorViewModelProvider)).put(ChatsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chatsViewModelProvider)).put(ClipsFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) clipsFeedViewModelProvider)).put(ClubViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) clubViewModelProvider)).put(CommunitiesTiefraumViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) communitiesTiefraumViewModelProvider)).put(CommunityPostsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) communityPostsViewModelProvider)).put(CommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) communityViewModelProvider)).put(DMChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dMChatViewModelProvider)).put(DjAufnahmeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) djAufnahmeViewModelProvider)).put(DmErweiterungViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dmErweiterungViewModelProvider)).put(DmTiefraumViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dmTiefraumViewModelProvider)).put(DuellCoHostViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) duellCoHostViewModelProvider)).put(DuellLikesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) duellLikesViewModelProvider)).put(EintrittViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) eintrittViewModelProvider)).put(ExplorerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) explorerViewModelProvider)).put(FeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) feedViewModelProvider)).put(ForumViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) forumViewModelProvider)).put(FskShowViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) fskShowViewModelProvider)).put(GamingWeekViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) gamingWeekViewModelProvider)).put(GeschenkSpielViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) geschenkSpielViewModelProvider)).put(GlobalBattleInviteViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) globalBattleInviteViewModelProvider)).put(HostAdminPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) hostAdminPanelViewModelProvider)).put(HostSoundViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) hostSoundViewModelProvider)).put(HostStreamViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) hostStreamViewModelProvider)).put(HostUntermenueViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) hostUntermenueViewModelProvider)).put(KameraViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) kameraViewModelProvider)).put(KontenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) kontenViewModelProvider)).put(LiteCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) liteCommunityViewModelProvider)).put(LiveErlebnisViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) liveErlebnisViewModelProvider)).put(LiveFreigabeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) liveFreigabeViewModelProvider)).put(MyProfileCardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myProfileCardViewModelProvider)).put(NotificationSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notificationSettingsViewModelProvider)).put(NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notificationsViewModelProvider)).put(OrbitLiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) orbitLiveViewModelProvider)).put(ParentalControlsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) parentalControlsViewModelProvider)).put(PlanerArchivViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) planerArchivViewModelProvider)).put(PlanerEinstellungenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) planerEinstellungenViewModelProvider)).put(PlanerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) planerViewModelProvider)).put(PlayCreditsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) playCreditsViewModelProvider)).put(PremiumLiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) premiumLiveViewModelProvider)).put(ProfilTypViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profilTypViewModelProvider)).put(ProfileCardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileCardViewModelProvider)).put(ProfileFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileFeedViewModelProvider)).put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileViewModelProvider)).put(PublicProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) publicProfileViewModelProvider)).put(RecordingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) recordingViewModelProvider)).put(RecordingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) recordingsViewModelProvider)).put(SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) searchViewModelProvider)).put(SeesterneViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) seesterneViewModelProvider)).put(ShareViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) shareViewModelProvider)).put(SocialAgentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) socialAgentViewModelProvider)).put(StitchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) stitchViewModelProvider)).put(StoriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) storiesViewModelProvider)).put(StreamAudienceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) streamAudienceViewModelProvider)).put(StreamEinladungViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) streamEinladungViewModelProvider)).put(StreamFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) streamFeedViewModelProvider)).put(StreamsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) streamsViewModelProvider)).put(StudioViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) studioViewModelProvider)).put(TeilenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) teilenViewModelProvider)).put(de.quaririx.app.ui.share.TeilenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) teilenViewModelProvider2)).put(TopSchenkerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) topSchenkerViewModelProvider)).put(UniverseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) universeViewModelProvider)).put(UploadViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) uploadViewModelProvider)).put(WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) walletViewModelProvider)).put(WatchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) watchViewModelProvider)).put(WaveLabViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) waveLabViewModelProvider)).put(WaveStreamViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) waveStreamViewModelProvider)).build());
    }

    /**
     * Returns an empty immutable map, so no view model here is built through assisted injection;
     * every lookup goes through getHiltViewModelMap().
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One Provider class serves all 72 view models, with an int id instead of a class per binding.
     * It reads the singleton providers when get() runs, not when it is constructed, so the order
     * in which the root component assigned its fields does not matter as long as all were set.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Ranges over 0 to 71 for providers created by this component, and stays fixed for the
       * provider's life.
       */
      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Builds a new view model on every call. Dependencies come from singletonCImpl's cached
       * providers, from the module's application context, or, for DMChatViewModel, from
       * viewModelCImpl's handle. The (T) cast is unchecked, so correctness rests on each id
       * matching its field's declared type.
       */
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Covers ids 0 to 71; any other value falls to default.
        switch (id) {
          // AuthRepository works over the same stream API and shares the cookie jar with the
          // stream OkHttpClient, so both arguments reach one HTTP stack.
          case 0: // de.quaririx.app.ui.screens.auth.AgeGateViewModel 
          return (T) new AgeGateViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.authRepositoryProvider.get());

          // This is the only view model that takes EidClient. Its provider caches, so all
          // AgeVerificationViewModel instances share one client. The context is the application
          // context from the module, never an activity.
          case 1: // de.quaririx.app.ui.screens.ageverification.AgeVerificationViewModel 
          return (T) new AgeVerificationViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideEidClientProvider.get());

          // Takes the same stream API and application context as id 1, but no EidClient.
          case 2: // de.quaririx.app.ui.screens.ageverification.AusweisFotoViewModel 
          return (T) new AusweisFotoViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // The TokenStore passed here is the same object AuthRepository was built with, so token
          // changes made through either of them are seen by both.
          case 3: // de.quaririx.app.ui.screens.auth.AuthViewModel 
          return (T) new AuthViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.tokenStoreProvider.get());

          // BattleViewModel gets only the stream API and TokenStore; no socket or signaling object
          // is passed in.
          case 4: // de.quaririx.app.ui.screens.host.BattleViewModel 
          return (T) new BattleViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.tokenStoreProvider.get());

          // The first PlanerRepository request also resolves PlanerApi on the stream Retrofit,
          // CommunityRepository and the stream OkHttpClient, so this constructor can trigger
          // building much of the network graph.
          case 5: // de.quaririx.app.ui.planer.BeitragEditorViewModel 
          return (T) new BeitragEditorViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.planerRepositoryProvider.get());

          // ChatsViewModel receives ChatSocketService both directly and inside ChatRepository.
          // Since that provider caches, both references point to the same socket instance.
          case 6: // de.quaririx.app.ui.screens.chats.ChatsViewModel 
          return (T) new ChatsViewModel(singletonCImpl.chatRepositoryProvider.get(), singletonCImpl.chatSocketServiceProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get());

          // Receives the cached CacheDataSource.Factory, which is itself built on the single
          // SimpleCache, so playback here and in StreamFeedViewModel reads and writes one cache.
          case 7: // de.quaririx.app.ui.screens.watch.ClipsFeedViewModel 
          return (T) new ClipsFeedViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.tokenStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideCacheDataSourceFactoryProvider.get());

          // ClubViewModel depends on nothing but the cached stream API, so building it creates at
          // most the stream HTTP stack.
          case 8: // de.quaririx.app.club.ClubViewModel 
          return (T) new ClubViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          // CommunityRepository combines the community API, the stream API and TokenStore. This
          // view model, ForumViewModel, CommunityViewModel, LiteCommunityViewModel,
          // LiveErlebnisViewModel and WatchViewModel all share one instance.
          case 9: // de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel 
          return (T) new CommunitiesTiefraumViewModel(singletonCImpl.communityRepositoryProvider.get());

          // CommunityPostsRepository pulls the posts API, community API, stream API,
          // CommunityRepository, ChatRepository, TokenStore and context, so the first request for
          // this view model may build most of the community side. The share-package
          // TeilenViewModel, id 64, receives the same repository.
          case 10: // de.quaririx.app.ui.screens.community.posts.CommunityPostsViewModel 
          return (T) new CommunityPostsViewModel(singletonCImpl.communityPostsRepositoryProvider.get());

          // Takes the same four arguments, in the same order, as LiteCommunityViewModel at id 32.
          case 11: // de.quaririx.app.ui.screens.community.CommunityViewModel 
          return (T) new CommunityViewModel(singletonCImpl.communityRepositoryProvider.get(), singletonCImpl.streamRepositoryProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.tokenStoreProvider.get());

          // The one case that reads the component's SavedStateHandle, so each DMChatViewModel sees
          // the state saved for its own screen while sharing the single ChatRepository.
          case 12: // de.quaririx.app.ui.screens.chats.DMChatViewModel 
          return (T) new DMChatViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.chatRepositoryProvider.get());

          case 13: // de.quaririx.app.ui.screens.host.DjAufnahmeViewModel 
          return (T) new DjAufnahmeViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          // KameraRepository and BeamSender are both cached, and BeamSender was itself built with
          // KameraRepository. This view model and KameraViewModel therefore reach one repository
          // by both paths.
          case 14: // de.quaririx.app.ui.screens.chats.DmErweiterungViewModel 
          return (T) new DmErweiterungViewModel(singletonCImpl.kameraRepositoryProvider.get(), singletonCImpl.beamSenderProvider.get());

          // TiefraumRepository uses TiefraumApi on the community Retrofit plus the shared
          // ChatRepository. SeesterneViewModel, id 53, gets the same instance.
          case 15: // de.quaririx.app.ui.screens.chats.DmTiefraumViewModel 
          return (T) new DmTiefraumViewModel(singletonCImpl.tiefraumRepositoryProvider.get());

          // MediasoupSignaling is cached, so this view model, WatchViewModel and StreamSession,
          // which the host view models use, all hold one signaling object.
          case 16: // de.quaririx.app.ui.screens.host.DuellCoHostViewModel 
          return (T) new DuellCoHostViewModel(singletonCImpl.mediasoupSignalingProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get());

          case 17: // de.quaririx.app.ui.components.duelllikes.DuellLikesViewModel 
          return (T) new DuellLikesViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 18: // de.quaririx.app.ui.screens.eintritt.EintrittViewModel 
          return (T) new EintrittViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          // The two API services here sit on different Retrofit instances and different
          // OkHttpClients: the community client adds AuthInterceptor, while the stream client
          // carries the cookie jar and TokenStore.
          case 19: // de.quaririx.app.ui.screens.search.ExplorerViewModel 
          return (T) new ExplorerViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.provideCommunityApiServiceProvider.get());

          // SpektakelRepository wraps the community API. GamingWeekViewModel, id 23, shares the
          // same instance.
          case 20: // de.quaririx.app.ui.screens.feed.FeedViewModel 
          return (T) new FeedViewModel(singletonCImpl.provideCommunityApiServiceProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.spektakelRepositoryProvider.get());

          // ForumViewModel needs only the shared CommunityRepository, so it sees the same
          // repository state as the other community view models.
          case 21: // de.quaririx.app.ui.screens.community.ForumViewModel 
          return (T) new ForumViewModel(singletonCImpl.communityRepositoryProvider.get());

          case 22: // de.quaririx.app.ui.screens.host.FskShowViewModel 
          return (T) new FskShowViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 23: // de.quaririx.app.ui.screens.gaming.GamingWeekViewModel 
          // The SpektakelRepository passed here is the instance FeedViewModel also receives.
          return (T) new GamingWeekViewModel(singletonCImpl.spektakelRepositoryProvider.get(), singletonCImpl.tokenStoreProvider.get());

          case 24: // de.quaririx.app.ui.screens.watch.live.GeschenkSpielViewModel 
          return (T) new GeschenkSpielViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.tokenStoreProvider.get());

          case 25: // de.quaririx.app.notifications.GlobalBattleInviteViewModel 
          return (T) new GlobalBattleInviteViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 26: // de.quaririx.app.ui.screens.host.HostAdminPanelViewModel 
          return (T) new HostAdminPanelViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 27: // de.quaririx.app.ui.screens.host.HostSoundViewModel 
          return (T) new HostSoundViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          // StreamSession is the same object LiveStreamService receives in ServiceCImpl, so the
          // host screen and the service act on one session. HostUntermenueViewModel, id 29, shares
          // it too.
          case 28: // de.quaririx.app.ui.screens.host.HostStreamViewModel 
          return (T) new HostStreamViewModel(singletonCImpl.streamSessionProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.tokenStoreProvider.get());

          // The first StreamSession request also builds WebRTCManager and MediasoupSignaling if
          // nothing has asked for them yet.
          case 29: // de.quaririx.app.ui.screens.host.HostUntermenueViewModel 
          return (T) new HostUntermenueViewModel(singletonCImpl.streamSessionProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get());

          // The argument order here is context, repository, sender, while DmErweiterungViewModel
          // takes the same repository and sender without a context.
          case 30: // de.quaririx.app.ui.kamera.KameraViewModel 
          return (T) new KameraViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.kameraRepositoryProvider.get(), singletonCImpl.beamSenderProvider.get());

          // KontoWechsel was built with the same TokenStore and CookieJarImpl objects as
          // AuthRepository and the stream OkHttpClient, so all of them hold one token store and
          // one cookie jar.
          case 31: // de.quaririx.app.konten.KontenViewModel 
          return (T) new KontenViewModel(singletonCImpl.kontoWechselProvider.get(), singletonCImpl.authRepositoryProvider.get());

          case 32: // de.quaririx.app.ui.screens.community.LiteCommunityViewModel 
          return (T) new LiteCommunityViewModel(singletonCImpl.communityRepositoryProvider.get(), singletonCImpl.streamRepositoryProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.tokenStoreProvider.get());

          case 33: // de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel 
          // Besides the stream API, TokenStore and application context, this view model takes the
          // shared CommunityRepository.
          return (T) new LiveErlebnisViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.tokenStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.communityRepositoryProvider.get());

          // SocialRepository combines the stream API and AuthRepository. ProfileViewModel, id 48,
          // gets the same instance.
          case 34: // de.quaririx.app.ui.screens.host.LiveFreigabeViewModel 
          return (T) new LiveFreigabeViewModel(singletonCImpl.socialRepositoryProvider.get());

          // Gets the stream Retrofit itself rather than an API service. It is the cached instance
          // behind StreamApiService, so any service it creates runs on the same OkHttpClient and
          // Gson.
          case 35: // de.quaririx.app.ui.screens.profile.MyProfileCardViewModel 
          return (T) new MyProfileCardViewModel(singletonCImpl.provideStreamRetrofitProvider.get());

          case 36: // de.quaririx.app.ui.screens.profile.NotificationSettingsViewModel 
          return (T) new NotificationSettingsViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 37: // de.quaririx.app.ui.screens.notifications.NotificationsViewModel 
          return (T) new NotificationsViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 38: // de.quaririx.app.ui.screens.watch.live.OrbitLiveViewModel 
          return (T) new OrbitLiveViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.tokenStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 39: // de.quaririx.app.ui.screens.parental.ParentalControlsViewModel 
          return (T) new ParentalControlsViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          // The three planner view models, ids 40, 41 and 42, take the single PlanerRepository, so
          // all of them operate on one repository object.
          case 40: // de.quaririx.app.ui.planer.PlanerArchivViewModel 
          return (T) new PlanerArchivViewModel(singletonCImpl.planerRepositoryProvider.get());

          case 41: // de.quaririx.app.ui.planer.PlanerEinstellungenViewModel 
          return (T) new PlanerEinstellungenViewModel(singletonCImpl.planerRepositoryProvider.get());

          case 42: // de.quaririx.app.ui.planer.PlanerViewModel 
          return (T) new PlanerViewModel(singletonCImpl.planerRepositoryProvider.get());

          // Calling get() on the cached billing provider creates BillingManager if MainActivity's
          // Lazy has not done so yet. Either way, both end up with the same object.
          case 43: // de.quaririx.app.ui.screens.wallet.PlayCreditsViewModel 
          return (T) new PlayCreditsViewModel(singletonCImpl.billingManagerProvider.get());

          // This WalletRepository is also the one inside BillingManager, since both come from
          // cached providers.
          case 44: // de.quaririx.app.ui.screens.premium.PremiumLiveViewModel 
          return (T) new PremiumLiveViewModel(singletonCImpl.walletRepositoryProvider.get(), singletonCImpl.billingManagerProvider.get());

          case 45: // de.quaririx.app.ui.screens.profiltyp.ProfilTypViewModel 
          return (T) new ProfilTypViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          // Receives both the stream Retrofit and the stream OkHttpClient, and that Retrofit was
          // itself built on the same client.
          case 46: // de.quaririx.app.ui.screens.profile.ProfileCardViewModel 
          return (T) new ProfileCardViewModel(singletonCImpl.provideStreamRetrofitProvider.get(), singletonCImpl.provideStreamOkHttpProvider.get());

          case 47: // de.quaririx.app.ui.screens.profile.ProfileFeedViewModel 
          return (T) new ProfileFeedViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // SocialRepository already holds AuthRepository, and both are cached, so this view model
          // reaches one AuthRepository directly and through SocialRepository.
          case 48: // de.quaririx.app.ui.screens.profile.ProfileViewModel 
          return (T) new ProfileViewModel(singletonCImpl.socialRepositoryProvider.get(), singletonCImpl.authRepositoryProvider.get(), singletonCImpl.tokenStoreProvider.get(), singletonCImpl.userPreferencesProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get());

          case 49: // de.quaririx.app.ui.screens.profile.PublicProfileViewModel 
          return (T) new PublicProfileViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.chatRepositoryProvider.get());

          // Takes no arguments, so building it touches no singleton provider and cannot trigger
          // any network setup.
          case 50: // de.quaririx.app.ui.viewmodel.RecordingViewModel 
          return (T) new RecordingViewModel();

          case 51: // de.quaririx.app.ui.screens.profile.RecordingsViewModel 
          return (T) new RecordingsViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 52: // de.quaririx.app.ui.screens.search.SearchViewModel 
          return (T) new SearchViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 53: // de.quaririx.app.ui.screens.profile.SeesterneViewModel 
          return (T) new SeesterneViewModel(singletonCImpl.tiefraumRepositoryProvider.get());

          case 54: // de.quaririx.app.share.ShareViewModel 
          // The application context comes from the module, so ShareViewModel holds no reference to
          // any activity.
          return (T) new ShareViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.tokenStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 55: // de.quaririx.app.ui.screens.socialagent.SocialAgentViewModel 
          return (T) new SocialAgentViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 56: // de.quaririx.app.ui.screens.stitch.StitchViewModel 
          return (T) new StitchViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 57: // de.quaririx.app.ui.screens.stories.StoriesViewModel 
          return (T) new StoriesViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 58: // de.quaririx.app.ui.screens.stream.StreamAudienceViewModel 
          return (T) new StreamAudienceViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 59: // de.quaririx.app.ui.screens.host.StreamEinladungViewModel 
          return (T) new StreamEinladungViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          // Takes five arguments. The CacheDataSource.Factory is the same one ClipsFeedViewModel
          // gets, and UserPreferences is the object MainActivity and ProfileViewModel receive.
          case 60: // de.quaririx.app.ui.screens.watch.StreamFeedViewModel 
          return (T) new StreamFeedViewModel(singletonCImpl.streamRepositoryProvider.get(), singletonCImpl.tokenStoreProvider.get(), singletonCImpl.userPreferencesProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.provideCacheDataSourceFactoryProvider.get());

          // StreamRepository wraps the stream API and is shared with CommunityViewModel,
          // LiteCommunityViewModel, StreamFeedViewModel and WatchViewModel.
          case 61: // de.quaririx.app.ui.screens.streams.StreamsViewModel 
          return (T) new StreamsViewModel(singletonCImpl.streamRepositoryProvider.get());

          // The WalletRepository here is shared with WalletViewModel, PremiumLiveViewModel and
          // BillingManager.
          case 62: // de.quaririx.app.ui.screens.profile.StudioViewModel 
          return (T) new StudioViewModel(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.authRepositoryProvider.get(), singletonCImpl.walletRepositoryProvider.get());

          // TeilenWarteschlange is cached, so every erstellen TeilenViewModel receives the same
          // TeilenWarteschlange object.
          case 63: // de.quaririx.app.ui.erstellen.TeilenViewModel 
          return (T) new TeilenViewModel(singletonCImpl.teilenWarteschlangeProvider.get());

          case 64: // de.quaririx.app.ui.share.TeilenViewModel 
          return (T) new de.quaririx.app.ui.share.TeilenViewModel(singletonCImpl.communityPostsRepositoryProvider.get());

          case 65: // de.quaririx.app.ui.components.topschenker.TopSchenkerViewModel 
          return (T) new TopSchenkerViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          // Takes the community API before the stream API, the reverse of ExplorerViewModel's
          // argument order.
          case 66: // de.quaririx.app.ui.screens.universe.UniverseViewModel 
          return (T) new UniverseViewModel(singletonCImpl.provideCommunityApiServiceProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.tokenStoreProvider.get());

          case 67: // de.quaririx.app.ui.screens.upload.UploadViewModel 
          return (T) new UploadViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 68: // de.quaririx.app.ui.screens.wallet.WalletViewModel 
          return (T) new WalletViewModel(singletonCImpl.walletRepositoryProvider.get());

          case 69: // de.quaririx.app.ui.screens.watch.WatchViewModel 
          // The widest view-model constructor here, with six singletons. BillingManager is
          // resolved eagerly here, not through a Lazy as in MainActivity.
          return (T) new WatchViewModel(singletonCImpl.tokenStoreProvider.get(), singletonCImpl.mediasoupSignalingProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.billingManagerProvider.get(), singletonCImpl.streamRepositoryProvider.get(), singletonCImpl.communityRepositoryProvider.get());

          case 70: // de.quaririx.app.ui.screens.wavelab.WaveLabViewModel 
          return (T) new WaveLabViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          case 71: // de.quaririx.app.ui.screens.wavestream.WaveStreamViewModel 
          return (T) new WaveStreamViewModel(singletonCImpl.provideStreamApiServiceProvider.get());

          // Reached only if a provider was created with an id outside 0 to 71; the AssertionError
          // carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Component kept across activity recreation. It owns one cached ActivityRetainedLifecycle and is
  // the parent under which activity and view-model components are built.
  public static final class ActivityRetainedCImpl extends WaveBluApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Runs after singletonCImpl is set, because the provider created inside copies that
      // reference.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck caches the lifecycle, so getActivityRetainedLifecycle() returns one object for
      // this component's life, while each new ActivityRetainedCImpl gets its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Every activity builder made here carries this retained component, so activities created
     * under it see the same lifecycle object.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Handles a single id, because the activity-retained component binds nothing besides its
     * lifecycle.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 throws AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service component. Its only member injection is into LiveStreamService.
  public static final class ServiceCImpl extends WaveBluApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    public ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * Sets the service's StreamSession. If nothing has asked for the session yet, this also
     * creates WebRTCManager and MediasoupSignaling.
     */
    private LiveStreamService injectLiveStreamService2(LiveStreamService instance) {
      LiveStreamService_MembersInjector.injectStreamSession(instance, singletonCImpl.streamSessionProvider.get());
      return instance;
    }

    @Override
    public void injectLiveStreamService(LiveStreamService liveStreamService) {
      // The helper changes the service in place, so its return value is not needed.
      injectLiveStreamService2(liveStreamService);
    }
  }

  // Root component. It holds 43 cached providers, ids 0 to 42, covering TokenStore, two
  // OkHttpClient and Retrofit stacks, API services, stores, repositories and streaming objects,
  // and it exposes a few of them through accessor methods.
  public static final class SingletonCImpl extends WaveBluApplication_HiltComponents.SingletonC {
    /**
     * Kept so that every context-dependent binding can call provideContext on this same module.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * All provider fields are assigned once in initialize() and afterwards only read;
     * SwitchingProvider reaches them through singletonCImpl when get() runs.
     */
    Provider<TokenStore> tokenStoreProvider;

    Provider<AuthInterceptor> authInterceptorProvider;

    Provider<SessionExpiredInterceptor> sessionExpiredInterceptorProvider;

    Provider<HttpLoggingInterceptor> provideLoggingProvider;

    /**
     * The two OkHttpClient providers differ only by field. This one backs the community Retrofit,
     * and provideStreamOkHttpProvider backs the stream Retrofit.
     */
    Provider<OkHttpClient> provideCommunityOkHttpProvider;

    Provider<Gson> provideGsonProvider;

    /**
     * Likewise the two Retrofit providers: this one serves the community, posts, editor and
     * Tiefraum APIs, while provideStreamRetrofitProvider serves StreamApiService and PlanerApi.
     */
    Provider<Retrofit> provideCommunityRetrofitProvider;

    Provider<CommunityApiService> provideCommunityApiServiceProvider;

    Provider<CookieJarImpl> cookieJarImplProvider;

    Provider<OkHttpClient> provideStreamOkHttpProvider;

    Provider<Retrofit> provideStreamRetrofitProvider;

    Provider<StreamApiService> provideStreamApiServiceProvider;

    Provider<ChatSocketService> chatSocketServiceProvider;

    Provider<BlockedUsersStore> blockedUsersStoreProvider;

    Provider<ChatRepository> chatRepositoryProvider;

    Provider<EntfernenRepository> entfernenRepositoryProvider;

    Provider<VideoEntfernenRepository> videoEntfernenRepositoryProvider;

    Provider<AuthRepository> authRepositoryProvider;

    Provider<WalletRepository> walletRepositoryProvider;

    Provider<UserPreferences> userPreferencesProvider;

    Provider<CallManager> callManagerProvider;

    Provider<BillingManager> billingManagerProvider;

    Provider<EidClient> provideEidClientProvider;

    Provider<PlanerApi> providePlanerApiProvider;

    Provider<CommunityRepository> communityRepositoryProvider;

    Provider<PlanerRepository> planerRepositoryProvider;

    Provider<SimpleCache> provideSimpleCacheProvider;

    Provider<CacheDataSource.Factory> provideCacheDataSourceFactoryProvider;

    Provider<CommunityPostsApiService> provideCommunityPostsApiServiceProvider;

    Provider<CommunityPostsRepository> communityPostsRepositoryProvider;

    Provider<StreamRepository> streamRepositoryProvider;

    Provider<KameraEditorApi> provideKameraEditorApiProvider;

    Provider<KameraRepository> kameraRepositoryProvider;

    Provider<BeamSender> beamSenderProvider;

    Provider<TiefraumApi> provideTiefraumApiProvider;

    Provider<TiefraumRepository> tiefraumRepositoryProvider;

    Provider<MediasoupSignaling> mediasoupSignalingProvider;

    Provider<SpektakelRepository> spektakelRepositoryProvider;

    Provider<WebRTCManager> webRTCManagerProvider;

    Provider<StreamSession> streamSessionProvider;

    Provider<KontoWechsel> kontoWechselProvider;

    Provider<SocialRepository> socialRepositoryProvider;

    Provider<TeilenWarteschlange> teilenWarteschlangeProvider;

    /**
     * The module is stored before initialize() so that any context lookup inside a provider finds
     * it already set.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Assignment order differs from id order, for example id 4 before id 3, and that does not
     * matter: no provider is called during initialize(), and each SwitchingProvider reads its
     * dependencies' fields only in get(). All 43 fields are set before the constructor returns.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck.provider reuses the first result under double-checked locking, so each binding
      // here is built at most once per SingletonCImpl, even when several threads call it first at
      // the same time.
      this.tokenStoreProvider = DoubleCheck.provider(new SwitchingProvider<TokenStore>(singletonCImpl, 0));
      this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthInterceptor>(singletonCImpl, 4));
      this.sessionExpiredInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<SessionExpiredInterceptor>(singletonCImpl, 5));
      this.provideLoggingProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 6));
      this.provideCommunityOkHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 3));
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 7));
      this.provideCommunityRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 2));
      this.provideCommunityApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<CommunityApiService>(singletonCImpl, 9));
      this.cookieJarImplProvider = DoubleCheck.provider(new SwitchingProvider<CookieJarImpl>(singletonCImpl, 13));
      this.provideStreamOkHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 12));
      this.provideStreamRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 11));
      // Trace of a first streamApi() call: id 10 asks for the stream Retrofit, id 11. That asks
      // for the stream OkHttpClient, id 12, which needs CookieJarImpl (13), TokenStore (0),
      // SessionExpiredInterceptor (5) and the logging interceptor (6). Retrofit then takes Gson
      // (7). Every result is cached, so later calls return at once.
      this.provideStreamApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<StreamApiService>(singletonCImpl, 10));
      this.chatSocketServiceProvider = DoubleCheck.provider(new SwitchingProvider<ChatSocketService>(singletonCImpl, 14));
      this.blockedUsersStoreProvider = DoubleCheck.provider(new SwitchingProvider<BlockedUsersStore>(singletonCImpl, 15));
      this.chatRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ChatRepository>(singletonCImpl, 8));
      this.entfernenRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<EntfernenRepository>(singletonCImpl, 1));
      this.videoEntfernenRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VideoEntfernenRepository>(singletonCImpl, 16));
      this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 17));
      this.walletRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WalletRepository>(singletonCImpl, 18));
      this.userPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<UserPreferences>(singletonCImpl, 19));
      this.callManagerProvider = DoubleCheck.provider(new SwitchingProvider<CallManager>(singletonCImpl, 20));
      this.billingManagerProvider = DoubleCheck.provider(new SwitchingProvider<BillingManager>(singletonCImpl, 21));
      this.provideEidClientProvider = DoubleCheck.provider(new SwitchingProvider<EidClient>(singletonCImpl, 22));
      this.providePlanerApiProvider = DoubleCheck.provider(new SwitchingProvider<PlanerApi>(singletonCImpl, 24));
      this.communityRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CommunityRepository>(singletonCImpl, 25));
      this.planerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PlanerRepository>(singletonCImpl, 23));
      this.provideSimpleCacheProvider = DoubleCheck.provider(new SwitchingProvider<SimpleCache>(singletonCImpl, 27));
      this.provideCacheDataSourceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<CacheDataSource.Factory>(singletonCImpl, 26));
      this.provideCommunityPostsApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<CommunityPostsApiService>(singletonCImpl, 29));
      this.communityPostsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CommunityPostsRepository>(singletonCImpl, 28));
      this.streamRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StreamRepository>(singletonCImpl, 30));
      this.provideKameraEditorApiProvider = DoubleCheck.provider(new SwitchingProvider<KameraEditorApi>(singletonCImpl, 32));
      this.kameraRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<KameraRepository>(singletonCImpl, 31));
      this.beamSenderProvider = DoubleCheck.provider(new SwitchingProvider<BeamSender>(singletonCImpl, 33));
      this.provideTiefraumApiProvider = DoubleCheck.provider(new SwitchingProvider<TiefraumApi>(singletonCImpl, 35));
      this.tiefraumRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TiefraumRepository>(singletonCImpl, 34));
      this.mediasoupSignalingProvider = DoubleCheck.provider(new SwitchingProvider<MediasoupSignaling>(singletonCImpl, 36));
      this.spektakelRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SpektakelRepository>(singletonCImpl, 37));
      this.webRTCManagerProvider = DoubleCheck.provider(new SwitchingProvider<WebRTCManager>(singletonCImpl, 39));
      this.streamSessionProvider = DoubleCheck.provider(new SwitchingProvider<StreamSession>(singletonCImpl, 38));
      this.kontoWechselProvider = DoubleCheck.provider(new SwitchingProvider<KontoWechsel>(singletonCImpl, 40));
      this.socialRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SocialRepository>(singletonCImpl, 41));
      this.teilenWarteschlangeProvider = DoubleCheck.provider(new SwitchingProvider<TeilenWarteschlange>(singletonCImpl, 42));
    }

    /**
     * The helper sets the application's TokenStore and changes the instance in place.
     */
    @Override
    public void injectWaveBluApplication(WaveBluApplication waveBluApplication) {
      injectWaveBluApplication2(waveBluApplication);
    }

    /**
     * Returns an empty immutable set, so nothing contributes to this set.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call yields a new builder that holds this component, so every activity-retained
     * component built from it shares these singletons.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call yields a new service builder tied to this component, so every injected service
     * sees the same StreamSession.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * This accessor and those that follow return the same cached objects that injection hands out,
     * so code that reaches the component directly and injected code share state.
     */
    @Override
    public AuthRepository authRepository() {
      return authRepositoryProvider.get();
    }

    @Override
    public EntfernenRepository entfernenRepository() {
      return entfernenRepositoryProvider.get();
    }

    @Override
    public StreamApiService streamApi() {
      return provideStreamApiServiceProvider.get();
    }

    /**
     * Returns the stream client, which carries the cookie jar and TokenStore, not the community
     * client with AuthInterceptor.
     */
    @Override
    public OkHttpClient streamClient() {
      return provideStreamOkHttpProvider.get();
    }

    @Override
    public Retrofit streamRetrofit() {
      return provideStreamRetrofitProvider.get();
    }

    @Override
    public TokenStore tokenStore() {
      return tokenStoreProvider.get();
    }

    @Override
    public VideoEntfernenRepository videoEntfernenRepository() {
      return videoEntfernenRepositoryProvider.get();
    }

    @Override
    public WalletRepository walletRepository() {
      return walletRepositoryProvider.get();
    }

    /**
     * Injects only TokenStore, creating it from the application context if nothing has needed it
     * yet.
     */
    private WaveBluApplication injectWaveBluApplication2(WaveBluApplication instance) {
      WaveBluApplication_MembersInjector.injectTokenStore(instance, tokenStoreProvider.get());
      return instance;
    }

    /**
     * Holds just the component and an id. Like the view-model variant, it reads other providers
     * only at get() time, which is why the fields may be assigned in any order.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          // TokenStore needs only the application context, so it can be built before anything
          // else. Many other bindings here, including both clients, depend on it.
          case 0: // de.quaririx.app.data.local.TokenStore 
          return (T) new TokenStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // EntfernenRepository uses the community Retrofit directly plus ChatRepository.
          // VideoEntfernenRepository, id 16, takes the same two plus TokenStore.
          case 1: // de.quaririx.app.data.editor.EntfernenRepository 
          return (T) new EntfernenRepository(singletonCImpl.provideCommunityRetrofitProvider.get(), singletonCImpl.chatRepositoryProvider.get());

          // The community Retrofit joins the community OkHttpClient, id 3, with the shared Gson,
          // id 7.
          case 2: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideCommunityRetrofitFactory.provideCommunityRetrofit(singletonCImpl.provideCommunityOkHttpProvider.get(), singletonCImpl.provideGsonProvider.get());

          // The community client gets AuthInterceptor, which holds TokenStore, the shared
          // SessionExpiredInterceptor and logging interceptor, and a fresh
          // AcceptLanguageInterceptor. The stream client at id 12 gets its own separate
          // AcceptLanguageInterceptor.
          case 3: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideCommunityOkHttpFactory.provideCommunityOkHttp(singletonCImpl.authInterceptorProvider.get(), singletonCImpl.sessionExpiredInterceptorProvider.get(), singletonCImpl.provideLoggingProvider.get(), new AcceptLanguageInterceptor());

          case 4: // de.quaririx.app.data.remote.interceptors.AuthInterceptor 
          return (T) new AuthInterceptor(singletonCImpl.tokenStoreProvider.get());

          // Built without arguments. Its one instance serves both clients and MainActivity.
          case 5: // de.quaririx.app.data.remote.interceptors.SessionExpiredInterceptor 
          return (T) new SessionExpiredInterceptor();

          // One logging interceptor is shared by both OkHttpClients.
          case 6: // okhttp3.logging.HttpLoggingInterceptor 
          return (T) NetworkModule_ProvideLoggingFactory.provideLogging();

          // One Gson serves both Retrofit instances, so both stacks parse with the same
          // configuration.
          case 7: // com.google.gson.Gson 
          return (T) NetworkModule_ProvideGsonFactory.provideGson();

          // ChatRepository pulls both API services, the chat socket, TokenStore and
          // BlockedUsersStore, so creating it for the first time builds both HTTP stacks.
          case 8: // de.quaririx.app.domain.repository.ChatRepository 
          return (T) new ChatRepository(singletonCImpl.provideCommunityApiServiceProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.chatSocketServiceProvider.get(), singletonCImpl.tokenStoreProvider.get(), singletonCImpl.blockedUsersStoreProvider.get());

          // Created from the community Retrofit, so its requests go through the client that
          // carries AuthInterceptor.
          case 9: // de.quaririx.app.data.remote.CommunityApiService 
          return (T) NetworkModule_ProvideCommunityApiServiceFactory.provideCommunityApiService(singletonCImpl.provideCommunityRetrofitProvider.get());

          case 10: // de.quaririx.app.data.remote.StreamApiService 
          return (T) NetworkModule_ProvideStreamApiServiceFactory.provideStreamApiService(singletonCImpl.provideStreamRetrofitProvider.get());

          case 11: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideStreamRetrofitFactory.provideStreamRetrofit(singletonCImpl.provideStreamOkHttpProvider.get(), singletonCImpl.provideGsonProvider.get());

          // The stream client gets CookieJarImpl and TokenStore directly, plus the two shared
          // interceptors and a fresh AcceptLanguageInterceptor.
          case 12: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideStreamOkHttpFactory.provideStreamOkHttp(singletonCImpl.cookieJarImplProvider.get(), singletonCImpl.tokenStoreProvider.get(), singletonCImpl.sessionExpiredInterceptorProvider.get(), singletonCImpl.provideLoggingProvider.get(), new AcceptLanguageInterceptor());

          // One cookie jar is shared by the stream client, AuthRepository and KontoWechsel.
          case 13: // de.quaririx.app.data.remote.interceptors.CookieJarImpl 
          return (T) new CookieJarImpl();

          // ChatSocketService needs TokenStore. The same socket reaches ChatRepository,
          // CallManager and ChatsViewModel.
          case 14: // de.quaririx.app.data.remote.ChatSocketService 
          return (T) new ChatSocketService(singletonCImpl.tokenStoreProvider.get());

          // BlockedUsersStore takes the context and TokenStore, and only ChatRepository receives
          // it in this graph.
          case 15: // de.quaririx.app.data.local.BlockedUsersStore 
          return (T) new BlockedUsersStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.tokenStoreProvider.get());

          case 16: // de.quaririx.app.data.editor.VideoEntfernenRepository 
          return (T) new VideoEntfernenRepository(singletonCImpl.provideCommunityRetrofitProvider.get(), singletonCImpl.chatRepositoryProvider.get(), singletonCImpl.tokenStoreProvider.get());

          // AuthRepository works over the stream API and shares TokenStore and the cookie jar with
          // the stream client that API runs on.
          case 17: // de.quaririx.app.domain.repository.AuthRepository 
          return (T) new AuthRepository(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.tokenStoreProvider.get(), singletonCImpl.cookieJarImplProvider.get());

          // WalletRepository depends only on the stream API, so it needs no context or TokenStore
          // of its own.
          case 18: // de.quaririx.app.domain.repository.WalletRepository 
          return (T) new WalletRepository(singletonCImpl.provideStreamApiServiceProvider.get());

          // UserPreferences needs only the context. MainActivity, ProfileViewModel and
          // StreamFeedViewModel share it.
          case 19: // de.quaririx.app.data.local.UserPreferences 
          return (T) new UserPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // de.quaririx.app.ui.screens.call.CallManager 
          // CallManager signals over the shared ChatSocketService. It is a singleton, so
          // MainActivity and any later injection share it.
          return (T) new CallManager(singletonCImpl.chatSocketServiceProvider.get());

          // This case runs once, on the first get() of the cached provider, whether that comes
          // from MainActivity's Lazy or from a view model that takes BillingManager directly.
          case 21: // de.quaririx.app.ui.screens.wallet.BillingManager 
          return (T) new BillingManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.walletRepositoryProvider.get(), singletonCImpl.tokenStoreProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get());

          // Created without arguments, so EidClient does not depend on any other binding in this
          // graph.
          case 22: // de.quaririx.app.ageverification.EidClient 
          return (T) AgeVerificationModule_ProvideEidClientFactory.provideEidClient();

          // PlanerApi comes from id 24 on the stream Retrofit, and the stream OkHttpClient is
          // passed in as well, so both reach the same client.
          case 23: // de.quaririx.app.data.planer.PlanerRepository 
          return (T) new PlanerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePlanerApiProvider.get(), singletonCImpl.communityRepositoryProvider.get(), singletonCImpl.provideStreamOkHttpProvider.get());

          case 24: // de.quaririx.app.data.planer.PlanerApi 
          // PlanerApi is made from the stream Retrofit, unlike the editor and Tiefraum APIs, which
          // use the community one.
          return (T) PlanerModule_ProvidePlanerApiFactory.providePlanerApi(singletonCImpl.provideStreamRetrofitProvider.get());

          case 25: // de.quaririx.app.domain.repository.CommunityRepository 
          // Built on both API services and TokenStore. CommunityPostsRepository and
          // PlanerRepository receive this same instance.
          return (T) new CommunityRepository(singletonCImpl.provideCommunityApiServiceProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.tokenStoreProvider.get());

          // The factory is built on the single SimpleCache, id 27. Both are cached, so every
          // player fed this factory shares one cache.
          case 26: // androidx.media3.datasource.cache.CacheDataSource.Factory 
          return (T) NetworkModule_ProvideCacheDataSourceFactoryFactory.provideCacheDataSourceFactory(singletonCImpl.provideSimpleCacheProvider.get());

          case 27: // androidx.media3.datasource.cache.SimpleCache 
          // Receives only the application context and, as a cached binding, is created once per
          // root component.
          return (T) NetworkModule_ProvideSimpleCacheFactory.provideSimpleCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 28: // de.quaririx.app.domain.repository.CommunityPostsRepository 
          // Among the seven arguments are CommunityRepository and ChatRepository, both cached, so
          // this repository shares them with the view models that take them directly.
          return (T) new CommunityPostsRepository(singletonCImpl.provideCommunityPostsApiServiceProvider.get(), singletonCImpl.provideCommunityApiServiceProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.communityRepositoryProvider.get(), singletonCImpl.chatRepositoryProvider.get(), singletonCImpl.tokenStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 29: // de.quaririx.app.data.remote.CommunityPostsApiService 
          // The posts API comes from its own module but is made from the same community Retrofit
          // as CommunityApiService.
          return (T) CommunityPostsNetworkModule_ProvideCommunityPostsApiServiceFactory.provideCommunityPostsApiService(singletonCImpl.provideCommunityRetrofitProvider.get());

          case 30: // de.quaririx.app.domain.repository.StreamRepository 
          // StreamRepository depends only on the stream API.
          return (T) new StreamRepository(singletonCImpl.provideStreamApiServiceProvider.get());

          case 31: // de.quaririx.app.data.kamera.KameraRepository 
          // KameraRepository uses KameraEditorApi (id 32, on the community Retrofit) and
          // ChatRepository.
          return (T) new KameraRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideKameraEditorApiProvider.get(), singletonCImpl.chatRepositoryProvider.get());

          case 32: // de.quaririx.app.data.remote.KameraEditorApi 
          return (T) KameraModule_ProvideKameraEditorApiFactory.provideKameraEditorApi(singletonCImpl.provideCommunityRetrofitProvider.get());

          case 33: // de.quaririx.app.data.kamera.BeamSender 
          // BeamSender holds KameraRepository, so requesting BeamSender first also creates
          // KameraRepository.
          return (T) new BeamSender(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.kameraRepositoryProvider.get());

          case 34: // de.quaririx.app.data.tiefraum.TiefraumRepository 
          return (T) new TiefraumRepository(singletonCImpl.provideTiefraumApiProvider.get(), singletonCImpl.chatRepositoryProvider.get());

          case 35: // de.quaririx.app.data.remote.TiefraumApi 
          // TiefraumApi, like KameraEditorApi, is made from the community Retrofit.
          return (T) TiefraumModule_ProvideTiefraumApiFactory.provideTiefraumApi(singletonCImpl.provideCommunityRetrofitProvider.get());

          case 36: // de.quaririx.app.streaming.MediasoupSignaling 
          // MediasoupSignaling needs only TokenStore.
          return (T) new MediasoupSignaling(singletonCImpl.tokenStoreProvider.get());

          case 37: // de.quaririx.app.domain.repository.SpektakelRepository 
          return (T) new SpektakelRepository(singletonCImpl.provideCommunityApiServiceProvider.get());

          case 38: // de.quaririx.app.streaming.StreamSession 
          // Built from the stream API, MediasoupSignaling, WebRTCManager and the context.
          // WebRTCManager, id 39, is reached only through this case.
          return (T) new StreamSession(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.mediasoupSignalingProvider.get(), singletonCImpl.webRTCManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 39: // de.quaririx.app.streaming.WebRTCManager 
          // WebRTCManager takes only the application context.
          return (T) new WebRTCManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 40: // de.quaririx.app.konten.KontoWechsel 
          // KontoWechsel takes the context, TokenStore, the stream API and the shared cookie jar,
          // the same objects AuthRepository holds.
          return (T) new KontoWechsel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.tokenStoreProvider.get(), singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.cookieJarImplProvider.get());

          case 41: // de.quaririx.app.domain.repository.SocialRepository 
          // SocialRepository combines the stream API with the cached AuthRepository.
          return (T) new SocialRepository(singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.authRepositoryProvider.get());

          case 42: // de.quaririx.app.ui.erstellen.TeilenWarteschlange 
          // Takes the context, the stream API, KameraRepository and TokenStore; only the erstellen
          // TeilenViewModel receives it.
          return (T) new TeilenWarteschlange(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideStreamApiServiceProvider.get(), singletonCImpl.kameraRepositoryProvider.get(), singletonCImpl.tokenStoreProvider.get());

          // Unknown ids throw AssertionError carrying the id; initialize() creates providers only
          // for ids 0 to 42.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
