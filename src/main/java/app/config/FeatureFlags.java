/*
 * Compile-time switches for the news feed, match ads and odds push, all set to false.
 */
package app.config;

public class FeatureFlags {

    public static final boolean enableNewsFeed = false;

    public static final boolean enableMatchAds = false;

    public static final boolean enableOddsPush = false;
}
