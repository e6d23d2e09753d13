/*
 * Holds the current target surface and forwards listener registration to it. When the target
 * changes to a different surface, the root-object change listeners of the old surface are copied
 * onto the new one first, so registered listeners carry over.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ITargetSurface;

/**
 * <P>
 * サーフェースオブジェクトを保持するクラス
 * </P>
 *
 */
public class TargetSurface implements ITargetSurface
{
	private ISurface mSurface = null;

	public TargetSurface()
	{

	}

	public TargetSurface(ISurface surface)
	{
		this();
		mSurface = surface;
	}

	public void clear()
	{
		// Drops the reference only; nothing is done to the surface itself.
		mSurface = null;
	}

	public void setTargetSurface(ISurface surface)
	{
		if (surface != null && mSurface != null && surface != mSurface)
			((Surface) surface).copyRootObjectChangeListener((Surface) mSurface);
		mSurface = surface;
	}

	public ISurface getTargetSurface()
	{
		return mSurface;
	}

	public void clearFWObjectListner()
	{
		// The three listener methods throw NullPointerException if no surface is set or after
		// clear.
		mSurface.clearFWObjectListner();
	}

	public void addFWObjectListner(IFWObjectListener listener)
	{
		mSurface.addFWObjectListner(listener);
	}

	public void removeFWObjectListner(IFWObjectListener listener)
	{
		mSurface.removeFWObjectListner(listener);
	}

}
