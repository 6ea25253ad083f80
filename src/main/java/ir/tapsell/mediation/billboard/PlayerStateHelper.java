package ir.tapsell.mediation.billboard;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import java.io.IOException;

public final class PlayerStateHelper {
    /**
     * Calls adapter.toJson with the flag first, then struct.name with the key; any IOException reaches the
     * caller.
     */
    public static void applyFlagAndSend(
            boolean state, JsonAdapter<Boolean> adapter, JsonWriter struct, String key) throws IOException {
        adapter.toJson(struct, state);
        struct.name(key);
    }
}
