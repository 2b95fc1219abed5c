/*
 * Draws a three-by-three dot grid and turns a touch gesture across it into a string of dot
 * indices. The first onDraw lays the grid out once from the view height. Every touch event then
 * hit-tests the finger against that grid, appends newly entered dots to an ordered path and
 * requests a redraw. drawToCanvas paints the path's segments, an optional line to the finger, and
 * then each dot according to its state. On finger-up the path's indices are joined and passed to
 * the completion listener, and the path stays on screen until the next touch-down, reset,
 * clearCurrent or error changes it.
 */
package com.example.locktool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.locktool.util.LockUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomLockView extends View {

    private float viewWidth = 0;
    private float viewHeight = 0;
    /**
     * Set once initCache has laid out the grid; the layout is not recomputed, so a size change
     * after the first draw keeps the old dot positions.
     */
    private boolean isCache = false;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The points stay null until the first onDraw runs initCache. Touch hit-testing reads them.
     */
    private Point[][] mPoints = new Point[3][3];
    private float innerPointSize;
    private float selectPointSize;
    /**
     * Distance from a dot centre within which a touch selects that dot; initCache sets it to the
     * ring radius.
     */
    private float hitRadius = 0;

    /**
     * Dots selected in the current gesture, in the order entered; their indices form the reported
     * string, and each stays in STATE_CHECK or STATE_CHECK_ERROR until reset.
     */
    private List<Point> sPoints = new ArrayList<Point>();
    /**
     * Last finger position, used as the far end of the line drawn from the final selected dot.
     */
    float movingX;
    float movingY;
    /**
     * When true, drawToCanvas adds a line from the last selected dot to movingX, movingY; it is
     * cleared at the start of every touch event.
     */
    private boolean movingNoPoint = false;
    /**
     * True only while a gesture that began on a dot is in progress; moves are ignored otherwise.
     */
    private boolean checking = false;
    private boolean isCorrect = false;
    private TimerTask task = null;
    private Timer timer = new Timer();
    private long CLEAR_TIME = 0;

    //默认颜色
    private int normalColor = Color.BLACK;
    public int selelctColor = Color.BLUE;
    public int errorColor = Color.RED;

    //完成绘制监听
    private OnCompleteListener mCompleteListener;

    /**
     * Created on the constructing thread, so runnables posted to it run on that thread's looper.
     */
    private Handler handler = new Handler();


    public CustomLockView(Context context) {
        super(context);
    }

    public CustomLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isCache) {
            initCache();
        }
        // Drawing always follows initCache, and touch hit-testing relies on the same cached
        // points.
        drawToCanvas(canvas);
    }

    private void initCache() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        viewWidth = viewHeight;

        // The radius is height/8. For a height of 800, the radius is 100, columns sit at 100, 400
        // and 700, the filled dot has radius 50, and the ring and hit radius are 100.
        float pointR = viewWidth / 8;

        float px = 0;
        float py = 0;

        innerPointSize = pointR / 2;
        selectPointSize = pointR;

        px = pointR;
        py = pointR;
        mPoints[0][0] = new Point(px, py);

        px = viewWidth / 2;
        py = pointR;
        mPoints[0][1] = new Point(px, py);

        px = viewWidth - pointR;
        py = pointR;
        mPoints[0][2] = new Point(px, py);


        px = pointR;
        py = viewHeight / 2;
        mPoints[1][0] = new Point(px, py);


        px = viewWidth / 2;
        py = viewHeight / 2;
        mPoints[1][1] = new Point(px, py);

        px = viewWidth - pointR;
        py = viewHeight / 2;
        mPoints[1][2] = new Point(px, py);


        px = pointR;
        py = viewHeight - pointR;
        mPoints[2][0] = new Point(px, py);

        px = viewWidth / 2;
        py = viewHeight - pointR;
        mPoints[2][1] = new Point(px, py);

        px = viewWidth - pointR;
        py = viewHeight - pointR;
        mPoints[2][2] = new Point(px, py);

        // Numbers the dots row by row from 0 to 8; for example mPoints[1][2] gets 5, and these
        // numbers make up the reported password.
        int index = 0;
        for (Point[] points : mPoints) {
            for (Point p : points) {
                p.index = index;
                index++;
            }
        }

        hitRadius = selectPointSize;

        isCache = true;
    }

    private void drawToCanvas(Canvas canvas) {
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);
        mPaint.setAntiAlias(true);

        // Segments are drawn before the dots so the dot fills sit on top of the lines.
        if (sPoints.size() > 0) {
            Point tp = sPoints.get(0);
            // Each step joins the previous dot to the next, so n selected dots give n minus 1
            // segments.
            for (int i = 1; i < sPoints.size(); i++) {
                Point p = sPoints.get(i);
                if (isCorrect) {
                    drawLine(canvas, tp, p);
                } else {
                    drawErrorLine(canvas, tp, p);
                }

                tp = p;
            }
            if (movingNoPoint) {
                // The rubber-band line runs from the last point to the finger.
                drawLine(canvas, tp, new Point((int) movingX, (int) movingY));
            }

        }

        // A dot in STATE_CHECK gets a filled centre in the select colour plus a ring,
        // STATE_CHECK_ERROR the same in the error colour, and any other state only a ring in the
        // normal colour.
        for (int i = 0; i < mPoints.length; i++) {
            for (int j = 0; j < mPoints[i].length; j++) {
                Point p = mPoints[i][j];
                if (p != null) {
                    if (p.state == Point.STATE_CHECK) {
                        drawFingerTouch(canvas, p);
                    } else if (p.state == Point.STATE_CHECK_ERROR) {
                        drawFingerUpUnmatched(canvas, p);
                    } else {
                        drawNoFinger(canvas, p);
                    }
                }
            }
        }
    }

    private void drawFingerUpUnmatched(Canvas canvas, Point p) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(errorColor);
        canvas.drawCircle(p.x, p.y, innerPointSize, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ConvertUtils.dp2px(getContext(), 1.0f));
        canvas.drawCircle(p.x, p.y, selectPointSize, mPaint);
    }

    private void drawNoFinger(Canvas canvas, Point p) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(normalColor);
        mPaint.setStrokeWidth(ConvertUtils.dp2px(getContext(), 1.0f));
        canvas.drawCircle(p.x, p.y, selectPointSize, mPaint);
    }

    private void drawFingerTouch(Canvas canvas, Point p) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(selelctColor);
        canvas.drawCircle(p.x, p.y, innerPointSize, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ConvertUtils.dp2px(getContext(), 1.0f));
        canvas.drawCircle(p.x, p.y, selectPointSize, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These flags are reset on every event, so the finger line shows only after an event that
        // sets movingNoPoint again.
        isCorrect = true;
        // Drops any pending post of run so a queued reset cannot clear the gesture now in
        // progress.
        handler.removeCallbacks(run);
        movingNoPoint = false;
        boolean finish = false;

        float ex = event.getX();
        float ey = event.getY();
        Point p = null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture cancels any pending task and clears the previous path before
                // hit-testing.
                if (task != null) {
                    task.cancel();
                    task = null;
                }
                reset();
                p = checkSelectPoint(ex, ey);
                // A gesture must start on a dot; otherwise checking stays false and later moves
                // select nothing. The dot found here is appended by the shared step below.
                if (p != null) {
                    checking = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (checking) {
                    p = checkSelectPoint(ex, ey);
                    // Between dots only the finger line is updated.
                    if (p == null) {
                        movingNoPoint = true;
                        movingX = ex;
                        movingY = ey;

                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // The dot hit on finger-up is not added to the path, because finish skips the
                // shared add step.
                p = checkSelectPoint(ex, ey);
                checking = false;
                finish = true;

                break;
            default:
                // Other actions, such as cancel, show a line to the last stored finger position.
                movingNoPoint = true;

                break;
        }
        // Runs for down and move: crossPoint gives 0 for a new dot, which is marked and appended;
        // 1 for the last dot or any dot of a path of at most two, which changes nothing; 2 for an
        // earlier dot of a longer path, which gets only the finger line. With path 0, 4, 8,
        // passing back over 4 gives 2.
        if (!finish && checking && p != null) {
            int pc = crossPoint(p);
            if (pc == 2) {
                movingNoPoint = true;
                movingX = ex;
                movingY = ey;
            } else if (pc == 0) {
                p.state = Point.STATE_CHECK;
                addPoint(p);
            }

        }
        if (finish) {
            // Indices are concatenated in selection order, so top-left, centre, bottom-right
            // reports "048"; an empty path reports nothing.
            if (mCompleteListener != null && sPoints.size() > 0) {
                String res = "";
                for (int i = 0; i < sPoints.size(); i++) {
                    res += sPoints.get(i).index;
                }
                mCompleteListener.onComplete(res);
            }
        }

        // Returning true keeps this view receiving the rest of the gesture.
        postInvalidate();

        return true;
    }

    private void addPoint(Point p) {
        sPoints.add(p);

    }

    /**
     * Scans row by row and returns the first dot that LockUtil.checkInRound accepts for the touch
     * at hitRadius, with the touch truncated to whole pixels; null when none is accepted.
     */
    private Point checkSelectPoint(float x, float y) {
        for (int i = 0; i < mPoints.length; i++) {
            for (int j = 0; j < mPoints[i].length; j++) {
                Point p = mPoints[i][j];
                if (LockUtil.checkInRound(p.x, p.y, hitRadius, (int) x, (int) y)) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Membership is tested with sPoints.contains, so one dot is never added twice to the same
     * path.
     */
    private int crossPoint(Point p) {
        if (sPoints.contains(p)) {
            if (sPoints.size() > 2) {
                if (sPoints.get(sPoints.size() - 1).index != p.index) {
                    return 2;
                }
            }
            return 1;
        }
        return 0;
    }

    /**
     * Clears the path and redraws, first removing any other pending posts of itself.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(run);
            reset();
            CustomLockView.this.postInvalidate();
        }
    };

    /**
     * Every path dot goes back to STATE_NORMAL before the list is emptied, because the same Point
     * objects live in mPoints; no redraw is requested here.
     */
    public void reset() {
        for (Point p : sPoints) {
            p.state = Point.STATE_NORMAL;
        }
        sPoints.clear();
    }

    /**
     * reset followed by a redraw, for callers outside the view.
     */
    public void clearCurrent() {
        reset();
        postInvalidate();
    }

    private void drawLine(Canvas canvas, Point a, Point b) {
        mPaint.setColor(selelctColor);
        mPaint.setStrokeWidth(ConvertUtils.dp2px(getContext(), 2.5f));
        canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
    }

    private void drawErrorLine(Canvas canvas, Point a, Point b) {
        mPaint.setColor(errorColor);
        mPaint.setStrokeWidth(ConvertUtils.dp2px(getContext(), 2.5f));
        canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
    }

    /**
     * Marks the whole current path as errored; the marks stay until the next touch-down or a
     * reset.
     */
    public void error() {
        for (Point p : sPoints) {
            p.state = Point.STATE_CHECK_ERROR;
        }
        postInvalidate();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mCompleteListener = listener;
    }

    /**
     * Receives the selected indices as a string of digits 0 to 8, once per finger-up with a
     * non-empty path.
     */
    public interface OnCompleteListener {

        void onComplete(String mPassword);
    }

    public void setErrorColor(int color) {
        this.errorColor = color;
    }

    public int getErrorColor() {
        return errorColor;
    }

    public void setSelelctColor(int color) {
        this.selelctColor = color;
    }

    public int getSelelctColor() {
        return selelctColor;
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
    }

    public int getNormalColor() {
        return normalColor;
    }
}
