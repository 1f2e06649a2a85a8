// Stand-in for a class of the floating-view library com.imuxuan.floatingview (an outside
// library, name obfuscated): only the two members called, with no guess at what they do; b()
// logs that it was called.
package com.imuxuan.floatingview;

import android.util.Log;

public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public void b() {
        Log.d("FloatingView", "a_2.b()");
    }
}
