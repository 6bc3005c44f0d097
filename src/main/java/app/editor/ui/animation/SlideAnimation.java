package app.editor.ui.animation;

/**
 * A slide's animation; its callback hears the end.
 */
public class SlideAnimation {
    public interface AnimDoneCallback {
        void done();
    }
}
