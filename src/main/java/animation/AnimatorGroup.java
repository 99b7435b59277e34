/*
 * Wraps an AnimatorSet: play starts a chain, with adds animations that start alongside it,
 * setDuration gives every child one duration, and start runs the set.
 */
package animation;

import android.animation.AnimatorSet;

/**
 * Plays property animations together.
 */
public class AnimatorGroup {

    private final AnimatorSet set = new AnimatorSet();

    public Builder play(PropertyAnimator animator) {
        // Reads the ObjectAnimator straight from PropertyAnimator's package-private field.
        return new Builder(set.play(animator.animator));
    }

    public AnimatorGroup setDuration(long duration) {
        set.setDuration(duration);
        return this;
    }

    public void start() {
        set.start();
    }

    public static class Builder {
        private final AnimatorSet.Builder builder;

        Builder(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        /** Starts the other animation at the same time. */
        public Builder with(PropertyAnimator animator) {
            builder.with(animator.animator);
            return this;
        }
    }
}
