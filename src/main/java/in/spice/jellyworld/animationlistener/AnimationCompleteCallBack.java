package in.spice.jellyworld.animationlistener;

/**
 * Told once when an animation has shown all its frames.
 */
public interface AnimationCompleteCallBack {
	void isAnimationComplete(Animation animation);
}
