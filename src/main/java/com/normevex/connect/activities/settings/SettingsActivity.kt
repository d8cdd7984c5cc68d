/*
 * Hosts the settings screen. onCreate inflates the layout, sets the toolbar as the action bar with
 * an up arrow, and on first creation puts SettingsFragment into the R.id.settings container. Back
 * presses and menu items pop the fragment back stack first, and only close the activity when the
 * stack is empty.
 */
package com.normevex.connect.activities.settings

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.normevex.connect.ViewIds
import com.normevex.connect.activities.base.BaseActivity
import it.telecomitalia.collaboration.R

class SettingsActivity : BaseActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Created on first use by getCachedView and maps view ids to what findViewById returned for
     * them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private fun setupToolbar() {
        // Must run after setContentView; the !! throws if ViewIds.toolbar is not in the layout,
        // and R.id.toolbar is then searched inside that view.
        val toolbar = getCachedView(ViewIds.toolbar)!!.findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showSettingsFragment() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
    }

    /**
     * Returning false means this activity does not handle the request to open a nested preference
     * screen.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        return false
    }

    /** Used to cache inflated views  */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // Load view from cache or not
        var view = viewCache!![viewId]
        // A null entry, from an id the layout lacks, is searched for again on every call.
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }

        return view
    }

    override fun onBackPressed() {
        with(supportFragmentManager) {
            if (backStackEntryCount > 0) {
                popBackStack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        setupToolbar()

        // On recreation the fragment manager restores the fragment itself, so adding another one
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            showSettingsFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item, including the up arrow, is handled as a back press.
        onBackPressed()
        return supportFragmentManager.backStackEntryCount <= 1
    }
}
