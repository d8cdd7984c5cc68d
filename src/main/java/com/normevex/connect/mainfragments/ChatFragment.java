/*
 * Embeds a Cordova web page as one screen of the main activity. onCreateView creates the Cordova
 * interface on the host activity, reads the app's Cordova config for plugins, preferences and the
 * launch address, wraps the layout's SystemWebView in a Cordova engine and loads that address.
 * After that the fragment forwards its lifecycle: pause, resume and destroy go to the web view,
 * while activity and permission results go to the interface. While this page is resumed the main
 * activity's bars are hidden, and pausing shows them again.
 */
package com.normevex.connect.mainfragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevex.connect.activities.base.BaseFragment;
import com.normevex.connect.activities.main.MainActivity;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.ScreenName;

import timber.log.Timber;

import it.telecomitalia.collaboration.R;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;

public class ChatFragment extends BaseFragment {
    /**
     * Set from outside before the first onResume, which reads it without a null check.
     */
    CompositeListener analytics;
    private CordovaInterfaceImpl cordovaInterface;
    private CordovaWebViewImpl cordovaWebView;

    /**
     * The true argument is Cordova's keep-running flag, so plugins and the page get the pause
     * event while the engine itself keeps running. Before the first onCreateView this does
     * nothing.
     */
    private void pauseWebView() {
        if (cordovaWebView != null)
            cordovaWebView.handlePause(true);
    }

    private void resumeWebView() {
        if (cordovaWebView != null)
            cordovaWebView.handleResume(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Null until onCreateView ran: the main screen, once recreated, passes results to a page
        // it holds but never shows.
        if (cordovaInterface != null)
            cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        cordovaInterface = new CordovaInterfaceImpl(getActivity());

        // Reads the Cordova configuration bundled with the app; its plugin entries, preferences
        // and launch address feed the calls below.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getContext());

        SystemWebView webView = view.findViewById(R.id.webView);
        // A recreated view replaces the previous web view, which is torn down first.
        if (cordovaWebView != null)
            cordovaWebView.handleDestroy();
        // Each new view gets a new Cordova web view built on the layout's SystemWebView,
        // initialised with the interface and config before the launch page is loaded into it.
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
        webView.loadUrl(parser.getLaunchUrl());

        return view;
    }

    @Override
    public void onDestroy() {
        // Null if no view was ever created; the web view is torn down before super.onDestroy.
        if (cordovaWebView != null)
            cordovaWebView.handleDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseWebView();

        // Leaving this page gives the main activity its bars back, undoing what onResume did.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setBarsHidden(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Cordova's permission callback declares JSONException; a failure is only logged at debug
        // level and the result is dropped.
        try {
            if (cordovaInterface != null)
                cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
        } catch (JSONException e) {
            Timber.d(e, "JSONException: Parameters fed into the method are not valid");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so each return to the chat page is recorded as a screen view.
        analytics.trackScreen(getActivity(), ScreenName.ChatScreen.INSTANCE.getValue());
        resumeWebView();

        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setBarsHidden(true);
        }
    }
}
