package ir.tapsell.mediation.billboard;

import java.io.IOException;

public final class PlayerStateHelper {
    /**
     * Calls adapter.j with the flag first, then struct.l with the key; any IOException reaches the
     * caller.
     */
    public static void applyFlagAndSend(
            boolean state, f1.h_2 adapter, f1.s_2 struct, String key) throws IOException {
        adapter.j(struct, state);
        struct.l(key);
    }
}
