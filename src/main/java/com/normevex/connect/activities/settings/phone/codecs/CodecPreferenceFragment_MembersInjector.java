package com.normevex.connect.activities.settings.phone.codecs;

import androidx.fragment.app.Fragment;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.helpers.AppPreferences;

import d.b_2;

import dagger.android.DispatchingAndroidInjector;

public final class CodecPreferenceFragment_MembersInjector implements b_2<CodecPreferenceFragment> {
  private final e.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final e.a.a_2<AppPreferences> preferenceHelperProvider;

  private final e.a.a_2<CompositeListener> analyticsManagerProvider;

  public CodecPreferenceFragment_MembersInjector(e.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, e.a.a_2<AppPreferences> preferenceHelperProvider, e.a.a_2<CompositeListener> analyticsManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Stores the providers only; none is resolved until injectMembers runs.
   */
  public static b_2<CodecPreferenceFragment> create(
      e.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, e.a.a_2<AppPreferences> preferenceHelperProvider, e.a.a_2<CompositeListener> analyticsManagerProvider) {
    return new CodecPreferenceFragment_MembersInjector(childFragmentInjectorProvider, preferenceHelperProvider, analyticsManagerProvider);
  }

  public static void injectAnalyticsManager(CodecPreferenceFragment instance, CompositeListener analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectPreferenceHelper(CodecPreferenceFragment instance,
      AppPreferences preferenceHelper) {
    instance.preferenceHelper = preferenceHelper;
  }

  /**
   * Resolves each provider once per call and writes the result into the given fragment.
   */
  @Override
  public void injectMembers(CodecPreferenceFragment instance) {
    // Order matters here: the child fragment injector goes first, then preferences, then
    // analytics.
    dagger.android.k.e_2.a(instance, childFragmentInjectorProvider.get());
    injectPreferenceHelper(instance, preferenceHelperProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
