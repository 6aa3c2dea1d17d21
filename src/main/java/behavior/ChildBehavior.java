/*
 * Subclasses override the two short forms. The final overrides of CoordinatorLayout.Behavior
 * forward to them, dropping the parent from layoutDependsOn and heightUsed from onMeasureChild.
 * The defaults return false: the child depends on nothing, and CoordinatorLayout measures it
 * itself.
 */
package behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Base of the app's layout behaviours: hands CoordinatorLayout's callbacks to the shorter forms
 * that the subclasses override.
 */
public abstract class ChildBehavior extends CoordinatorLayout.Behavior<View> {
    public boolean layoutDependsOn(View child, View dependency) {
        return false;
    }

    /**
     * False leaves the measuring to CoordinatorLayout; a subclass that returns true must already
     * have measured the child itself.
     */
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int widthMeasureSpec, int widthUsed, int heightMeasureSpec) {
        return false;
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return layoutDependsOn(child, dependency);
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int widthMeasureSpec, int widthUsed,
                                        int heightMeasureSpec, int heightUsed) {
        return onMeasureChild(parent, child, widthMeasureSpec, widthUsed, heightMeasureSpec);
    }
}
