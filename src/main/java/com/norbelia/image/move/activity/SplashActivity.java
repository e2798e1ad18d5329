/*
 * Splash screen activity that first runs base setup in super.onCreate, then passes itself and
 * MainActivity's class to AnGuo.INSTANCE.startSplash.
 */
package com.norbelia.image.move.activity;

import android.os.Bundle;

import com.norbelia.total.AnGuo;
import com.norbelia.total.activity.base.AGBaseActivity;

public final class SplashActivity extends AGBaseActivity {
    public static final int $stable = AGBaseActivity.$stable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnGuo.INSTANCE.startSplash(this, MainActivity.class);
    }
}
