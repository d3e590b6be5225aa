/*
 * Publishes each lifecycle callback of this activity as an ActivityEvent on a private
 * BehaviorSubject, keeping a running record of which stage the activity is in. Subclasses must
 * call through to super, so that each stage's event is emitted.
 */
package com.prisanex.wau.activity.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.badlogic.gdx.backends.android.AndroidApplicationCompat;
import com.base.library.rxlifecycle.event.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

public abstract class RxLifecycleActivity extends AndroidApplicationCompat {

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a late subscriber
     * still learns the current stage. Before onCreate it holds no value.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();


    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create, start and resume emit after super, so each event follows the platform's work for
        // that stage.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Pause, stop and destroy emit before super, so observers hear of the teardown while the
        // activity is still in its earlier state.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }



}
