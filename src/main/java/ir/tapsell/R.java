package ir.tapsell;

public final class R {
    private R() {
    }

}
