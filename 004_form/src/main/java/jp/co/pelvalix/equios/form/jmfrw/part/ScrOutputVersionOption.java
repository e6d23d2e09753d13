/*
 * Models an OutputVersionOption element: a boolean Versioning attribute plus a list of
 * ScrOutputVersion children. parse converts Versioning from text, then parses every OutputVersion
 * child into the list. build writes Versioning as "true" or "false" and builds each child under
 * the new element in list order. The child list is created on the first add, so until then the
 * getters report null and zero. isValid always returns true, so failures come only from a child's
 * parse or build.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * EquiOSの"OutputVersionOption"要素を表現したクラスです。<br />
 */
public class ScrOutputVersionOption extends PartElement
{
	/**
	 * Element名
	 */
	private static final String ELEMENT_NAME = "OutputVersionOption";

	/**
	 * Versioning属性
	 */
	private static final String ATTRIBUTE_VERSIONING = "Versioning";

	/**
	 * Versioning属性の値
	 */
	private boolean mVersioning = false;

	/**
	 * L2:OutputVersionのリスト
	 */
	private List<ScrOutputVersion> mOutputVersionList = null;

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
	 * Versioning属性値を取得します
	 * 
	 * @return Versioning属性
	 */
	public boolean getVersioning()
	{
		return mVersioning;
	}

	/**
	 * Versioning属性値を設定します
	 * 
	 * @param pVersioning Versioning属性
	 */
	public void setVersioning(boolean pVersioning)
	{
		mVersioning = pVersioning;
	}

	/**
	 * ScrOutputVersionの配列を取得します
	 * 
	 * @return ScrOutputVersionの配列
	 */
	public ScrOutputVersion[] getOutputVersion()
	{
		ScrOutputVersion[] tScrOutputVersions = null;
		if (null != mOutputVersionList)
		{
			// Returns null until a version has been added. Once the list exists it holds at least
			// one entry, since nothing in this class removes from it.
			tScrOutputVersions = mOutputVersionList.toArray(new ScrOutputVersion[0]);
		}
		return tScrOutputVersions;
	}

	/**
	 * The length of the Outputversion
	 * 
	 * @return The length of the Outputversion
	 */
	public int getOutputVersionLength()
	{
		// Zero when the list was never created, which lets build loop over it without touching a
		// null list.
		int tOutputversionLength = 0;
		if (null != mOutputVersionList)
		{
			tOutputversionLength = mOutputVersionList.size();
		}
		return tOutputversionLength;
	}

	/**
	 * ScrOutputVersionを1つ追加します
	 * 
	 * @param pScrOutputVersion 追加するパラメータ
	 */
	public void addOutputVersion(ScrOutputVersion pScrOutputVersion)
	{
		// The list is created lazily, on the first add.
		if(null == mOutputVersionList){
			mOutputVersionList = new ArrayList<ScrOutputVersion>();
		}
		mOutputVersionList.add(pScrOutputVersion);
	}

	/**
	 * ScrOutputVersionOptionのオブジェクトをパースします
	 * 
	 * @param pElement
	 * @return 正常にパースできた場合true、できなかった場合false
	 */
	public boolean parse(KElement pElement)
	{
		// ノードから属性値を取得
		Boolean tVersioning = new Boolean(pElement.GetAttribute(ATTRIBUTE_VERSIONING));
		// new Boolean(String) yields true only for "true" in any letter case. A missing value, "1"
		// or "yes" all become false before being unboxed here.
		setVersioning(tVersioning);
		// Children are collected only when HasChildElement finds an OutputVersion in the scr
		// namespace.
		if(pElement.HasChildElement(ScrOutputVersion.getElementName(), JMFUtility.getScrNamespaceURI()))
		{
			// OutputVersionを取得
			vElement tChildVector = pElement.GetChildElementVector(ScrOutputVersion
				.getElementName());
			// 配列に格納
			int tSize = (null == tChildVector) ? 0 : tChildVector.size();
			for (int i = 0; i < tSize; i++)
			{
				// 構造体にElementを格納
				ScrOutputVersion tScrOutputVersion = new ScrOutputVersion();
				// The first OutputVersion without a HexUnicode ends parse with false, leaving the
				// versions added before it in the list.
				if (!tScrOutputVersion.parse(new KElement(tChildVector.Item(i))))
				{
					return false;
				}
				addOutputVersion(tScrOutputVersion);
			}
		}
		return isValid();
	}

	public boolean build(KElement pElement)
	{
		// 妥当性チェック
		if (!isValid())
		{
			return false;
		}
		// 要素構築
		KElement tVersionOption = pElement.AppendElement(JMFUtility
			.getScrNamespacePrefix()
			+ ":" + getElementName());
		// Versioning is always written, so an object parsed without the attribute is rebuilt with
		// Versioning="false".
		tVersionOption.AppendAttribute(ATTRIBUTE_VERSIONING, Boolean.toString(getVersioning()));
		for (int i = 0; i < getOutputVersionLength(); i++)
		{
			if (!mOutputVersionList.get(i).build(tVersionOption))
			{
				return false;
			}
		}
		// 終了
		return true;
	}

	public boolean isValid()
	{
		// No field is required: Versioning defaults to false, and the list may be absent.
		return true;
	}
}
