/*
 * Wraps one Path. addArc passes forceMoveTo false to arcTo, so a straight line joins the current
 * point to the arc's start instead of starting a new contour.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Collects an edge's lines and arcs into a Path, each continuing from where the last one ended.
 */
public class ShapePath {
    public final Path path = new Path();

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        path.arcTo(new RectF(left, top, right, bottom), startAngle, sweepAngle, false);
    }
}
