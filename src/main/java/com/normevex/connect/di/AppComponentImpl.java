/*
 * Builds and holds the application's object graph with the Dagger library. A root component keeps
 * one provider per shared service, and each injectable activity, receiver, service and fragment
 * gets its own builder and subcomponent pair nested inside it. A caller takes a builder from
 * builder(), seeds it with the Initializer and builds it; initialize() then wires every provider
 * in dependency order. inject(Initializer) gives the application its dispatching injectors,
 * session and worker factory. Later, each Android object is routed by its class through a
 * dispatching map to a fresh builder, and the resulting subcomponent fills the object's fields
 * from the root's shared providers.
 */
package com.normevex.connect.di;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import com.google.gson.Gson;
import com.normevex.connect.ActiveCallService;
import com.normevex.connect.ActiveCallServiceInjector;
import com.normevex.connect.Initializer;
import com.normevex.connect.InitializerInjector;
import com.normevex.connect.activities.AboutActivity;
import com.normevex.connect.activities.BaseCallActivity_MembersInjector;
import com.normevex.connect.activities.ContactDetail;
import com.normevex.connect.activities.DirectCallActivity;
import com.normevex.connect.activities.DirectCallActivity_MembersInjector;
import com.normevex.connect.activities.InCallAudio;
import com.normevex.connect.activities.InCallVideo;
import com.normevex.connect.activities.IncomingCall;
import com.normevex.connect.activities.IncomingCall_MembersInjector;
import com.normevex.connect.activities.InfoActivity;
import com.normevex.connect.activities.InfoActivity_MembersInjector;
import com.normevex.connect.activities.RatingActivity;
import com.normevex.connect.activities.RatingActivity_MembersInjector;
import com.normevex.connect.activities.base.BaseActivity_MembersInjector;
import com.normevex.connect.activities.login.Login;
import com.normevex.connect.activities.login.LoginInjector;
import com.normevex.connect.activities.login.LoginPresenterImpl;
import com.normevex.connect.activities.login.LoginView;
import com.normevex.connect.activities.main.MainActivity;
import com.normevex.connect.activities.main.MainActivityMembersInjector;
import com.normevex.connect.activities.main.MainView;
import com.normevex.connect.activities.main.ProfilePresenter;
import com.normevex.connect.activities.recentcalldetails.RecentCallDetails;
import com.normevex.connect.activities.settings.SettingsActivity;
import com.normevex.connect.activities.settings.contacts.ContactsPreferencesFragment;
import com.normevex.connect.activities.settings.contacts.ContactsPreferencesFragment_MembersInjector;
import com.normevex.connect.activities.settings.phone.TelephonePreferencesFragment;
import com.normevex.connect.activities.settings.phone.TelephonePreferencesFragment_MembersInjector;
import com.normevex.connect.activities.settings.phone.codecs.CodecPreferenceFragment;
import com.normevex.connect.activities.settings.phone.codecs.CodecPreferenceFragment_MembersInjector;
import com.normevex.connect.analytics.AnalyticsTrackerImpl;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.di.modules.AboutActivitySubcomponent;
import com.normevex.connect.di.modules.ActiveCallServiceSubcomponent;
import com.normevex.connect.di.modules.ApiClientFactory;
import com.normevex.connect.di.modules.ApiRetrofitFactory;
import com.normevex.connect.di.modules.AppModule;
import com.normevex.connect.di.modules.CallReceiverSubcomponent;
import com.normevex.connect.di.modules.ChildWorkerFactory;
import com.normevex.connect.di.modules.CodecPreferenceFragmentSubcomponent;
import com.normevex.connect.di.modules.CompositeListenerFactory;
import com.normevex.connect.di.modules.ContactDetailFragmentSubcomponent;
import com.normevex.connect.di.modules.ContactDetailSubcomponent;
import com.normevex.connect.di.modules.ContactsFragmentSubcomponent;
import com.normevex.connect.di.modules.ContactsPreferencesFragmentSubcomponent;
import com.normevex.connect.di.modules.ContentResolverFactory;
import com.normevex.connect.di.modules.ContextFactory;
import com.normevex.connect.di.modules.CryptoFactory;
import com.normevex.connect.di.modules.DialPadFragmentSubcomponent;
import com.normevex.connect.di.modules.DirectCallActivitySubcomponent;
import com.normevex.connect.di.modules.FaxesFragmentSubcomponent;
import com.normevex.connect.di.modules.FirebaseMessagingServiceSubcomponent;
import com.normevex.connect.di.modules.GsonFactory;
import com.normevex.connect.di.modules.InCallAudioSubcomponent;
import com.normevex.connect.di.modules.InCallVideoSubcomponent;
import com.normevex.connect.di.modules.IncomingCallSubcomponent;
import com.normevex.connect.di.modules.InfoActivitySubcomponent;
import com.normevex.connect.di.modules.JumbleModule;
import com.normevex.connect.di.modules.JumbleServiceFactory;
import com.normevex.connect.di.modules.ListenerFactory;
import com.normevex.connect.di.modules.ListenerModule;
import com.normevex.connect.di.modules.LoginSubcomponent;
import com.normevex.connect.di.modules.MainActivitySubcomponent;
import com.normevex.connect.di.modules.MainFragmentSubcomponent;
import com.normevex.connect.di.modules.OrchestraClientFactory;
import com.normevex.connect.di.modules.OrchestraModule;
import com.normevex.connect.di.modules.OrchestraRetrofitFactory;
import com.normevex.connect.di.modules.OrchestraServiceFactory;
import com.normevex.connect.di.modules.RatingActivitySubcomponent;
import com.normevex.connect.di.modules.RecentCallDetailsSubcomponent;
import com.normevex.connect.di.modules.RecentCallsFragmentSubcomponent;
import com.normevex.connect.di.modules.RefreshServiceSubcomponent;
import com.normevex.connect.di.modules.SettingsActivitySubcomponent;
import com.normevex.connect.di.modules.TelephonePreferencesFragmentSubcomponent;
import com.normevex.connect.di.modules.ViewModelFactory;
import com.normevex.connect.di.modules.WorkerFactory;
import com.normevex.connect.fragments.contactdetails.ContactDetailFragment;
import com.normevex.connect.fragments.contactdetails.ContactDetailFragment_MembersInjector;
import com.normevex.connect.fragments.recentcalls.RecentCallsFragment;
import com.normevex.connect.fragments.recentcalls.RecentCallsFragment_MembersInjector;
import com.normevex.connect.fragments.recentcalls.RecentCallsViewModel;
import com.normevex.connect.fragments.recentcalls.RecentCallsViewModel_Factory;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.AppStateHelperFactory;
import com.normevex.connect.helpers.CallHelper;
import com.normevex.connect.helpers.JsonStoreFactory;
import com.normevex.connect.helpers.MissedCallNotifier;
import com.normevex.connect.helpers.MissedCallNotifierFactory;
import com.normevex.connect.helpers.OrchestraHelperFactory;
import com.normevex.connect.helpers.PushPreferences;
import com.normevex.connect.helpers.SearchContactHelper;
import com.normevex.connect.mainfragments.ChatFragment;
import com.normevex.connect.mainfragments.ChatFragmentMembersInjector;
import com.normevex.connect.mainfragments.DialPadFragment;
import com.normevex.connect.mainfragments.DialPadFragmentMembersInjector;
import com.normevex.connect.mainfragments.contacts.ContactsFragment;
import com.normevex.connect.mainfragments.contacts.ContactsFragment_MembersInjector;
import com.normevex.connect.mainfragments.contacts.local.LocalContactsFactory;
import com.normevex.connect.mainfragments.contacts.local.LocalContactsViewModel;
import com.normevex.connect.mainfragments.contacts.pbx.PbxContactsFactory;
import com.normevex.connect.mainfragments.contacts.pbx.PbxContactsViewModel;
import com.normevex.connect.mainfragments.faxes.FaxesFragment;
import com.normevex.connect.mainfragments.faxes.FaxesFragment_MembersInjector;
import com.normevex.connect.mainfragments.faxes.FaxesPresenterImpl;
import com.normevex.connect.mainfragments.faxes.FaxesView;
import com.normevex.connect.mainfragments.faxes.FaxesViewModel;
import com.normevex.connect.mainfragments.faxes.FaxesViewModelFactory;
import com.normevex.connect.pushsupport.firebase.RefreshService;
import com.normevex.connect.pushsupport.firebase.RefreshService_MembersInjector;
import com.normevex.connect.pushsupport.firebase.NormeVexFirebaseMessagingService;
import com.normevex.connect.pushsupport.firebase.NormeVexFirebaseMessagingService_MembersInjector;
import com.normevex.connect.receivers.CallReceiver;
import com.normevex.connect.receivers.CallReceiver_MembersInjector;
import com.normevex.connect.webservices.jumble.JumbleApi;
import com.normevex.connect.webservices.jumble.UploadStatsWorker;
import com.normevex.connect.webservices.jumble.UploadStatsWorkerModule;
import com.normevex.connect.webservices.orchestra.OrchestraService;
import com.normevex.connect.webservices.orchestra.OrchestraSession;
import com.normevex.connect.webservices.orchestra.OrchestraSessionFactory;
import com.normevex.crypto.StringCipher;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

