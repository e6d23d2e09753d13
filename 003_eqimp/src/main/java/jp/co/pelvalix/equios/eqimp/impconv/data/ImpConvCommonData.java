/*
 * Gathers the settings shared by one imposition conversion: work, imposition and default mark
 * paths, job and job part IDs, creator metadata, mode flags, a pattern format number, and
 * references to an ImpConvBasicData and an ImpConvLayoutData. Every member except two is a plain
 * setter or getter. The two exceptions, convertFreeImposition and isPatternNormalImposition,
 * switch on mPatternFormat, and the first also reads mConvertImpNormalToFree. Nothing is checked
 * or copied on the way in.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

public class ImpConvCommonData
{
	private String mWorkPath = null;
	
	private String mImpositionPath = null;

	private String mImpositionName = null;
	
	private String mDefaultMarkPath = null;
	
	private String mJobID = null;

	private String mJobPartID = null;

	private String mCreatedApplicationName = null;

	private String mCreatedApplicationVersion = null;

	private String mCreatedDate = null;

	private String mCreatedComment = null;
	
	/**
	 * Both objects are stored by reference and stay null until set. getBasicData and getLayoutData
	 * return the same instances, so edits made through them are seen by every holder of this
	 * object.
	 */
	private ImpConvBasicData mBasicData = null;
	
	private ImpConvLayoutData mLayoutData = null;
	
	/**
	 * Defaults to true, while the other flags in this class default to false.
	 */
	private boolean mIsF2Mode = true;

	private boolean mIsFlexible = false;
	
	private boolean mIsSetFreeType = false;

	/**
	 * Read only by the two switch methods below, which handle values 0 through 4. Any other value
	 * leaves each method's starting value as its result.
	 */
	private int mPatternFormat = 0;

	private boolean mConvertImpNormalToFree = false;
	
	public void setWorkPath(String workPath)
	{
		mWorkPath = workPath;
	}

	public void setImpositionPath(String impositionPath)
	{
		mImpositionPath = impositionPath;
	}

	public void setImpositionName(String impositionName)
	{
		mImpositionName = impositionName;
	}

	public void setDefaultMarkPath(String defaultMarkPath)
	{
		mDefaultMarkPath = defaultMarkPath;
	}

	public void setJobID(String jobID)
	{
		mJobID = jobID;
	}

	public void setJobPartID(String jobPartID)
	{
		mJobPartID = jobPartID;
	}

	public void setCreatedApplicationName(String createdApplicationName)
	{
		mCreatedApplicationName = createdApplicationName;
	}

	public void setCreatedApplicationVersion(String createdApplicationVersion)
	{
		mCreatedApplicationVersion = createdApplicationVersion;
	}

	public void setCreatedDate(String createdDate)
	{
		mCreatedDate = createdDate;
	}

	public void setCreatedComment(String createdComment)
	{
		mCreatedComment = createdComment;
	}
	
	public void setBasicData(ImpConvBasicData basicData)
	{
		mBasicData = basicData;
	}
	
	public void setLayoutData(ImpConvLayoutData layoutData)
	{
		mLayoutData = layoutData;
	}
	
	public void setIsF2Mode(boolean isF2Mode)
	{
		mIsF2Mode = isF2Mode;
	}

	public void setIsFlexible(boolean isFlexible)
	{
		mIsFlexible = isFlexible;
	}
	
	public String getWorkPath()
	{
		return mWorkPath;
	}

	public String getImpositionPath()
	{
		return mImpositionPath;
	}

	public String getImpositionName()
	{
		return mImpositionName;
	}

	public String getDefaultMarkPath()
	{
		return mDefaultMarkPath;
	}
	
	public String getJobID()
	{
		return mJobID;
	}

	public String getJobPartID()
	{
		return mJobPartID;
	}

	public String getCreatedApplicationName()
	{
		return mCreatedApplicationName;
	}

	public String getCreatedApplicationVersion()
	{
		return mCreatedApplicationVersion;
	}

	public String getCreatedDate()
	{
		return mCreatedDate;
	}

	public String getCreatedComment()
	{
		return mCreatedComment;
	}
	
	public ImpConvBasicData getBasicData()
	{
		return mBasicData;
	}
	
	public ImpConvLayoutData getLayoutData()
	{
		return mLayoutData;
	}
	
	public boolean isF2Mode()
	{
		return mIsF2Mode;
	}

	public boolean isFlexible()
	{
		return mIsFlexible;
	}
	
	public boolean isSetFreeType()
	{
		return mIsSetFreeType;
	}
	
	/**
	 * Writes mIsSetFreeType; it is paired with isSetFreeType even though the names differ.
	 */
	public void setFreeType(boolean isSetFreeType)
	{
		mIsSetFreeType = isSetFreeType;
	}

	public void setPatternFormat(int patternFormat)
	{
		mPatternFormat = patternFormat;
	}
	
	public int getPatternFormat()
	{
		return mPatternFormat;
	}

	public boolean getConvertImpNormalToFree()
	{
		return mConvertImpNormalToFree;
	}
	
	public void setConvertImpNormalToFree(boolean convertImpNormalToFree)
	{
		mConvertImpNormalToFree = convertImpNormalToFree;
	}
	
	/**
	 * フリー面付けへと変換する面付かどうかの判定
	 * @return true:フリー面付けへと変換する面付 false:それ以外の面付け
	 */
	public boolean convertFreeImposition()
	{
		// Starts false, so a pattern format outside 0 to 4 yields false. Formats 0 and 3 pass
		// mConvertImpNormalToFree through; for example, format 3 with the flag true gives true.
		// Formats 1, 2 and 4 give true whatever the flag says.
		boolean bln = false;
		
		switch (mPatternFormat)
		{
		case 0:
		case 3:
			bln = mConvertImpNormalToFree;
			break;
		
		case 1:
		case 2:
		case 4:
			bln = true;
			break;
		}

		return bln;
	}
	
	/**
	 * 通常面付けの成否判定
	 * @return true:通常面付け false:それ以外の面付け
	 */
	public boolean isPatternNormalImposition()
	{
		// Starts true, so an unlisted format such as 7 counts as normal here, while
		// convertFreeImposition returns false for it. Format 0 or 3 returns true even when
		// convertFreeImposition also returns true because mConvertImpNormalToFree is set.
		boolean bln = true;
		
		switch (mPatternFormat)
		{
		case 0:
		case 3:
			bln = true;
			break;
		
		case 1:
		case 2:
		case 4:
			bln = false;
			break;
		}
		
		return bln;
	}
}
