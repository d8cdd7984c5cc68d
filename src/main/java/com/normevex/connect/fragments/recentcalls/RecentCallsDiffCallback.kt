/*
 * Tells DiffUtil how to compare recent-call rows. Two rows are the same item when their start
 * times match, and unchanged when name, direction, number, start time and attached contact are all
 * equal. Two calls with the same start time are therefore treated as one item.
 */
@file:JvmName("RecentCallsDiffCallback")

package com.normevex.connect.fragments.recentcalls

import androidx.recyclerview.widget.DiffUtil
import com.normevex.connect.webservices.orchestra.models.RecentCalls

val diffCallback = object : DiffUtil.ItemCallback<RecentCalls.Call>() {
    override fun areContentsTheSame(oldItem: RecentCalls.Call, newItem: RecentCalls.Call) =
        oldItem.fullName == newItem.fullName
                && oldItem.direction == newItem.direction
                && oldItem.number == newItem.number
                && oldItem.startTime == newItem.startTime
                && oldItem.contact == newItem.contact

    override fun areItemsTheSame(oldItem: RecentCalls.Call, newItem: RecentCalls.Call) =
        oldItem.startTime == newItem.startTime
}
