/*
 * Models an OutputSurface element: SurfaceID and Pages attributes plus an ordered list of
 * ScrOutputFile children. parse reads the two attributes, then parses each OutputFile child in
 * document order and appends it to the list. build writes the attributes, then asks each
 * ScrOutputFile to build itself under the new surface element. isValid checks only the two
 * attributes; each child's validity is enforced by that child's own parse and build.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * EquiOSの"OutputSurface"要素を表現したクラスです。<br />
 */
public class ScrOutputSurface extends PartElement
{
	/**
	 * Element名
	 */
	public static final String ELEMENT_NAME = "OutputSurface";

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
	 * SurfaceID属性の属性名
	 */
	private static final String ATTRIBUTE_NAME_SURFACE_ID = "SurfaceID";

	/*** Pages属性の属性名 */
	private static final String ATTRIBUTE_NAME_PAGES = "Pages";

	/**
	 * SurfaceID属性の値
	 */
	private String mSurfaceID = null;

	/**
	 * Pages属性の値
	 */
	private String mPages = null;

	/**
	 * OutputFileのリスト
	 */
	private List<ScrOutputFile> mScrOutputFileList = new ArrayList<ScrOutputFile>();

	/**
	 * ScrOutputFileを追加します
	 * 
	 * @param pScrOutputFile 追加するScrOutputFileオブジェクト
	 */
	public void addScrOutputFile(ScrOutputFile pScrOutputFile)
	{
		// Callers must not pass null, because build calls build on every list entry.
		mScrOutputFileList.add(pScrOutputFile);
	}

	/**
	 * ScrOutputFileを取り除きます
	 * 
	 * @param index
	 *            取り除くScrOutputFileオブジェクトのインデックス
	 */
	public ScrOutputFile removeScrOutputFile(int index)
	{
		// Follows List.remove(int): later files shift down one place, and an index outside
		// 0..size-1 throws IndexOutOfBoundsException.
		return mScrOutputFileList.remove(index);
	}

	/**
	 * OutputFileの一覧を削除します
	 * 
	 */
	public void clearScrOutputFile()
	{
		mScrOutputFileList.clear();
	}

	/**
	 * ScrOutputFileの数を取得します
	 * 
	 * @return ScrOutputFileの数
	 */
	public int sizeScrOutputFile()
	{
		return mScrOutputFileList.size();
	}

	/**
	 * ScrOutputFileのリストを配列に格納して返します
	 * 
	 * @return ScrOutputFileのリスト
	 */
	public ScrOutputFile[] toArrayScrOutputFile()
	{
		// An empty list yields null rather than an empty array, so callers must check for null
		// before iterating.
		return (0 == sizeScrOutputFile()) ? null : mScrOutputFileList
			.toArray(new ScrOutputFile[0]);
	}

	/**
	 * SurfaceID属性値を設定します
	 */
	public void setSurfaceID(String pSurfaceID)
	{
		mSurfaceID = pSurfaceID;
	}

	/**
	 * SurfaceID属性値を取得します
	 */
	public String getSurfaceID()
	{
		return mSurfaceID;
	}

	/**
	 * Pages属性値を設定します
	 */
	public void setPages(String pPages)
	{
		mPages = pPages;
	}

	/**
	 * Pages属性値を取得します
	 */
	public String getPages()
	{
		return mPages;
	}

	/**
	 * ScrOutputSurfaceのオブジェクトをパースします
	 */
	public boolean parse(KElement pElement)
	{
		// ノードから属性値を取得
		setSurfaceID(pElement.GetAttribute(ATTRIBUTE_NAME_SURFACE_ID));
		// The list is not cleared first, so parsing into an object that already holds files
		// appends the new ones after them.
		setPages(pElement.GetAttribute(ATTRIBUTE_NAME_PAGES));
		// ノードから子要素を取得
		vElement tChildVector = pElement
			.GetChildElementVector(ScrOutputFile.getElementName());
		// ScrOutputFileを生成し、格納
		int tSize = (null == tChildVector) ? 0 : tChildVector.size();
		for (int i = 0; i < tSize; i++)
		{
			// 構造体にElementを格納
			ScrOutputFile tScrOutputFile = new ScrOutputFile();
			// Each child is wrapped in a new KElement and parsed. The first child that fails ends
			// parse with false, leaving the children parsed before it in the list.
			if (!tScrOutputFile.parse(new KElement(tChildVector.Item(i))))
			{
				return false;
			}
			addScrOutputFile(tScrOutputFile);
		}
		return isValid();
	}

	/**
	 * 構築します
	 */
	public boolean build(KElement pElement)
	{
		// 妥当性チェック
		if (!isValid())
		{
			// Nothing is appended when SurfaceID or Pages is null.
			return false;
		}
		// 要素構築
		KElement tOutputSurface = pElement.AppendElement(JMFUtility
			.getScrNamespacePrefix()
			+ ":" + getElementName(), JMFUtility.getScrNamespaceURI());
		// 属性構築
		tOutputSurface.AppendAttribute(ATTRIBUTE_NAME_SURFACE_ID,
			mSurfaceID);
		tOutputSurface.AppendAttribute(ATTRIBUTE_NAME_PAGES, mPages);
		// Children are built in list order. If one fails, false is returned, but the surface
		// element and the files already built under it remain in pElement.
		for (ScrOutputFile tScrOutputFile : mScrOutputFileList)
		{
			if (!tScrOutputFile.build(tOutputSurface))
			{
				return false;
			}
		}
		// 終了
		return true;
	}

	@Override
	public boolean isValid()
	{
		if (null == getSurfaceID() || null == getPages())
		{
			return false;
		}
		return true;
	}
}
