/*
 * Stand-in for an internal base type of the Aliyun phone-number auth SDK (not on Maven Central): the base of
 * the result holders in com.mobile.auth.aa, which pass it a flag and say through f() whether they hold a
 * finished result.
 */
package com.mobile.auth.ak;

public abstract class i {
    public final boolean flag;

    public i(boolean flag) {
        this.flag = flag;
    }

    public abstract boolean f();
}
