// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base.library.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Sets the layout, then runs initData and initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Bundle bundle;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        bundle = extras != null ? extras : new Bundle();
        setContentView(getLayoutId());
        initData();
        initView();
    }

    /**
     * The intent's extras, or an empty bundle when it has none.
     */
    public Bundle getBundle() {
        return bundle;
    }
}
