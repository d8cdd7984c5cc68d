/*
 * Shows a list of plain strings as bare TextViews built in code rather than inflated. Each view is
 * styled when bound and passes its own text to the constructor's callback when tapped. addItems
 * appends to the very list given to the constructor and then refreshes the whole list.
 */
package com.normevex.connect.fragments.contactdetails

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R
import com.normevex.connect.utils.AndroidVersion

class StringListAdapter(
    private val items: ArrayList<String>,
    private val clickListener: (value: String) -> Unit
) : RecyclerView.Adapter<StringListAdapter.StringViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        val view = TextView(parent.context)
        return StringViewHolder(view)
    }

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun addItems(list: ArrayList<String>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class StringViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textView = view as TextView

        fun bind(text: String) {
            textView.text = text
            textView.includeFontPadding = false

            // setTextAppearance(int) exists only from API 23, so older devices keep the default
            // look. The black colour set afterwards applies on every version and replaces any
            // colour the appearance brought.
            if (AndroidVersion.isMarshmallowOrLater()) {
                textView.setTextAppearance(R.style.TextAppearance_MaterialComponents_Subtitle1)
            }

            textView.setTextColor(Color.BLACK)
            textView.setOnClickListener {
                clickListener(text)
            }
        }
    }
}
