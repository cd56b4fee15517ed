/*
 * Holds a flag a and a manager base d_2 object b on top of i. They are set through the a(...)
 * overloads and read by a() and b(), and f() always returns false.
 */
package com.mobile.auth.aa;

import com.mobile.auth.ak.i;

public class f_2 extends i {

    public boolean a;

    public com.mobile.auth.gatewayauth.manager.base.d_2 b;

    public f_2(boolean z) {
        super(z);
    }

    /**
     * a(null) resolves to this overload, because the boolean one cannot take null.
     */
    public void a(com.mobile.auth.gatewayauth.manager.base.d_2 b) {
        try {
            this.b = b;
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

    public boolean a() {
        try {
            return a;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
        return false;
    }

    public com.mobile.auth.gatewayauth.manager.base.d_2 b() {
        try {
            return b;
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
