package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Lottie's animation view: a plain view in its layout's colour. No animation file is
 * rendered here, so a(), which plays the animation, has nothing to play.
 */
public class LottieAnimationView extends View {

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a() {
    }
}
