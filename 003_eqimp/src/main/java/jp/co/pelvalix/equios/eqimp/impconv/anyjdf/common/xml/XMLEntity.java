package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLConst;

/**
 * XML要素に対する基底エンティティクラス
 *
 */
public abstract class XMLEntity implements XMLConst
{
	/** XMLヘッダー */
	public final static String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	/** ノードの値(プロパティ以外の要素) */
	private String mNodeValue = "";
	/** ノード名 */
	private String mNodeName = "";
	/** 親ノード名 */
	private String mParentNodeName = "";
	/** データの保存先 */
	protected Path mPath = new Path();

	/**
	 * コンストラクタ
	 *
	 * @param nodeName 持ち主となるノード名
	 * @param parentNodeName 親ノードの名前
	 */
	public XMLEntity(String nodeName, String parentNodeName)
	{
		// The node name must match the XML element name exactly, including any prefix, because
		// load compares it with the root tag and init compares it with the element being read.
		this.mNodeName = nodeName;
		this.mParentNodeName = parentNodeName;
	}

	/**
	 * コンストラクタ
	 *
	 * @param xmlEntity コピーもとのXML要素エンティティ
	 */
	public XMLEntity(XMLEntity xmlEntity)
	{
		mNodeName = xmlEntity.mNodeName;
		mNodeValue = xmlEntity.mNodeValue;
		// A null parent name in the source leaves this entity's default "" in place, so
		// mParentNodeName stays non-null.
		if (xmlEntity.mParentNodeName != null)
		{
			mParentNodeName = xmlEntity.mParentNodeName;
		}
		// A new Path is built from the source's, so the copy and the source do not hold the same
		// Path object.
		mPath = new Path(xmlEntity.mPath);
	}

	/**
	 * 文字列をXML用文字列に置換する
	 *
	 * @param oldString 置換前文字列
	 * @return XML用文字列に置換後の文字列
	 */
	static public String toXMLString(String oldString)
	{
		// Null passes through unchanged rather than becoming an empty string.
		if (oldString == null)
		{
			return null;
		}

		// Fast path: when none of the four characters is present, the same String instance is
		// returned.
		if (oldString.indexOf('<') == -1
		 && oldString.indexOf('>') == -1
		 && oldString.indexOf('&') == -1
		 && oldString.indexOf('"') == -1)
		{
			return oldString;
		}

		// Only <, >, & and " are escaped, and apostrophes pass through. For example, a<b & "c"
		// becomes a&lt;b &amp; &quot;c&quot;.
		StringBuffer newString = new StringBuffer();
		int lngth = oldString.length();
		char ch;

		for (int i = 0; i < lngth; i++)
		{
			ch = oldString.charAt(i);

			if (ch == '<')
			{
				newString.append("&lt;");
				continue;
			}
			if (ch == '>')
			{
				newString.append("&gt;");
				continue;
			}
			if (ch == '&')
			{
				newString.append("&amp;");
				continue;
			}
			if (ch == '"')
			{
				newString.append("&quot;");
				continue;
			}
			newString.append(ch);
		}
		return newString.toString();
	}

	/**
	 * 文字列を通常用文字列に置換する
	 *
	 * @param oldString 置換前文字列
	 * @return 通常用文字列に置換後の文字列
	 */
	static public String toNormalString(String oldString)
	{
		// Null passes through unchanged.
		if (oldString == null)
		{
			return null;
		}
		String newString;
		// &amp; is decoded last, so "&amp;lt;" yields "&lt;" and not "<". The patterns are
		// regexes, but none of them holds a metacharacter.
		newString = oldString.replaceAll("&lt;", "<");
		newString = newString.replaceAll("&gt;", ">");
		newString = newString.replaceAll("&amp;", "&");
		newString = newString.replaceAll("&quot;", "\"");
		return newString;
	}

	/**
	 * XML要素エンティティを複製する。
	 *
	 * @param xmlEntity xml要素エンティティ
	 */
	public void copyOnlyProperties(XMLEntity xmlEntity)
	{
		mNodeName = xmlEntity.mNodeName;
		mNodeValue = xmlEntity.mNodeValue;
		// This does the same as the copy constructor on an existing object. The parent name is
		// kept when the source's is null.
		if (xmlEntity.mParentNodeName != null)
		{
			mParentNodeName = xmlEntity.mParentNodeName;
		}
		mPath = new Path(xmlEntity.mPath);
	}

	/**
	 * ノードの値を取得する
	 *
	 * @return ノードの値
	 */
	public String getNodeValue()
	{
		return mNodeValue;
	}

