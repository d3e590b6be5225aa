/*
 * Adds swipe-back handling to the lifecycle-reporting activity. It creates a SwipeBackHelper in
 * onCreate and forwards the post-create and destroy callbacks to it. View lookups fall back to the
 * helper when the activity's own layout lacks the id.
 */
package com.prisanex.wau.activity.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.base.library.swipeBack.SwipeBackHelper;

public abstract class SwipeBackBaseActivity extends RxLifecycleActivity {
    private SwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
    }

    /**
     * 当Activity的布局文件装载完毕时会回调这个方法
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    /**
     * 先在当前布局中查找, 找不到时再交给滑动返回帮助类查找
     */
    @NonNull
    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // The null check on the helper covers lookups made before onCreate has assigned it.
        if (view == null && swipeBackHelper != null) {
            return swipeBackHelper.findViewById(id);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is torn down only after super.onDestroy has already emitted the DESTROY
        // event.
        swipeBackHelper.onDestroy();
    }

    public void setSwipeBackEnabled(boolean enabled) {
        // Must be called after onCreate, because the helper field is null until then.
        swipeBackHelper.setSwipeBackEnable(enabled);
    }
}
