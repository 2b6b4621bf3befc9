/*
 * Shows a splash layout with a Lottie progress view and hides it only once two things have
 * happened: a 7 s timer has requested the hide, and onUnityInited has been called. Either may come
 * first. checkHideSplash sets hideRequested and hides if Unity is ready, while onUnityInited sets
 * unityInited and, 500 ms later, hides if the request was already made. hideSplash acts once and
 * then tells SdkActivity.activity that the splash finished.
 */
package app.splash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Timer;
import java.util.TimerTask;

import os.sdk.core.common.log.SdkLogger;
import unity.SdkActivity;

public class SplashCircleView {

    private static View splashView;
    private static int progress;
    static boolean hideRequested;
    static boolean hidden;
    static boolean unityInited;

    /**
     * 调用这个方法展示闪屏
     */
    public static void show() {
        addSplashView();
        setupLottie();
        scheduleHide();
    }

    static void addSplashView() {
        LayoutInflater inflater = ActivityUtils.getActivity().getLayoutInflater();
        splashView = inflater.inflate(ActivityUtils.getLayoutId("splash_layout"), null);

        FrameLayout group = ActivityUtils.getActivity().getWindow().getDecorView().findViewById(
                android.R.id.content);
        ViewGroup layout = (ViewGroup) group.getChildAt(0);
        layout.addView(splashView);
    }

    static void setupLottie() {
        // The view is found through SdkActivity.activity, while the layout was added through
        // ActivityUtils, so both must refer to the same activity.
        LottieAnimationView progressBar = SdkActivity.activity.findViewById(R.id.lottie_progress_bar);
        progressBar.a();
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费点击事件，屏蔽掉
            }
        });
    }

    static void scheduleHide() {
        // Timer runs on its own thread, so the view work is posted back with runOnUiThread. The
        // one-shot task cancels its timer, which ends that thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                //After 7s, request hiding the splash
                ActivityUtils.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkHideSplash();
                    }
                });
            }
        }, 7000);
    }

    public static void onUnityInited() {
        SdkLogger.log("SplashCircleView", "onUnityInited");
        // The flag is set before the delay, so a checkHideSplash call during those 500 ms already
        // hides the splash directly.
        unityInited = true;
        //500ms 后再检查是否隐藏闪屏
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                ActivityUtils.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the 7 s request has not happened yet, nothing is done here, and the
                        // later checkHideSplash does the hide.
                        if (hideRequested) {
                            hideSplash();
                        }
                    }
                });
            }
        }, 500);
    }

    public static void checkHideSplash() {
        SdkLogger.log("SplashCircleView", "checkHideSplash");
        hideRequested = true;
        if (unityInited) {
            hideSplash();
        }
    }

    /**
     * The hidden flag keeps splashFinished from being called twice, for example when
     * checkHideSplash hides the splash and the delayed check in onUnityInited then runs as well.
     */
    private static void hideSplash() {
        if (!hidden) {
            hidden = true;
            splashView.setVisibility(View.GONE);
            SdkActivity.activity.splashFinished();
        }
    }
}
