package com.normevex.connect.utils.animation

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

object ViewAnimations {

    /**
     * Expand a UI element to its measured height.
     *
     * @param view UI element to expand
     */
    fun expand(view: View) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val targetHeight = view.measuredHeight

        // Start from a minimal height before making the view visible.
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE
        val animation = ExpandAnimation(targetHeight, view)
        animation.duration = ANIMATION_DURATION
        view.startAnimation(animation)
    }

    /**
     * Collapse a UI element and hide it at the end of the animation.
     *
     * @param view UI element to collapse
     */
    fun collapse(view: View) {
        // Uses the last measured height; a view never measured collapses from 0.
        val initialHeight = view.measuredHeight

        val animation = CollapseAnimation(view, initialHeight)
        animation.duration = ANIMATION_DURATION
        view.startAnimation(animation)
    }

    private class ExpandAnimation(private val height: Int, private val view: View) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
            // Example: target 300 px at time 0.5 gives 150. Early frames that truncate to 0 are
            // skipped, so the height stays 1.
            val newHeight = (height * interpolatedTime).toInt()
            if (newHeight > 0) {
                // The last frame restores WRAP_CONTENT so later content changes still resize the
                // view.
                view.layoutParams.height = if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else newHeight
                view.requestLayout()
            }
        }
    }

    private class CollapseAnimation(private val view: View, private val height: Int) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
            // The last frame hides the view instead of setting height 0, so the layout height
            // keeps its last partial value.
            if (interpolatedTime == 1f) {
                view.visibility = View.GONE
            } else {
                // Example: 300 px at time 0.25 gives 300 - 75 = 225.
                view.layoutParams.height = height - (height * interpolatedTime).toInt()
                view.requestLayout()
            }
        }
    }

    private const val ANIMATION_DURATION: Long = 200
}
