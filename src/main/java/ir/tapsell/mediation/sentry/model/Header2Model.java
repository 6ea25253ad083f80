package ir.tapsell.mediation.sentry.model;

/** The item header of the envelope's one item. */
public final class Header2Model {
    public final String type;

    public Header2Model(String type) {
        this.type = type;
    }
}
