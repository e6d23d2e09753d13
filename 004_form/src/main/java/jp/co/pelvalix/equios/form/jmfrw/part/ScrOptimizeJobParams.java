/*
 * Holds the JobName, OptimizeMode, OptimizeType, Contents and Operator attributes of an
 * OptimizeJobParams element as strings. parse reads them from a KElement, and build writes them
 * back as a new namespaced child element. Both directions go through isValid, which requires
 * JobName, OptimizeMode, OptimizeType and Operator to be non-null; Contents is optional. The
 * public ENUM constants name the expected attribute values, but neither parse nor the setters
 * check values against them, so any string is stored and written as is.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * EquiOSの"OptimizeJobParams"要素を表現したクラスです。<br />
 */
public class ScrOptimizeJobParams extends PartElement
{
	/**
	 * Element名
	 */
	public static String getElementName()
	{
		// The element name without a prefix; build joins it to the scr namespace prefix with a
		// colon to form the qualified name.
		return "OptimizeJobParams";
	}

	/**
	 * OptimizeMode属性の値(設定値：最適化するページを選択します)
	 */
	public static final String ENUM_OPTIMIZE_MODE_SELECT = "Select";

	/**
	 * OptimizeMode属性の値(設定値：JobPartにあるすべてのページを最適化します)
	 */
	public static final String ENUM_OPTIMIZE_MODE_ALL = "All";

	/**
	 * OptimizeType属性の値(設定値：すべてのInputInfoをOptimizedInfoで置き換えます)
	 */
	public static final String ENUM_OPTIMIZE_TYPE_ALL = "All";

	/**
	 * OptimizeType属性の値(設定値：InputInfoのレコードの代わりにOptimizedInfoを追加します)
	 */
	public static final String ENUM_OPTIMIZE_TYPE_INPUT = "Input";

	/**
	 * OptimizeType属性の値(設定値：OptimizedColorも含まれている場合、OutputInfoを作成します。 
	 */
	public static final String ENUM_OPTIMIZE_TYPE_POLISHED = "Polished";

	/**
	 * OptimizeType属性の値(設定値：InputInfo、OptimizedInfo、およびPageRippedInfoのレコードを追加します)
	 */
	public static final String ENUM_OPTIMIZE_TYPE_TRAP = "Trap";

	/**
	 * OptimizeType属性の値(設定値：PageRippedInfoのレコードの代わりにOptimizedInfoを追加します)
	 */
	public static final String ENUM_OPTIMIZE_TYPE_PAGERIP = "PageRip";

	/**
	 * JobName属性の属性名
	 */
	private static final String ATTRIBUTE_JOB_NAME = "JobName";

	/**
	 * OptimizeMode属性の属性名
	 */
	private static final String ATTRIBUTE_OPTIMIZE_MODE = "OptimizeMode";

	/**
	 * OptimizeType属性の属性名
	 */
	private static final String ATTRIBUTE_OPTIMIZE_TYPE = "OptimizeType";

	/**
	 * Contents属性の属性名
	 */
	private static final String ATTRIBUTE_CONTENTS = "Contents";

	/**
	 * Operator属性の属性名 (アウトライン前に該当Fileに加えるOptimizerノードID)
	 */
	private static final String ATTRIBUTE_OPERATOR = "Operator";

	/**
	 * JobName属性の値
	 */
	private String mJobName = null;

	/**
	 * OptimizeMode属性の値
	 */
	private String mOptimizeMode = null;

	/**
	 * OptimizeType属性の値
	 */
	private String mOptimizeType = null;

	/**
	 * Contents属性の値
	 */
	private String mContents = null;

	/**
	 * Operator属性の値 (アウトライン前に該当Fileに加えるOptimizerノードID)
	 */
	private String mOperator = null;

	/**
	 * JobName属性の値を取得します
	 * 
	 * @return 
	 */
	public String getJobName()
	{
		return mJobName;
	}

	/**
	 * JobName属性の値を設定します
	 * 
	 * @param pJobName 
	 */
	public void setJobName(String pJobName)
	{
		mJobName = pJobName;
	}

	/**
	 * OptimizeMode属性の値を取得します
	 * 
	 * @return 
	 */
	public String getOptimizeMode()
	{
		return mOptimizeMode;
	}

