/*
 * Keeps any element generically as a tree: its name, namespace prefix and URI, attribute
 * Properties, inner text, and a list of child objects of this same class. The handler sets the
 * name through the constructor, the attributes through parseElement, the text and namespace
 * through the setters, and the children through appendChild. makeTextElement then writes the tree
 * back depth-first.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.dummy;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 拡張XML用のダミーDataObject。
 * 拡張XMLを構築する際に、そのXMLと同じ構造のダミーDataObjectに一旦代替。
 * 未知のXMLと単一のHandlerでやり取りするためのDataObjectで、
 * 入出力XMLの構造を書き換える必要は無い。
 * (XMLの階層構造管理と要素のparse、XML生成を任せてしまう)。
 * DataObjectにHandlerからはqName(Elementタグ名)と属性等がセットされ、
 * DataObjectからHandlerへはPrifixなどが設定される。
 */
public class ExtDummyDataObject implements DataObjectInterface{

	/** 要素名 */
	private String mElementName		= null;
	/** ネームスペース接頭辞 */
	private String mPrefix			= null;
	/** ネームスペースURI */
	private String mNameSpaceURI	= null;
	/** 属性Properties */
	private Properties mProperties	= null;
	/** 要素内テキスト */
	private String mDataText		= null;

	/** 子要素に対するDataObject(このダミーDataObjectのリスト) */
	public ArrayList<ExtDummyDataObject> mChildElement = new ArrayList<ExtDummyDataObject>();

	/**
	 * 拡張XML用のダミーDataObject
	 * @param elementName 要素名
	 */
	public ExtDummyDataObject(String elementName) {
		mElementName = elementName;
	}

	/**
	 * プレフィックス接頭辞とネームスペースURIの設定
	 * @param prefix ネームスペース接頭辞
	 * @param namespaceURI ネームスペースURI
	 */
	public void setPrefixMapping(String prefix, String namespaceURI){
		mPrefix = prefix;
		mNameSpaceURI = namespaceURI;
	}

	/**
	 * 要素内のテキスト設定メソッド
	 * @param dataText 要素内のテキスト
	 */
	public void setDataText(String dataText){
		mDataText = dataText;
	}

	/**
	 * {@inheritDoc}
	 */
	public String makeTextElement() throws IOException {
		StringWriter sw= new StringWriter();
		makeTextElement(sw);

		return sw.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public void makeTextElement(Writer writer) throws IOException{
		final String elementName = mElementName;
		boolean hasChildOrText = false;
		// A closing tag is needed when there is text or at least one child; otherwise only
		// tagStrings[0] is written.
		if(mChildElement.size() > 0 || mDataText != null) hasChildOrText = true;
		String[] tagStrings = null;

		// Elementタグ生成
		tagStrings = JobModelUtility.createElementString(mPrefix, mNameSpaceURI, elementName, mProperties, hasChildOrText);

		try {
			writer.write(tagStrings[0]);			// Elementタグ ※Write失敗時の例外はHandler側で処理

			// The text is always written before any child element, so for an element that holds
			// both, all of its text comes first.
			if(mDataText != null) writer.write(mDataText);	// ストリームにwrite (この段階では変換してはいけない)

			// 子Element(自身のリスト)出力
			for(int i = 0; i < mChildElement.size(); ++i){
				// The recursion follows the child list, so the output keeps insertion order at
				// every level of nesting.
				mChildElement.get(i).makeTextElement(writer);
			}

			if(hasChildOrText) writer.write(tagStrings[1]);		// Elementタグクローズ
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement" , elementName));
			throw e;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void parseElement(Properties propaties) {
		// Stores the reference passed in, so later changes the caller makes to it show up in the
		// output.
		mProperties = propaties;
	}

	/**
	 * ExtDummyDataObjectをリストに登録する。
	 */
	public void appendChild(DataObjectInterface child) {
		// Any child that is not an ExtDummyDataObject causes a ClassCastException.
		mChildElement.add((ExtDummyDataObject)child);
	}

}
