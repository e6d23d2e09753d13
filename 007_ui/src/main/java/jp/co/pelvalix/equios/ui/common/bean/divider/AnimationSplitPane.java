/*
 * Adds an animated collapse and restore of the left pane to a JSplitPane. setVisibleLeft saves or
 * restores the divider size and resize weight, then passes a starting location to an inner
 * DividerAnimator. The animator's timing callbacks slide the divider between that location and
 * zero, and after a close they hide the divider. While the pane is hidden, the *2 getters report
 * the saved values instead of the live ones.
 */
package jp.co.pelvalix.equios.ui.common.bean.divider;

import java.awt.Component;

import javax.swing.JSplitPane;

import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public class AnimationSplitPane extends JSplitPane {

	/**
	 * Read from the common resource properties each time an instance is built; Animator durations
	 * are in milliseconds.
	 */
	final int ANIMATION_CLOSE_TIME = SysResourceHolder.getCommonResource().getPropertyInt("DividerAnimationCloseTime");
	final int ANIMATION_OPEN_TIME = SysResourceHolder.getCommonResource().getPropertyInt("DividerAnimationOpenTime");
	
	private boolean mIsVisibleLeft = true;
	private int mDividerSize;
	private int mDividerLocation;
	private double mResizeWeight;

	private DividerAnimator mDividerAnimator;

	
	public AnimationSplitPane() {
	}


	public AnimationSplitPane(int newOrientation) {
		super(newOrientation);
	}


	public AnimationSplitPane(int newOrientation, boolean newContinuousLayout) {
		super(newOrientation, newContinuousLayout);
	}


	public AnimationSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent) {
		super(newOrientation, newLeftComponent, newRightComponent);
	}


	public AnimationSplitPane(int newOrientation, boolean newContinuousLayout, Component newLeftComponent, Component newRightComponent) {
		super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
	}


	public void setVisibleLeft(boolean visible) {
		if (visible == mIsVisibleLeft) {
			return;
		}
		
		// Read before the flag flips, so on reopening this is the location saved when the pane was
		// hidden, and on hiding it is the live location.
		int dividerSize = getDividerLocation2();
		
		mIsVisibleLeft = visible;

		// On reopening, size and weight are restored before the animation so the divider shows
		// while it slides. On hiding they are only saved here; the animator's end callback zeroes
		// them.
		if(visible) {
			setDividerSize(mDividerSize);
			
			setResizeWeight(mResizeWeight);
			
		} else {
			mDividerLocation = getDividerLocation();
			mDividerSize = getDividerSize();
			mResizeWeight = getResizeWeight();
		}
		
		getDividerAnimator().setVisibleLeft(visible, dividerSize);
	}

	public boolean isVisibleLeft() {
		return mIsVisibleLeft;
	}


	/**
	 * While hidden, the live values are zero or mid-animation, so these return what was saved when
	 * the pane was hidden.
	 */
	public int getDividerLocation2(){
		return isVisibleLeft() ? getDividerLocation() : mDividerLocation;
	}
	public int getDividerSize2(){
		return isVisibleLeft() ? getDividerSize() : mDividerSize;
	}
	public double getResizeWeight2(){
		return isVisibleLeft() ? getResizeWeight() : mResizeWeight;
	}


	private DividerAnimator getDividerAnimator() {
		if (mDividerAnimator == null) {
			mDividerAnimator = new DividerAnimator();
		}
		return mDividerAnimator;
	}


	class DividerAnimator{
		
		private boolean mIsVisibleLeft;
		
		private int mDividerLocation;
		
		public void setVisibleLeft(boolean visible, int dividerSize){
			mIsVisibleLeft = visible;
			// This is the full-open location that timingEvent scales toward or away from.
			mDividerLocation = dividerSize;

			
			// A running animation is stopped first, so each call restarts a full timed run from
			// its own endpoint.
			if (getAnimator().isRunning()) {
				getAnimator().stop();
			}
			
			getAnimator().setDuration(visible ? ANIMATION_OPEN_TIME : ANIMATION_CLOSE_TIME);
			getAnimator().start();
		}

		
		public Animator getAnimator() {
			if (mAnimator == null) {
				
				// This duration is replaced by setDuration before every start.
				mAnimator = new Animator(ANIMATION_OPEN_TIME, new TimingTarget() {
					public void begin() {
					}
					public void end() {
						// Only after a completed close are the divider and its weight zeroed, so
						// no trace of the left pane remains.
						if (!mIsVisibleLeft) {
							setDividerSize(0);
							setResizeWeight(0);
						}
					}

					public void repeat() {
					}

					public void timingEvent(float fraction) {
						// Example: a location of 200 at fraction 0.25 gives 50 when opening and
						// 150 when closing.
						setDividerLocation((int) (mDividerLocation * (mIsVisibleLeft ? (1f*fraction) : (1.0-fraction))));
						
						repaint();
					}

				});
			}
			return mAnimator;
		}
		private Animator mAnimator;
	}
	
}
