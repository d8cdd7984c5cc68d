/*
 * Shows a paged list of recent calls as expandable card rows, each inflated from item_recent_call
 * and filled by CallViewHolder.bind. Binding sets the title from the name, the number or an
 * anonymous label, then the date or time and a tinted direction icon. It then collapses the row's
 * action group and wires its five action buttons to the RecentCallsActions listener. Tapping a row
 * toggles its action group, and the adapter-wide prevClickedView lets a tap collapse another row
 * that is still open.
 */
package com.normevex.connect.fragments.recentcalls

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.normevex.connect.ViewIds
import com.normevex.connect.utils.animation.ViewAnimations
import com.normevex.connect.utils.AvatarLoader
import com.normevex.connect.utils.formatDateOrTime
import com.normevex.connect.webservices.orchestra.models.RecentCalls
import it.telecomitalia.collaboration.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Adapter to show various Call under the Recents Section.
 */
class RecentCallsAdapter(
        private val listener: RecentCallsActions?,
        private val context: Context?
) : PagedListAdapter<RecentCalls.Call, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Both formats are shared by every row and handed to formatDateOrTime in bindTime; they follow
     * the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Last row view tapped, shared by all holders. It may since have been rebound to another call,
     * so the click handler compares displayed titles before collapsing it.
     */
    private var prevClickedView: View? = null

    /**
     * getItem can return null for an item not loaded yet; such rows, and holders of any other
     * type, are left as they are.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val call = getItem(position)
        if (call != null && holder is CallViewHolder) {
            holder.bind(call)
        }
    }

    /**
     * Every row uses the same layout and holder, so viewType is ignored; attachToRoot is false
     * because the RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recent_call, parent, false)
        return CallViewHolder(view)
    }

    /**
     * Inner so that its rows can read the adapter's listener, context, formats and
     * prevClickedView.
     */
    inner class CallViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The avatar card holds both an initials text and an image; both are passed to
         * AvatarLoader.showAvatar at the end of bind.
         */
        private val initialsText: TextView = view.findViewById<View>(ViewIds.card_avatar).findViewById(ViewIds.text)
        private val avatarImage: SimpleDraweeView = view.findViewById<View>(ViewIds.card_avatar).findViewById(ViewIds.image)
        private val callNameOrNumberText: TextView = view.findViewById(ViewIds.callNameOrNumber)
        private val callDateText: TextView = view.findViewById(ViewIds.callDate)
        private val callTypeImage: ImageView = view.findViewById(ViewIds.callTypeImage)
        private val callButton: ImageView = view.findViewById(ViewIds.actionCall)
        private val videoCallButton: TextView = view.findViewById(ViewIds.actionVideoCall)
        private val copyButton: TextView = view.findViewById(ViewIds.actionCopy)
        private val modifyButton: TextView = view.findViewById(ViewIds.actionModify)
        private val detailsButton: TextView = view.findViewById(ViewIds.actionDetails)

        /**
         * The row root must be a CardView: a null or other view makes the cast throw. Collapsing
         * also hides the divider and drops the elevation to 0, so a closed card lies flat.
         */
        private fun hideActions(view: View?) {
            val cardView = view as CardView
            val group = cardView.findViewById<LinearLayout>(ViewIds.actionsGroup)
            ViewAnimations.collapse(group)
            group?.findViewById<View>(ViewIds.divider)?.visibility = View.GONE
            cardView.cardElevation = 0f
        }

        /**
         * The divider is shown before the expand starts so it is part of the expanding group;
         * elevation 20 lifts the open card above its neighbours.
         */
        private fun showActions(view: View?) {
            val cardView = view as CardView
            val group = cardView.findViewById<LinearLayout>(ViewIds.actionsGroup)
            group?.findViewById<View>(ViewIds.divider)?.visibility = View.VISIBLE
            ViewAnimations.expand(group)
            cardView.cardElevation = 20f
        }

        /**
         * A null view is ignored. Only a group that is GONE is expanded; a visible or invisible
         * group, or a missing one, goes to hideActions.
         */
        private fun toggleActions(view: View?) {
            val cardView = view as CardView?
            if (cardView != null) {
                val group = cardView.findViewById<LinearLayout>(ViewIds.actionsGroup)
                if (group != null && group.visibility == View.GONE)
                    showActions(cardView)
                else
                    hideActions(cardView)
            }
        }

        private fun bindTime(time: Long?) {
            // Zero is treated like a missing time. In both cases the date view is emptied.
            if (time != null && time != 0L) {
                callDateText.text = formatDateOrTime(dateFormat, timeFormat, time)
                // Resets the color to dark gray on every bind that has a time, clearing a
                // missed-call color left on a recycled row; bindDirection may recolor it
                // afterwards. Throws if the adapter was built with a null context.
                callDateText.setTextColor(ContextCompat.getColor(context!!, R.color.dark_gray))
            } else {
                callDateText.text = ""
            }
        }

        /**
         * Fallback order is name, then number, then the anonymous string: a blank name " " with
         * number "0612" shows "0612".
         */
        private fun bindName(name: String?, number: String?) {
            if (!name.isNullOrBlank())
                callNameOrNumberText.text = name
            else if (!number.isNullOrBlank())
                callNameOrNumberText.text = number
            else
                context?.let { callNameOrNumberText.text = context.getString(R.string.anonymous) }
        }

        private fun bindDirection(call: RecentCalls.Call) {
            // A recycled row keeps no icon of its previous call.
            callTypeImage.setImageDrawable(null)
            // Without a context no color can be resolved, so the row stays without an icon.
            if (context == null)
                return

            // A null direction, or one not matched below, leaves the row without an icon.
            call.direction?.let { dir ->
                val iconColorRes: Int = when (dir) {
                    // OUTGOING and PICKEDOFF share the outgoing icon and color. MISSED also
                    // recolors the title and date, overriding the black and dark gray set earlier
                    // in bind.
                    RecentCalls.CallDirection.INCOMING -> {
                        callTypeImage.setImageResource(R.drawable.ic_call_incoming)
                        R.color.call_incoming
                    }
                    RecentCalls.CallDirection.OUTGOING, RecentCalls.CallDirection.PICKEDOFF -> {
                        callTypeImage.setImageResource(R.drawable.ic_call_outgoing)
                        R.color.call_outgoing
                    }
                    RecentCalls.CallDirection.MISSED -> {
                        callNameOrNumberText.setTextColor(ContextCompat.getColor(context, R.color.call_missed))
                        callDateText.setTextColor(ContextCompat.getColor(context, R.color.call_missed))
                        callTypeImage.setImageResource(R.drawable.ic_call_missed)
                        R.color.call_missed
                    }
                    else -> {
                        // Returns from bindDirection itself, so the color filter below is skipped.
                        return
                    }
                }

                callTypeImage.setColorFilter(ContextCompat.getColor(context, iconColorRes))
            }
        }

        /**
         * Listeners are set again on every bind so that each lambda captures the call now shown.
         * Each action passes the number, possibly null, to the listener and then collapses the
         * row.
         */
        private fun bindActionListeners(call: RecentCalls.Call) {

            callButton.setOnClickListener {
                listener?.startDirectCall(call.number)
                hideActions(itemView)
            }

            videoCallButton.setOnClickListener {
                listener?.startCall(call.number)
                hideActions(itemView)
            }

            copyButton.setOnClickListener {
                listener?.copyNumber(call.number)
                hideActions(itemView)
            }

            modifyButton.setOnClickListener {
                listener?.openConversation(call.number)
                hideActions(itemView)
            }

            detailsButton.setOnClickListener {
                listener?.openCallDetails(call)
                hideActions(itemView)
            }
        }

        /**
         * Order matters: the default text colors are set before bindDirection so a missed call can
         * override them, and hideActions closes a recycled row that was left expanded.
         */
        fun bind(call: RecentCalls.Call) {
            bindName(call.fullName, call.number)
            callNameOrNumberText.setTextColor(Color.BLACK)
            bindTime(call.startTime)
            bindDirection(call)
            hideActions(itemView)
            bindActionListeners(call)
            itemView.tag = call

            itemView.setOnClickListener {
                // Collapse the previously expanded item when another call is opened
                if (prevClickedView != null && prevClickedView != it) {
                    val prevTitle = prevClickedView!!.findViewById<TextView>(ViewIds.callNameOrNumber).text
                    val newTitle = it.findViewById<TextView>(ViewIds.callNameOrNumber).text
                    // Rows with the same displayed title count as the same row: with titles "0612"
                    // and "0613" the old row is collapsed, with two rows titled "0612" it is left
                    // open.
                    if (prevTitle != newTitle) {
                        val actionsLayout = prevClickedView!!.findViewById<LinearLayout>(ViewIds.actionsGroup)
                        // Only an open row is toggled, since toggling a closed one would expand
                        // it.
                        if (actionsLayout.visibility == View.VISIBLE)
                            toggleActions(prevClickedView!!)
                    }
                }

                toggleActions(it)
                prevClickedView = it
            }

            // A null number becomes an empty string in the list passed to the avatar loader.
            AvatarLoader.showAvatar(itemView.context, call.fullName, arrayListOf(
                    call.number
                            ?: ""), avatarImage, initialsText, call.contact?.imageUri)
        }
    }

}
