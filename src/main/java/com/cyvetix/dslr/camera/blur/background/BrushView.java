/*
 * Draws a touch-guide overlay on top of the image this ImageView shows. Depending on mode it draws
 * nothing, a ring, a yellow freehand stroke with a crosshair, or a crosshair alone, plus a red dot
 * at centerX/centerY. Stroke points arrive through startStroke and lineTo and are stored raised by
 * offsetY, so the stroke and its crosshair sit above the touch point rather than under the finger.
 * Every size is a multiple of scale, and onDraw rebuilds each shape from the public fields, so
 * changes to those fields or the mode appear only on the next draw.
 */
package com.cyvetix.dslr.camera.blur.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class BrushView extends ImageView {

    public DisplayMetrics displayMetrics = getResources().getDisplayMetrics();            // density-independent pixel scale
    /**
     * Truncates the density to a whole number, so a density of 2.625 gives 2.
     */
    public int scale = (int)displayMetrics.density;

    /**
     * Alpha, out of 255, used for every yellow shape; the red dot is drawn fully opaque.
     */
    public int alpha = 200;

    // Offset used for the cross marker in line mode
    public final float altOffsetY = 33.f*2*scale;


  public BrushView(Context context) {
        super(context);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a segment to the current stroke with the same offsetY lift as startStroke, which must
     * run first; without a moveTo the path would begin at the origin.
     */
    public void lineTo(float x, float y) {
        path.lineTo(x, y-offsetY);
    }

    /**
     * Clears the previous stroke, so only one stroke is kept at a time. With scale 2, offsetY is
     * 200, so a touch at y 500 starts the path at y 300.
     */
    public void startStroke(float x, float y) {
        path.reset();
        path.moveTo(x, y-offsetY);
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Mode 0 adds nothing over the image; the other modes all treat centerX/centerY as the
        // touch point.
        if(mode==modeNone) {
            canvas.drawColor(Color.TRANSPARENT);
        }
        else{
            if(mode==modePath){
                Paint circlePaint = new Paint();
                circlePaint.setColor(Color.argb(alpha, 255, 255,0));
                circlePaint.setStrokeWidth(3*scale);
                circlePaint.setStyle(Paint.Style.STROKE);

                canvas.drawPath(path, circlePaint);
            }

      // Red dot marking the touch point
      if (offsetY > 0 || mode == modeLine) {
        Paint painter = new Paint();
        painter.setColor(Color.argb(255, 255, 0, 0));
        painter.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, dotRadius, painter);
      }

            // The ring is raised by offsetY, matching the lift applied to stroke points.
            if (mode == modeCircle) {
        Paint painter = new Paint();
        painter.setColor(Color.argb(alpha, 255, 255, 0));
        painter.setAntiAlias(true);
        painter.setStrokeWidth(3 * scale);
        painter.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY - offsetY, circleRadius, painter);
            } else if ( mode == modePath){
                Paint painter = new Paint();
                painter.setColor(Color.argb(alpha, 255, 255, 0));
                painter.setStyle(Paint.Style.STROKE );
                painter.setStrokeWidth(4*scale);
                painter.setAntiAlias(true);
                painter.setStrokeWidth(1 * scale);
                canvas.drawLine(centerX-halfWidth, centerY-offsetY, centerX+halfWidth, centerY-offsetY, painter);
                canvas.drawLine(centerX, centerY-halfWidth-offsetY, centerX, centerY+halfWidth-offsetY, painter);
            } else if(mode == modeLine){
                Paint painter = new Paint();
                painter.setColor(Color.argb(alpha, 255, 255, 0));
                painter.setStyle(Paint.Style.STROKE );
                painter.setStrokeWidth(4*scale);
                painter.setAntiAlias(true);
                painter.setStrokeWidth(1 * scale);
                canvas.drawLine(centerX-halfWidth, centerY-altOffsetY, centerX+halfWidth, centerY-altOffsetY, painter);
                canvas.drawLine(centerX, centerY-halfWidth-altOffsetY, centerX, centerY+halfWidth-altOffsetY, painter);
            }
        }
    }

    public void setMode(int that_mode){
        this.mode = that_mode;
    }


    /**
     * Although declared after the constructors, these initialisers run in text order before the
     * constructor bodies; they depend on scale, which is declared above them and so is already
     * set.
     */
    public float offsetY = 100 * scale;
    public float centerX = 166 * scale;
    public float centerY = 200 * scale;
    public float circleRadius = 33 * scale;
    public float dotRadius = 3 * scale;
    public float halfWidth = 33 * scale;
    /**
     * mode starts at 1, the circle mode; the other four values are the constants compared in
     * onDraw and passed to setMode.
     */
    public int mode = 1, modeNone = 0, modePath = 3, modeCircle = 1, modeLine = 2;
        public Path path = new Path();
}
