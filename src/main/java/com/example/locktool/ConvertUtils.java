package com.example.locktool;

import android.content.Context;

public class ConvertUtils {

    /**
     * Converts dp to pixels by the display's density.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
