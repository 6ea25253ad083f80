/*
 * Callback that applies a batch of changes to a SharedPreferences editor.
 */
package ads.runtime;

import android.content.SharedPreferences;

public interface PrefsEditorAction {
    void applyEdits(SharedPreferences.Editor editor);
}