	/**
	 * OptimizeMode属性の値を設定します
	 * 
	 * @param pOptimizeMode 
	 */
	public void setOptimizeMode(String pOptimizeMode)
	{
		mOptimizeMode = pOptimizeMode;
	}

	/**
	 * OptimizeType属性の値を取得します
	 * 
	 * @return 
	 */
	public String getOptimizeType()
	{
		return mOptimizeType;
	}

	/**
	 * OptimizeType属性の値を設定します
	 * 
	 * @param pOptimizeType 
	 */
	public void setOptimizeType(String pOptimizeType)
	{
		mOptimizeType = pOptimizeType;
	}

	/**
	 * Contents属性の値を取得します
	 * 
	 * @return 
	 */
	public String getContents()
	{
		return mContents;
	}

	/**
	 * Contents属性の値を設定します
	 * 
	 * @param pContents 
	 */
	public void setContents(String pContents)
	{
		mContents = pContents;
	}

	/**
	 * Operator属性の値を取得します
	 * 
	 * @return 
	 */
	public String getOperator()
	{
		return mOperator;
	}

	/**
	 * Operator属性の値を設定します
	 * 
	 * @param pOperator 
	 */
	public void setOperator(String pOperator)
	{
		mOperator = pOperator;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#parse(java.lang.Object)
	 */
	public boolean parse(KElement pElement)
	{
		// Required attributes are read without checking hasAttribute first, so only a null result
		// from GetAttribute makes isValid fail at the end of parse.
		setJobName(pElement.GetAttribute(ATTRIBUTE_JOB_NAME));
		setOptimizeMode(pElement.GetAttribute(ATTRIBUTE_OPTIMIZE_MODE));
		setOptimizeType(pElement.GetAttribute(ATTRIBUTE_OPTIMIZE_TYPE));
		// Contents is optional and is read only when hasAttribute reports it. When it is absent,
		// mContents keeps whatever value it had before parse, which is null on a fresh object.
		boolean tExistsAttribute =
			pElement.hasAttribute(ATTRIBUTE_CONTENTS);
		if (tExistsAttribute)
		{
			String tContentsValue =
				pElement.GetAttribute(ATTRIBUTE_CONTENTS);
			try
			{
				// The value is stored as the raw attribute string, with no conversion.
				setContents(tContentsValue);
			}
			catch (NumberFormatException e)
			{
				; // DO NOTHING . 
			}
		}
		setOperator(pElement.GetAttribute(ATTRIBUTE_OPERATOR));
		// parse returns the validity of the filled-in state, so a false result still leaves the
		// values that were read set on this object.
		return isValid();
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#build(java.lang.Object)
	 */
	public boolean build(KElement pElement)
	{
		// 妥当性チェック
		if (!isValid())
		{
			// Nothing is appended to pElement when any required attribute is null.
			return false;
		}
		// 要素構築
		KElement tOptimizeJobParams =
			pElement.AppendElement(JMFUtility.getScrNamespacePrefix()
				+ ":" + getElementName(), JMFUtility
				.getScrNamespaceURI());
		// Attributes are written in the fixed order JobName, OptimizeMode, OptimizeType, Contents,
		// Operator.
		tOptimizeJobParams.AppendAttribute(ATTRIBUTE_JOB_NAME, getJobName());
		tOptimizeJobParams.AppendAttribute(ATTRIBUTE_OPTIMIZE_MODE,
			getOptimizeMode());
		tOptimizeJobParams.AppendAttribute(ATTRIBUTE_OPTIMIZE_TYPE,
			getOptimizeType());
		// Contents is written only when set, mirroring parse treating it as optional, so an
		// element read without Contents is rebuilt without it.
		if (null != getContents())
		{
			tOptimizeJobParams.AppendAttribute(ATTRIBUTE_CONTENTS,
				getContents());
		}
		tOptimizeJobParams.AppendAttribute(ATTRIBUTE_OPERATOR, getOperator());
		// 終了
		return true;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#isValid()
	 */
	public boolean isValid()
	{
		// Contents is not part of the check, so an object with the other four attributes set is
		// valid with or without it.
		if ((null == getJobName()) || (null == getOptimizeMode())
			|| (null == getOptimizeType()) || (null == getOperator()))
		{
			return false;
		}
		return true;
	}
}
