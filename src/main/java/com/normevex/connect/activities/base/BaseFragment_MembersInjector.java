package com.normevex.connect.activities.base;

import androidx.fragment.app.Fragment;

import d.b_2;

import dagger.android.DispatchingAndroidInjector;

public final class BaseFragment_MembersInjector implements b_2<BaseActivity> {

  /**
   * Despite the class name, this targets BaseActivity and fills its fragmentInjector field.
   */
  public static void injectChildFragmentInjector(BaseActivity instance, DispatchingAndroidInjector<Fragment> childFragmentInjector) {
    instance.fragmentInjector = childFragmentInjector;
  }
}
