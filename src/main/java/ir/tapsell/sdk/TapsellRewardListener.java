/*
 * Deprecated callback reporting a finished ad show and whether it completed.
 */
package ir.tapsell.sdk;

@Deprecated
public interface TapsellRewardListener extends NoProguard {

    @Deprecated
    void onAdShowFinished(TapsellAd ad, boolean completed);

}
