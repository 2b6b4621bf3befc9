/*
 * Shows a splash overlay with an icon and a progress bar over the current activity's content, and
 * hides it when the bar reaches 100. show adds the inflated view and runs one inflated animator on
 * both the icon and the bar. It also starts a 70 ms timer that advances the progress and applies
 * it on the UI thread, and makes the background swallow clicks. All state is static, and
 * ActivityUtils must be initialised first.
 */
package app.splash;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressSplash {

    private static View splashView;
    private static int progress;
    private static ProgressBar progressBar;
    /**
     * When true, each tick adds 10 instead of 1, so the bar fills in about 10 ticks (roughly 0.6
     * s) instead of about 100 (roughly 7 s).
     */
    public static boolean fastMode;
    static boolean hidden;

    public static void show() {
        // A new splash starts from 0 and is hidden again, also after an earlier one finished.
        progress = 0;
        hidden = false;
        addSplashView();
        startAnimations();
        startProgressTimer();
        setBackgroundClickListener();
    }

    static void addSplashView() {
        LayoutInflater inflater = ActivityUtils.getActivity().getLayoutInflater();
        splashView = inflater.inflate(ActivityUtils.getLayoutId("splash_progress_bar_layout"), null);

        FrameLayout group = ActivityUtils.getActivity().getWindow().getDecorView().findViewById(
                android.R.id.content);
        // The splash becomes a child of the first child of the content frame, so it lives in the
        // activity's own view tree. The cast fails if that child is not a ViewGroup.
        ViewGroup layout = (ViewGroup) group.getChildAt(0);
        layout.addView(splashView);
    }

    static void startAnimations() {
        ImageView iconView = ActivityUtils.getActivity().findViewById(ActivityUtils.getViewId("img_splash_icon"));
        progressBar = ActivityUtils.getActivity().findViewById(ActivityUtils.getViewId("splash_bar"));
        progressBar.setProgress(progress);

        Animator animIcon = AnimatorInflater.loadAnimator(ActivityUtils.getActivity(), ActivityUtils.getAnimatorId("in_anim"));
        // The clone lets the same animation run on two targets independently, since one Animator
        // holds a single target.
        Animator animBar = animIcon.clone();
        animIcon.setTarget(iconView);
        animIcon.start();
        animBar.setTarget(progressBar);
        animBar.start();
    }

    static void startProgressTimer() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                progress += fastMode ? 10 : 1;
                ActivityUtils.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At 100 or more the bar is left as is, the timer is cancelled and the
                        // splash hidden. A runnable that was already queued can still reach this
                        // branch, but hideSplash ignores repeat calls.
                        if (progress < 100) {
                            progressBar.setProgress(progress);
                        } else {
                            //cancel timer
                            timer.cancel();
                            hideSplash();
                        }
                    }
                });
            }
        }, 0, 70);
    }

    static void setBackgroundClickListener() {
        // The empty listener makes the background clickable, so taps stop there instead of
        // reaching views beneath the splash.
        ActivityUtils.getActivity().findViewById(ActivityUtils.getViewId("img_splash_bg")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //consume the click
            }
        });
    }

    public static void hideSplash() {
        if (!hidden) {
            hidden = true;
            Log.i("SplashView", "hideSplash: ");
            splashView.setVisibility(View.GONE);
        }
    }
}
