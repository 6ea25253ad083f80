/*
 * Config store kept under the name sdk-config, using ConfigBase's default map and holder.
 */
package ads.runtime

import ir.tapsell.mediation.core.moshi.MoshiAdapters

class SdkConfig(moshi: MoshiAdapters, storage: PersistentStorage) : ConfigBase("sdk-config", storage, moshi)
