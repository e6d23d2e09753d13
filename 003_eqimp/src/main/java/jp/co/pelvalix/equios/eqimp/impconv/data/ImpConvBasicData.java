/*
 * Carries one imposition's basic settings between conversion steps: name, page count, default page
 * size, fixed-size flag, binding side and type, jog side, and the creep settings. Each field is
 * plain mutable state with a setter and a getter and no checks. The string fields start from the
 * getValue() strings of DSStrippingEnum constants, so an object read before any setter call
 * already reports the LEFT, PERFECT_BOUND, TOP, DIRECTION_OF_SPINE, TYPE_OF_BINGING_EDGE,
 * SPECIFY_VALUE and SHIFT_POSITION values.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;

public class ImpConvBasicData
{
	/**
	 * Stays null until setImpositionName is called, just as mPageNum stays 0 until setPageNum is
	 * called.
	 */
	private String mImpositionName = null;
	
	private int mPageNum = 0;
	
	/**
	 * The two-element array is allocated once and never replaced. The setter copies values into
	 * it, and the getter hands out this same array, so a caller that writes to the returned array
	 * changes the stored size.
	 */
	private double[] mDefaultPageSize = new double[2];
	
	private boolean mIsFixedPageSize = true;
	
	private String mBindingSide = DSStrippingEnum.enumBindingEdge.LEFT.getValue();

	private String mBindingType = DSStrippingEnum.enumBindingType.PERFECT_BOUND.getValue();
	
	private String mJogSide = DSStrippingEnum.enumJogEdge.TOP.getValue();

	private boolean mIsCreepFlag = false;

	/**
	 * Kept separate from mIsCreepFlag: each flag has its own setter, and neither setter touches
	 * the other flag.
	 */
	private boolean mIsCreepFlagOfTF = false;
	
	private String mCreepDirection = DSStrippingEnum.enumCreepDirection.DIRECTION_OF_SPINE.getValue();

	private double mClipAreaWidening = 0.0d;

	private double mCreepBasePoint = 0.0d;

	private double mCreepTotal = 0.0d;

	private String mCreepType = DSStrippingEnum.enumCreepType.TYPE_OF_BINGING_EDGE.getValue();

	private String mCreepAmount = DSStrippingEnum.enumCreepAmount.SPECIFY_VALUE.getValue();
	
	private String mCreepMethod = DSStrippingEnum.enumCreepMethod.SHIFT_POSITION.getValue();

	public void setImpositionName(String impositionName)
	{
		mImpositionName = impositionName;
	}

	public void setPageNum(int pageNum)
	{
		mPageNum = pageNum;
	}

	/**
	 * Copies only elements 0 and 1, so later changes to the caller's array do not reach this
	 * object. A null argument throws NullPointerException, and an array of length 1 throws
	 * ArrayIndexOutOfBoundsException after element 0 has already been overwritten.
	 */
	public void setDefaultPageSize(double[] defaultPageSize)
	{
		mDefaultPageSize[0] = defaultPageSize[0];
		mDefaultPageSize[1] = defaultPageSize[1];
	}

	public void setIsFixedPageSize(boolean isFixedPageSize)
	{
		mIsFixedPageSize = isFixedPageSize;
	}

	public void setBindingSide(String bindingSide)
	{
		mBindingSide = bindingSide;
	}

	public void setBindingType(String bindingType)
	{
		mBindingType = bindingType;
	}

	public void setJogSide(String jogSide)
	{
		mJogSide = jogSide;
	}

	public void setIsCreepFlag(boolean isCreepFlag)
	{
		mIsCreepFlag = isCreepFlag;
	}

	public void setCreepDirection(String creepDirection)
	{
		mCreepDirection = creepDirection;
	}

	public void setClipAreaWidening(double clipAreaWidening)
	{
		mClipAreaWidening = clipAreaWidening;
	}

	public void setCreepBasePoint(double creepBasePoint)
	{
		mCreepBasePoint = creepBasePoint;
	}

	public void setCreepTotal(double creepTotal)
	{
		mCreepTotal = creepTotal;
	}

	public void setCreepType(String creepType)
	{
		mCreepType = creepType;
	}

	public void setCreepAmount(String creepAmount)
	{
		mCreepAmount = creepAmount;
	}

	public void setCreepMethod(String creepMethod)
	{
		mCreepMethod = creepMethod;
	}

	public String getImpositionName()
	{
		return mImpositionName;
	}

	public int getPageNum()
	{
		return mPageNum;
	}

	/**
	 * Returns the internal array, not a copy, so writes to it change mDefaultPageSize.
	 */
	public double[] getDefaultPageSize()
	{
		return mDefaultPageSize;
	}

	public boolean isFixedPageSize()
	{
		return mIsFixedPageSize;
	}

	public String getBindingSide()
	{
		return mBindingSide;
	}

	public String getBindingType()
	{
		return mBindingType;
	}

	public String getJogSide()
	{
		return mJogSide;
	}

	public boolean isCreepFlag()
	{
		return mIsCreepFlag;
	}

	public String getCreepDirection()
	{
		return mCreepDirection;
	}

	public double getClipAreaWidening()
	{
		return mClipAreaWidening;
	}

	public double getCreepBasePoint()
	{
		return mCreepBasePoint;
	}

	public double getCreepTotal()
	{
		return mCreepTotal;
	}

	public String getCreepType()
	{
		return mCreepType;
	}

	public String getCreepAmount()
	{
		return mCreepAmount;
	}

	public String getCreepMethod()
	{
		return mCreepMethod;
	}

	public void setIsCreepFlagOfTF(boolean isCreepFlagOfTF)
	{
		this.mIsCreepFlagOfTF = isCreepFlagOfTF;
	}

	public boolean isCreepFlagOfTF()
	{
		return mIsCreepFlagOfTF;
	}
}
