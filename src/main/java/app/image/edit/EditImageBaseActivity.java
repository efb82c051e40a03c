package app.image.edit;

import android.support.v7.app.AppCompatActivity;
import android.view.Window;

/**
 * Base of the image editor's screen.
 */
public class EditImageBaseActivity extends AppCompatActivity {

    /**
     * Must run before setContentView: the editor's window has no title bar, whatever the theme.
     */
    protected void initEnvironment() {
        // If called after setContentView this throws, because the window's decor is already built.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
