/*
 * Keys of AdStarUp's adapter map; each adapter reports one of these.
 */
package com.braletor.ads;

/**
 * The ad types an adapter serves.
 */
public enum BradedexAdType {
    BANNER,
    INTER,
    REWARD
}
