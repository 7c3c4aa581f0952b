/*
 * Leaves a gap after every list item but the last and draws the drawable in it at its intrinsic
 * size. getItemOffsets and onDraw both use isLast, so the gap and the drawing skip the same items.
 */
package com.vallelix.ui.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [drawable] between the items of a list at its intrinsic size, centred across the list,
 * instead of stretching it over the list's width (VERTICAL) or height (HORIZONTAL).
 */
class NoStretchDrawableItemDecorator(
    private val drawable: Drawable,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // No gap after the last item, nor for a view without an adapter position.
        if (isLast(view, parent)) return
        if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.bottom = drawable.intrinsicHeight
        } else {
            outRect.right = drawable.intrinsicWidth
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (isLast(child, parent)) continue
            if (orientation == DividerItemDecoration.VERTICAL) {
                // Centres the drawable across the list: a 1080 px wide list and a 40 px drawable
                // give left = 520.
                val left = (parent.width - drawable.intrinsicWidth) / 2
                // Adds the translation so the divider follows an item while it is animated.
                val top = child.bottom + child.translationY.toInt()
                drawable.setBounds(left, top, left + drawable.intrinsicWidth, top + drawable.intrinsicHeight)
            } else {
                val top = (parent.height - drawable.intrinsicHeight) / 2
                val left = child.right + child.translationX.toInt()
                drawable.setBounds(left, top, left + drawable.intrinsicWidth, top + drawable.intrinsicHeight)
            }
            drawable.draw(canvas)
        }
    }

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position == RecyclerView.NO_POSITION || position == (parent.adapter?.itemCount ?: 0) - 1
    }
}
