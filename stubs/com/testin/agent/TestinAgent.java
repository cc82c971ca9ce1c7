// Stand-in for the Testin crash SDK's TestinAgent: does nothing.
package com.testin.agent;

import android.content.Context;

public class TestinAgent {
    public static void init(Context context, String appKey) {
    }
}
