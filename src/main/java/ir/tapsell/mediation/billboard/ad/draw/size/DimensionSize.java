/*
 * Describes a size along one dimension as either an Exact integer amount or a Percentage float
 * amount; both are immutable value types that Moshi reads and writes through generated adapters.
 * Each compares, hashes and prints by its amount alone, so two instances of the same kind with
 * equal amounts are interchangeable, for example as map keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.size;

import com.squareup.moshi.JsonClass;

public interface DimensionSize {
    @JsonClass(
        generateAdapter = true
    )
    public static final class Exact implements DimensionSize {
        public final int amount;

        public Exact(int amount) {
            this.amount = amount;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Exact)) {
                return false;
            }
            final Exact exact = (Exact)other;
            return this.amount == exact.amount;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.amount);
        }

        @Override
        public String toString() {
            return "Exact(amount=" + this.amount + ")";
        }
    }

    @JsonClass(
        generateAdapter = true
    )
    public static final class Percentage implements DimensionSize {
        public final float amount;

        public Percentage(float amount) {
            this.amount = amount;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Percentage)) {
                return false;
            }
            final Percentage percentage = (Percentage)other;
            // Float.compare rather than == keeps equals consistent with Float.hashCode: NaN equals
            // NaN, while 0.0f and -0.0f differ, so Percentage(0f) and Percentage(-0f) are unequal.
            return Float.compare(this.amount, percentage.amount) == 0;
        }

        @Override
        public int hashCode() {
            return Float.hashCode(this.amount);
        }

        @Override
        public String toString() {
            return "Percentage(amount=" + this.amount + ")";
        }
    }
}
