/*
 * Backs a RecyclerView list of phone numbers. Each row is inflated from a layout, shows the number
 * with a type label, and passes the raw number string to the constructor's callback when tapped.
 * The adapter keeps the ArrayList it was given and changes it directly, so addItems appends to the
 * caller's own list.
 */
package com.normevex.connect.fragments.contactdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevex.connect.ViewIds
import com.normevex.connect.webservices.orchestra.models.mapped.PhoneNumber
import it.telecomitalia.collaboration.R

class PhoneNumberAdapter(
    private val items: ArrayList<PhoneNumber>,
    private val clickListener: (value: String) -> Unit
) : RecyclerView.Adapter<PhoneNumberAdapter.PhoneNumberViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneNumberViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_contact_phone_number, parent, false)
        return PhoneNumberViewHolder(view)
    }

    override fun onBindViewHolder(holder: PhoneNumberViewHolder, position: Int) {
        val item = items[position]
        // Stores the bound PhoneNumber on the row view, so it can be read back from the view
        // itself.
        holder.itemView.tag = item
        holder.phoneNumberView.text = item.number
        // labelId is a string resource id, resolved through the row's context.
        holder.phoneTypeView.text = holder.itemView.context.getString(item.type.labelId)
        holder.itemView.setOnClickListener {
            clickListener(item.number)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * notifyDataSetChanged rebinds every row rather than only the appended range. Nothing checks
     * for duplicates, so a number added twice is shown twice.
     */
    fun addItems(list: ArrayList<PhoneNumber>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class PhoneNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val phoneNumberView: TextView = itemView.findViewById(ViewIds.phoneNumber)
        val phoneTypeView: TextView = itemView.findViewById(ViewIds.phoneType)
    }
}
