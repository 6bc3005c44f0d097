package app.editor.ui.animation;

/**
 * Plays a slide's animations; its callback hears the end.
 */
public class SlideAnimator {
    public interface AnimDoneCallback extends SlideAnimation.AnimDoneCallback {
    }
}
