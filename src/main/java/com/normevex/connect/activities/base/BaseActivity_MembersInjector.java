package com.normevex.connect.activities.base;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class BaseActivity_MembersInjector {

  /**
   * Fills BaseActivity's dispatchingAndroidInjector field, which supportFragmentInjector returns.
   */
  public static void injectFragmentInjector(BaseActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.dispatchingAndroidInjector = fragmentInjector;
  }
}
