// Stand-in for Umeng's UmengUpdateAgent: there is never an update (no callback to tell).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void update(Context context) {
    }
}
