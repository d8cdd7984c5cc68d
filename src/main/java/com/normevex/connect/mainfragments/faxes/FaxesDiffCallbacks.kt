package com.normevex.connect.mainfragments.faxes

import androidx.recyclerview.widget.DiffUtil
import com.normevex.connect.webservices.orchestra.models.Faxes

/**
 * Items count as the same by id; a changed timestamp only rebinds.
 */
val diffCallback = object: DiffUtil.ItemCallback<Faxes.Fax>() {
    override fun areItemsTheSame(oldItem: Faxes.Fax, newItem: Faxes.Fax): Boolean = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Faxes.Fax, newItem: Faxes.Fax): Boolean = oldItem.timestamp == newItem.timestamp
}
