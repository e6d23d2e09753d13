/*
 * Holds the Separation and OutputFilePath attributes of an OutputFile element. parse fills them
 * from a KElement, and build writes them as a namespaced child element. Only OutputFilePath is
 * required, and isValid gates both directions on it being non-null. ScrOutputSurface creates one
 * of these for each OutputFile child it parses and builds them under its own element.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * EquiOSの"OutputFile"要素を表現したクラスです。<br />
 */
public class ScrOutputFile extends PartElement
{
	/**
	 * Element名
	 */
	public static final String ELEMENT_NAME = "OutputFile";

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
	 * Separation属性の属性名
	 */
	private static final String ATTRIBUTE_NAME_SEPARATION = "Separation";

	/**
	 * OutputFilePath属性の属性名
	 */
	private static final String ATTRIBUTE_NAME_FILE_PATH
		= "OutputFilePath";

	/**
	 * Separation属性の値(デフォルトは空)
	 */
	private String mSeparation = "";

	/**
	 * OutputFilePathの値
	 */
	private String mFilePath;

	/**
	 * Separation属性の値を設定します
	 * 入力されたSeparation属性の値
	 */
	public void setSeparation(String pSeparation)
	{
		mSeparation = pSeparation;
	}

	/**
	 * Separation属性の値を取得します
	 * 設定されたSeparation属性の値
	 */
	public String getSeparation()
	{
		return mSeparation;
	}

	/**
	 * OutputFilePath属性の値を設定します
	 * 入力されたOutputFilePath属性の値
	 */
	public void setOutputFilePath(String pOutputFilePath)
	{
		mFilePath = pOutputFilePath;
	}

	/**
	 * OutputFilePath属性の値を取得します
	 * 設定されたOutputFilePath属性の値
	 */
	public String getOutputFilePath()
	{
		return mFilePath;
	}

	/**
	 * ScrOutputFileのオブジェクトをパースします
	 * 
	 * @param pElement 入力されたOutputFileのオブジェクト
	 * @return パースが正常に完了した場合true、異常終了した場合false
	 */
	public boolean parse(KElement pElement)
	{
		// ノードから属性値を取得
		setSeparation(pElement.GetAttribute(ATTRIBUTE_NAME_SEPARATION));
		// Separation is read unconditionally, so the empty-string default of mSeparation is
		// replaced by whatever GetAttribute returns.
		setOutputFilePath(pElement.GetAttribute(ATTRIBUTE_NAME_FILE_PATH));
		return isValid();
	}

	/**
	 * 構築します
	 * 
	 * @param pElement 出力エレメント
	 * @return 構築が正常に完了した場合true、異常終了した場合false
	 */
	public boolean build(KElement pElement)
	{
		// 妥当性チェック
		if (!isValid())
		{
			// When OutputFilePath is null, nothing is appended to pElement.
			return false;
		}
		// 要素構築
		KElement tOutputFile = pElement.AppendElement(JMFUtility
			.getScrNamespacePrefix()
			+ ":" + getElementName(), JMFUtility.getScrNamespaceURI());
		// Separation is always written, even when it still holds the empty default.
		tOutputFile.AppendAttribute(ATTRIBUTE_NAME_SEPARATION,
			getSeparation());
		tOutputFile.AppendAttribute(ATTRIBUTE_NAME_FILE_PATH,
			getOutputFilePath());
		// 終了
		return true;
	}

	@Override
	public boolean isValid()
	{
		// Separation is not checked, so an empty or unset Separation still passes.
		if (null == getOutputFilePath())
		{
			return false;
		}
		return true;
	}
}
