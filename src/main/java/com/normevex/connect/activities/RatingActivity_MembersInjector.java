package com.normevex.connect.activities;

import com.google.gson.Gson;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

import d.b_2;

/**
 * Assigns gson and sessionManager directly, so both fields must stay package-visible.
 */
public final class RatingActivity_MembersInjector implements b_2<RatingActivity> {
  public static void injectGson(RatingActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApi(RatingActivity instance, OrchestraSession sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
