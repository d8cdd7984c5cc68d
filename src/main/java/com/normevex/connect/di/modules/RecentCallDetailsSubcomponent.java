/*
 * Dagger injector for RecentCallDetails; the nested abstract Builder receives the activity and
 * yields its injector.
 */
package com.normevex.connect.di.modules;

import com.normevex.connect.activities.recentcalldetails.RecentCallDetails;

import dagger.android.AndroidInjector;

public interface RecentCallDetailsSubcomponent extends AndroidInjector<RecentCallDetails> {
    abstract class Builder extends AndroidInjector.Builder<RecentCallDetails> {

    }
}
