/*
 * Displays one recent call taken from the launching intent's "recentCallDetails" extra: the name
 * or number, a direction icon and label, the start date, the duration and an avatar. It also wires
 * call and video-call buttons. onCreate sets the layout and then runs the toolbar setup, bindCall
 * and setupActions in that order. setupActions must run after bindCall because its listeners read
 * the lateinit call field. Both buttons go through the companion's shared callController; while it
 * is null, clicks do nothing.
 */
package com.normevex.connect.activities.recentcalldetails

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.normevex.connect.ViewIds
import com.normevex.connect.activities.base.BaseActivity
import com.normevex.connect.fragments.recentcalls.RecentCallsActions
import com.normevex.connect.utils.AvatarLoader
import com.normevex.connect.utils.formatDate
import com.normevex.connect.utils.formatDurationVerbose
import com.normevex.connect.webservices.orchestra.models.RecentCalls
import it.telecomitalia.collaboration.R
import java.text.SimpleDateFormat
import java.util.Locale

class RecentCallDetails : BaseActivity() {

  /**
   * Assigned only in bindCall; reading it before then throws UninitializedPropertyAccessException.
   */
  private lateinit var call: RecentCalls.Call

  /**
   * The pattern gives the short weekday, the two-digit day, the full month name, the year and the
   * 24-hour time, using the device's default locale.
   */
  private val dateFormat = SimpleDateFormat("EEE dd MMMM yyyy, HH:mm", Locale.getDefault())

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_recent_call_details)
    if (intent == null) finish()
    setupToolbar()
    bindCall(intent)
    setupActions()
  }

  private fun setupToolbar() {
    val toolbarView = findViewById<View?>(ViewIds.toolbar)
    setSupportActionBar(toolbarView?.findViewById<Toolbar>(R.id.toolbar))
    supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
    }
  }

  private fun bindCall(intent: Intent) {
    // A missing extra makes this non-null cast throw, so the intent must carry a RecentCalls.Call
    // under this key.
    call = intent.getParcelableExtra("recentCallDetails") as RecentCalls.Call
    val hasName =
      !call.fullName.isNullOrBlank()
    // With a name, the name becomes the title and the number goes in the second field. Otherwise
    // the number becomes the title and the second field keeps its layout text.
    if (hasName) {
      findViewById<TextView?>(ViewIds.recentCallNameOrNumber)?.text = call.fullName
      findViewById<TextView?>(ViewIds.recentCallNumber)?.text = call.number
    } else {
      findViewById<TextView?>(ViewIds.recentCallNameOrNumber)?.text = call.number
    }
    // PICKEDOFF calls share the outgoing icon and label. Any other direction leaves the icon and
    // label as laid out.
    when (call.direction) {
      RecentCalls.CallDirection.INCOMING -> showIncomingDirection()
      RecentCalls.CallDirection.OUTGOING, RecentCalls.CallDirection.PICKEDOFF -> showOutgoingDirection()
      RecentCalls.CallDirection.MISSED -> showMissedDirection()
      else -> {}
    }
    bindDateAndDuration()
    // The number list always has one entry, which is an empty string when the number is null.
    AvatarLoader.showAvatar(this,
        call.fullName,
        arrayListOf(call.number.orEmpty()),
        findViewById(ViewIds.image),
        findViewById(ViewIds.text),
        call.contact?.imageUri
    )
  }

  private fun bindDateAndDuration() {
    // Null start or end times become 0 so the subtraction below always has values.
    val startTime = call.startTime ?: 0L
    val endTime = call.endTime ?: 0L
    // A start time of 0 counts as no recorded start and shows the missed-call label instead of a
    // date.
    if (startTime != 0L) {
      findViewById<TextView?>(ViewIds.recentCallDate)?.text =
        formatDate(dateFormat, startTime)
    } else {
      findViewById<TextView?>(ViewIds.recentCallDate)?.text =
        getString(R.string.call_missed_label)
    }
    // Missed calls and calls with an end before their start have no duration.
    val duration = when {
        call.direction == RecentCalls.CallDirection.MISSED -> 0L
        // For example, start 5000 with a missing end (0) gives -5000, clamped to 0. Start 1000
        // with end 4000 gives 3000, which is passed unchanged to formatDurationVerbose.
        endTime - startTime < 0 -> 0L
        else -> endTime - startTime
    }
    findViewById<TextView?>(ViewIds.recentCallDuration)?.text =
      formatDurationVerbose(duration)
  }

  private fun showIncomingDirection() {
    findViewById<ImageView?>(ViewIds.recentCallDirectionIcon)?.setImageResource(
      R.drawable.ic_call_incoming
    )
    findViewById<TextView?>(ViewIds.recentCallDirection)?.text = getString(
        R.string.call_incoming_label
    )
  }

  private fun showMissedDirection() {
    findViewById<ImageView?>(ViewIds.recentCallDirectionIcon)?.setImageResource(
      R.drawable.ic_call_missed
    )
    findViewById<TextView?>(ViewIds.recentCallDirection)?.text = getString(
        R.string.missed_call_title
    )
  }

  private fun showOutgoingDirection() {
    findViewById<ImageView?>(ViewIds.recentCallDirectionIcon)?.setImageResource(
      R.drawable.ic_call_outgoing
    )
    findViewById<TextView?>(ViewIds.recentCallDirection)?.text = getString(
        R.string.call_outgoing_label
    )
  }

  private fun setupActions() {
    // The voice button calls startDirectCall and the video button calls startCall. Both pass the
    // call's number as stored.
    findViewById<MaterialButton?>(ViewIds.actionCall)?.setOnClickListener {
      callController?.startDirectCall(
          call.number
      )
    }
    findViewById<MaterialButton?>(ViewIds.actionVideoCall)?.setOnClickListener {
      callController?.startCall(
        call.number
      )
    }
  }

  companion object {
    /**
     * The controller is held in the companion, so one value is shared by every instance of this
     * activity and stays set after an instance is destroyed.
     */
    var callController: RecentCallsActions? = null
  }
}
