/*
 * Feeds raw touches to the lock that show() builds and checks, through the passwords its complete
 * listener reports, which touches start a path and which points join it.
 */
package com.example.locktool;

import static com.example.locktool.LockModuleViewExample.finger;
import static com.example.locktool.LockModuleViewExample.show;
import static com.example.locktool.LockModuleViewExample.touch;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The touch rules of the lock that LockModuleView's layout inflates, laid out at 800x800. */
@RunWith(RobolectricTestRunner.class)
public class CustomLockViewTest {

    private CustomLockView lock;
    private final List<String> passwords = new ArrayList<>();

    @Before
    public void setUp() {
        lock = (CustomLockView) show().getHostView();
        lock.setOnCompleteListener(passwords::add);
    }

    @Test
    public void downOffEveryPointStartsNoPath() {
        // 101 px below the centre of point 0, the nearest one.
        touch(lock, MotionEvent.ACTION_DOWN, 100, 201);
        // The move passes the centre of point 4 and the up lands on point 8, but with no path
        // started neither yields a password.
        touch(lock, MotionEvent.ACTION_MOVE, 400, 400);
        touch(lock, MotionEvent.ACTION_UP, 700, 700);
        assertEquals(List.of(), passwords);
    }

    @Test
    public void pointAlreadyInThePathIsNotAddedAgain() {
        // Revisiting point 1 after 2 still gives "012", and the second gesture shows that
        // returning to point 0 is ignored too.
        finger(lock, 0, 1, 2, 1);
        finger(lock, 0, 1, 0);
        assertEquals(List.of("012", "01"), passwords);
    }
}
