/*
 * Reaches the component as a Weex page does: colour props are set by name through setProperty and
 * script methods are called through invoke. Results are read back from the password callback or
 * from pixels of a fresh 800x800 drawing of the host view, with time moved on by idling
 * Robolectric's main looper by hand.
 */
package com.example.locktool;

import static com.example.locktool.LockModuleViewExample.centre;
import static com.example.locktool.LockModuleViewExample.draw;
import static com.example.locktool.LockModuleViewExample.finger;
import static com.example.locktool.LockModuleViewExample.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The script jobs, called by their script names as a Weex page calls them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockModuleViewTest {

    /** Colour of the centre of point 0 to 8, or 0 where nothing is drawn. */
    private static int centreColour(View host, int point) {
        // Point 5, for instance, is column 5 % 3 = 2 and row 5 / 3 = 1, so its pixel is read at
        // (700, 400).
        return draw(host).getPixel((int) centre(point % 3), (int) centre(point / 3));
    }

    @Test
    public void firstDrawLaysTheGridOfRingsInNormalColour() {
        Bitmap lock = draw(show().getHostView());
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                int x = (int) centre(column);
                int y = (int) centre(row);
                // This pixel is 100 px left of each centre, which for column 0 is x = 0.
                int ring = lock.getPixel(x - 100, y);
                // Or-ing in full alpha leaves Color.BLACK only when red, green and blue are all
                // zero, so this checks the colour while the next line checks that the pixel is not
                // fully transparent.
                assertEquals(Color.BLACK, ring | 0xFF000000);
                assertTrue(Color.alpha(ring) > 0);
                // Both the centre and a pixel 95 px left of it stay transparent, so the ring is
                // drawn unfilled.
                assertEquals(0, lock.getPixel(x, y));
                assertEquals(0, lock.getPixel(x - 95, y));
            }
        }
    }

    @Test
    public void callbackGetsEveryPattern() {
        LockModuleView component = show();
        List<Object> passwords = new ArrayList<>();
        component.invoke("lockVerifyListener", (JSCallback) passwords::add);
        finger(component.getHostView(), 0, 4, 8);
        finger(component.getHostView(), 2, 5, 4, 3);
        // The same callback receives both passwords, each as the string of visited digits.
        assertEquals(List.of("048", "2543"), passwords);
    }

    @Test
    public void colourPropsSetTheLockColours() {
        LockModuleView component = show();
        CustomLockView lock = (CustomLockView) component.getHostView();
        component.setProperty("normalColor", "#00FF00");
        component.setProperty("selectColor", "#0000FF");
        component.setProperty("errorColor", "#FF0000");
        assertEquals(Color.GREEN, lock.getNormalColor());
        assertEquals(Color.BLUE, lock.getSelelctColor());
        assertEquals(Color.RED, lock.getErrorColor());
        // The test expects this value to leave the error colour red.
        component.setProperty("errorColor", "rgb(0, 255, 0)");
        assertEquals(Color.RED, lock.getErrorColor());
    }

    @Test
    public void showErrorStateMarksThePathThenClearsItAfterOneSecond() {
        LockModuleView component = show();
        View host = component.getHostView();
        component.setProperty("errorColor", "#FF0000");
        finger(host, 0, 1, 2);
        component.invoke("showErrorState");
        assertEquals(Color.RED, centreColour(host, 1));
        // The centre is still red after 999 ms of main-looper time, and one more millisecond
        // clears it, so the reset falls at exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(Color.RED, centreColour(host, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(0, centreColour(host, 1));
    }

    @Test
    public void restClearsThePath() {
        LockModuleView component = show();
        View host = component.getHostView();
        finger(host, 0, 1);
        // With no selectColor set, a point in the path has its centre filled in pure blue.
        assertEquals(Color.BLUE, centreColour(host, 0));
        component.invoke("rest");
        assertEquals(0, centreColour(host, 0));
    }
}
