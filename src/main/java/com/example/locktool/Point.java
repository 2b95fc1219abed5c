package com.example.locktool;

/**
 * One of the nine points of CustomLockView: its centre, its digit in the password and its drawn
 * state.
 */
public class Point {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_CHECK = 1;
    public static final int STATE_CHECK_ERROR = 2;

    public float x;
    public float y;
    public int index;
    public int state = STATE_NORMAL;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
