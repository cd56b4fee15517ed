/*
 * Holds a manager a_3 object, a manager base d_2 object and a flag on top of i. Each is stored
 * through one a(...) overload and read back through a getter, and f() always returns false.
 */
package com.mobile.auth.aa;

import com.mobile.auth.ak.i;

public class e_2 extends i {

    public com.mobile.auth.gatewayauth.manager.a_2.a_3 a;

    public boolean b;

    public com.mobile.auth.gatewayauth.manager.base.d_2 c;

    public e_2(boolean z) {
        super(z);
    }

    public void a(com.mobile.auth.gatewayauth.manager.a_2.a_3 a) {
        try {
            this.a = a;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    /**
     * A bare a(null) does not compile because both object overloads match it, so cast null to the
     * wanted type.
     */
    public void a(com.mobile.auth.gatewayauth.manager.base.d_2 c) {
        try {
            this.c = c;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    public void a(boolean b) {
        try {
            this.b = b;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    public boolean a() {
        try {
            return b;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
        return false;
    }

    /**
     * Getter names do not follow the fields: b() returns field c and c() returns field a.
     */
    public com.mobile.auth.gatewayauth.manager.base.d_2 b() {
        try {
            return c;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
        return null;
    }

    public com.mobile.auth.gatewayauth.manager.a_2.a_3 c() {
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