// Application-wide dependency graph: singleton providers plus one builder/subcomponent pair per injected Android class.
public final class AppComponentImpl implements InitializerSubcomponent {
  /**
   * Memoized with DoubleCheck in initialize(), so there is at most one AnalyticsTrackerImpl per
   * component. No target receives it directly; it is read only as the input of analyticsProvider.
   */
  private Provider<AnalyticsTrackerImpl> analyticsTrackerProvider;
  /**
   * The CompositeListener wrapped around analyticsTrackerProvider. Many activities, fragments and
   * services receive it as their analytics or tracker member, and it is also the input of
   * missedCallNotifierProvider, so every holder shares one listener.
   */
  private Provider<CompositeListener> analyticsProvider;
  /**
   * OkHttp client for the Orchestra API, built from the session and Gson providers. It is kept
   * apart from jumbleOkHttpClientProvider, which uses no session input.
   */
  private Provider<OkHttpClient> orchestraOkHttpClientProvider;
  /**
   * Retrofit instance layered on orchestraOkHttpClientProvider; it exists only to produce
   * orchestraApiProvider.
   */
  private Provider<Retrofit> orchestraRetrofitProvider;
  /**
   * OrchestraService obtained from the Orchestra Retrofit. It is shared by CallHelper, presenters,
   * SearchContactHelper instances and three of the four ViewModel factories.
   */
  private Provider<OrchestraService> orchestraApiProvider;
  /**
   * Supplies the CallHelper built by OrchestraHelperFactory.
   */
  private Provider<CallHelper> callHelperProvider;
  /**
   * Supplies the MissedCallNotifier built by MissedCallNotifierFactory.
   */
  private Provider<MissedCallNotifier> missedCallNotifierProvider;
  /**
   * ContentResolver taken by the AppModule from the application Context. It is memoized, so
   * contacts fragments, ViewModels and search helpers all read the same resolver.
   */
  private Provider<ContentResolver> contentResolverProvider;
  /**
   * Unlike the DoubleCheck fields, this factory is stored bare. What each get() returns is left to
   * RecentCallsViewModel_Factory itself, and it is reached only through viewModelFactoryMap().
   */
  private RecentCallsViewModel_Factory recentCallsViewModelProvider;
  /**
   * Built from the Orchestra API and Gson and stored without memoization; it is registered under
   * PbxContactsViewModel in viewModelFactoryMap().
   */
  private PbxContactsFactory pbxContactsViewModelProvider;
  /**
   * Built from the ContentResolver, Context and AppPreferences. It is the one ViewModel factory
   * with no Orchestra API input.
   */
  private LocalContactsFactory localContactsViewModelProvider;
  /**
   * Built from the Orchestra API and Gson, like the PBX contacts factory, and registered under
   * FaxesViewModel.
   */
  private FaxesViewModelFactory faxesViewModelProvider;
  /**
   * Takes five inputs: context, Gson, StringCipher, AppPreferences and PushPreferences. The
   * Orchestra HTTP client, the analytics tracker and CallHelper depend on it, and many targets
   * receive it directly.
   */
  private Provider<OrchestraSession> orchestraSessionProvider;
  /**
   * Each get() returns a brand-new MainActivitySubcomponentBuilder, so no two activities share a
   * builder. activityInjectorMap() registers it under MainActivity.class.
   */
  private Provider<MainActivitySubcomponent.Builder> mainActivityBuilderProvider;
  /**
   * Registered under Login.class. Like every builder provider below, it reads no component field
   * when it creates a builder, only later when the subcomponent injects.
   */
  private Provider<LoginSubcomponent.Builder> loginBuilderProvider;
  /**
   * Registered under IncomingCall.class in activityInjectorMap().
   */
  private Provider<IncomingCallSubcomponent.Builder> incomingCallBuilderProvider;
  /**
   * InCallAudio and InCallVideo have separate builder providers, but both subcomponents inject the
   * same base-call tracker field.
   */
  private Provider<InCallAudioSubcomponent.Builder> inCallAudioBuilderProvider;
  private Provider<InCallVideoSubcomponent.Builder> inCallVideoBuilderProvider;
  /**
   * Serves the ContactDetail activity, not ContactDetailFragment, which has its own provider
   * further down.
   */
  private Provider<ContactDetailSubcomponent.Builder> contactDetailBuilderProvider;
  private Provider<RecentCallDetailsSubcomponent.Builder> recentCallDetailsBuilderProvider;
  private Provider<InfoActivitySubcomponent.Builder> infoBuilderProvider;
  private Provider<DirectCallActivitySubcomponent.Builder> directCallBuilderProvider;
  private Provider<SettingsActivitySubcomponent.Builder> settingsBuilderProvider;
  private Provider<AboutActivitySubcomponent.Builder> aboutBuilderProvider;
  private Provider<RatingActivitySubcomponent.Builder> ratingBuilderProvider;
  /**
   * The single entry of broadcastReceiverInjectorMap(), for CallReceiver.
   */
  private Provider<CallReceiverSubcomponent.Builder> callReceiverBuilderProvider;
  /**
   * Registered with RefreshService and the Firebase messaging service in serviceInjectorMap();
   * these three providers are the only service entries.
   */
  private Provider<ActiveCallServiceSubcomponent.Builder> activeCallBuilderProvider;
  private Provider<RefreshServiceSubcomponent.Builder> refreshServiceBuilderProvider;
  private Provider<FirebaseMessagingServiceSubcomponent.Builder> firebaseBuilderProvider;
  /**
   * The nine fragment builder providers from here down are listed in the fragmentInjectorMap() of
   * every subcomponent that hosts fragments.
   */
  private Provider<RecentCallsFragmentSubcomponent.Builder> recentCallsFragmentProvider;
  private Provider<ContactsFragmentSubcomponent.Builder> contactsFragmentProvider;
  /**
   * Serves ChatFragment: each fragmentInjectorMap() maps ChatFragment.class to this provider.
   */
  private Provider<MainFragmentSubcomponent.Builder> mainFragmentProvider;
  private Provider<DialPadFragmentSubcomponent.Builder> dialPadFragmentProvider;
  private Provider<ContactDetailFragmentSubcomponent.Builder> contactDetailFragmentProvider;
  private Provider<FaxesFragmentSubcomponent.Builder> faxesFragmentProvider;
  private Provider<TelephonePreferencesFragmentSubcomponent.Builder> telephonePreferencesFragmentProvider;
  private Provider<ContactsPreferencesFragmentSubcomponent.Builder> contactsPreferencesFragmentProvider;
  private Provider<CodecPreferenceFragmentSubcomponent.Builder> codecPreferenceFragmentProvider;
  /**
   * Wraps the seeded Initializer. Every get() returns that same object, and contextProvider is
   * derived from it.
   */
  private Provider<Initializer> applicationProvider;
  /**
   * Application Context produced by AppModule from the Initializer. Most other singletons take it
   * as an input, so it is assigned right after the Initializer.
   */
  private Provider<Context> contextProvider;
  /**
   * Single Gson instance. It is passed to preferences, the session, the Orchestra client, helpers,
   * ViewModel factories and the upload worker, and RatingActivity receives it directly.
   */
  private Provider<Gson> gsonProvider;
  /**
   * StringCipher from AppModule. In this graph only OrchestraSessionFactory consumes it.
   */
  private Provider<StringCipher> cryptoProvider;
  /**
   * AppPreferences built by JsonStoreFactory from Context and Gson. One instance is shared by the
   * session, tracker, CallHelper, the local contacts ViewModel factory and several activities,
   * fragments and ActiveCallService.
   */
  private Provider<AppPreferences> preferenceHelperProvider;
  /**
   * PushPreferences built from the Context alone. It feeds the session and is injected into the
   * Firebase messaging service.
   */
  private Provider<PushPreferences> pushPreferencesProvider;
  /**
   * OkHttp client for the Jumble API, built from JumbleModule with no session or Gson input.
   */
  private Provider<OkHttpClient> jumbleOkHttpClientProvider;
  /**
   * Retrofit for Jumble on its own client, separate from orchestraRetrofitProvider.
   */
  private Provider<Retrofit> jumbleRetrofitProvider;
  /**
   * JumbleApi; in this component only uploadStatsWorkerProvider reads it.
   */
  private Provider<JumbleApi> jumbleApiProvider;
  /**
   * Worker factory entry for UploadStatsWorker, built from Gson and JumbleApi and not memoized.
   * workerFactoryMap() exposes it as a Provider<ChildWorkerFactory>.
   */
  private UploadStatsWorkerModule uploadStatsWorkerProvider;

  /**
   * Private. The only way in is builder().build(), which has already defaulted the modules and
   * rejected a missing Initializer before passing the builder here.
   */
  private AppComponentImpl(AppComponentBuilderImpl builder) {

    // All wiring happens during construction, so every provider field is set before any inject
    // call. No singleton object exists yet, because DoubleCheck defers each factory until its
    // first get().
    initialize(builder);

  }

