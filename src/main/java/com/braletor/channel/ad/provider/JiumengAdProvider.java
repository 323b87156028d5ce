/*
 * Builds the set of ad adapters for the "jiumeng" channel. It adds a banner, a reward and an
 * interstitial adapter, each only when the matching hasBanner, hasReward or hasInter flag
 * inherited from BaseProvider is set.
 */
package com.braletor.channel.ad.provider;

import android.content.Context;

import com.braletor.ads.BradedexAdType;
import com.braletor.ads.adapter.BaseAdapter;
import com.braletor.ads.provider.BaseProvider;
import com.braletor.channel.ad.adapter.JiumengBannerAdapter;
import com.braletor.channel.ad.adapter.JiumengInterAdapter;
import com.braletor.channel.ad.adapter.JiumengRewardAdapter;

import java.util.HashSet;
import java.util.Set;

public class JiumengAdProvider extends BaseProvider {
    /**
     * Each register call adds new adapter instances to this same field and returns it. Whether a
     * second call adds duplicates depends on BaseAdapter's equality.
     */
    Set<BaseAdapter> registeredAdapters = new HashSet<>();

    @Override
    public Set<BaseAdapter> register(Context context) {
        if (hasBanner) {
            registeredAdapters.add(new JiumengBannerAdapter(context, "jiumeng", BradedexAdType.BANNER));
        }
        if (hasReward) {
            registeredAdapters.add(new JiumengRewardAdapter(context, "jiumeng", BradedexAdType.REWARD));
        }
        if (hasInter) {
            registeredAdapters.add(new JiumengInterAdapter(context, "jiumeng", BradedexAdType.INTER));
        }
        return registeredAdapters;
    }
}
