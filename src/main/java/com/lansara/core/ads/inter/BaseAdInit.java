/*
 * Contract for setup code that receives only a Context.
 */
package com.lansara.core.ads.inter;

import android.content.Context;

public interface BaseAdInit {
    void init(Context context);
}
