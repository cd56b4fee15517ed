/*
 * Holds one ConfigRule on top of i, given only by the two-argument constructor; the one-argument
 * form leaves it null, which a() then returns.
 */
package com.mobile.auth.aa;

import com.mobile.auth.ak.i;
import com.mobile.auth.gatewayauth.model.ConfigRule;

public class c_2 extends i {

    public ConfigRule a;

    public c_2(boolean z) {
        super(z);
    }

    public c_2(boolean z, ConfigRule a) {
        super(z);
        this.a = a;
    }

    public ConfigRule a() {
        try {
            return a;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
        return null;
    }

    @Override
    public boolean f() {
        return false;
    }
}
