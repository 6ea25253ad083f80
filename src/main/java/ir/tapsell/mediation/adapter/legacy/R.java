package ir.tapsell.mediation.adapter.legacy;

public final class R {
    private R() {
    }
}
