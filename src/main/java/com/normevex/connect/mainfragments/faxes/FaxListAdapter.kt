/*
 * Shows paged fax records as rows in a RecyclerView. onCreateViewHolder inflates each row, and
 * onBindViewHolder hands each loaded item to FaxViewHolder.bind. bind sets the number, direction
 * label, icons and colours, formats the timestamp, and attaches the click handler. When context is
 * null, bind skips the text and icon styling and sets only the default colours, date and click
 * handling.
 */
package com.normevex.connect.mainfragments.faxes

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.normevex.connect.ViewIds
import com.normevex.connect.webservices.orchestra.models.Faxes
import it.telecomitalia.collaboration.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class FaxListAdapter(private val clickListener: (fax: Faxes.Fax) -> Boolean,
                     private val context: Context?) :
        PagedListAdapter<Faxes.Fax, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Both formats belong to the adapter and are shared by every holder. Today's faxes show only
     * the time, while other days show the date and the time on two lines.
     */
    private val hourFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy\nHH:mm", Locale.getDefault())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Rows whose item is null, such as one not yet loaded, are left unbound.
        if (holder is FaxViewHolder && item != null)
            holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_recent_fax, parent, false)
        return FaxViewHolder(itemView)
    }


    inner class FaxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val actionImage: ImageView = itemView.findViewById(ViewIds.faxActionImage)
        private val numberText: TextView = itemView.findViewById(ViewIds.faxNumber)
        private val directionImage: ImageView = itemView.findViewById(ViewIds.faxDirectionImage)
        private val directionText: TextView = itemView.findViewById(ViewIds.faxDirectionText)
        private val dateText: TextView = itemView.findViewById(ViewIds.faxDate)

        fun bind(fax: Faxes.Fax) {
            // Holders are recycled, so the colours are reset first. Without this, a row that once
            // showed a failed fax would keep the missed colour on its number.
            numberText.setTextColor(Color.BLACK)
            directionText.setTextColor(Color.GRAY)
            dateText.setTextColor(Color.BLACK)

            context?.let {
                when (fax.direction) {
                    Faxes.FaxDirection.INBOUND -> {
                        numberText.text = fax.sender
                        directionText.text = it.getString(R.string.fax_inbound)
                        // Only a successCode of 1 gets the direction icons. Any other value falls
                        // through to the failure styling below.
                        if (fax.successCode == 1) {
                            directionImage.setImageResource(R.drawable.ic_call_incoming)
                            directionImage.setColorFilter(ContextCompat.getColor(it, R.color.call_incoming))
                            actionImage.setImageResource(R.drawable.ic_file_download)
                        }
                    }
                    Faxes.FaxDirection.OUTBOUND -> {
                        numberText.text = fax.receiver
                        directionText.text = it.getString(R.string.fax_outbound)
                        if (fax.successCode == 1) {
                            directionImage.setImageResource(R.drawable.ic_call_outgoing)
                            directionImage.setColorFilter(ContextCompat.getColor(it, R.color.call_outgoing))
                            actionImage.setImageResource(R.drawable.ic_file_upload)
                        }
                    }
                    else -> { }
                }
                // This runs after the direction branch, so a failed fax of either direction
                // replaces the number colour and both icons with the error set.
                if (fax.successCode != 1) {
                    numberText.setTextColor(ContextCompat.getColor(it, R.color.call_missed))
                    directionImage.setImageResource(R.drawable.ic_error)
                    directionImage.setColorFilter(ContextCompat.getColor(it, R.color.call_missed))
                    actionImage.setImageResource(R.drawable.ic_warning)
                }
            }

            // The timestamp is multiplied by 1000, so 1_700_000_000 becomes 1_700_000_000_000
            // milliseconds. A null timestamp skips bindDate and leaves dateText unchanged.
            bindDate(fax.timestamp?.times(1000))

            // The fax is stored in the row's tag, and each click calls clickListener. The Boolean
            // it returns is ignored here.
            itemView.tag = fax
            itemView.setOnClickListener { clickListener.invoke(fax) }
        }

        private fun bindDate(time: Long?) {
            time?.let {
                val today = GregorianCalendar()
                val calendar = GregorianCalendar()
                calendar.timeInMillis = it

                // Day, month and year are compared with the current moment in the device's default
                // time zone. A fax from earlier today shows only HH:mm. One from the same day
                // number in a different month, or from any other day, uses the two-line date
                // format.
                if (calendar.get(Calendar.DAY_OF_MONTH) != today.get(Calendar.DAY_OF_MONTH) ||
                        calendar.get(Calendar.MONTH) != today.get(Calendar.MONTH) ||
                        calendar.get(Calendar.YEAR) != today.get(Calendar.YEAR))
                    dateText.text = dateFormat.format(it)
                else
                    dateText.text = hourFormat.format(it)
            }
        }
    }
}
