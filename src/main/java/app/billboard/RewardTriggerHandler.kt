/*
 * Emits the ad id on the show queue once every reward page's tag is among the tags of completed
 * pages; unknown ids are ignored.
 */
package app.billboard

import logging.Logger2

class RewardTriggerHandler(val owner: AdStateContext) : (String) -> Unit {

    override fun invoke(id: String) {
        owner.onboardAdsHolder[id]?.let {
            val currentRewards = it.adData.pages
                .filter(AdPage::completed)
                .map(AdPage::tag)

            // An ad with no reward pages is always eligible.
            val eligibleForAward = currentRewards.containsAll(it.adData.rewardPages.map(AdPage::tag))

            if (eligibleForAward) {
                owner.adStateNotifier.run {
                    Logger2.debug(LogTags.tag, LogTags.showTag, "Triggering ad reward")
                    showQueue.emit(id)
                }
            }
        }
    }
}
