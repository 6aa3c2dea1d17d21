/*
 * Positions a CoordinatorLayout child directly beneath the app bar and the player card, spanning
 * the parent's full width. Declaring both as dependencies makes CoordinatorLayout call
 * onDependentViewChanged whenever either one moves or resizes. That path and onLayoutChild both
 * place the child at the offset computeOffset returns.
 */
package net.talmeren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import behavior.ChildBehavior;

import com.google.android.material.appbar.AppBarLayout;

public class CategoryBarBehavior extends ChildBehavior {
    /**
     * The (Context, AttributeSet) signature lets CoordinatorLayout create this behavior when a
     * layout names it in XML; both arguments go unused.
     */
    public CategoryBarBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public final boolean layoutDependsOn(View child, View dependency) {
        return dependency instanceof AppBarLayout || dependency.getId() == R.id.player_card;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        int offsetTop = computeOffset(parent, child);
        child.layout(0, offsetTop, parent.getWidth(), offsetTop + child.getMeasuredHeight());
        return true;
    }

    // Places the view below the visible app bar and player card
    public static int computeOffset(CoordinatorLayout parent, View self) {
        // Only VISIBLE views count, so an INVISIBLE or GONE player card adds 0. With a 168 px app
        // bar and a 600 px card, the bar's top lands at 768. A second AppBarLayout overwrites the
        // first height rather than adding to it.
        int appBarHeight = 0;
        int playerHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child == self) continue;

            if (child instanceof AppBarLayout && child.getVisibility() == View.VISIBLE) {
                appBarHeight = child.getMeasuredHeight();
            } else if (child.getId() == R.id.player_card
                    && child.getVisibility() == View.VISIBLE) {
                playerHeight = child.getMeasuredHeight();
            }
        }
        return appBarHeight + playerHeight;
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int widthMeasureSpec,
                           int widthUsed, int heightMeasureSpec) {
        // Hands the parent's spec through unchanged with heightUsed 0, and returning true tells
        // CoordinatorLayout the child is already measured.
        parent.onMeasureChild(child, widthMeasureSpec, widthUsed, heightMeasureSpec, 0);
        return true;
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        int offsetTop = computeOffset(parent, child);
        child.layout(0, offsetTop, parent.getWidth(), offsetTop + child.getMeasuredHeight());
        return true;
    }
}
