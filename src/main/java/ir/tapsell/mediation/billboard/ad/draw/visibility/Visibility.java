/*
 * Immutable pair of flags for portrait and landscape orientation, read and written by Moshi
 * through a generated adapter and compared by value.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility;

import com.squareup.moshi.JsonClass;

@JsonClass(
    generateAdapter = true
)
public final class Visibility {
    public final boolean portrait;
    public final boolean landscape;

    public Visibility(boolean portrait, boolean landscape) {
        this.portrait = portrait;
        this.landscape = landscape;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Visibility)) {
            return false;
        }
        final Visibility visibility = (Visibility)other;
        if (this.portrait != visibility.portrait) {
            return false;
        }
        return this.landscape == visibility.landscape;
    }

    @Override
    public int hashCode() {
        // Hash is portrait*31 + landscape with each flag as 0 or 1, so the four combinations hash
        // to 0, 1, 31 and 32 and never collide; portrait only gives 1*31 + 0 = 31.
        int result = this.portrait ? 1 : 0;
        return result * 31 + (this.landscape ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Visibility(portrait=" + this.portrait + ", landscape=" + this.landscape + ")";
    }
}
