/*
 * Describes one segment of an animated property: a start and end value of type T, the frames where
 * the segment begins and ends, and an optional easing interpolator. On first request, the frames
 * are turned into progress fractions of the whole composition and cached. containsProgress then
 * tests a progress against that half-open range. The float and int getters unbox the values once
 * and cache them. A keyframe with no interpolator counts as a hold.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public final T startValue;
    public T endValue;
    private final LottieComposition composition;
    public Float endFrame;
    public final float startFrame;
    public final Interpolator interpolator;

    /**
     * These four caches use a fixed marker value to mean not yet unboxed; if a real value equals
     * the marker, the cast simply repeats on each call.
     */
    private float startValueFloat = -3987645.8f;
    private float endValueFloat = -3987645.8f;
    private int startValueInt = 784923401;
    private int endValueInt = 784923401;

    /**
     * Float.MIN_VALUE marks progress not yet computed, so each progress is derived at most once
     * per keyframe.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF startPoint = null;
    public PointF endPoint = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * A static keyframe with no composition: start and end progress report 0 and 1, and with no
     * interpolator isHold is true.
     */
    public Keyframe(final T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // Half-open range: with start 0.2 and end 0.5, progress 0.2 is inside but 0.5 is not.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        else if (endProgress == Float.MIN_VALUE) {
            // A null end frame makes the segment run to progress 1.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Example: the composition starts at frame 0 and lasts 100 frames, and the
                // keyframe runs from frame 20 to 50. The 30-frame span gives 0.3, which is added
                // to the start progress of 0.2 to give 0.5.
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                endProgress = getStartProgress() + durationProgress;
            }
        }

        return endProgress;
    }

    public float getEndValueFloat() {
        if (endValueFloat == -3987645.8f) {
            // Throws ClassCastException if the value is not a Float, and NullPointerException when
            // unboxing null; the same holds for the other three unboxing getters.
            endValueFloat = (Float) endValue;
        }
        return endValueFloat;
    }

    public int getEndValueInt() {
        if (endValueInt == 784923401) {
            endValueInt = (Integer) endValue;
        }
        return endValueInt;
    }

    /**
     * Non-interpolated float keyframes will always return 0
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        } else if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getStartValueFloat() {
        if (startValueFloat == -3987645.8f) {
            startValueFloat = (Float) startValue;
        }
        return startValueFloat;
    }

    public int getStartValueInt() {
        if (startValueInt == 784923401) {
            startValueInt = (Integer) startValue;
        }
        return startValueInt;
    }

    public boolean isHold() {
        return interpolator == null;
    }

    @Override public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }

}
