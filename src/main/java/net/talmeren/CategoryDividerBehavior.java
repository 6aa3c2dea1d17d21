/*
 * Pins a divider view to the bottom edge of the category bar at full parent width. It lays the
 * divider out again whenever the category bar changes and on each normal layout pass.
 */
package net.talmeren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import behavior.ChildBehavior;

public class CategoryDividerBehavior extends ChildBehavior {
    public CategoryDividerBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public final boolean layoutDependsOn(View child, View dependency) {
        return dependency.getId() == R.id.category_bar;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        int offsetTop = findDividerBottom(parent, child);
        child.layout(0, offsetTop, parent.getWidth(), offsetTop + child.getMeasuredHeight());
        return true;
    }

    // Returns the bottom edge of the visible category bar, or 0
    public static int findDividerBottom(CoordinatorLayout parent, View self) {
        // Uses the bar's laid-out bottom rather than summing heights, so it follows wherever the
        // bar was actually placed. CoordinatorLayout lays dependencies out first, so this value is
        // current. The first VISIBLE match wins, and a hidden or absent bar puts the divider at
        // top 0.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child == self) continue;

            if (child.getId() == R.id.category_bar
                    && child.getVisibility() == View.VISIBLE) {
                return child.getBottom();
            }
        }
        return 0;
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        int offsetTop = findDividerBottom(parent, child);
        child.layout(0, offsetTop, parent.getWidth(), offsetTop + child.getMeasuredHeight());
        return true;
    }
}
