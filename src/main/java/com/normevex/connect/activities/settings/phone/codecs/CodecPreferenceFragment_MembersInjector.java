/*
 * Dagger members injector for the codec preferences fragment. It holds providers for the
 * child-fragment injector, the app preferences and the analytics listener, and injectMembers pulls
 * one value from each provider and writes it into the fragment. The static inject methods let
 * field assignment happen without an instance of this class.
 */
package com.normevex.connect.activities.settings.phone.codecs;

import androidx.fragment.app.Fragment;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.helpers.AppPreferences;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

public final class CodecPreferenceFragment_MembersInjector implements MembersInjector<CodecPreferenceFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<AppPreferences> preferenceHelperProvider;

  private final Provider<CompositeListener> analyticsManagerProvider;

  public CodecPreferenceFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<AppPreferences> preferenceHelperProvider, Provider<CompositeListener> analyticsManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Like the constructor, this only stores the providers; none is resolved until injectMembers
   * runs.
   */
  public static MembersInjector<CodecPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<AppPreferences> preferenceHelperProvider, Provider<CompositeListener> analyticsManagerProvider) {
    return new CodecPreferenceFragment_MembersInjector(childFragmentInjectorProvider, preferenceHelperProvider, analyticsManagerProvider);
  }

  /**
   * Plain field write; a null argument is stored as is.
   */
  public static void injectAnalyticsManager(CodecPreferenceFragment instance, CompositeListener analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectPreferenceHelper(CodecPreferenceFragment instance,
      AppPreferences preferenceHelper) {
    instance.preferenceHelper = preferenceHelper;
  }

  @Override
  public void injectMembers(CodecPreferenceFragment instance) {
    // The base DaggerFragment child injector is set first, then preferences, then analytics, and
    // each get() happens at injection time rather than at construction.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPreferenceHelper(instance, preferenceHelperProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