	/**
	 * ノード名を取得する
	 *
	 * @return ノード名
	 */
	public String getNodeName()
	{
		return mNodeName;
	}

	/**
	 * 親ノード名を取得する
	 *
	 * @return 親ノード名
	 */
	public String getParentNodeName()
	{
		return mParentNodeName;
	}

	/**
	 * 保存先を取得する
	 *
	 * @return パス
	 */
	public Path getPath()
	{
		return mPath;
	}

	/**
	 * ノードの値を設定する
	 *
	 * @param nodeValue ノードの値
	 */
	public void setNodeValue(String nodeValue)
	{
		// Stored values are entity-decoded. For example, "a &amp; b" is stored as "a & b".
		mNodeValue = toNormalString(nodeValue);
	}

	/**
	 * ノード名を設定する
	 *
	 * @param nodeName ノード名
	 */
	public void setNodeName(String nodeName)
	{
		mNodeName = nodeName;
	}

	/**
	 * 保存先を設定する
	 *
	 * @param path パス
	 */
	public void setPath(Path path)
	{
		mPath = path;
	}

	/**
	 * プロパティを設定する
	 *
	 * @param prop プロパティ名
	 * @param value 設定する値
	 * @throws ServiceImplException サービス例外
	 */
	public abstract void setAttribute(String prop, String value) throws ServiceImplException;

	/**
	 * 子要素の要素を設定する
	 *
	 * @param xml XML要素
	 * @return 設定したらtrue
	 * @throws ServiceImplException サービス例外
	 */
	public abstract boolean setChildNode(Element xml) throws ServiceImplException;

	/**
	 * 文書を相互変換する
	 *
	 * @return 文書
	 * @throws ServiceImplException サービス例外
	 */
	public abstract String makeTextDocument() throws ServiceImplException;

	/**
	 * 文書を相互変換する
	 *
	 * @param menu 文書がセットされるバッファ
	 * @throws ServiceImplException サービス例外
	 */
	public final void makeTextDocument(StringBuffer menu) throws ServiceImplException
	{
		// The subclass output is appended unchanged, with no header or separator.
		menu.append(makeTextDocument());
	}

	/**
	 * 初期化する
	 *
	 * @param initialRoot 初期化データ
	 * @return 実施した場合true
	 * @throws ServiceImplException サービス例外
	 */
	public final boolean init(Element initialRoot) throws ServiceImplException
	{
		String name = initialRoot.getNodeName();
		// When the names match, or this entity is not one of the three below, any element name is
		// accepted.
		if (!mNodeName.equals(name))
		{
			// Only Signature, Sheet and Surface refuse a mismatched element, and they still accept
			// Layout.
			if (mNodeName.equals("Signature")
			 || mNodeName.equals("Sheet")
			 || mNodeName.equals("Surface"))
			{
				// Signature/Sheet/SurfaceはLayout要素からのみ初期化できる
				if (!name.equals("Layout"))
				{
					return false;
				}
			}
		}

		// Every attribute goes to setAttribute in DOM map order. Subclasses silently ignore names
		// they do not know.
		NamedNodeMap nodeMap = initialRoot.getAttributes();
		String key = null;
		String value = null;
		Node node = null;
		Element e = null;
		int leng = nodeMap.getLength();
		for (int i = 0; i < leng; i++)
		{
			node = nodeMap.item(i);
			key = node.getNodeName();
			value = initialRoot.getAttribute(key);
			setAttribute(key, value);
		}

		NodeList nodeList = initialRoot.getChildNodes();
		leng = nodeList.getLength();
		String nodeValue = null;
		for (int i = 0; i < leng; i++)
		{
			node = nodeList.item(i);
			name = node.getNodeName();
			// テキスト等の#で始まるノードは値として連結する
			if (name.charAt(0) == '#')
			{
				nodeValue = node.getNodeValue();
				if (nodeValue != null)
				{
					// Only a text node that is exactly "\n" or "\r\n" is skipped. Indentation such
					// as "\n\t" is still appended.
					if (!nodeValue.equals("\n")
					 && !nodeValue.equals("\r\n"))
					{
						// The DOM has already decoded entities, so this decodes a second time:
						// "&amp;lt;" in the file is stored as "<". The text is appended, so
						// calling init twice doubles the value.
						nodeValue = toNormalString(nodeValue);
						mNodeValue += nodeValue;
					}
				}
				continue;
			}
			// Every child whose name does not start with '#' is cast to Element.
			e = (Element) node;
			setChildNode(e);
		}
		return true;
	}

