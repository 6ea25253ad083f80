package ir.tapsell.clock;

public final class R {
    private R() {
    }
}
