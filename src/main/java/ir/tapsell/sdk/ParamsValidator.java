/*
 * Validates custom parameter maps through one shared instance held only by a weak reference, so it
 * is rebuilt after garbage collection.
 */
package ir.tapsell.sdk;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

public class ParamsValidator {
    private static WeakReference instanceRef;

    /**
     * Double-checked: the unsynchronized read covers the usual case, and the reference is read
     * again under the lock so racing threads create one instance.
     */
    public static ParamsValidator getInstance() {
        Reference reference = instanceRef;
        ParamsValidator paramsValidator = reference == null ? null : (ParamsValidator) reference.get();
        if (paramsValidator != null) {
            return paramsValidator;
        }
        ParamsValidator validator;
        synchronized (ParamsValidator.class) {
            Reference reference2 = instanceRef;
            validator = reference2 == null ? null : (ParamsValidator) reference2.get();
            if (validator == null) {
                validator = new ParamsValidator();
                instanceRef = new WeakReference(validator);
            }
        }
        return validator;
    }

    public boolean isNonEmpty(Map map) {
        return map != null && map.size() > 0;
    }

    // Accepts at most 5 entries, keys up to 30 and values up to 142 characters; null map is valid.
    public boolean isValidParams(Map map) {
        if (map != null) {
            if (map.size() <= 5) {
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Keys and values are cast to String, so a non-String entry throws
                    // ClassCastException. For example, {"k": "v"} passes, while six entries or a
                    // 31-character key fail.
                    if (entry.getKey() == null || ((String) entry.getKey()).length() > 30 || entry.getValue() == null || ((String) entry.getValue()).length() > 142) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return true;
    }

    private ParamsValidator() {
    }
}
