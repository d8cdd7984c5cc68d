/*
 * Settings screen where the user drags SIP codecs into priority order. `onResume` registers a
 * broadcast receiver and asks the SIP service for the current priorities, and the reply builds the
 * list adapter. Pressing back or the toolbar home button renumbers the enabled codecs, stores them
 * in preferences, sends them to the SIP service and logs each enabled codec to analytics in the
 * background. The receiver is unregistered in `onPause`.
 */
package com.normevex.connect.activities.settings.phone.codecs

import android.os.AsyncTask
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevex.connect.ViewIds
import com.normevex.connect.activities.base.BaseFragment
import com.normevex.connect.analytics.CompositeListener
import com.normevex.connect.analytics.events.AnalyticsEvent
import com.normevex.connect.helpers.AppPreferences
import com.woxthebox.draglistview.DragListView
import it.telecomitalia.collaboration.R
import javax.inject.Inject
import net.gotev.sipservice.BroadcastEventReceiver
import net.gotev.sipservice.CodecPriority
import net.gotev.sipservice.SipServiceCommand

class CodecPreferenceFragment : BaseFragment() {

    @Inject
    lateinit var analyticsManager: CompositeListener
    @Inject
    lateinit var preferenceHelper: AppPreferences
    private var mCodecItemAdapter: CodecPriorityAdapter? = null

    /**
     * Every reply replaces the adapter. Since each `onResume` asks again, an order that was never
     * saved is replaced by the service's list after pause and resume.
     */
    private val mSipReceiver = object : BroadcastEventReceiver() {
        override fun onReceivedCodecPriorities(codecPriorities: ArrayList<CodecPriority>) {
            mCodecItemAdapter = CodecPriorityAdapter(codecPriorities)

            // If no view exists when the reply arrives, the adapter is kept but not shown.
            view?.findViewById<DragListView>(ViewIds.codecDragList)?.setAdapter(mCodecItemAdapter!!, true)
        }
    }

    private fun logUsedCodecsEvent(codecPriorities: ArrayList<CodecPriority>) {
        // Tracking runs off the UI thread. Only codecs with priority above 0 count as used, so
        // each one sends a single event.
        AsyncTask.execute {
            codecPriorities.forEach { codecPriority ->
                if (codecPriority.priority > 0) {
                    analyticsManager.track(AnalyticsEvent.SetCodecEvent, getCodecLabel(codecPriority))
                }
            }
        }
    }

    private fun getCodecLabel(item: CodecPriority): String {
        // For example, codec name "opus" with sample rate 48 gives "opus 48kHz".
        return "${item.codecName} ${item.codecSampleRateInKhz}kHz"
    }

    private fun onBackPressed(goBack: Boolean) {
        // Enabled codecs get falling values in list order, starting one below `PRIORITY_MAX`. With
        // `PRIORITY_MAX` as M, the list A(5), B(0), C(3) becomes A = M-1, B = 0, C = M-2. Disabled
        // codecs keep their value.
        var priority = CodecPriority.PRIORITY_MAX - 1
        // The adapter exists only after onReceivedCodecPriorities has run; before that there is
        // nothing to store and back only goes back.
        val adapter = mCodecItemAdapter
        if (adapter == null) {
            if (goBack) activity?.onBackPressed()
            return
        }
        val newList = ArrayList<CodecPriority>(adapter.itemList.size)
        adapter.itemList.forEach {
            if (it.priority > 0) {
                // Changes the adapter's own item objects in place, and `newList` holds those same
                // objects.
                it.priority = priority--
            }
            newList.add(it)
        }

        // The new order is saved before it is sent to the service, so it survives even if the
        // service call does nothing.
        preferenceHelper.codecPriorities = newList
        SipServiceCommand.setCodecPriorities(context, newList)
        logUsedCodecsEvent(newList)

        // The toolbar home path passes false, so it saves without navigating back here.
        if (goBack) {
            activity?.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed for `onOptionsItemSelected` to receive the home item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_codec_preference, container, false)

        view.apply {
            // The root view must hold focus for its key listener to see the back key.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back arrives as both DOWN and UP events. Acting only on UP saves once per
                    // press, and returning false on DOWN lets that event pass on.
                    if(event.action != KeyEvent.ACTION_UP) {
                        return@setOnKeyListener false
                    }

                    onBackPressed(true)

                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed(false)
        }

        // Returns true for every item, so all menu items count as handled here.
        return true
    }

    override fun onPause() {
        super.onPause()

        context?.let {
            // Paired with the registration in `onResume`, so replies only arrive while the screen
            // is in front.
            mSipReceiver.unregister(it)
        }
    }

    override fun onResume() {
        super.onResume()

        context?.let {
            mSipReceiver.register(it)

            // The answer comes back later through `mSipReceiver.onReceivedCodecPriorities`.
            SipServiceCommand.getCodecPriorities(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<DragListView>(ViewIds.codecDragList)?.apply {
            // The list is vertical only, and the custom drag item is what shows under the finger
            // while a row is dragged.
            setLayoutManager(LinearLayoutManager(this@CodecPreferenceFragment.context))
            recyclerView.isVerticalScrollBarEnabled = true
            setCanDragHorizontally(false)
            setCustomDragItem(CodecPriorityAdapter.CodecDragItem(this@CodecPreferenceFragment.context))
        }
    }

}
