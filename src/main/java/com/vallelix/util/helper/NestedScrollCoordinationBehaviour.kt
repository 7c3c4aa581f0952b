/*
 * On every layout pass, sets the bottom padding of a scroll view found inside the child, then
 * hands positioning to the standard app-bar scrolling behaviour.
 */
package com.vallelix.util.helper

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout
import nl.vallelix.pennconnect.R

/**
 * A custom coordinator layout behavior which gives the [androidx.core.widget.NestedScrollView] child
 * a bottom padding equal to the height covered by the keyboard.
 */
class NestedScrollCoordinationBehaviour(context: Context?, attrs: AttributeSet?) :
    AppBarLayout.ScrollingViewBehavior(context, attrs) {
    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: View,
        layoutDirection: Int
    ): Boolean {
        val rectangle = Rect()
        parent.getWindowVisibleDisplayFrame(rectangle)
        val screenHeight = parent.measuredHeight
        // For example, a parent measured at 2000 px with a visible frame bottom of 1200 gives 800
        // px of bottom padding.
        val keyboardHeight = screenHeight - rectangle.bottom
        val nestedScrollView: NestedScrollView? =
            child.findViewById(R.id.nestedScrollView) ?: child.findViewById(R.id.contentInclude)
        nestedScrollView?.let {
            if (keyboardHeight != 0) {
                // setPadding is only called when the value differs, and it also zeroes the left,
                // top and right padding.
                if (it.paddingBottom != keyboardHeight) {
                    it.setPadding(0, 0, 0, keyboardHeight)
                }
            } else if (it.paddingBottom != 0) {
                it.setPadding(0, 0, 0, 0)
            }
        }
        // The check runs after the padding step, so layout throws for any child that has neither
        // view.
        if (nestedScrollView == null) {
            throw Exception("NestedScrollView can not be null")
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }
}
