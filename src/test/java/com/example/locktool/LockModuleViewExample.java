package com.example.locktool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does a Weex page's part and a finger's. Shows the lock at 800x800, sets its colours,
 * binds the password callback, replays -Dpattern (default 0,4,8) and saves the lock as a PNG.
 * Run with: mvn test -Dtest=LockModuleViewExample -Dpattern=0,4,8
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockModuleViewExample {

    static final int SIZE = 800;

    /**
     * Makes the component as Weex does, shows its host view at 800x800 in a new Activity and draws
     * it once, as the screen would.
     */
    static LockModuleView show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockModuleView component = new LockModuleView(new WXSDKInstance(activity), null,
                new BasicComponentData("lock", "lock"));
        activity.setContentView(component.getHostView(), new ViewGroup.LayoutParams(SIZE, SIZE));
        shadowOf(Looper.getMainLooper()).idle();
        draw(component.getHostView());
        return component;
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The centre of point 0 to 8 of a lock 800 high: columns and rows at 100, 400 and 700. */
    static float centre(int coordinate) {
        return 100 + 300 * coordinate;
    }

    /** Down on the first point's centre, a move to each next centre, up on the last. */
    static void finger(View view, int... points) {
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(view, action, centre(points[i] % 3), centre(points[i] / 3));
        }
        int last = points[points.length - 1];
        touch(view, MotionEvent.ACTION_UP, centre(last % 3), centre(last / 3));
    }

    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void run() throws Exception {
        LockModuleView component = show();
        component.setProperty("normalColor", System.getProperty("normalColor", "#9E9E9E"));
        component.setProperty("selectColor", System.getProperty("selectColor", "#2196F3"));
        component.setProperty("errorColor", System.getProperty("errorColor", "#F44336"));
        component.invoke("lockVerifyListener", (JSCallback) data -> System.out.println("password: " + data));
        View host = component.getHostView();

        String[] digits = System.getProperty("pattern", "0,4,8").split(",");
        int[] points = new int[digits.length];
        for (int i = 0; i < digits.length; i++) {
            points[i] = Integer.parseInt(digits[i].trim());
        }
        finger(host, points);

        File png = new File("target/lock-example.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            draw(host).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + png.getAbsolutePath());
    }
}
