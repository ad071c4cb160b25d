package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The root of the app's screens.
 */
public class AppBaseActivity extends AppCompatActivity {

    /** Runs just before a screen sets its layout. */
    protected void onBeforeLayout() {
    }
}
