package in.spice.jellyworld.animationlistener;

import in.spice.jellyworld.objects.ScoreAnimationObj;

/**
 * Told when a "+score" has reached the score line.
 */
public interface AnimationCompleteListener {
	void animationComplete(ScoreAnimationObj obj);
}
