package com.normevex.connect.activities

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import com.normevex.connect.activities.base.BaseActivity

import it.telecomitalia.collaboration.BuildConfig
import it.telecomitalia.collaboration.R

import java.util.Calendar
import java.util.Locale

class AboutActivity : BaseActivity() {
    private val version = BuildConfig.VERSION_NAME

    private val aboutAppVersion get() = findViewById<TextView>(R.id.aboutAppVersion)
    private val aboutCopyright get() = findViewById<TextView>(R.id.aboutCopyright)
    private val userManual get() = findViewById<TextView>(R.id.userManual)
    private val privacyPolicy get() = findViewById<TextView>(R.id.privacyPolicy)
    private val termsOfService get() = findViewById<TextView>(R.id.termsOfService)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        aboutAppVersion?.let {
            // The string resource is a format template that takes the version name as its
            // argument; with a template like "Version %s" and version 3.4, the label reads
            // "Version 3.4".
            it.text = String.format(Locale.getDefault(), getString(R.string.about_activity_version), version)
        }

        aboutCopyright?.let {
            it.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.about_activity_info),
                    Calendar.getInstance().get(Calendar.YEAR)
            )
        }

        setupUserManual()
        setupPrivacyPolicy()
        setupTermsOfService()
    }

    private fun setupPrivacyPolicy() {
        // OR-ing the flag adds an underline while keeping the view's existing paint flags.
        privacyPolicy?.paintFlags = privacyPolicy!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        privacyPolicy?.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.about_activity_privacy_policy_url))))
        }
    }

    private fun setupTermsOfService() {
        termsOfService?.paintFlags = termsOfService!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        termsOfService?.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.about_activity_tos_url))))
        }
    }

    private fun setupUserManual() {
        userManual?.paintFlags = userManual!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        userManual?.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(
                    String.format(Locale.getDefault(),
                            getString(R.string.about_activity_user_manual_url),
                            version))))
        }
    }
}
