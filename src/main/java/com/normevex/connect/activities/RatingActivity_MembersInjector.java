/*
 * Writes a Gson instance and the OrchestraSession into RatingActivity's package-visible fields,
 * one static method per field, without checks.
 */
package com.normevex.connect.activities;

import com.google.gson.Gson;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

public final class RatingActivity_MembersInjector {
  public static void injectGson(RatingActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSessionManager(RatingActivity instance, OrchestraSession sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
