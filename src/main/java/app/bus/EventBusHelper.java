/*
 * Wraps the process-wide default greenrobot EventBus. registerOnce installs a default bus built
 * with EventSubscriberIndex on first use, then registers the subscriber only if it is not
 * registered yet. Every other method goes straight to EventBus.getDefault(). If they run before
 * installation, the library creates its own default bus without the index. Sticky lookups return
 * null when no sticky event of that type is stored.
 */
package app.bus;

import app.event.EventSubscriberIndex;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    /**
     * Set once the default bus is installed (by registerOnce or MainApplication). The other methods never run initBus.
     */
    public static boolean initialized = false;

    public static void initBus() {
        // If a default bus already exists, installDefaultEventBus throws; the exception is only
        // printed, and the existing bus stays in place.
        try {
            EventBus.builder()
                    .addIndex(new EventSubscriberIndex())
                    .installDefaultEventBus(); // 注册为默认实例
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /** 自动判断是否初始化 + 是否已注册 */
    public static void registerOnce(Object subscriber) {
        if (!initialized) {
            initBus(); // 第一次使用自动初始化
            // Set even when initBus caught an exception, so this method attempts installation at
            // most once.
            initialized = true;
        }
        if (!isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void removeStickyEvent(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    public static void unregisterIfRegistered(Object subscriber) {
        if (isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Drops stored sticky events only; registered subscribers stay registered.
     */
    public static void clearAll() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }


    public static <T extends Object > T getLast(Class<T> eventType) {
        return EventBus.getDefault().getStickyEvent(eventType);
    }

    public static boolean hasSticky(Class<?> eventType) {
        return EventBus.getDefault().getStickyEvent(eventType) != null;
    }

    public static <T> T getSticky(Class<T> eventType) {
        return EventBus.getDefault().getStickyEvent(eventType);
    }
}
