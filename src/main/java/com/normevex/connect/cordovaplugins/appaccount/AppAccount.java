/*
 * Cordova plugin that lets the web layer read and store the chat server URL cached by
 * OrchestraSession. execute dispatches on the action name and reports through the callback
 * context; unknown actions return false.
 */
package com.normevex.connect.cordovaplugins.appaccount;

import com.normevex.connect.webservices.orchestra.OrchestraSession;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AppAccount extends CordovaPlugin {

    private void getChatUrlAddress(CallbackContext callbackContext) {
        String chatAddress = OrchestraSession.getCachedChatUrl();
        // Null and empty values are both treated as not set and reported through the error
        // callback.
        if (chatAddress != null && !chatAddress.isEmpty()) {
            callbackContext.success(chatAddress);
        } else {
            callbackContext.error("ERROR: empty chat URL");
        }
    }

    private void saveChatUrlAddress(CallbackContext callbackContext, JSONArray args) {
        String chatAddress = null;
        try {
            // If there is no first argument, getString throws, which leaves chatAddress null so
            // that the error callback runs below.
            chatAddress = args.getString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (chatAddress != null && !chatAddress.isEmpty()) {
            OrchestraSession.setCachedChatUrl(chatAddress);
            callbackContext.success();
        } else {
            callbackContext.error("Failed to store chat server URL");
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        switch (action) {
            case "getChatUrlAddress":
                getChatUrlAddress(callbackContext);
                return true;
            case "saveChatUrlAddress":
                saveChatUrlAddress(callbackContext, args);
                return true;
            default:
                return false;
        }
    }
}
