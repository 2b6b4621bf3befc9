/*
 * Picks which splash to show from the style field, set to Circle, and passes show on to
 * SplashCircleView or ProgressSplash.
 */
package app.splash;

public class SplashController {

    private static SplashStyle style = SplashStyle.Circle;

    public static void show() {
        switch (style) {
            case Circle:
                SplashCircleView.show();
                break;
            case ProgressBar:
                ProgressSplash.show();
                break;
        }
    }

    enum SplashStyle {
        Circle, ProgressBar,
    }
}
