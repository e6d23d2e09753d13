/*
 * Serves as the base for objects that mirror one XML element. It parses a file, byte array or
 * stream with external entities and external DTD loading switched off, then checks that the root
 * element's name equals this object's node name. After that it copies attributes and text into the
 * object and hands each child element to the subclass through setChildNode. Loading runs preload,
 * init and aftload in that order. Saving goes the other way: save prefixes the subclass's
 * makeTextDocument output with an XML declaration and writes it as UTF-8. A static read folder is
 * set when an ImpositionDocument node is initialized, is shared by all instances, and is used to
 * resolve relative FilePath attributes.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.LogBundle;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XMLEntity implements IXMLEntity {
	/**
	 * save(String) puts this declaration before the body and writes with a UTF-8 writer, so the
	 * declared and actual encodings agree.
	 */
	public final static String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	/**
	 * フィールド帯
	 */
	// OSの改行文字、ファイルパスの区切り文字
	protected final static String LINE_SEPARATOR = System
			.getProperty("line.separator");
	protected final static String SEPARATOR = File.separator;

	// 外部エンティティ・外部DTDの読み込みを無効にするパーサ機能
	private final static String[] DISABLED_XML_FEATURES = {
			"http://xml.org/sax/features/external-general-entities",
			"http://xml.org/sax/features/external-parameter-entities",
			"http://apache.org/xml/features/nonvalidating/load-external-dtd" };

	/**
	 * Starts as "" and init appends every accepted text node to it instead of replacing it, so
	 * loading into an object that still holds a value adds to the old text unless a preload
	 * override resets it.
	 */
	private String mNodeValue = "";
	private String mNodeName = ""; // XMLノードの名前
	private String mParentNodeName = "";

	/**
	 * load(Path) replaces this before init runs, and save() writes to its absolute UNC path.
	 */
	private Path mPath = new Path(); // このXMLファイルのファイルパス
	private Map mDirectoryName = null;

	/**
	 * Static, so one value is shared by every instance; init sets it only for an
	 * ImpositionDocument node, and while it is "" a FilePath value is tested as a path relative to
	 * the process working directory.
	 */
	protected static String mReadPath = "";

	/**
	 * コンストラクタ
	 */
	public XMLEntity(String nodeName, String parentNodeName) {
		mNodeName = nodeName;
		mParentNodeName = parentNodeName;
	}

	/**
	 * Copies the name, text, parent name and a Path built from the source's, and keeps the default
	 * "" parent name when the source's is null; fields declared in subclasses are not touched.
	 */
	public XMLEntity(XMLEntity xmlEntity) {
		mNodeName = xmlEntity.mNodeName;
		mNodeValue = xmlEntity.mNodeValue;
		if (xmlEntity.mParentNodeName != null) {
			mParentNodeName = xmlEntity.mParentNodeName;
		}
		mPath = new Path(xmlEntity.mPath);
	}

	/**
	 * XML用にエスケープした文字列に変換するメソッド
	 */
	public static String toXMLString(String str) {
		// Null in gives null out, unlike returnCodeTransform, which returns "" for null.
		if (str == null) {
			return null;
		}

		// Fast path: with none of < > & " or newline present, the same string is returned, and a
		// lone '\r' or an apostrophe does not force the escaping branch; "a<b" goes to the loop
		// and becomes "a&lt;b".
		if (str.indexOf('<') == -1 && str.indexOf('>') == -1
				&& str.indexOf('&') == -1 && str.indexOf('\"') == -1
				&& str.indexOf('\n') == -1) {
			return str;
		} else {
			StringBuffer sb = new StringBuffer();
			for (int i = 0, max = str.length(); i < max; i++) {
				char ch = str.charAt(i);
				if (ch == '<') {
					sb.append("&lt;");
				} else if (ch == '>') {
					sb.append("&gt;");
				} else if (ch == '&') {
					sb.append("&amp;");
				} else if (ch == '\"') {
					sb.append("&quot;");
				} else {
					sb.append(ch);
				}
			}

			// "\r\n" is replaced first so it is not turned into a doubled reference. "a\r\nb" and
			// "a\nb" both become "a&#13;&#10;b". A lone '\r' is left as is.
			String escaped = sb.toString().replaceAll("\r\n", "&#13;&#10;");
			return escaped.replaceAll("\n", "&#13;&#10;");
		}
	}

	public static String toNormalString(String str) {
		if (str == null) {
			return null;
		} else {
			// "&amp;" is replaced after "&lt;" and "&gt;", so "&amp;lt;" becomes "&lt;", not "<".
			// "\r\n" becomes "\n".
			String normal = str.replaceAll("&lt;", "<");
			normal = normal.replaceAll("&gt;", ">");
			normal = normal.replaceAll("&amp;", "&");
			normal = normal.replaceAll("&quot;", "\"");
			// When text holding &#13;&#10; is parsed, the XML parser turns the references into
			// "\r\n", which this last step folds into "\n".
			return normal.replaceAll("\r\n", "\n");
		}
	}

	/**
	 * Same copy as the copy constructor but into an existing object; a new Path is built from the
	 * source's, and subclass state is left as it was.
	 */
	public void copyOnlyProperties(XMLEntity xmlEntity) {
		mNodeName = xmlEntity.mNodeName;
		mNodeValue = xmlEntity.mNodeValue;
		if (xmlEntity.mParentNodeName != null) {
			mParentNodeName = xmlEntity.mParentNodeName;
		}
		mPath = new Path(xmlEntity.mPath);

	}

	/**
	 * ゲッター　セッター
	 */
	/**
	 * ノードの値を返すメソッド
	 * 
	 * @return mNodeValue
	 */
	public String getNodeValue() {
		return mNodeValue;
	}

	/**
	 * ノードの名前を返すメソッド
	 * 
	 * @return mNodeName
	 */
	public String getNodeName() {
		return mNodeName;
	}

	/**
	 * 親のノードの名前を返すメソッド
	 * 
	 * @return mParentNodeName
	 */
	public String getParentNodeName() {
		return mParentNodeName;
	}

	/**
	 * XMLファイルのファイルパスを返すメソッド
	 * 
	 * @return path
	 */
	public Path getPath() {
		// Returns the stored Path object itself, so changes made through it apply to this entity.
		return mPath;
	}

	/**
	 * XMLのノード値を設定するメソッド
	 * 
	 * @param nodeValue
	 */
	public void setNodeValue(String nodeValue) {
		// Stored unescaped: "a&amp;b" is kept as "a&b".
		mNodeValue = toNormalString(nodeValue);
	}

	/**
	 * ノードの名前を設定するメソッド
	 * 
	 * @param nodeName
	 */
	public void setNodeName(String nodeName) {
		mNodeName = nodeName;
	}

	/**
	 * XMLのファイルパスを設定するメソッド
	 * 
	 * @param path
	 */
	public void setPath(Path path) {
		// Stores the reference as given; a null here makes save() throw ERR_FAILEDTOSAVEXML.
		mPath = path;
	}

	/**
	 * メンバ変数を初期状態に戻す。
	 */
	public abstract void clear();

	/**
	 * このXMLファイルをテキストデータ化して返すメソッド
	 * 
	 * @throws ServiceException
	 * 
	 */
	public abstract String makeTextDocument() throws ServiceException;

	/**
	 * 読み込んだXMLファイルの属性情報を設定するメソッド
	 * 
	 * @throws ServiceException
	 * 
	 */
	public abstract void setAttribute(String key, String value)
			throws ServiceException;

	/**
	 * 設定された属性情報（値）を返すメソッド
	 */
	public abstract String getAttribute(String key);

	/**
	 * １つ上のレベルの子ノードを追加するメソッド
	 * 
	 * @param node
	 * @return
	 * @throws ServiceException
	 * 
	 */
	public abstract boolean setChildNode(Element node) throws ServiceException;

	/**
	 * このXMLファイルをテキストデータ化し、バッファに追加するメソッド
	 * 
	 * @throws ServiceException
	 */
	public final void makeTextDocument(StringBuffer strB)
			throws ServiceException {
		// Appends the whole text from the subclass's makeTextDocument(); save(String) calls this
		// right after appending HEADER.
		strB.append(makeTextDocument());
	}

	/**
	 * 指定した属性をテキストデータ化し、バッファに追加するメソッド
	 */
	protected final StringBuffer makeTextDocument(StringBuffer strB,
			String key) {
		// Omits the attribute entirely when getAttribute returns null; otherwise it appends a
		// space, the key and the value in double quotes with no escaping, so key "Name" and value
		// "A" give Name="A" preceded by a space.
		String att = getAttribute(key);
		if (att == null) {
			return strB;
		}
		return strB.append(" " + key + "=\"" + att + "\"");
	}

	/**
	 * １つ上のレベルの子ノードのバッファに追加するメソッド
	 */
	public void makeTextDocument(IImpositionDocumentSaveVisitor visitor) {
		makeTextChildNode(visitor);
	}

	/**
	 * １つ上のレベルの子ノードのバッファに追加するメソッド
	 */
	public abstract void makeTextChildNode(IImpositionDocumentSaveVisitor visitor);

	/**
	 * 読み込んだXMLファイルからロードするメソッド
	 * 
	 * @throws ServiceException
	 */
	public final boolean init(Element targetNode) throws ServiceException {
		// ターゲットノードのノード名を取得
		String targetNodeName = targetNode.getNodeName();
		// 名称確認
		if (!mNodeName.equals(targetNodeName)) {
			// On a name mismatch nothing is read and the entity is left unchanged; the caller can
			// tell from false that the element was not taken.
			return false;
		}

		@SuppressWarnings({ "unused", "unchecked" })
		Map<String, Object> attMap = null;

		// 相対パスの基準となる読み込みフォルダを設定
		if ("ImpositionDocument".equals(getNodeName())) {
			// Keeps the folder part of this entity's own path up to and including the last '/', so
			// "//srv/dir/doc.xml" gives "//srv/dir/"; with no '/', lastIndexOf gives -1 and the
			// substring is "". This runs before the attributes so this element's FilePath already
			// uses the new folder, and it needs the path set first, as load(Path) does.
			mReadPath = getPath().getAbsoluteUNCPath().substring(
					0,
					getPath().getAbsoluteUNCPath().lastIndexOf("/") + 1);
		}

		// 属性を取得
		NamedNodeMap map = targetNode.getAttributes();
		for (int j = 0, max = map.getLength(); j < max; j++) {
			@SuppressWarnings("unused")
			String key = null; // 属性名
			String value = null; // 属性値
			String mPath = null; // ローカル
			@SuppressWarnings("unused")
			Class<?> value_type = null; // 属性値のクラス型

			// 属性名を取得
			key = map.item(j).getNodeName();

			// 属性値を取得
			value = targetNode.getAttribute(key);

			if ("FilePath".equals(key)) {
				// The local mPath hides the field. With mReadPath "//srv/dir/" and value
				// "img/a.pdf" the candidate is "//srv/dir/img/a.pdf"; if that file exists it
				// replaces the value, otherwise the value is stored unchanged.
				mPath = mReadPath + value; // ローカル

				// 読み込みフォルダ基準のファイルが存在するならそのパスに差し替え
				if (new File(mPath).exists()) {
					value = mReadPath + value;
				}
			}

			// ここで属性情報を格納します
			setAttribute(key, value);
		}

		// 子ノードに移動
		NodeList list = targetNode.getChildNodes();
		String key = null;
		String value = null;
		@SuppressWarnings("unused")
		Class<?> child = null;
		for (int j = 0; j < list.getLength(); j++) {
			String tempValue;
			Node temp;
			temp = list.item(j);
			// Nodes whose names start with '#', such as #text, #cdata-section and #comment, add
			// their values to the node value; every other node is cast to Element and passed on as
			// a child.
			if (temp.getNodeName().charAt(0) == '#') {
				tempValue = temp.getNodeValue();
				// Only nodes that are exactly "\n" or "\r\n" are skipped, so indentation such as
				// "\n\t" is still appended to mNodeValue.
				if (tempValue != null
						&& (!tempValue.equals("\n") && !tempValue.equals("\r\n"))) {
					// ここでノード値を格納します
					mNodeValue += toNormalString(tempValue);
				}
			} else {
				// The boolean from setChildNode is not checked here; what happens to a child the
				// subclass does not take is up to the subclass.
				setChildNode((Element) temp);
			}
		}
		return true;
	}

	/**
	 * 読み込んだXMLファイルからロードするメソッド
	 * 
	 * @throws ServiceException
	 */
	public final boolean initChild(Element targetNode) throws ServiceException {
		@SuppressWarnings({ "unused", "unchecked" })
		Map<String, Object> attMap = null;

		// 属性を取得
		NamedNodeMap map = targetNode.getAttributes();
		// Unlike init, this checks no node name and never updates mReadPath, so FilePath values
		// resolve against whatever folder the last ImpositionDocument init set.
		for (int j = 0, max = map.getLength(); j < max; j++) {
			// 属性名を取得
			String attKey = map.item(j).getNodeName();

			// 属性値を取得
			String attValue = targetNode.getAttribute(attKey);

			// 読み込みフォルダ基準のファイルが存在するならそのパスに差し替え
			if ("FilePath".equals(attKey)
					&& new File(mReadPath + attValue).exists()) {
				attValue = mReadPath + attValue;
			}

			// ここで属性情報を格納します
			setAttribute(attKey, attValue);
		}

		// 子ノードに移動
		NodeList list = targetNode.getChildNodes();
		String key = null;
		String value = null;
		@SuppressWarnings("unused")
		Class<?> child = null;
		for (int j = 0; j < list.getLength(); j++) {
			Node temp;
			temp = list.item(j);
			if (temp.getNodeName().charAt(0) == '#') {
				String tempValue = temp.getNodeValue();
				if (tempValue != null
						&& (!tempValue.equals("\n") && !tempValue.equals("\r\n"))) {
					// ここでノード値を格納します
					mNodeValue += toNormalString(tempValue);
				}
			} else {
				setChildNode((Element) temp);
			}
		}
		return true;
	}

	/**
	 * XMLファイルの読み込み、メンバ変数への設定します。<br/>
	 * 
	 * @exception ServiceException 読み込みに失敗
	 */
	public void load() throws ServiceException {
		// Reloads from the current mPath; if that is null, load(Path) raises ERR_BADPARAMETER,
		// which its own catch turns into ERR_FAILEDTOLOADXML.
		load(mPath);
	}

	/**
	 * XMLファイルの読み込み、メンバ変数への設定します。<br/>
	 * 
	 * @param strPath
	 *            読み込み対象XMLのファイルパス
	 * @exception ServiceException
	 *                読み込みに失敗
	 */
	public synchronized void load(String strPath) throws ServiceException {

		// Every failure, including the null check and a ServiceException from load(Path), is
		// logged here and rethrown as ERR_FAILEDTOLOADXML, so callers see that one code.
		try {
			if (strPath == null) {
				throw new ServiceException("ERR_BADPARAMETER");
			}
			load(new Path(strPath, ""));
		}catch (Exception e) {
			LogBundle.log().thrown(e, "load", getClass());
			throw new ServiceException("ERR_FAILEDTOLOADXML");
		}
	}

	/**
	 * XMLファイルの読み込み、メンバ変数への設定します。<br/>
	 * 
	 * @param sPath
	 *            読み込み対象XMLのファイルパス
	 * @exception ServiceException
	 *                読み込みに失敗
	 */
	public synchronized void load(Path sPath) throws ServiceException {
		// Records whether setPath has run; if the load fails before that point, the finally block
		// still sets the path, so after any call with a non-null argument mPath names that file
		// even when parsing failed.
		boolean setDump = false;

		try {
			if (sPath == null) {
				throw new ServiceException("ERR_BADPARAMETER");
			}

			File file = new File(sPath.getAbsoluteUNCPath());

			// DocumentBuilderFactoryを取得
			DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();

			// DocumentBuilderを取得
			DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();

			// 読み込んだデータを解析
			Document doc = docBuilder.parse(file.toURI().toString());

			// rootノードを取得
			Element targetNode = doc.getDocumentElement();

			// 名称確認
			if (!targetNode.getTagName().equals(mNodeName)) {
				throw new ServiceException("ERR_FAILEDTOLOADXML");
			}

			// メンバ変数をリセット
			preload();
			// ファイルパスを設定
			setDump = true;
			setPath(sPath);

			// The return value is ignored because the root name was already compared above.
			init(targetNode);
			aftload();
		} catch (Exception e) {
			LogBundle.log().thrown(e, "load", getClass());
			throw new ServiceException("ERR_FAILEDTOLOADXML");
		} finally {
			if (setDump == false) {
				if (sPath != null) {
					setPath(sPath);
				}
			}
		}
	}

	/**
	 * XMLファイルの読み込み、メンバ変数への設定します。<br/>
	 * 
	 * @param readBuf
	 *            読み込み対象のXMLデータ
	 * @exception ServiceException
	 *                読み込みに失敗
	 */
	public final synchronized void load(byte[] readBuf) throws ServiceException {

		try {
			// 読み込み
			if (readBuf == null) {
				throw new ServiceException("ERR_BADPARAMETER");
			}

			// コンバーター及びバッファーを取得
			ByteArrayInputStream bais = new ByteArrayInputStream(readBuf);

			// DocumentBuilderFactoryを取得
			DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();

			// DocumentBuilderを取得
			DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();

			// 読み込んだデータを解析
			Document doc = docBuilder.parse(bais);

			// rootノードを取得
			Element targetNode = doc.getDocumentElement();

			// 名称確認
			if (!targetNode.getTagName().equals(mNodeName)) {
				throw new ServiceException("ERR_FAILEDTOLOADXML");
			}

			// No path is set here, so an ImpositionDocument init takes its read folder from
			// whatever mPath already holds.
			preload();
			init(targetNode);
			aftload();

		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceException("ERR_FAILEDTOLOADXML");
		}
	}

	/**
	 * xmlファイルを読み込み、メンバ変数に設定する。<br>
	 * @throws ServiceException
	 * 
	 * @param input
	 *            読み込み対象のXMLデータ
	 */
	public void load(InputStream input) throws ServiceException {
		try {
			// DocumentBuilderFactoryを取得
			DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();

			// DocumentBuilderを取得
			DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();

			// 読み込んだデータを解析
			Document doc = docBuilder.parse(input);

			// rootノードを取得
			Element targetNode = doc.getDocumentElement();

			// 名称確認
			if (!targetNode.getTagName().equals(mNodeName)) {
				// This exception is caught just below and replaced by one whose third argument is
				// the exception's text instead of mNodeName.
				throw new ServiceException(50, 10040, mNodeName);
			}

			// メンバ変数をリセット
			preload();

			init(targetNode);
			aftload();
		} catch (Exception e) {
			LogBundle.log().thrown(e, "load", getClass());
			throw new ServiceException(50, 10040, e.toString());
		} finally {
			// The stream is closed on success and failure alike, so callers must not read from it
			// afterwards; errors while closing are ignored.
			try {
				if (input != null) {
					input.close();
				}

			} catch (Exception e) {
				// ログ出力しない
				// 再スロー処理もしない
			}
		}
	}

	/**
	 * 外部エンティティを読み込まないDocumentBuilderFactoryを返す。
	 * パーサが未対応の機能は設定しない。
	 */
	private static DocumentBuilderFactory newDocumentBuilderFactory() {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		// Each feature is set on its own, so a parser that rejects one name still gets the others
		// turned off.
		for (String feature : DISABLED_XML_FEATURES) {
			try {
				dbFactory.setFeature(feature, false);
			} catch (ParserConfigurationException e) {
				// 未対応のパーサでは設定しない
			}
		}
		return dbFactory;
	}

	/**
	 * Hook run after the root element is accepted and before init; empty here, so an override can
	 * reset state before attributes are read.
	 */
	protected void preload() throws ServiceException {
	}

	/**
	 * Hook run after init returns; empty here. An exception from either hook fails the whole load.
	 */
	protected void aftload() throws ServiceException {
	}

	/**
	 * XMLファイルを出力します。<br/>
	 * 
	 * @exception ServiceException 書き込みに失敗
	 */
	public synchronized void save() throws ServiceException {
		if (mPath == null) {
			throw new ServiceException("ERR_FAILEDTOSAVEXML");
		}

		save(mPath.getAbsoluteUNCPath());
	}

	/**
	 * XMLファイルを出力します。<br/>
	 * 
	 * @exception ServiceException 書き込みに失敗
	 */
	public final synchronized void save(String strPath) throws ServiceException {

		if (strPath == null) {
			throw new ServiceException("ERR_BADPARAMETER");
		}

		boolean failedToSave = false;

		// The whole document is built in memory before the file is opened, so an exception from
		// makeTextDocument leaves any existing file untouched.
		StringBuffer strB = new StringBuffer();
		strB.append(HEADER);

		makeTextDocument(strB);

		String body = strB.toString();

		OutputStreamWriter osw = null;

		try {
			File file = new File(strPath);
			// FileOutputStream truncates an existing file, so a write failure after this point can
			// leave it partly written.
			osw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			// テキストデータ一括出力
			osw.write(body);
			osw.flush();

		} catch (IOException e) {
			// An IOException is only flagged here, and the finally block closes the writer before
			// throwing; other exceptions propagate unchanged.
			System.out.println("Error:" + e.getLocalizedMessage());
			failedToSave = true;

		} finally {
			if (osw != null) {
				try {
					osw.close();
				} catch (Exception e) {
					throw new ServiceException("ERR_FAILEDTOSAVEXML");
				}
			}
			if (failedToSave == true) {
				throw new ServiceException("ERR_FAILEDTOSAVEXML");
			}
		}
	}

	/**
	 * 改行コード"\r\n"および"\r"を"\n"に統一する。
	 * 
	 * @param str
	 * @return 変換後の文字列（nullの場合は空文字）
	 */
	public static final String returnCodeTransform(String str) {
		// Null gives "" here, unlike toXMLString and toNormalString, which return null.
		if (str == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(str);
		StringBuffer result = new StringBuffer();

		// With no '\n' or '\r' present, the same string is returned without copying.
		if (str.indexOf('\n') == -1 && str.indexOf('\r') == -1) {
			return str;
		}

		for (int i = 0; i < sb.length(); i++) {
			// Each '\r' becomes '\n', and a following '\n' is skipped so the pair yields one
			// newline: "a\r\nb\rc" gives "a\nb\nc".
			if (sb.charAt(i) == '\r') {
				result.append('\n');
				// For a trailing '\r', charAt(i + 1) throws StringIndexOutOfBoundsException, a
				// subclass of IndexOutOfBoundsException; it is caught and the '\n' already
				// appended stands, so "a\r" gives "a\n".
				try {
					if (sb.charAt(i + 1) == '\n') {
						// ２つ分のループを一度に処理
						i++;
					}
				} catch (IndexOutOfBoundsException e) {
					// 末尾が'\r'の場合
				}
			} else {
				result.append(sb.charAt(i));
			}
		}

		return result.toString();
	}

}
