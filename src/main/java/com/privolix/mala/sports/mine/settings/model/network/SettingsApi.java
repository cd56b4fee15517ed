/*
 * Hands out one shared SettingsApi kept in the nested Holder class, which the JVM initializes on
 * first access, so getInstance creates the instance lazily while the private constructor blocks
 * construction from outside.
 */
package com.privolix.mala.sports.mine.settings.model.network;

public class SettingsApi {

    private SettingsApi() {
    }

    @SuppressWarnings("unused")
    public static SettingsApi getInstance() {
        return Holder.sInstance;
    }

    // /////////////////////////////////////////////////////////////////////////
    //
    //        单例的实现
    //
    // /////////////////////////////////////////////////////////////////////////
    public static class Holder {
        @SuppressWarnings("SpellCheckingInspection")
        public static SettingsApi sInstance = new SettingsApi();
    }
}
