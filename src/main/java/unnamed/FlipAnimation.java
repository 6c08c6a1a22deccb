/*
 * View animation that turns its target about the vertical axis with a Camera, sweeping linearly
 * from a start angle to an end angle around a pivot at the given x offset. The three-argument
 * constructor fixes the y pivot and depth at 0 and reverse at false, so the camera never moves
 * along z.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation
{
    private final float fromDegrees;

    private final float toDegrees;

    private final float centerX;

    private final float centerY;

    private final float depth;

    private final boolean reverse;

    private Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees, float centerX)
    {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = 0.0F;
        this.depth = 0.0F;
        this.reverse = false;
    }

    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is created here, so applyTransformation depends on the framework calling
        // initialize first.
        this.camera = new Camera();
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The sweep is linear: from 270 to 360, an interpolatedTime of 0.5 gives 315 degrees.
        float degrees = this.fromDegrees + (this.toDegrees - this.fromDegrees) * interpolatedTime;
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;
        Matrix matrix = t.getMatrix();
        camera.save();
        if (this.reverse) {
            camera.translate(0.0F, 0.0F, this.depth * interpolatedTime);
        }
        else {
            camera.translate(0.0F, 0.0F, this.depth * (1.0F - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen about x = centerX instead of the view's left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
