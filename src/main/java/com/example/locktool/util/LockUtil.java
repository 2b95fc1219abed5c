package com.example.locktool.util;

public class LockUtil {

    /**
     * True when the touch (x, y) lies within r of the centre (cx, cy).
     */
    public static boolean checkInRound(float cx, float cy, float r, int x, int y) {
        float dx = x - cx;
        float dy = y - cy;
        return dx * dx + dy * dy <= r * r;
    }
}
