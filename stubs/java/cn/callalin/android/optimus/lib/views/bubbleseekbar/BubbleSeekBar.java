/* Stand-in for the used-car SDK's bubble seek bar (cn.callalin.android.optimus.lib.views.bubbleseekbar): a plain
 * SeekBar over a float range in steps of 0.01; the look settings of its builder are taken and not drawn. */
package cn.callalin.android.optimus.lib.views.bubbleseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {
    private static final int STEPS_PER_UNIT = 100;
    private float min;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public float getProgressFloat() {
        return min + getProgress() / (float) STEPS_PER_UNIT;
    }

    public class ConfigBuilder {
        private float min;
        private float max = 100;
        private float progress;

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public ConfigBuilder autoAdjustSectionMark(boolean adjust) {
            return this;
        }

        public ConfigBuilder floatType() {
            return this;
        }

        public ConfigBuilder showThumbText() {
            return this;
        }

        public ConfigBuilder secondTrackColor(int color) {
            return this;
        }

        public ConfigBuilder trackColor(int color) {
            return this;
        }

        public ConfigBuilder trackSize(int size) {
            return this;
        }

        public ConfigBuilder secondTrackSize(int size) {
            return this;
        }

        public ConfigBuilder bubbleColor(int color) {
            return this;
        }

        public ConfigBuilder bubbleTextSize(int size) {
            return this;
        }

        public ConfigBuilder thumbRadius(int radius) {
            return this;
        }

        public ConfigBuilder unit(String unit) {
            return this;
        }

        /** Applies the range and the progress, the progress held inside the range. */
        public void build() {
            BubbleSeekBar.this.min = min;
            setMax(Math.max(0, Math.round((max - min) * STEPS_PER_UNIT)));
            setProgress(Math.round((Math.min(Math.max(progress, min), max) - min) * STEPS_PER_UNIT));
        }
    }
}
