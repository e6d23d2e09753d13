/*
 * Holds a FileName and a page range for a PageRange element, storing the range as a two-element
 * int array of start page and end page. parse splits the PageRange attribute text on a single
 * space into the two numbers, and build joins them back the same way. isValid requires a file
 * name, a start of at least 1, and an end that is either -1 or not below the start.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * EquiOSの"PageRange"要素を表現したクラスです。<br />
 */
public class ScrPageRange extends PartElement
{
	/**
	 * Element名
	 */
	private static final String ELEMENT_NAME = "PageRange";

	/**
	 * FileName属性の属性名
	 */
	private static final String ATTRIBUTE_FILE_NAME = "FileName";

	/**
	 * PageRange属性の属性名
	 */
	private static final String ATTRIBUTE_PAGE_RANGE = "PageRange";

	/**
	 * FileName属性の値
	 */
	private String mFileName = null;

	/**
	 * PageRange属性の値第１引数は開始ページ、第２引数は終了ページ
	 */
	private int mPageRange[] = null;

	/**
	 * Element名を取得します
	 * 
	 * @return Element名
	 */
	public static String getElementName()
	{
		return ELEMENT_NAME;
	}

	/**
	 * 取得FileName属性値を取得します
	 * 
	 * @return 取得FileName属性値
	 */
	public String getFileName()
	{
		return mFileName;
	}

	/**
	 * 設定FileName属性値を設定します
	 * 
	 * @param pFileName 設定FileName属性値
	 */
	public void setFileName(String pFileName)
	{
		mFileName = pFileName;
	}

	/**
	 * 取得PageRange属性値を取得します
	 * 
	 * @return 取得PageRange属性値
	 */
	public int[] getPageRange()
	{
		return mPageRange;
	}

	/**
	 * 設定PageRange属性値を設定します。</br> int[] mPageRangeの第１引数は開始ページ、第２引数は終了ページ
	 * 
	 * @param pStart
	 *            開始ページ
	 * @param pEnd
	 *            終了ページ
	 */
	public void setPageRange(int pStart, int pEnd)
	{
		// A new array is created on each call, so an array returned earlier by getPageRange is not
		// changed by a later set.
		mPageRange = new int[] { pStart, pEnd };
	}

	/**
	 * ScrPageRangeのオブジェクトをパースします
	 * 
	 * @param pElement パースするElement
	 * @return 妥当な場合true、不当な場合false
	 */
	public boolean parse(KElement pElement)
	{
		setFileName(pElement.GetAttribute(ATTRIBUTE_FILE_NAME));

		String tPageRange = pElement.GetAttribute(ATTRIBUTE_PAGE_RANGE);
		// Only a value that splits into exactly two parts is used. "3 10" gives start 3 and end
		// 10, while "3", "3-10" and "3  10" (two spaces, which splits into three parts) are
		// ignored.
		if (null != tPageRange)
		{
			String[] tRangeArray = tPageRange.split(" ");
			if (2 == tRangeArray.length)
			{
				try
				{
					setPageRange(Integer.parseInt(tRangeArray[0]),
							Integer.parseInt(tRangeArray[1]));
				}
				catch (NumberFormatException e)
				{
					// After a parse error the range is left as it was, null on a fresh object, so
					// isValid then returns false.
					e.printStackTrace();
				}
			}
		}
		return isValid();
	}

	/**
	 * Elementから作成されたmodelの構築を行います
	 * 
	 * @param pElement 構築するElement
	 * @return 構築の成否
	 */
	public boolean build(KElement pElement)
	{
		// 妥当性チェック
		if (!isValid())
		{
			return false;
		}
		// 要素構築
		KElement tPageRange = pElement.AppendElement(JMFUtility
			.getScrNamespacePrefix()
			+ ":" + getElementName(), JMFUtility.getScrNamespaceURI());
		tPageRange.AppendAttribute(ATTRIBUTE_FILE_NAME, getFileName());
		// Written as the start, one space, then the end; for example, {3, 10} becomes "3 10", the
		// same form parse reads back.
		tPageRange.AppendAttribute(ATTRIBUTE_PAGE_RANGE, ""
			+ mPageRange[0] + " " + mPageRange[1]);
		// 終了
		return true;
	}

	/**
	 * Elementの妥当性をチェックします
	 * 
	 * @return 妥当な場合true、不当な場合false
	 */
	public boolean isValid()
	{
		// 属性チェック値が１から始まりmPageRange[1]の値がmPageRange[0]未満でないこと。ただし-1は許容する
		if (null != mFileName && null != mPageRange && 1 <= mPageRange[0]
				&& (-1 == mPageRange[1] || mPageRange[0] <= mPageRange[1]))
		{
			// 判定
			return true;
		}
		else
		{
			// For example, {1, 1} and {2, -1} are valid, while {0, 5}, {5, 3} and {3, -2} reach
			// this branch, as does a null file name or range.
			return false;
		}
	}
}
