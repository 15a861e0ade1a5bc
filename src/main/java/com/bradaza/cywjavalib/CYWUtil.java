/*
 * Eager singleton holding one shared Context, which is null until SetContext runs; each call
 * replaces the last.
 */
package com.bradaza.cywjavalib;

import android.content.Context;

public class CYWUtil {
    private static final CYWUtil instance = new CYWUtil();
    private Context context;

    public static CYWUtil GetInstance() {
        return instance;
    }

    public Context GetContext() {
        return context;
    }

    public void SetContext(Context context) {
        this.context = context;
    }
}
