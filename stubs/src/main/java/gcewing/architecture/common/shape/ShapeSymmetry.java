/*
 * Stand-in for gcewing.architecture.common.shape.ShapeSymmetry of ArchitectureCraft: how many
 * turns of a shape look alike.
 */
package gcewing.architecture.common.shape;

public enum ShapeSymmetry {
    Unilateral, Bilateral, Quadrilateral, None
}
