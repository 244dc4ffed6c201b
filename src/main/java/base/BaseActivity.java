package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's activity base: MainActivity and RecordingsActivity extend it, and the helper classes
 * hold their activity by this type.
 */
public class BaseActivity extends AppCompatActivity {
}
