package unnamed;

/**
 * Edge treatment that cuts a rounded cradle for the floating button out of the centre of a
 * straight edge.
 */
public class CradleShape extends CradleBase implements Cloneable {
  public float fabRadius;
  public float horizontalPadding;
  public float cradleVerticalOffset;
  public float cradleWidth;
  public float verticalOffset;

  public CradleShape(float fabRadius, float horizontalPadding, float cradleVerticalOffset) {
    this.fabRadius = fabRadius;
    this.horizontalPadding = horizontalPadding;

    this.cradleVerticalOffset = cradleVerticalOffset;
    // Only the constructor rejects negative values; setCradleVerticalOffset does not.
    if (this.cradleVerticalOffset < 0.0f) {
      throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
    }
    this.verticalOffset = 0.0f;
  }

  // draws a straight edge with a rounded cradle cut out around the centre
  @Override
  public void buildEdgePath(float widht, float height, float interpolation, ShapePath ShapePath) {
    // With no cradle width the edge is a plain line.
    if (this.cradleWidth == 0.0f) {
      ShapePath.lineTo(widht, 0.0f);
      return;
    }
    float newwidth = (this.fabRadius * 2.0f) + this.cradleWidth;

    float mostleft = newwidth / 2.0f;

    float circlefeature = interpolation * this.horizontalPadding;

    float widthfeature = height + this.verticalOffset;

    float arrowposition = ((1.0f - interpolation) * mostleft) + (interpolation * this.cradleVerticalOffset);

    // Once the interpolated depth reaches the half width, there is no cut left to draw.
    if (arrowposition / mostleft >= 1.0f) {
      ShapePath.lineTo(widht, 0.0f);
      return;
    }

    float verticalOffset2 = newwidth / 2.0f;

    float circlefeatureoriginal = verticalOffset2 + circlefeature;
    float arrowpositionoriginal = arrowposition + circlefeature;
    // Distance from the cradle centre to where each rounded corner leaves the straight edge.
    float cradlesize = (float) Math.sqrt((circlefeatureoriginal * circlefeatureoriginal) - (arrowpositionoriginal * arrowpositionoriginal));

    float right = widthfeature - cradlesize;
    float left = widthfeature + cradlesize;

    float angle = (float) Math.toDegrees(Math.atan(cradlesize / arrowpositionoriginal));
    float oppangle = 90.0f - angle;


    // Order keeps the path continuous: line, corner arc, cradle arc, corner arc, line to the end.
    ShapePath.lineTo(right, 0.0f);

    float diameter = circlefeature * 2.0f;
    ShapePath.addArc(right - circlefeature, 0.0f, right + circlefeature, diameter, 270.0f, angle);
    ShapePath.addArc(widthfeature - verticalOffset2, -verticalOffset2 - arrowposition, widthfeature + verticalOffset2, verticalOffset2 - arrowposition, 180.0f - oppangle, (oppangle * 2.0f) - 180.0f);
    ShapePath.addArc(left - circlefeature, 0.0f, left + circlefeature, diameter, 270.0f - angle, angle);

    ShapePath.lineTo(widht, 0.0f);
  }

  public void setCradleVerticalOffset(float mostleft_cradle_rotation) {
    this.cradleVerticalOffset = mostleft_cradle_rotation;
  }

  public void setVerticalOffset(float verticalOffset2) {
    this.verticalOffset = verticalOffset2;
  }
}
