/*
 * Draws one edge of a shape as a straight line along y = 0 with a circular cradle cut around a
 * centre point, blended in by an interpolation factor. cradleWidth starts at 0, and while it is 0
 * the edge stays a plain line. buildEdgePath appends to the given ShapePath from wherever that
 * path currently is.
 */
package unnamed;

public class CradleShape extends CradleBase implements Cloneable {
  public float fabRadius;
  public float roundedCornerRadius;
  public float cradleVerticalOffset;
  public float cradleWidth;
  public float horizontalOffset;

  public CradleShape(float fabRadius, float roundedCornerRadius, float cradleVerticalOffset) {
    this.fabRadius = fabRadius;
    this.roundedCornerRadius = roundedCornerRadius;

    this.cradleVerticalOffset = cradleVerticalOffset;
    if (this.cradleVerticalOffset < 0.0f) {
      throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
    }
    this.horizontalOffset = 0.0f;
  }

  // draws a straight edge with a rounded cradle cut out around the centre
  @Override
  public void buildEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
    if (this.cradleWidth == 0.0f) {
      shapePath.lineTo(length, 0.0f);
      return;
    }
    float cradleDiameter = (this.fabRadius * 2.0f) + this.cradleWidth;

    float cradleRadius = cradleDiameter / 2.0f;

    float cornerRadius = interpolation * this.roundedCornerRadius;

    float middle = center + this.horizontalOffset;

    // At interpolation 0 this equals cradleRadius, which leaves no cut; at 1 it equals
    // cradleVerticalOffset. For example, fabRadius 28 and cradleWidth 8 give radius 32, and
    // interpolation 0.5 with offset 0 gives 16.
    float verticalOffset = ((1.0f - interpolation) * cradleRadius) + (interpolation * this.cradleVerticalOffset);

    // Once the interpolated offset reaches the cradle radius, there is no cut left to draw.
    if (verticalOffset / cradleRadius >= 1.0f) {
      shapePath.lineTo(length, 0.0f);
      return;
    }

    // Each corner circle rests on y = 0 and touches the cradle circle, so the centres lie
    // cradleRadius + cornerRadius apart and differ vertically by verticalOffset + cornerRadius;
    // Pythagoras gives the horizontal gap.
    float distanceBetweenCenters = cradleRadius + cornerRadius;
    float distanceY = verticalOffset + cornerRadius;
    float distanceX = (float) Math.sqrt((distanceBetweenCenters * distanceBetweenCenters) - (distanceY * distanceY));

    float leftCornerX = middle - distanceX;
    float rightCornerX = middle + distanceX;

    // angle is the tilt from vertical of the line joining the corner and cradle centres and is
    // each corner arc's sweep; the cradle arc's sweep, 2 * oppangle - 180, equals -2 * angle.
    float angle = (float) Math.toDegrees(Math.atan(distanceX / distanceY));
    float oppangle = 90.0f - angle;


    shapePath.lineTo(leftCornerX, 0.0f);

    float diameter = cornerRadius * 2.0f;
    shapePath.addArc(leftCornerX - cornerRadius, 0.0f, leftCornerX + cornerRadius, diameter, 270.0f, angle);
    shapePath.addArc(middle - cradleRadius, -cradleRadius - verticalOffset, middle + cradleRadius, cradleRadius - verticalOffset, 180.0f - oppangle, (oppangle * 2.0f) - 180.0f);
    shapePath.addArc(rightCornerX - cornerRadius, 0.0f, rightCornerX + cornerRadius, diameter, 270.0f - angle, angle);

    shapePath.lineTo(length, 0.0f);
  }

  public void setCradleVerticalOffset(float cradleVerticalOffset) {
    this.cradleVerticalOffset = cradleVerticalOffset;
  }

  public void setHorizontalOffset(float horizontalOffset) {
    this.horizontalOffset = horizontalOffset;
  }
}
