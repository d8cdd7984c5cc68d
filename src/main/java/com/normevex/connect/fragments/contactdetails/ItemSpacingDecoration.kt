/*
 * Adds a fixed bottom gap below every item of a RecyclerView except the last, so the spacing
 * appears only between rows and never after the final one.
 */
package com.normevex.connect.fragments.contactdetails

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = parent.getChildAdapterPosition(view)

        parent.adapter?.let { adapter ->
            if (index != adapter.itemCount - 1) {
                rect.bottom = spacing
            }
        }
    }
}