  /**
   * Entry point of the graph. The returned builder needs seedInstance with a non-null Initializer
   * before build(); otherwise build() throws IllegalStateException.
   */
  public static InitializerSubcomponent.Builder builder() {
    return new AppComponentBuilderImpl();
  }

  /**
   * Assigns every provider field. A field passed to a factory is read at that moment, so each
   * provider must be assigned before any line that uses it as input. For example, contextProvider
   * must come before JsonStoreFactory, and orchestraSessionProvider before ListenerFactory and
   * OrchestraClientFactory. Moving a line above its inputs would hand that factory a null
   * provider.
   */
  private void initialize(final AppComponentBuilderImpl builder) {
    // Builder providers come first because they need no other field. The inner builder class they
    // create only reaches the outer providers once its subcomponent injects.
    this.mainActivityBuilderProvider =
        new Provider<MainActivitySubcomponent.Builder>() {
          @Override
          public MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.loginBuilderProvider =
        new Provider<LoginSubcomponent.Builder>() {
          @Override
          public LoginSubcomponent.Builder get() {
            return new LoginSubcomponentBuilder();
          }
        };
    this.incomingCallBuilderProvider =
        new Provider<IncomingCallSubcomponent.Builder>() {
          @Override
          public IncomingCallSubcomponent.Builder get() {
            return new IncomingCallSubcomponentBuilder();
          }
        };
    this.inCallAudioBuilderProvider =
        new Provider<InCallAudioSubcomponent.Builder>() {
          @Override
          public InCallAudioSubcomponent.Builder get() {
            return new InCallAudioSubcomponentBuilder();
          }
        };
    this.inCallVideoBuilderProvider =
        new Provider<InCallVideoSubcomponent.Builder>() {
          @Override
          public InCallVideoSubcomponent.Builder get() {
            return new InCallVideoSubcomponentBuilder();
          }
        };
    this.contactDetailBuilderProvider =
        new Provider<ContactDetailSubcomponent.Builder>() {
          @Override
          public ContactDetailSubcomponent.Builder get() {
            // ContactDetail maps to ContactDetailActivitySubcomponentBuilder;
            // ContactDetailFragment uses the separate ContactDetailFragmentSubcomponentBuilder.
            return new ContactDetailActivitySubcomponentBuilder();
          }
        };
    this.recentCallDetailsBuilderProvider =
        new Provider<RecentCallDetailsSubcomponent.Builder>() {
          @Override
          public RecentCallDetailsSubcomponent.Builder get() {
            return new RecentCallDetailsSubcomponentBuilder();
          }
        };
    this.infoBuilderProvider =
        new Provider<InfoActivitySubcomponent.Builder>() {
          @Override
          public InfoActivitySubcomponent.Builder get() {
            return new InfoActivitySubcomponentBuilder();
          }
        };
    this.directCallBuilderProvider =
        new Provider<DirectCallActivitySubcomponent.Builder>() {
          @Override
          public DirectCallActivitySubcomponent.Builder get() {
            return new DirectCallActivitySubcomponentBuilder();
          }
        };
    this.settingsBuilderProvider =
        new Provider<SettingsActivitySubcomponent.Builder>() {
          @Override
          public SettingsActivitySubcomponent.Builder get() {
            return new SettingsActivitySubcomponentBuilder();
          }
        };
    this.aboutBuilderProvider =
        new Provider<AboutActivitySubcomponent.Builder>() {
          @Override
          public AboutActivitySubcomponent.Builder get() {
            return new AboutActivitySubcomponentBuilder();
          }
        };
    this.ratingBuilderProvider =
        new Provider<RatingActivitySubcomponent.Builder>() {
          @Override
          public RatingActivitySubcomponent.Builder get() {
            return new RatingActivitySubcomponentBuilder();
          }
        };
    this.callReceiverBuilderProvider =
        new Provider<CallReceiverSubcomponent.Builder>() {
          @Override
          public CallReceiverSubcomponent.Builder get() {
            return new CallReceiverSubcomponentBuilder();
          }
        };
    this.activeCallBuilderProvider =
        new Provider<ActiveCallServiceSubcomponent.Builder>() {
          @Override
          public ActiveCallServiceSubcomponent.Builder get() {
            return new ActiveCallServiceSubcomponentBuilder();
          }
        };
    this.refreshServiceBuilderProvider =
        new Provider<RefreshServiceSubcomponent.Builder>() {
          @Override
          public RefreshServiceSubcomponent.Builder get() {
            return new RefreshServiceSubcomponentBuilder();
          }
        };
    this.firebaseBuilderProvider =
        new Provider<FirebaseMessagingServiceSubcomponent.Builder>() {
          @Override
          public FirebaseMessagingServiceSubcomponent.Builder get() {
            return new FirebaseMessagingServiceSubcomponentBuilder();
          }
        };
    // From here the builders serve androidx fragments rather than activities or services.
    this.recentCallsFragmentProvider =
        new Provider<RecentCallsFragmentSubcomponent.Builder>() {
          @Override
          public RecentCallsFragmentSubcomponent.Builder get() {
            return new RecentCallsFragmentSubcomponentBuilder();
          }
        };
    this.contactsFragmentProvider =
        new Provider<ContactsFragmentSubcomponent.Builder>() {
          @Override
          public ContactsFragmentSubcomponent.Builder get() {
            return new ContactsFragmentSubcomponentBuilder();
          }
        };
    this.mainFragmentProvider =
        new Provider<MainFragmentSubcomponent.Builder>() {
          @Override
          public MainFragmentSubcomponent.Builder get() {
            // The builder class is named after MainFragmentSubcomponent, but the instance it is
            // seeded with is a ChatFragment.
            return new MainFragmentSubcomponentBuilder();
          }
        };
    this.dialPadFragmentProvider =
        new Provider<DialPadFragmentSubcomponent.Builder>() {
          @Override
          public DialPadFragmentSubcomponent.Builder get() {
            return new DialPadSubcomponentBuilder();
          }
        };
    this.contactDetailFragmentProvider =
        new Provider<ContactDetailFragmentSubcomponent.Builder>() {
          @Override
          public ContactDetailFragmentSubcomponent.Builder get() {
            return new ContactDetailFragmentSubcomponentBuilder();
          }
        };
    this.faxesFragmentProvider =
        new Provider<FaxesFragmentSubcomponent.Builder>() {
          @Override
          public FaxesFragmentSubcomponent.Builder get() {
            return new FaxesSubcomponentBuilder();
          }
        };
    this.telephonePreferencesFragmentProvider =
        new Provider<TelephonePreferencesFragmentSubcomponent.Builder>() {
          @Override
          public TelephonePreferencesFragmentSubcomponent.Builder get() {
            return new TelephonePreferencesSubcomponentBuilder();
          }
        };
    this.contactsPreferencesFragmentProvider =
        new Provider<ContactsPreferencesFragmentSubcomponent.Builder>() {
          @Override
          public ContactsPreferencesFragmentSubcomponent.Builder get() {
            return new ContactsPreferencesSubcomponentBuilder();
          }
        };
    this.codecPreferenceFragmentProvider =
        new Provider<CodecPreferenceFragmentSubcomponent.Builder>() {
          @Override
          public CodecPreferenceFragmentSubcomponent.Builder get() {
            return new CodecPreferenceFragmentSubcomponentBuilder();
          }
        };
    // The builder has already checked the Initializer for null, and InstanceFactory keeps it as
    // the one value of this provider.
    this.applicationProvider = InstanceFactory.create(builder.initializer);
    // DoubleCheck memoizes: the wrapped factory runs at most once per component, on the first
    // get(), and later calls return the same object. The same holds for every DoubleCheck.provider
    // line below.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule, applicationProvider));
    // Built from AppModule alone; it depends on no other provider, so it could sit anywhere above
    // its first user.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.appModule));
    // Also independent of other providers; it is assigned before the session, its only consumer.
    this.cryptoProvider = DoubleCheck.provider(CryptoFactory.create(builder.appModule));
    // Needs both contextProvider and gsonProvider, which are assigned above.
    this.preferenceHelperProvider =
        DoubleCheck.provider(JsonStoreFactory.create(contextProvider, gsonProvider));
    // Depends only on contextProvider, which is already assigned.
    this.pushPreferencesProvider = DoubleCheck.provider(AppStateHelperFactory.create(contextProvider));
    // Every input of the session is assigned by this point. The session must itself precede the
    // tracker, Orchestra client and CallHelper lines, which take it as input.
    this.orchestraSessionProvider =
        DoubleCheck.provider(
            OrchestraSessionFactory.create(
                contextProvider,
                gsonProvider,
                cryptoProvider,
                preferenceHelperProvider,
                pushPreferencesProvider));
    // Built from ListenerModule with context, preferences and session. Because the session is an
    // input, the first tracker get() also creates the session if it does not exist yet.
    this.analyticsTrackerProvider =
        DoubleCheck.provider(
            ListenerFactory.create(
                builder.listenerModule,
                contextProvider,
                preferenceHelperProvider,
                orchestraSessionProvider));
    // Wraps the tracker once more through CompositeListenerFactory. Asking for analytics therefore
    // creates the tracker first, then the session and its five inputs.
    this.analyticsProvider =
        DoubleCheck.provider(CompositeListenerFactory.create(builder.listenerModule, analyticsTrackerProvider));
    // Start of the Orchestra chain of client, Retrofit and service, each built on demand from the
    // previous one. For example, the first callHelperProvider.get() creates the service, which
    // creates Retrofit, which creates the client, which in turn needs the session and Gson.
    this.orchestraOkHttpClientProvider =
        DoubleCheck.provider(
            OrchestraClientFactory.create(
                builder.orchestraModule, orchestraSessionProvider, gsonProvider));
    // Takes the client provider assigned just above.
    this.orchestraRetrofitProvider =
        DoubleCheck.provider(OrchestraRetrofitFactory.create(builder.orchestraModule, orchestraOkHttpClientProvider));
    // Last link of the Orchestra chain; CallHelper, the ViewModel factories and the presenters
    // read this provider.
    this.orchestraApiProvider =
        DoubleCheck.provider(OrchestraServiceFactory.create(builder.orchestraModule, orchestraRetrofitProvider));
    // Needs five inputs, including orchestraApiProvider, so it must follow the whole Orchestra
    // chain.
    this.callHelperProvider =
        DoubleCheck.provider(
            OrchestraHelperFactory.create(
                contextProvider,
                gsonProvider,
                preferenceHelperProvider,
                orchestraApiProvider,
                orchestraSessionProvider));
    // Takes analyticsProvider as input, so it must be assigned after the analytics lines.
    this.missedCallNotifierProvider =
        DoubleCheck.provider(MissedCallNotifierFactory.create(contextProvider, analyticsProvider));
    // Assigned after contextProvider. It must precede the recent-calls and local-contacts
    // factories below, which take it as input.
    this.contentResolverProvider =
        DoubleCheck.provider(ContentResolverFactory.create(builder.appModule, contextProvider));
    // The ViewModel factories are created once here and not wrapped in DoubleCheck. Each later
    // ViewModelFactory object reuses these same factory instances through viewModelFactoryMap().
    this.recentCallsViewModelProvider =
        RecentCallsViewModel_Factory.create(
            contextProvider, contentResolverProvider, gsonProvider, orchestraApiProvider);
    // Needs orchestraApiProvider and gsonProvider, both assigned above.
    this.pbxContactsViewModelProvider =
        PbxContactsFactory.create(orchestraApiProvider, gsonProvider);
    // The argument order here differs from RecentCallsViewModel_Factory: resolver first, then
    // context, then preferences.
    this.localContactsViewModelProvider =
        LocalContactsFactory.create(contentResolverProvider, contextProvider, preferenceHelperProvider);
    // Same inputs as the PBX contacts factory: the Orchestra API and Gson.
    this.faxesViewModelProvider =
        FaxesViewModelFactory.create(orchestraApiProvider, gsonProvider);
    // The Jumble chain mirrors the Orchestra one but starts from JumbleModule alone, with no
    // session or Gson input.
    this.jumbleOkHttpClientProvider = DoubleCheck.provider(ApiClientFactory.create(builder.jumbleModule));
    this.jumbleRetrofitProvider =
        DoubleCheck.provider(ApiRetrofitFactory.create(builder.jumbleModule, jumbleOkHttpClientProvider));
    // Completes the Jumble chain; only the upload worker entry below uses it.
    this.jumbleApiProvider =
        DoubleCheck.provider(JumbleServiceFactory.create(builder.jumbleModule, jumbleRetrofitProvider));
    // Must stay last of the Jumble steps because it reads jumbleApiProvider and gsonProvider. It
    // is stored without DoubleCheck.
    this.uploadStatsWorkerProvider = UploadStatsWorkerModule.create(gsonProvider, jumbleApiProvider);
  }

  /**
   * Sets up the application in three steps: first the five dispatching injectors, then the
   * injected flag, then the app's own fields. Calling orchestraSessionProvider.get() here creates
   * the session singleton during application injection. That in turn creates the context, Gson,
   * StringCipher, AppPreferences and PushPreferences singletons it depends on.
   */
  private Initializer injectInitializerMembers(Initializer instance) {
    // Each of these five calls builds a new DispatchingAndroidInjector from freshly built maps and
    // stores it in the application's injector fields. The application later uses those injectors
    // to route each Android object to its builder.
    DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
    // This framework-fragment injector and the content-provider injector have empty maps, so no
    // android.app.Fragment or ContentProvider subclass can be injected through them.
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    InitializerInjector.injectSessionManager(instance, orchestraSessionProvider.get());
    // The WorkerFactory holds the worker provider map, not a worker. No Jumble client or API
    // object is created at this point.
    InitializerInjector.injectWorkerFactory(instance, workerFactory());
    return instance;
  }

  /**
   * Routes Activity injection through the twelve entries of activityInjectorMap(). The second,
   * empty map is the lookup keyed by class name, which this component does not use.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    // The raw (Map) cast lets the precisely typed map pass to newInstance without a generic type
    // mismatch. activityInjectorMap() is called afresh, so each call builds a new map and
    // injector.
    return DispatchingAndroidInjector_Factory.newInstance((Map) activityInjectorMap(), Collections.emptyMap());
  }

  /**
   * The only receiver class it can route is CallReceiver.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) broadcastReceiverInjectorMap(), Collections.emptyMap());
  }

  /**
   * Both maps are empty, so this injector can serve no ContentProvider. It is built only to fill
   * the application's content-provider injector slot.
   */
  private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Targets the framework android.app.Fragment class, not androidx fragments. Besides the
   * application, every activity subcomponent passes it as the activity's framework fragment
   * injector.
   */
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Routes the three service classes in serviceInjectorMap().
   */
  private DispatchingAndroidInjector<Service> serviceInjector() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) serviceInjectorMap(), Collections.emptyMap());
  }

  /**
   * Returns a new ViewModelFactory on each call. Each fragment that receives one gets its own
   * factory object and map, but the same underlying factory instances from initialize().
   */
  private ViewModelFactory viewModelFactory() {
    return new ViewModelFactory(viewModelFactoryMap());
  }

  /**
   * Called once per application injection. It wraps the one-entry map so that UploadStatsWorker
   * can be created from the worker provider.
   */
  private WorkerFactory workerFactory() {
    return new WorkerFactory(workerFactoryMap());
  }

  /**
   * Twelve activity classes map to their builder providers, and newMapBuilder(12) sizes the map
   * for exactly that count. A new activity needs a builder provider field, an assignment in
   * initialize() and a put here. Without the put, the dispatching injector finds no factory for
   * that class and injection fails.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> activityInjectorMap() {
    // The raw Provider casts let each Provider of a specific subcomponent builder stand under the
    // map's Provider<AndroidInjector.Factory<? extends Activity>> value type.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(12)
    .put(MainActivity.class, (Provider) mainActivityBuilderProvider)
    .put(Login.class, (Provider) loginBuilderProvider)
    .put(IncomingCall.class, (Provider) incomingCallBuilderProvider)
    .put(InCallAudio.class, (Provider) inCallAudioBuilderProvider)
    .put(InCallVideo.class, (Provider) inCallVideoBuilderProvider)
    .put(ContactDetail.class, (Provider) contactDetailBuilderProvider)
    .put(RecentCallDetails.class, (Provider) recentCallDetailsBuilderProvider)
    .put(InfoActivity.class, (Provider) infoBuilderProvider)
    .put(DirectCallActivity.class, (Provider) directCallBuilderProvider)
    .put(SettingsActivity.class, (Provider) settingsBuilderProvider)
    .put(AboutActivity.class, (Provider) aboutBuilderProvider)
    .put(RatingActivity.class, (Provider) ratingBuilderProvider)
    .build();
  }

  /**
   * Collections.singletonMap gives an immutable one-entry map; a second receiver class would need
   * a MapBuilder like the other maps.
   */
  private Map<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>> broadcastReceiverInjectorMap() {
    return Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>singletonMap(CallReceiver.class, (Provider) callReceiverBuilderProvider);
  }

  /**
   * Three service classes, each paired with its own builder provider field.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>> serviceInjectorMap() {
    return MapBuilder.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>newMapBuilder(3)
    .put(ActiveCallService.class, (Provider) activeCallBuilderProvider)
    .put(RefreshService.class, (Provider) refreshServiceBuilderProvider)
    .put(NormeVexFirebaseMessagingService.class, (Provider) firebaseBuilderProvider)
    .build();
  }

  /**
   * Four ViewModel classes keyed to the factories stored in initialize(). The raw Provider casts
   * place each factory under the map's shared Provider<ViewModel> value type.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelFactoryMap() {
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(4)
    .put(RecentCallsViewModel.class, (Provider) recentCallsViewModelProvider)
    .put(PbxContactsViewModel.class, (Provider) pbxContactsViewModelProvider)
    .put(LocalContactsViewModel.class, (Provider) localContactsViewModelProvider)
    .put(FaxesViewModel.class, (Provider) faxesViewModelProvider)
    .build();
  }

  /**
   * One worker class, UploadStatsWorker. Its provider is the unmemoized UploadStatsWorkerModule
   * stored in initialize().
   */
  private Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerFactoryMap() {
    return Collections.<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>singletonMap(UploadStatsWorker.class, (Provider) uploadStatsWorkerProvider);
  }

  /**
   * The only injection method the root component exposes. It discards the Initializer that
   * injectInitializerMembers returns.
   */
  @Override
  public void inject(Initializer initializer) {
    injectInitializerMembers(initializer);
  }

  /**
   * Static, so it holds no link to any component. It collects the modules and the Initializer
   * until build() passes it to the constructor.
   */
  private static final class AppComponentBuilderImpl extends InitializerSubcomponent.Builder {
    /**
     * AppModule supplies Context, Gson, StringCipher and ContentResolver in initialize().
     */
    private AppModule appModule;

    /**
     * JumbleModule feeds the Jumble client, Retrofit and API factories.
     */
    private JumbleModule jumbleModule;

    /**
     * ListenerModule feeds both the tracker and the composite analytics factories.
     */
    private ListenerModule listenerModule;

    /**
     * OrchestraModule feeds the Orchestra client, Retrofit and service factories.
     */
    private OrchestraModule orchestraModule;

    /**
     * The one required input; unlike the modules, it has no default.
     */
    private Initializer initializer;

    @Override
    public InitializerSubcomponent build() {
      // A module left null is replaced by a default instance. This happens before the Initializer
      // check, so a build that then fails still leaves the modules set.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (jumbleModule == null) {
        this.jumbleModule = new JumbleModule();
      }
      if (listenerModule == null) {
        this.listenerModule = new ListenerModule();
      }
      if (orchestraModule == null) {
        this.orchestraModule = new OrchestraModule();
      }
      // Without the Initializer the component cannot supply Context, and every Context-based
      // provider would break. The check therefore stops the build with IllegalStateException.
      if (initializer == null) {
        throw new IllegalStateException(Initializer.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    @Override
    public void seedInstance(Initializer initializer) {
      this.initializer = Preconditions.checkNotNull(initializer);
    }
  }

  /**
   * mainActivityBuilderProvider hands this builder out; the activity injector seeds it with the
   * MainActivity being injected and builds it. The seeded instance is kept only so build() can
   * refuse a missing one. The subcomponent receives the activity again through inject().
   */
  private final class MainActivitySubcomponentBuilder extends MainActivitySubcomponent.Builder {
    private MainActivity instance;

    @Override
    public MainActivitySubcomponent build() {
      // The same guard appears in every builder: build() without a seeded instance throws
      // IllegalStateException naming the missing class.
      if (instance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      // Null is rejected with NullPointerException, so the instance field is either unset or
      // non-null.
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds no fields. The constructor ignores the builder, and each dependency is read from the
   * enclosing AppComponentImpl's providers when inject runs. Every nested subcomponent class below
   * follows this shape.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {

    }

    /**
     * Covers androidx fragments hosted by this activity. Each call creates a new injector, so the
     * support-fragment field and the base-activity field receive two distinct objects with equal
     * maps.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    /**
     * Built anew for each MainActivity injection from four shared singletons plus a
     * SearchContactHelper created fresh by the method below.
     */
    private ProfilePresenter<MainView> profilePresenter() {
      return new ProfilePresenter<MainView>(contextProvider.get(), gsonProvider.get(), orchestraApiProvider.get(), orchestraSessionProvider.get(), searchContactHelper());
    }

    /**
     * Not memoized: each call creates a new SearchContactHelper. ActiveCallServiceSubcomponentImpl
     * has an identical method of its own.
     */
    private SearchContactHelper searchContactHelper() {
      return new SearchContactHelper(contextProvider.get(), contentResolverProvider.get(), orchestraApiProvider.get(), gsonProvider.get());
    }

    @Override
    public void inject(MainActivity instance) {
      // Delegates to injectMembers and drops its return value; every nested subcomponent's inject
      // does the same.
      injectMembers(instance);
    }

    private MainActivity injectMembers(MainActivity instance) {
      // The dispatching injectors are set first, then the activity's own fields. Each get() on a
      // DoubleCheck provider returns the shared instance, creating it on first use. If
      // MainActivity is the first to ask for callHelperProvider, the whole Orchestra client chain
      // is built during this call.
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      // The AppComponentImpl.this qualifier is needed: inside this class an unqualified
      // fragmentInjector() resolves to the androidx method above, while the framework-fragment
      // injector is the outer class's method.
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      // Passes a second, separate androidx injector to the base activity's field; see
      // fragmentInjector() above.
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      MainActivityMembersInjector.injectAnalytics(instance, analyticsProvider.get());
      MainActivityMembersInjector.injectCallLauncher(instance, callHelperProvider.get());
      // The MissedCallNotifier singleton, shared with CallReceiver and ActiveCallService.
      MainActivityMembersInjector.injectMissedCallNotifier(instance, missedCallNotifierProvider.get());
      // The presenter and its SearchContactHelper are built at this point, so a new pair exists
      // for each MainActivity injection.
      MainActivityMembersInjector.injectPresenter(instance, profilePresenter());
      // AppPreferences here, and the OrchestraSession on the next line, are the same singletons
      // the session and CallHelper were built from.
      MainActivityMembersInjector.injectAppSettings(instance, preferenceHelperProvider.get());
      MainActivityMembersInjector.injectAccountService(instance, orchestraSessionProvider.get());
      return instance;
    }

    /**
     * Nine androidx fragment classes. Every subcomponent that hosts fragments repeats this same
     * list, so a new fragment must be added to each copy. If one copy lacks it, that host's
     * injector has no factory for the new fragment.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Seeded with the Login activity by the activity injector through loginBuilderProvider.
   */
  private final class LoginSubcomponentBuilder extends LoginSubcomponent.Builder {
    private Login instance;

    @Override
    public LoginSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(Login.class.getCanonicalName() + " must be set");
      }
      return new LoginSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(Login instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * No fields; it reads the outer providers when inject runs.
   */
  private final class LoginSubcomponentImpl implements LoginSubcomponent {
    private LoginSubcomponentImpl(LoginSubcomponentBuilder builder) {

    }

    /**
     * A new androidx fragment injector per call, built from the nine-entry map below.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    /**
     * A new LoginPresenterImpl per Login injection. It shares the analytics, service, session and
     * Gson singletons.
     */
    private LoginPresenterImpl<LoginView> loginPresenter() {
      return new LoginPresenterImpl<LoginView>(analyticsProvider.get(), orchestraApiProvider.get(), orchestraSessionProvider.get(), gsonProvider.get());
    }

    @Override
    public void inject(Login instance) {
      injectMembers(instance);
    }

    /**
     * Fills Login's fields: the dispatching injectors first, then the tracker, presenter,
     * preferences and session.
     */
    private Login injectMembers(Login instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      // The tracker and the presenter's analytics argument are the same CompositeListener, because
      // analyticsProvider is memoized.
      LoginInjector.setTracker(instance, analyticsProvider.get());
      // The presenter is built per injection; the account service is the OrchestraSession.
      LoginInjector.setPresenter(instance, loginPresenter());
      // The AppPreferences singleton; the session injected next shares it, since the session was
      // built from this provider.
      LoginInjector.setHelper(instance, preferenceHelperProvider.get());
      LoginInjector.setAccountService(instance, orchestraSessionProvider.get());
      return instance;
    }

    /**
     * Same nine-fragment table as MainActivity's.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for the IncomingCall activity, seeded through incomingCallBuilderProvider.
   */
  private final class IncomingCallSubcomponentBuilder extends IncomingCallSubcomponent.Builder {
    private IncomingCall instance;

    @Override
    public IncomingCallSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(IncomingCall.class.getCanonicalName() + " must be set");
      }
      return new IncomingCallSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IncomingCall instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Beyond the dispatching injectors, IncomingCall receives only the analytics listener.
   */
  private final class IncomingCallSubcomponentImpl implements IncomingCallSubcomponent {
    private IncomingCallSubcomponentImpl(IncomingCallSubcomponentBuilder builder) {

    }

    /**
     * Fresh androidx fragment injector per call.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(IncomingCall instance) {
      injectMembers(instance);
    }

    /**
     * Nothing here reaches the Orchestra chain, so injecting IncomingCall creates only the
     * analytics listener, its tracker and the session behind it.
     */
    private IncomingCall injectMembers(IncomingCall instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      // IncomingCall has its own members injector; the two in-call activities instead use
      // BaseCallActivity_MembersInjector.
      IncomingCall_MembersInjector.injectTracker(instance, analyticsProvider.get());
      return instance;
    }

    /**
     * Same nine-fragment table.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for the InCallAudio activity.
   */
  private final class InCallAudioSubcomponentBuilder extends InCallAudioSubcomponent.Builder {
    private InCallAudio instance;

    @Override
    public InCallAudioSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(InCallAudio.class.getCanonicalName() + " must be set");
      }
      return new InCallAudioSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InCallAudio instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same shape as the in-call video subcomponent; the two differ only in the activity type they
   * accept.
   */
  private final class InCallAudioSubcomponentImpl implements InCallAudioSubcomponent {
    private InCallAudioSubcomponentImpl(InCallAudioSubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(InCallAudio instance) {
      injectMembers(instance);
    }

    /**
     * Besides the dispatching injectors, InCallAudio receives only the tracker.
     */
    private InCallAudio injectMembers(InCallAudio instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      // The tracker field is set through BaseCallActivity_MembersInjector rather than a
      // class-specific injector; InCallVideo makes the same call.
      BaseCallActivity_MembersInjector.injectTracker(instance, analyticsProvider.get());
      return instance;
    }

    /**
     * Same nine-fragment table.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for the InCallVideo activity.
   */
  private final class InCallVideoSubcomponentBuilder extends InCallVideoSubcomponent.Builder {
    private InCallVideo instance;

    @Override
    public InCallVideoSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(InCallVideo.class.getCanonicalName() + " must be set");
      }
      return new InCallVideoSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InCallVideo instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Mirrors the InCallAudio subcomponent.
   */
  private final class InCallVideoSubcomponentImpl implements InCallVideoSubcomponent {
    private InCallVideoSubcomponentImpl(InCallVideoSubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(InCallVideo instance) {
      injectMembers(instance);
    }

    /**
     * Like InCallAudio, this sets only the dispatching injectors and the base-call tracker.
     */
    private InCallVideo injectMembers(InCallVideo instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      BaseCallActivity_MembersInjector.injectTracker(instance, analyticsProvider.get());
      return instance;
    }

    /**
     * Same nine-fragment table.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for the ContactDetail activity, handed out by contactDetailBuilderProvider.
   */
  private final class ContactDetailActivitySubcomponentBuilder extends ContactDetailSubcomponent.Builder {
    private ContactDetail instance;

    @Override
    public ContactDetailSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(ContactDetail.class.getCanonicalName() + " must be set");
      }
      return new ContactDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactDetail instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies ContactDetail with dispatching injectors only, with no app service.
   */
  private final class ContactDetailActivitySubcomponentImpl implements ContactDetailSubcomponent {
    private ContactDetailActivitySubcomponentImpl(ContactDetailActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(ContactDetail instance) {
      injectMembers(instance);
    }

    /**
     * ContactDetail receives only the three injector fields, so no singleton is created by
     * injecting it.
     */
    private ContactDetail injectMembers(ContactDetail instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      return instance;
    }

    /**
     * Same nine-fragment table, which lets a ContactDetailFragment hosted here be injected.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for the RecentCallDetails activity.
   */
  private final class RecentCallDetailsSubcomponentBuilder extends RecentCallDetailsSubcomponent.Builder {
    private RecentCallDetails instance;

    @Override
    public RecentCallDetailsSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(RecentCallDetails.class.getCanonicalName() + " must be set");
      }
      return new RecentCallDetailsSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecentCallDetails instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Like the ContactDetail subcomponent, it supplies dispatching injectors only.
   */
  private final class RecentCallDetailsSubcomponentImpl implements RecentCallDetailsSubcomponent {
    private RecentCallDetailsSubcomponentImpl(RecentCallDetailsSubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(RecentCallDetails instance) {
      injectMembers(instance);
    }

    /**
     * Sets only the support, framework and base-activity fragment injectors.
     */
    private RecentCallDetails injectMembers(RecentCallDetails instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      return instance;
    }

    /**
     * Same nine-fragment table.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for InfoActivity, seeded through infoBuilderProvider.
   */
  private final class InfoActivitySubcomponentBuilder extends InfoActivitySubcomponent.Builder {
    private InfoActivity instance;

    @Override
    public InfoActivitySubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(InfoActivity.class.getCanonicalName() + " must be set");
      }
      return new InfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InfoActivity instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies InfoActivity with the tracker and the session besides the injectors.
   */
  private final class InfoActivitySubcomponentImpl implements InfoActivitySubcomponent {
    private InfoActivitySubcomponentImpl(InfoActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(InfoActivity instance) {
      injectMembers(instance);
    }

    /**
     * The tracker comes before the session here. Because analytics itself depends on the session,
     * the session exists by the time its own get() runs.
     */
    private InfoActivity injectMembers(InfoActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      InfoActivity_MembersInjector.injectTracker(instance, analyticsProvider.get());
      // injectSessionManager receives the OrchestraSession, not the OrchestraService.
      InfoActivity_MembersInjector.injectSessionManager(instance, orchestraSessionProvider.get());
      return instance;
    }

    /**
     * Same nine-fragment table.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for DirectCallActivity.
   */
  private final class DirectCallActivitySubcomponentBuilder extends DirectCallActivitySubcomponent.Builder {
    private DirectCallActivity instance;

    @Override
    public DirectCallActivitySubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(DirectCallActivity.class.getCanonicalName() + " must be set");
      }
      return new DirectCallActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DirectCallActivity instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies DirectCallActivity with the tracker, CallHelper, AppPreferences and the session.
   */
  private final class DirectCallActivitySubcomponentImpl implements DirectCallActivitySubcomponent {
    private DirectCallActivitySubcomponentImpl(DirectCallActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(DirectCallActivity instance) {
      injectMembers(instance);
    }

    /**
     * The CallHelper get() below may build the whole Orchestra chain if no earlier target has
     * asked for it.
     */
    private DirectCallActivity injectMembers(DirectCallActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      DirectCallActivity_MembersInjector.injectTracker(instance, analyticsProvider.get());
      // injectCallStarter receives the CallHelper and injectPreferences receives AppPreferences.
      DirectCallActivity_MembersInjector.injectCallStarter(instance, callHelperProvider.get());
      DirectCallActivity_MembersInjector.injectPreferences(instance, preferenceHelperProvider.get());
      // The account manager is the OrchestraSession singleton, the same object CallHelper was
      // built from.
      DirectCallActivity_MembersInjector.injectAccountManager(instance, orchestraSessionProvider.get());
      return instance;
    }

    /**
     * Same nine-fragment table.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for SettingsActivity.
   */
  private final class SettingsActivitySubcomponentBuilder extends SettingsActivitySubcomponent.Builder {
    private SettingsActivity instance;

    @Override
    public SettingsActivitySubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsActivity instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies SettingsActivity with dispatching injectors only; the preference fragments it hosts
   * get their own subcomponents through the map below.
   */
  private final class SettingsActivitySubcomponentImpl implements SettingsActivitySubcomponent {
    private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(SettingsActivity instance) {
      injectMembers(instance);
    }

    /**
     * No app service is injected; only the three fragment injector fields are set.
     */
    private SettingsActivity injectMembers(SettingsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      return instance;
    }

    /**
     * The three preference fragment classes in this table are what let SettingsActivity's hosted
     * preference screens be injected.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for AboutActivity.
   */
  private final class AboutActivitySubcomponentBuilder extends AboutActivitySubcomponent.Builder {
    private AboutActivity instance;

    @Override
    public AboutActivitySubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(AboutActivity.class.getCanonicalName() + " must be set");
      }
      return new AboutActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AboutActivity instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies AboutActivity with dispatching injectors only.
   */
  private final class AboutActivitySubcomponentImpl implements AboutActivitySubcomponent {
    private AboutActivitySubcomponentImpl(AboutActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(AboutActivity instance) {
      injectMembers(instance);
    }

    /**
     * Sets only the three fragment injector fields.
     */
    private AboutActivity injectMembers(AboutActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      return instance;
    }

    /**
     * Same nine-fragment table.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for RatingActivity.
   */
  private final class RatingActivitySubcomponentBuilder extends RatingActivitySubcomponent.Builder {
    private RatingActivity instance;

    @Override
    public RatingActivitySubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(RatingActivity.class.getCanonicalName() + " must be set");
      }
      return new RatingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RatingActivity instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies RatingActivity with Gson and the session besides the injectors.
   */
  private final class RatingActivitySubcomponentImpl implements RatingActivitySubcomponent {
    private RatingActivitySubcomponentImpl(RatingActivitySubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(RatingActivity instance) {
      injectMembers(instance);
    }

    /**
     * RatingActivity receives no analytics listener, unlike most other activities with injected
     * fields.
     */
    private RatingActivity injectMembers(RatingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, AppComponentImpl.this.fragmentInjector());
      BaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
      RatingActivity_MembersInjector.injectGson(instance, gsonProvider.get());
      // injectSessionManager receives the OrchestraSession singleton.
      RatingActivity_MembersInjector.injectSessionManager(instance, orchestraSessionProvider.get());
      return instance;
    }

    /**
     * Same nine-fragment table.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for CallReceiver, the only entry in broadcastReceiverInjectorMap().
   */
  private final class CallReceiverSubcomponentBuilder extends CallReceiverSubcomponent.Builder {
    private CallReceiver instance;

    @Override
    public CallReceiverSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(CallReceiver.class.getCanonicalName() + " must be set");
      }
      return new CallReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CallReceiver instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Receivers host no fragments, so this subcomponent has no fragment injector or fragment map.
   */
  private final class CallReceiverSubcomponentImpl implements CallReceiverSubcomponent {
    private CallReceiverSubcomponentImpl(CallReceiverSubcomponentBuilder builder) {

    }

    @Override
    public void inject(CallReceiver instance) {
      injectMembers(instance);
    }

    /**
     * The receiver's single injected field; the analytics listener is created behind it on first
     * use.
     */
    private CallReceiver injectMembers(CallReceiver instance) {
      // The same MissedCallNotifier singleton that MainActivity and ActiveCallService get.
      CallReceiver_MembersInjector.injectMissedCallHelper(instance, missedCallNotifierProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ActiveCallService.
   */
  private final class ActiveCallServiceSubcomponentBuilder extends ActiveCallServiceSubcomponent.Builder {
    private ActiveCallService instance;

    @Override
    public ActiveCallServiceSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(ActiveCallService.class.getCanonicalName() + " must be set");
      }
      return new ActiveCallServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ActiveCallService instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies ActiveCallService with analytics, the missed-call notifier, preferences and a fresh
   * contact search helper; as a service it gets no fragment injector.
   */
  private final class ActiveCallServiceSubcomponentImpl implements ActiveCallServiceSubcomponent {
    private ActiveCallServiceSubcomponentImpl(ActiveCallServiceSubcomponentBuilder builder) {

    }

    /**
     * A new SearchContactHelper per call, built from the same four singletons as the MainActivity
     * version.
     */
    private SearchContactHelper searchContactHelper() {
      return new SearchContactHelper(contextProvider.get(), contentResolverProvider.get(), orchestraApiProvider.get(), gsonProvider.get());
    }

    @Override
    public void inject(ActiveCallService instance) {
      injectMembers(instance);
    }

    /**
     * Each service injection gets its own SearchContactHelper, while the other three fields are
     * shared singletons.
     */
    private ActiveCallService injectMembers(ActiveCallService instance) {
      ActiveCallServiceInjector.injectAnalytics(instance, analyticsProvider.get());
      // The same MissedCallNotifier singleton that CallReceiver and MainActivity receive.
      ActiveCallServiceInjector.injectMissedCallHelper(instance, missedCallNotifierProvider.get());
      // injectPreferences receives AppPreferences.
      ActiveCallServiceInjector.injectPreferences(instance, preferenceHelperProvider.get());
      ActiveCallServiceInjector.injectContactSearch(instance, searchContactHelper());
      return instance;
    }
  }

  /**
   * Builder for RefreshService.
   */
  private final class RefreshServiceSubcomponentBuilder extends RefreshServiceSubcomponent.Builder {
    private RefreshService instance;

    @Override
    public RefreshServiceSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(RefreshService.class.getCanonicalName() + " must be set");
      }
      return new RefreshServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RefreshService instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies RefreshService with analytics and the session.
   */
  private final class RefreshServiceSubcomponentImpl implements RefreshServiceSubcomponent {
    private RefreshServiceSubcomponentImpl(RefreshServiceSubcomponentBuilder builder) {

    }

    @Override
    public void inject(RefreshService instance) {
      injectMembers(instance);
    }

    /**
     * The analytics get() runs first and already creates the session if needed, so the session
     * call then returns the existing object.
     */
    private RefreshService injectMembers(RefreshService instance) {
      RefreshService_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
      RefreshService_MembersInjector.injectOrchestraSession(instance, orchestraSessionProvider.get());
      return instance;
    }
  }

  /**
   * Requires a non-null NormeVexFirebaseMessagingService through seedInstance before build().
   */
  private final class FirebaseMessagingServiceSubcomponentBuilder extends FirebaseMessagingServiceSubcomponent.Builder {
    /**
     * Kept only for the null check in build(); the subcomponent receives the service again through
     * inject().
     */
    private NormeVexFirebaseMessagingService instance;

    @Override
    public FirebaseMessagingServiceSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(NormeVexFirebaseMessagingService.class.getCanonicalName() + " must be set");
      }
      return new FirebaseMessagingServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NormeVexFirebaseMessagingService instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies the Firebase messaging service with PushPreferences and the session; it has no
   * analytics field.
   */
  private final class FirebaseMessagingServiceSubcomponentImpl implements FirebaseMessagingServiceSubcomponent {
    private FirebaseMessagingServiceSubcomponentImpl(FirebaseMessagingServiceSubcomponentBuilder builder) {

    }

    @Override
    public void inject(NormeVexFirebaseMessagingService instance) {
      injectMembers(instance);
    }

    /**
     * PushPreferences here is the same object the session was built from, so both fields read one
     * store.
     */
    private NormeVexFirebaseMessagingService injectMembers(NormeVexFirebaseMessagingService instance) {
      NormeVexFirebaseMessagingService_MembersInjector.injectPushPreferences(instance, pushPreferencesProvider.get());
      NormeVexFirebaseMessagingService_MembersInjector.injectOrchestraSession(instance, orchestraSessionProvider.get());
      return instance;
    }
  }

  /**
   * Builder for RecentCallsFragment, seeded through the host's fragment injector.
   */
  private final class RecentCallsFragmentSubcomponentBuilder extends RecentCallsFragmentSubcomponent.Builder {
    private RecentCallsFragment instance;

    @Override
    public RecentCallsFragmentSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(RecentCallsFragment.class.getCanonicalName() + " must be set");
      }
      return new RecentCallsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecentCallsFragment instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Fragment subcomponent: it sets a child fragment injector, which lets fragments nested inside
   * RecentCallsFragment be injected.
   */
  private final class RecentCallsFragmentSubcomponentImpl implements RecentCallsFragmentSubcomponent {
    private RecentCallsFragmentSubcomponentImpl(RecentCallsFragmentSubcomponentBuilder builder) {

    }

    /**
     * New child fragment injector per call, from the nine-entry map below.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(RecentCallsFragment instance) {
      injectMembers(instance);
    }

    /**
     * Child fragment injector first, then the fragment's own fields.
     */
    private RecentCallsFragment injectMembers(RecentCallsFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
      RecentCallsFragment_MembersInjector.injectAnalyticsManager(instance, analyticsProvider.get());
      RecentCallsFragment_MembersInjector.injectCallHelper(instance, callHelperProvider.get());
      RecentCallsFragment_MembersInjector.injectAccountManager(instance, orchestraSessionProvider.get());
      // A new ViewModelFactory, wrapping the four factories stored in initialize().
      RecentCallsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * Same nine-fragment table, here serving fragments nested in RecentCallsFragment.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for ContactsFragment.
   */
  private final class ContactsFragmentSubcomponentBuilder extends ContactsFragmentSubcomponent.Builder {
    private ContactsFragment instance;

    @Override
    public ContactsFragmentSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(ContactsFragment.class.getCanonicalName() + " must be set");
      }
      return new ContactsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsFragment instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies ContactsFragment with analytics, CallHelper, ContentResolver, preferences, the
   * session and a ViewModelFactory.
   */
  private final class ContactsFragmentSubcomponentImpl implements ContactsFragmentSubcomponent {
    private ContactsFragmentSubcomponentImpl(ContactsFragmentSubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(ContactsFragment instance) {
      injectMembers(instance);
    }

    /**
     * The most widely wired fragment here. Every field except the ViewModelFactory is a memoized
     * singleton shared with other targets.
     */
    private ContactsFragment injectMembers(ContactsFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
      ContactsFragment_MembersInjector.injectEventTracker(instance, analyticsProvider.get());
      ContactsFragment_MembersInjector.injectCallHelper(instance, callHelperProvider.get());
      ContactsFragment_MembersInjector.injectContentResolver(instance, contentResolverProvider.get());
      ContactsFragment_MembersInjector.injectSessionPreferences(instance, preferenceHelperProvider.get());
      ContactsFragment_MembersInjector.injectAccountStore(instance, orchestraSessionProvider.get());
      // Through this factory the fragment reaches both the PBX and local contacts ViewModel
      // factories.
      ContactsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * Same nine-fragment table for nested fragments.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for ChatFragment, handed out by mainFragmentProvider.
   */
  private final class MainFragmentSubcomponentBuilder extends MainFragmentSubcomponent.Builder {
    private ChatFragment instance;

    @Override
    public MainFragmentSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(ChatFragment.class.getCanonicalName() + " must be set");
      }
      return new MainFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatFragment instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies ChatFragment with its child fragment injector and analytics only.
   */
  private final class MainFragmentSubcomponentImpl implements MainFragmentSubcomponent {
    private MainFragmentSubcomponentImpl(MainFragmentSubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(ChatFragment instance) {
      injectMembers(instance);
    }

    /**
     * The only app service injected is the CompositeListener.
     */
    private ChatFragment injectMembers(ChatFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
      ChatFragmentMembersInjector.injectAnalytics(instance, analyticsProvider.get());
      return instance;
    }

    /**
     * Same nine-fragment table.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for DialPadFragment.
   */
  private final class DialPadSubcomponentBuilder extends DialPadFragmentSubcomponent.Builder {
    private DialPadFragment instance;

    @Override
    public DialPadFragmentSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(DialPadFragment.class.getCanonicalName() + " must be set");
      }
      return new DialPadSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DialPadFragment instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies DialPadFragment with analytics, CallHelper and AppPreferences.
   */
  private final class DialPadSubcomponentImpl implements DialPadFragmentSubcomponent {
    private DialPadSubcomponentImpl(DialPadSubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(DialPadFragment instance) {
      injectMembers(instance);
    }

    /**
     * The CallHelper get() may trigger the Orchestra chain on first use.
     */
    private DialPadFragment injectMembers(DialPadFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
      DialPadFragmentMembersInjector.injectAnalytics(instance, analyticsProvider.get());
      // injectCallManager receives the CallHelper and injectPreferences receives AppPreferences.
      DialPadFragmentMembersInjector.injectCallManager(instance, callHelperProvider.get());
      DialPadFragmentMembersInjector.injectPreferences(instance, preferenceHelperProvider.get());
      return instance;
    }

    /**
     * Same nine-fragment table.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for ContactDetailFragment; it is distinct from the ContactDetail activity builder.
   */
  private final class ContactDetailFragmentSubcomponentBuilder extends ContactDetailFragmentSubcomponent.Builder {
    private ContactDetailFragment instance;

    @Override
    public ContactDetailFragmentSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(ContactDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ContactDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactDetailFragment instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies ContactDetailFragment with analytics, the ContentResolver and CallHelper.
   */
  private final class ContactDetailFragmentSubcomponentImpl implements ContactDetailFragmentSubcomponent {
    private ContactDetailFragmentSubcomponentImpl(ContactDetailFragmentSubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(ContactDetailFragment instance) {
      injectMembers(instance);
    }

    /**
     * Child fragment injector first, then three shared singletons.
     */
    private ContactDetailFragment injectMembers(ContactDetailFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
      ContactDetailFragment_MembersInjector.injectAnalyticsManager(instance, analyticsProvider.get());
      ContactDetailFragment_MembersInjector.injectContentResolver(instance, contentResolverProvider.get());
      ContactDetailFragment_MembersInjector.injectCallHelper(instance, callHelperProvider.get());
      return instance;
    }

    /**
     * Same nine-fragment table.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for FaxesFragment.
   */
  private final class FaxesSubcomponentBuilder extends FaxesFragmentSubcomponent.Builder {
    private FaxesFragment instance;

    @Override
    public FaxesFragmentSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(FaxesFragment.class.getCanonicalName() + " must be set");
      }
      return new FaxesSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FaxesFragment instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Supplies FaxesFragment with analytics, a new presenter, the session and a ViewModelFactory.
   */
  private final class FaxesSubcomponentImpl implements FaxesFragmentSubcomponent {
    private FaxesSubcomponentImpl(FaxesSubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    /**
     * A new FaxesPresenterImpl per fragment injection; the Orchestra API is its only input.
     */
    private FaxesPresenterImpl<FaxesView> faxesPresenter() {
      return new FaxesPresenterImpl<FaxesView>(orchestraApiProvider.get());
    }

    @Override
    public void inject(FaxesFragment instance) {
      injectMembers(instance);
    }

    /**
     * The presenter and the ViewModelFactory are new per injection; the tracker and the session
     * are shared.
     */
    private FaxesFragment injectMembers(FaxesFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
      FaxesFragment_MembersInjector.injectTracker(instance, analyticsProvider.get());
      FaxesFragment_MembersInjector.injectPresenter(instance, faxesPresenter());
      FaxesFragment_MembersInjector.injectAccountManager(instance, orchestraSessionProvider.get());
      FaxesFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * Same nine-fragment table.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }

  /**
   * Builder for TelephonePreferencesFragment.
   */
  private final class TelephonePreferencesSubcomponentBuilder extends TelephonePreferencesFragmentSubcomponent.Builder {
    private TelephonePreferencesFragment instance;

    @Override
    public TelephonePreferencesFragmentSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(TelephonePreferencesFragment.class.getCanonicalName() + " must be set");
      }
      return new TelephonePreferencesSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TelephonePreferencesFragment instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Unlike the other fragment subcomponents, this one sets no child fragment injector and builds
   * no fragment map.
   */
  private final class TelephonePreferencesSubcomponentImpl implements TelephonePreferencesFragmentSubcomponent {
    private TelephonePreferencesSubcomponentImpl(TelephonePreferencesSubcomponentBuilder builder) {

    }

    @Override
    public void inject(TelephonePreferencesFragment instance) {
      injectMembers(instance);
    }

    /**
     * Only analytics and the session are injected.
     */
    private TelephonePreferencesFragment injectMembers(TelephonePreferencesFragment instance) {
      TelephonePreferencesFragment_MembersInjector.injectAnalyticsManager(instance, analyticsProvider.get());
      // injectSessionManager receives the OrchestraSession singleton.
      TelephonePreferencesFragment_MembersInjector.injectSessionManager(instance, orchestraSessionProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ContactsPreferencesFragment.
   */
  private final class ContactsPreferencesSubcomponentBuilder extends ContactsPreferencesFragmentSubcomponent.Builder {
    private ContactsPreferencesFragment instance;

    @Override
    public ContactsPreferencesFragmentSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(ContactsPreferencesFragment.class.getCanonicalName() + " must be set");
      }
      return new ContactsPreferencesSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsPreferencesFragment instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Like the telephone preferences subcomponent, it sets no child fragment injector.
   */
  private final class ContactsPreferencesSubcomponentImpl implements ContactsPreferencesFragmentSubcomponent {
    private ContactsPreferencesSubcomponentImpl(ContactsPreferencesSubcomponentBuilder builder) {

    }

    @Override
    public void inject(ContactsPreferencesFragment instance) {
      injectMembers(instance);
    }

    /**
     * The analytics listener is the only field this subcomponent sets.
     */
    private ContactsPreferencesFragment injectMembers(ContactsPreferencesFragment instance) {
      ContactsPreferencesFragment_MembersInjector.injectAnalyticsManager(instance, analyticsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CodecPreferenceFragment.
   */
  private final class CodecPreferenceFragmentSubcomponentBuilder extends CodecPreferenceFragmentSubcomponent.Builder {
    private CodecPreferenceFragment instance;

    @Override
    public CodecPreferenceFragmentSubcomponent build() {
      if (instance == null) {
        throw new IllegalStateException(CodecPreferenceFragment.class.getCanonicalName() + " must be set");
      }
      return new CodecPreferenceFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CodecPreferenceFragment instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Unlike the other two preference fragments, this one sets a child fragment injector.
   */
  private final class CodecPreferenceFragmentSubcomponentImpl implements CodecPreferenceFragmentSubcomponent {
    private CodecPreferenceFragmentSubcomponentImpl(CodecPreferenceFragmentSubcomponentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), Collections.emptyMap());
    }

    @Override
    public void inject(CodecPreferenceFragment instance) {
      injectMembers(instance);
    }

    /**
     * Child injector, then AppPreferences and analytics; both are singletons shared across the
     * graph.
     */
    private CodecPreferenceFragment injectMembers(CodecPreferenceFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
      CodecPreferenceFragment_MembersInjector.injectPreferenceHelper(instance, preferenceHelperProvider.get());
      CodecPreferenceFragment_MembersInjector.injectAnalyticsManager(instance, analyticsProvider.get());
      return instance;
    }

    /**
     * Same nine-fragment table, serving fragments nested in CodecPreferenceFragment.
     */
    private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> fragmentInjectorMap() {
      return MapBuilder.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>newMapBuilder(9)
      .put(RecentCallsFragment.class, (Provider) recentCallsFragmentProvider)
      .put(ContactsFragment.class, (Provider) contactsFragmentProvider)
      .put(ChatFragment.class, (Provider) mainFragmentProvider)
      .put(DialPadFragment.class, (Provider) dialPadFragmentProvider)
      .put(ContactDetailFragment.class, (Provider) contactDetailFragmentProvider)
      .put(FaxesFragment.class, (Provider) faxesFragmentProvider)
      .put(TelephonePreferencesFragment.class, (Provider) telephonePreferencesFragmentProvider)
      .put(ContactsPreferencesFragment.class, (Provider) contactsPreferencesFragmentProvider)
      .put(CodecPreferenceFragment.class, (Provider) codecPreferenceFragmentProvider)
      .build();
    }
  }
}
