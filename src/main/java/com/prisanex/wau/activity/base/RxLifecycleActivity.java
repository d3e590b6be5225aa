package com.prisanex.wau.activity.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.badlogic.gdx.backends.android.AndroidApplicationCompat;
import com.base.library.rxlifecycle.event.ActivityEvent;

/**
 * Publishes each lifecycle step as an ActivityEvent through lifecycleSubject.
 */
public abstract class RxLifecycleActivity extends AndroidApplicationCompat {

    private final io.reactivex.g.a_2<ActivityEvent> lifecycleSubject = io.reactivex.g.a_2.c();


    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events for create, start and resume are sent after super returns, so subscribers see the
        // activity already in that state.
        lifecycleSubject.a_(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.a_(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.a_(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Events for pause, stop and destroy are sent before super runs, so subscribers can react
        // while the activity is still in its prior state.
        lifecycleSubject.a_(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.a_(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.a_(ActivityEvent.DESTROY);
        super.onDestroy();
    }



}
