/*
 * Abstract holder built on i: the constructor passes z to i and stores strings b and d, and the
 * a(...) overloads set flag a and string c later. Subclasses supply a SparseArray of VendorConfig
 * through e(). Each accessor wraps its body in try/catch, hands any Throwable to
 * com.mobile.auth.gatewayauth.a_2.a and returns its fallback value.
 */
package com.mobile.auth.aa;

import android.util.SparseArray;

import com.mobile.auth.ak.i;
import com.mobile.auth.gatewayauth.model.VendorConfig;

public abstract class a_2 extends i {

    public boolean a;

    public String c;

    public String b;

    public String d;

    public a_2(boolean z, String b, String d) {
        super(z);
        this.b = b;
        this.d = d;
    }


    public abstract SparseArray<VendorConfig> e();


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

    public boolean a() {
        try {
            return a;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
        return false;
    }

    /**
     * Maps a null c to an empty string, so callers get "" until a(String) stores a value.
     */
    public String b() {
        try {
            return null == c ? "" : c;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
        return null;
    }

    public String c() {
        try {
            return b;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
        return null;
    }

    public String d() {
        try {
            return d;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
        return null;
    }
}
