/*
 * Lays a scrolling child out below every header view above it (the app bar, player card, category
 * bar and category divider) and sizes it to fill exactly the height that is left. A change in any
 * of the four triggers onDependentViewChanged, which recomputes the same offset that
 * onMeasureChild and onLayoutChild use.
 */
package net.talmeren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import behavior.ChildBehavior;

import com.google.android.material.appbar.AppBarLayout;

public class PlayerAwareScrollBehavior extends ChildBehavior {

    public PlayerAwareScrollBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public final boolean layoutDependsOn(View child, View dependency) {
        return dependency instanceof AppBarLayout
                || dependency.getId() == R.id.player_card
                || dependency.getId() == R.id.category_bar
                || dependency.getId() == R.id.category_divider;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        int offsetTop = computeOffset(parent, child);
        child.layout(0, offsetTop, parent.getWidth(), offsetTop + child.getMeasuredHeight());
        return true;
    }

    // Total height of the visible app bar, player card, category bar and divider
    public static int computeOffset(CoordinatorLayout parent, View self) {
        // Sums the measured heights of the four kinds, counting each only when VISIBLE; for
        // example, 168 + 600 + 120 + 2 = 890 px. A repeated kind overwrites rather than adds.
        int appBarHeight = 0;
        int playerHeight = 0;
        int categoryHeight = 0;
        int dividerHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child == self) continue;

            if (child instanceof AppBarLayout && child.getVisibility() == View.VISIBLE) {
                appBarHeight = child.getMeasuredHeight();
            } else if (child.getId() == R.id.player_card
                    && child.getVisibility() == View.VISIBLE) {
                playerHeight = child.getMeasuredHeight();
            } else if (child.getId() == R.id.category_bar
                    && child.getVisibility() == View.VISIBLE) {
                categoryHeight = child.getMeasuredHeight();
            } else if (child.getId() == R.id.category_divider
                    && child.getVisibility() == View.VISIBLE) {
                dividerHeight = child.getMeasuredHeight();
            }
        }
        return appBarHeight + playerHeight + categoryHeight + dividerHeight;
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int widthMeasureSpec,
                           int widthUsed, int heightMeasureSpec) {
        int offsetTop = computeOffset(parent, child);
        // Takes the offset out of the parent's height and measures EXACTLY. With a 2000 px parent
        // and an 890 px offset, the child is 1110 px tall. Headers taller than the parent clamp
        // the height to 0 rather than a negative size.
        int remaining = View.MeasureSpec.getSize(heightMeasureSpec) - offsetTop;
        int adjustedHeightSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, remaining), View.MeasureSpec.EXACTLY);
        parent.onMeasureChild(child, widthMeasureSpec, widthUsed, adjustedHeightSpec, 0);
        return true;
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        int offsetTop = computeOffset(parent, child);
        // Left is fixed at 0 and right at the parent width, ignoring layoutDirection and padding.
        child.layout(0, offsetTop, parent.getWidth(), offsetTop + child.getMeasuredHeight());
        return true;
    }
}
