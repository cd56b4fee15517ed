/*
 * Holds a string c and two flags on top of i: a comes from the constructor or a(boolean), c comes
 * from a(String), and f() reports b.
 */
package com.mobile.auth.aa;

import com.mobile.auth.ak.i;

public class d_2 extends i {

    public String c;

    /**
     * Starts false and no method here sets it, so f() returns false unless other code writes this
     * public field.
     */
    public boolean b = false;

    public boolean a;

    public d_2(boolean z, boolean a) {
        super(z);
        this.a = a;
    }

    public String a() {
        try {
            return c;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
        return null;
    }

    public void a(String c) {
        try {
            this.c = c;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    public void a(boolean a) {
        try {
            this.a = a;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    @Override
    public boolean f() {
        try {
            return b;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
        return false;
    }
}
