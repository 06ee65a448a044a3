/*
 * Supplies a value for an animated property. By default getValue ignores the frame info and
 * returns the fixed value, and subclasses can override it to compute one per frame.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class ValueCallback<T> {
    protected T value;
    private final LottieFrameInfo<T> valueCallbackHolder = new LottieFrameInfo<>();
    private BaseKeyframeAnimation<?, ?> animation;

    public ValueCallback(T value) {
        this.value = value;
    }

    public final T getValueInternal(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        // The same holder object is refilled and passed on every call, so an override should not
        // keep the reference beyond the call.
        return getValue(valueCallbackHolder.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
    }
    public T getValue(LottieFrameInfo<T> frameInfo) {
        return value;
    }

    public final void setAnimation(BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }
}
