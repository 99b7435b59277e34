/*
 * Wraps an ObjectAnimator that AnimatorGroup reads through the package-private field. ofFloat
 * drives the target through the setter of the named property, so the name must match one.
 */
package animation;

import android.animation.ObjectAnimator;

/**
 * Animates one float property of a target between values.
 */
public class PropertyAnimator {

    final ObjectAnimator animator;

    private PropertyAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static PropertyAnimator ofFloat(Object target, String propertyName, float... values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, propertyName, values));
    }
}
