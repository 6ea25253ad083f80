package ir.tapsell.mediation.adapter.mintegral;

public final class R {
    private R() {
    }
}
