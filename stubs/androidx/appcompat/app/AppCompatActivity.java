// Stand-in for androidx.appcompat's AppCompatActivity: the real one can't link its resources with
// Debian's aapt (see README). The app calls nothing of it beyond android.app.Activity's own members.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
