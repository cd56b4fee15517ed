package app.bus;

import app.event.EventSubscriberIndex;

public class EventBusHelper {
    /**
     * Only registerOnce reads or sets this flag. The other methods never run initBus.
     */
    public static boolean initialized = false;

    public static void initBus() {
        // Any Exception is printed and swallowed, so callers cannot tell whether setup succeeded.
        try {
            g.b.a.c_2.d()
                    .a(new EventSubscriberIndex())
                    .d(); // 注册为默认实例
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void register(Object subscriber) {
        g.b.a.c_2.f().c(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        return g.b.a.c_2.f().b(subscriber);
    }

    /** 自动判断是否初始化 + 是否已注册 */
    public static void registerOnce(Object subscriber) {
        if (!initialized) {
            initBus(); // 第一次使用自动初始化
            // The flag is set even when initBus failed, so setup is never retried.
            initialized = true;
        }
        // The registration call is skipped when isRegistered reports true, so repeat calls do not
        // register twice.
        if (!isRegistered(subscriber)) {
            g.b.a.c_2.f().e(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        g.b.a.c_2.f().d(subscriber);
    }

    public static void unregisterSticky(Object subscriber) {
        g.b.a.c_2.f().f(subscriber);
    }

    public static void postIfRegistered(Object subscriber) {
        if (isRegistered(subscriber)) {
            g.b.a.c_2.f().g(subscriber);
        }
    }

    public static void clearAll() {
        g.b.a.c_2.f().c();
    }

    public static void post(Object event) {
        g.b.a.c_2.f().a(event);
    }


    public static <T extends Object > T getLast(Class<T> eventType) {
        return g.b.a.c_2.f().a(eventType);
    }

    public static boolean hasSticky(Class<?> eventType) {
        return g.b.a.c_2.f().b(eventType);
    }

    public static <T> T getSticky(Class<T> eventType) {
        return g.b.a.c_2.f().c(eventType);
    }
}
