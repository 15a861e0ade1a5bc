/*
 * Activity whose onCreate stores it in the CYWUtil singleton, giving later library calls a
 * Context.
 */
package com.bradaza.cywjavalib;

import android.app.Activity;
import android.os.Bundle;

public class CYWActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CYWUtil.GetInstance().SetContext(this);
    }
}