	/**
	 * XMLファイルを読み込み、オブジェクトに展開する
	 *
	 * @param fileName 読み込むファイルパス
	 * @throws ServiceImplException サービス例外
	 */
	public synchronized void load(String fileName) throws ServiceImplException
	{
		try {
			// The 10011 thrown here is caught below, so the caller sees code 10 for a null name as
			// well.
			if (fileName == null)
			{
				throw new ServiceImplException(10011);
			}
			Path path = new Path(fileName, "");
			load(path);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceImplException(10);
		}
	}

	/**
	 * XMLファイルを読み込み、オブジェクトに展開する
	 *
	 * @param path 読み込むXMLファイルのパス
	 * @throws ServiceImplException サービス例外
	 */
	public final synchronized void load(Path path) throws ServiceImplException
	{
		boolean success = false;
		java.io.File aFile = null;

		try {
			if (path == null)
			{
				throw new ServiceImplException(10011);
			}
			aFile = new java.io.File(path.getAbsoluteUNCPath());
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities and external DTD loading are turned off. A
			// parser that does not support one of these features throws, and that is reported as
			// code 10.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(aFile.toURI().toString());
			Element root = doc.getDocumentElement();

			// The root tag must equal mNodeName exactly, otherwise the load fails with code 10
			// before preload runs.
			if (!root.getTagName().equals(mNodeName))
			{
				throw new ServiceImplException(10);
			}
			preload();
			this.mPath.update(path);
			// success is set before init, so a failure inside init or aftload keeps the updated
			// mPath. Only failures up to this point reach the cleanup below.
			success = true;
			init(root);
			aftload();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceImplException(10);
		} finally {
			if (!success)
			{
				// On failure, the name on the caller's Path object is cleared and mPath is updated
				// from it.
				if (path != null)
				{
					path.setName("");
					this.mPath.update(path);
				}
			}
		}
	}

	/**
	 * XMLファイルを読み込み、オブジェクトに展開する
	 *
	 * @param xmlUts XMLバイトスタストリーム
	 * @throws ServiceImplException サービス例外
	 */
	public final synchronized void load(byte[] xmlUts) throws ServiceImplException
	{
		try {
			if (xmlUts == null)
			{
				throw new ServiceImplException(10011);
			}
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			// Loading from bytes never touches mPath.
			Document doc = dBuilder.parse(new ByteArrayInputStream(xmlUts));
			Element root = doc.getDocumentElement();

			if (!root.getTagName().equals(mNodeName))
			{
				throw new ServiceImplException(10);
			}
			preload();
			init(root);
			aftload();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceImplException(10);
		}
	}

	/**
	 * 読み込み前処理を行う
	 */
	protected void preload()
	{
	}

	/**
	 * 読み込み後処理を行う
	 */
	protected void aftload()
	{
	}

	/**
	 * オブジェクトをXMLで保存する
	 *
	 * @throws ServiceImplException サービス例外
	 */
	public synchronized void save() throws ServiceImplException
	{
		// With no save location, the save fails with 10007 before any output is built.
		if (mPath == null)
		{
			throw new ServiceImplException(10007);
		}
		save(mPath.getAbsoluteUNCPath());
	}

	/**
	 * オブジェクトをXMLで保存する
	 *
	 * @param fileName 保存先のXMLファイルパス
	 * @throws ServiceImplException サービス例外
	 */
	public final synchronized void save (String fileName)
		throws ServiceImplException
	{
		if (fileName == null)
		{
			throw new ServiceImplException(10011);
		}
		boolean error = false;
		StringBuffer xmlBuff = new StringBuffer();

		// The header declares UTF-8, which must match the writer's encoding below.
		xmlBuff.append(HEADER);
		// Exceptions from makeTextDocument propagate before the file is opened, so an existing
		// file is left untouched.
		makeTextDocument(xmlBuff);

		OutputStreamWriter out = null;
		try{
			File aFile = new File(fileName);
			// FileOutputStream truncates an existing file at this point.
			out = new OutputStreamWriter(new FileOutputStream(aFile), "UTF-8");
			out.write(xmlBuff.toString());
			out.flush();
		} catch (IOException e) {
			// An IOException is only logged here. It is reported as 10007 in finally, after close
			// has been tried.
			System.out.println("Error:"+e.getLocalizedMessage());
			error = true;
		} finally {
			if (out != null)
			{
				try {
					out.close();
				} catch(Exception ie) {
					// A close failure is thrown from finally and takes the place of any other
					// outcome.
					throw new ServiceImplException(10007);
				}
			}
			if (error)
			{
				throw new ServiceImplException(10007);
			}
		}
	}

	/**
	 * オブジェクトの初期化する
	 */
	public abstract void clear();

}
