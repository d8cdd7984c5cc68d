/*
 * Fills an avatar pair: a SimpleDraweeView for the picture and a TextView for an initial. With a
 * file URL the image is loaded from it. Without one, the image is cleared, the background gets a
 * color chosen from the name's hash, and an uppercase initial is shown when the display name
 * contains a Latin letter. resolveDisplayName supplies the name used for the color, falling back
 * to the first alias.
 */
package com.normevex.connect.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import it.telecomitalia.collaboration.R
import java.util.Locale

object AvatarLoader {

    /**
     * Returns displayName unless it is null or blank. In that case it returns the first alias when
     * one exists and differs from displayName, otherwise "". Example: null with ["anna"] gives
     * "anna"; "" with [] gives "".
     */
    private fun resolveDisplayName(displayName: String?, aliases: ArrayList<String>?): String {
        var resolvedDisplayName: String = displayName.orEmpty()
        if (displayName.isNullOrBlank()) {
            resolvedDisplayName = if (!aliases.isNullOrEmpty()
                    && aliases[0] != displayName)
                aliases[0]
            else
                ""
        }

        return resolvedDisplayName
    }


    fun showAvatar(context: Context?, displayName: String?, aliases: ArrayList<String>?, picture: SimpleDraweeView,
                   imageViewUserAvatar: TextView, fileUrl: String?) {

        // The placeholder and visibility are reset on every call, because an earlier call on the
        // same views may have made the placeholder transparent and shown the initial.
        picture.visibility = View.VISIBLE

        picture.hierarchy.setPlaceholderImage(R.drawable.ic_account_circle)

        context?.apply {

            picture.hierarchy.setBackgroundImage(this.resources.getDrawable(R.color.dark_gray, null))

            // hide user avatar initial
            imageViewUserAvatar.visibility = View.GONE

            if (fileUrl.isNullOrBlank()) {
                // clear image
                picture.setImageURI("", this)

                // background color picked from the name's hash
                val colors = this.resources.getStringArray(R.array.colors_500)
                val userDisplayName = resolveDisplayName(displayName, aliases)
                // The hash is made non-negative and taken modulo the palette size. Example: hash
                // -23 with 10 colors gives index 3. A blank name always uses index 0.
                val userColor = Color.parseColor(colors[if (userDisplayName.isNotBlank()) Math.abs(userDisplayName.hashCode()) % colors.size else 0])
                val userColorDrawable = ColorDrawable(userColor)
                picture.hierarchy.setBackgroundImage(userColorDrawable)

                // show alias initial
                val alias =
                    if (displayName != null && displayName.isNotBlank()) {
                        // Only displayName is tested, not the resolved alias. A name whose
                        // lowercase form has no a–z letter, or an alias-only user, gets the color
                        // but no initial.
                        val aliasNormalized = displayName.lowercase(Locale.getDefault())
                        val latinRegex = Regex("[a-z]")
                        if (latinRegex.containsMatchIn(aliasNormalized)) {
                            displayName
                        } else
                            null
                    } else
                        null

                if (alias != null) {
                    val nameParts = alias.split(" ").filter { it.isNotEmpty() }
                    // Uses the first letter of the second word if there are two or more words,
                    // otherwise of the first. Example: "mario rossi" gives "R".
                    val initial = (if (nameParts.size > 1) nameParts[1] else nameParts[0])[0].toString().uppercase(Locale.getDefault())

                    picture.hierarchy.setPlaceholderImage(android.R.color.transparent)
                    imageViewUserAvatar.text = initial
                    imageViewUserAvatar.visibility = View.VISIBLE
                }
            } else {
                picture.setImageURI(Uri.parse(fileUrl), this)
            }
        }
    }
}
