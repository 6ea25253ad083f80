/*
 * Holds one no-argument Kotlin callback that can be set or cleared.
 */
package ads.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ResultCallbackHolder {
    void setCallback(Function0<Unit> callback);

    void clearCallback();
}
