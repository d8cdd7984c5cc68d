package com.normevex.connect.pushsupport.firebase;

import com.normevex.connect.helpers.PushPreferences;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

/**
 * Sets the service's package-private fields, which its callbacks read.
 */
public final class NormeVexFirebaseMessagingService_MembersInjector {
  public static void injectPushPreferences(NormeVexFirebaseMessagingService instance, PushPreferences pushPreferences) {
    instance.pushPreferences = pushPreferences;
  }

  public static void injectOrchestraSession(NormeVexFirebaseMessagingService instance, OrchestraSession orchestraSession) {
    instance.orchestraSession = orchestraSession;
  }
}
