/*
 * Subclasses append one edge's segments to the given ShapePath from its length, centre and
 * interpolation.
 */
package unnamed;

/**
 * Base of edge treatments: draws one edge of a shape into a ShapePath.
 */
public abstract class CradleBase {

    public abstract void buildEdgePath(float length, float center, float interpolation, ShapePath shapePath);
}
