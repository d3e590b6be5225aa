package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * An AppCompat activity that hosts a libGDX view the way {@link AndroidApplication} does.
 * The libGDX application ({@link Gdx#app}) is {@link #gdxApp} rather than the activity itself,
 * because subclasses declare a getType() of their own. Until {@link #initializeForView} runs the
 * activity behaves as a plain AppCompatActivity.
 */
public class AndroidApplicationCompat extends AppCompatActivity {

    public AndroidGraphics graphics;
    protected AndroidInput input;
    protected AndroidAudio audio;
    protected AndroidFiles files;
    protected AndroidNet net;
    protected AndroidClipboard clipboard;
    protected ApplicationListener listener;
    public Handler handler;
    protected boolean firstResume = true;
    protected final Array<Runnable> runnables = new Array<>();
    protected final Array<Runnable> executedRunnables = new Array<>();
    protected final SnapshotArray<LifecycleListener> lifecycleListeners = new SnapshotArray<>(LifecycleListener.class);
    protected int logLevel = Application.LOG_INFO;
    protected ApplicationLogger applicationLogger;
    protected boolean useImmersiveMode = false;
    private int wasFocusChanged = -1;
    private boolean isWaitingForAudio = false;

    public final GdxApp gdxApp = new GdxApp();

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        if (gdxApp.getVersion() < AndroidApplicationBase.MINIMUM_SDK) {
            throw new GdxRuntimeException("libGDX requires Android API Level " + AndroidApplicationBase.MINIMUM_SDK + " or later.");
        }
        GdxNativesLoader.load();
        applicationLogger = new AndroidApplicationLogger();
        graphics = new AndroidGraphics(gdxApp, config,
                config.resolutionStrategy == null ? new FillResolutionStrategy() : config.resolutionStrategy);
        input = gdxApp.createInput(gdxApp, this, graphics.view, config);
        audio = gdxApp.createAudio(this, config);
        getFilesDir(); // workaround for Android bug #10515463, as in AndroidApplication
        files = new DefaultAndroidFiles(getAssets(), this, true);
        net = new AndroidNet(gdxApp, config);
        this.listener = listener;
        handler = new Handler();
        useImmersiveMode = config.useImmersiveMode;
        clipboard = new AndroidClipboard(this);

        // Audio follows the libGDX lifecycle.
        gdxApp.addLifecycleListener(new LifecycleListener() {
            @Override
            public void resume() {
            }

            @Override
            public void pause() {
                audio.pause();
            }

            @Override
            public void dispose() {
                audio.dispose();
            }
        });

        setGdxStatics();

        if (config.useWakelock) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        gdxApp.useImmersiveMode(useImmersiveMode);
        if (useImmersiveMode && gdxApp.getVersion() >= Build.VERSION_CODES.KITKAT) {
            new AndroidVisibilityListener().createListener(gdxApp);
        }

        if (getResources().getConfiguration().keyboard != android.content.res.Configuration.KEYBOARD_NOKEYS) {
            input.setKeyboardAvailable(true);
        }
        return graphics.getView();
    }

    public AndroidGraphics getGraphics() {
        return graphics;
    }

    private void setGdxStatics() {
        Gdx.app = gdxApp;
        Gdx.input = input;
        Gdx.audio = audio;
        Gdx.files = files;
        Gdx.graphics = graphics;
        Gdx.net = net;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (graphics == null) return;
        gdxApp.useImmersiveMode(useImmersiveMode);
        if (hasFocus) {
            wasFocusChanged = 1;
            if (isWaitingForAudio) {
                audio.resume();
                isWaitingForAudio = false;
            }
        } else {
            wasFocusChanged = 0;
        }
    }

    @Override
    protected void onPause() {
        if (graphics == null) {
            super.onPause();
            return;
        }
        boolean isContinuous = graphics.isContinuousRendering();
        boolean isContinuousEnforced = AndroidGraphics.enforceContinuousRendering;

        // from here we don't want non continuous rendering
        AndroidGraphics.enforceContinuousRendering = true;
        graphics.setContinuousRendering(true);
        // calls to setContinuousRendering(false) from other thread (ex: GLThread)
        // will be ignored at this point...
        graphics.pause();

        input.onPause();

        if (isFinishing()) {
            graphics.clearManagedCaches();
            graphics.destroy();
        }

        AndroidGraphics.enforceContinuousRendering = isContinuousEnforced;
        graphics.setContinuousRendering(isContinuous);

        graphics.onPauseGLSurfaceView();

        super.onPause();
    }

    @Override
    protected void onResume() {
        if (graphics == null) {
            super.onResume();
            return;
        }
        setGdxStatics();

        input.onResume();

        graphics.onResumeGLSurfaceView();

        if (!firstResume) {
            graphics.resume();
        } else {
            firstResume = false;
        }

        isWaitingForAudio = true;
        if (wasFocusChanged == 1 || wasFocusChanged == -1) {
            // if focus change event has not been fired yet, resume audio now
            audio.resume();
            isWaitingForAudio = false;
        }
        super.onResume();
    }

    /**
     * The libGDX {@link Application} side of this activity.
     */
    public class GdxApp implements AndroidApplicationBase {

        @Override
        public Context getContext() {
            return AndroidApplicationCompat.this;
        }

        @Override
        public Array<Runnable> getRunnables() {
            return runnables;
        }

        @Override
        public Array<Runnable> getExecutedRunnables() {
            return executedRunnables;
        }

        @Override
        public void runOnUiThread(Runnable runnable) {
            AndroidApplicationCompat.this.runOnUiThread(runnable);
        }

        @Override
        public void startActivity(android.content.Intent intent) {
            AndroidApplicationCompat.this.startActivity(intent);
        }

        @Override
        public AndroidInput getInput() {
            return input;
        }

        @Override
        public SnapshotArray<LifecycleListener> getLifecycleListeners() {
            return lifecycleListeners;
        }

        @Override
        public Window getApplicationWindow() {
            return getWindow();
        }

        @Override
        public android.view.WindowManager getWindowManager() {
            return AndroidApplicationCompat.this.getWindowManager();
        }

        @Override
        public void useImmersiveMode(boolean use) {
            if (!use || getVersion() < Build.VERSION_CODES.KITKAT) return;
            View view = getWindow().getDecorView();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        @Override
        public Handler getHandler() {
            return handler;
        }

        @Override
        public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config) {
            return new DefaultAndroidAudio(context, config);
        }

        @Override
        public AndroidInput createInput(Application app, Context context, Object view, AndroidApplicationConfiguration config) {
            return new DefaultAndroidInput(app, context, view, config);
        }

        @Override
        public ApplicationListener getApplicationListener() {
            return listener;
        }

        @Override
        public Graphics getGraphics() {
            return graphics;
        }

        @Override
        public Audio getAudio() {
            return audio;
        }

        @Override
        public Files getFiles() {
            return files;
        }

        @Override
        public Net getNet() {
            return net;
        }

        @Override
        public void log(String tag, String message) {
            if (logLevel >= LOG_INFO) getApplicationLogger().log(tag, message);
        }

        @Override
        public void log(String tag, String message, Throwable exception) {
            if (logLevel >= LOG_INFO) getApplicationLogger().log(tag, message, exception);
        }

        @Override
        public void error(String tag, String message) {
            if (logLevel >= LOG_ERROR) getApplicationLogger().error(tag, message);
        }

        @Override
        public void error(String tag, String message, Throwable exception) {
            if (logLevel >= LOG_ERROR) getApplicationLogger().error(tag, message, exception);
        }

        @Override
        public void debug(String tag, String message) {
            if (logLevel >= LOG_DEBUG) getApplicationLogger().debug(tag, message);
        }

        @Override
        public void debug(String tag, String message, Throwable exception) {
            if (logLevel >= LOG_DEBUG) getApplicationLogger().debug(tag, message, exception);
        }

        @Override
        public void setLogLevel(int logLevel) {
            AndroidApplicationCompat.this.logLevel = logLevel;
        }

        @Override
        public int getLogLevel() {
            return logLevel;
        }

        @Override
        public void setApplicationLogger(ApplicationLogger applicationLogger) {
            AndroidApplicationCompat.this.applicationLogger = applicationLogger;
        }

        @Override
        public ApplicationLogger getApplicationLogger() {
            return applicationLogger;
        }

        @Override
        public ApplicationType getType() {
            return ApplicationType.Android;
        }

        @Override
        public int getVersion() {
            return Build.VERSION.SDK_INT;
        }

        @Override
        public long getJavaHeap() {
            return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        }

        @Override
        public long getNativeHeap() {
            return Debug.getNativeHeapAllocatedSize();
        }

        @Override
        public Preferences getPreferences(String name) {
            return new AndroidPreferences(getSharedPreferences(name, Context.MODE_PRIVATE));
        }

        @Override
        public Clipboard getClipboard() {
            return clipboard;
        }

        @Override
        public void postRunnable(Runnable runnable) {
            synchronized (runnables) {
                runnables.add(runnable);
                Gdx.graphics.requestRendering();
            }
        }

        @Override
        public void exit() {
            handler.post(AndroidApplicationCompat.this::finish);
        }

        @Override
        public void addLifecycleListener(LifecycleListener listener) {
            synchronized (lifecycleListeners) {
                lifecycleListeners.add(listener);
            }
        }

        @Override
        public void removeLifecycleListener(LifecycleListener listener) {
            synchronized (lifecycleListeners) {
                lifecycleListeners.removeValue(listener, true);
            }
        }
    }
}
