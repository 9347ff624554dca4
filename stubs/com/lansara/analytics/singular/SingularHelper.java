/* Stand-in for the optional Singular analytics module (not here): SingularUtil finds it by reflection. */
package com.lansara.analytics.singular;

import android.content.Context;
import android.util.Log;

public class SingularHelper {
    public static void init(Context context) {
        Log.i("SingularHelper", "Singular session started for " + context.getPackageName());
    }
}
