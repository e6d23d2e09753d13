/*
 * Mirrors one XML element as an object tree: load parses a file with DOM, checks the root tag
 * against the node name, then init passes each attribute to setAttribute and each nested element
 * to setChildNode, and appends text children to the node value. save writes the UTF-8 declaration
 * plus the subclass's makeTextDocument output to the file named by the shared Path. The XPath-like
 * helpers walk the tree through repeated getChildNode calls to change one attribute or replace a
 * child. Text is escaped with toXMLString and unescaped with toNormalString; preload and aftload
 * are hooks around init.
 */
package jp.co.pelvalix.egl.hjapi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class HJEntity implements HJConst, Cloneable {

	/**
	 * Holds unescaped text: the setter decodes entities, and init appends each text child instead
	 * of replacing the value.
	 */
	private String mNodeValue = "";

	public static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	public boolean getDeleteFlg() {
		return mDeleteFlg;
	}

	public void setDeleteFlg(boolean deleteFlg) {
		mDeleteFlg = deleteFlg;
	}

	private String mNodeName = "";

	/**
	 * Set only by the constructor; copy and the copy constructor overwrite it only when the source
	 * value is non-null.
	 */
	private String mParentNodeName = "";

	public String getNodeValue() {
		return mNodeValue;
	}

	public String getNodeName() {
		return mNodeName;
	}

	public String getParentNodeName() {
		return mParentNodeName;
	}

	public Path getPath() {
		return mPath;
	}

	public void setNodeValue(String nodeValue) {
		mNodeValue = toNormalString(nodeValue);
	}

	public void setNodeName(String nodeName) {
		mNodeName = nodeName;
	}

	public void setPath(Path path) {
		mPath = path;
	}

	/**
	 * Location used by the no-argument save; load rewrites its directory parts from the file it
	 * parsed.
	 */
	protected Path mPath = new Path();

	private volatile boolean mDeleteFlg = false;

	private volatile boolean mIsValid = true;

	public boolean isValid() {
		return mIsValid;
	}

	public void clear() {
		// Only marks the entity invalid; no field is reset.
		mIsValid = false;
	}

	public HJEntity(String nodeName, String parentNodeName) {
		mNodeName = nodeName;
		mParentNodeName = parentNodeName;
	}

	/**
	 * The Path is duplicated so that the two entities never share one mutable Path; the delete and
	 * valid flags keep their defaults.
	 */
	public HJEntity(HJEntity org) {
		mNodeName = org.mNodeName;
		mNodeValue = org.mNodeValue;
		if (org.mParentNodeName != null) {
			mParentNodeName = org.mParentNodeName;
		}
		mPath = new Path(org.mPath);
	}

	public HJEntity searchNodeFromXPath(String xpath) {
		HJEntity ret_node;

		if (xpath == null) {
			return null;
		}

		// 先頭がスラッシュの場合は除去
		String pointer_str = xpath;
		if (pointer_str.charAt(0) == '/') {
			pointer_str = pointer_str.substring(1);
		}

		// ノードを解析
		ret_node = this;
		StringTokenizer st = new StringTokenizer(pointer_str, "/");
		while (st.hasMoreTokens()) {
			// ノードを一つ取り出し
			String child_name = st.nextToken();

			// AttributeNodeが見つかれば現在のノードへの参照を返す
			if (child_name.charAt(0) == '@') {
				// Any segments after an attribute segment are ignored.
				return ret_node;
			}

			// 存在していれば取得
			ret_node = ret_node.getChildNode(child_name);
			if (ret_node == null) {
				return null;
			}
		}
		return ret_node;
	}

	public boolean updateAtributeFromXPath(String xpath, String newValue) {
		if (xpath == null) {
			return false;
		}

		HJEntity obj = searchNodeFromXPath(xpath);

		if (obj == null) {
			return false;
		}

		// '@'の位置を検索
		int iNo = xpath.indexOf('@');
		if (iNo == -1) {
			return false;
		}

		// 各ノードに属性を設定
		String attr_name = xpath.substring(iNo + 1, xpath.length());
		try {
			obj.setAttribute(attr_name, newValue);
		} catch (ServiceImplException e) {
			return false;
		}

		return true;
	}

	/**
	 * After one leading slash is removed, the path is split at the next slash: for "/a/b/c" the
	 * parent is searched with "a" and receives "b/c" in setChildNode, while a one-segment path
	 * returns false.
	 */
	public boolean updateAtributeFromXPath(String xpath, HJEntity newObj) {

		int iPost = 0;

		if (xpath == null) {
			return false;
		}

		// 先頭がスラッシュの場合は除去
		String pointer_str = xpath;
		if (pointer_str.charAt(0) == '/') {
			pointer_str = pointer_str.substring(1);
		}

		// 個所を検索
		iPost = pointer_str.indexOf('/');
		if (iPost == -1) {
			return false;
		}

		// 子ノードを設定
		String class_xpath_str = pointer_str.substring(iPost + 1, pointer_str
				.length());

		HJEntity parent_node = searchNodeFromXPath(pointer_str.substring(0,
				iPost));
		if (parent_node == null) {
			return false;
		}
		try {
			return parent_node.setChildNode(class_xpath_str, newObj);
		} catch (ServiceImplException e) {
			return false;
		}
	}

	/**
	 * Has no children here, so XPath navigation only finds nodes in subclasses that override this.
	 */
	public HJEntity getChildNode(String name) {
		return null;
	}

	public boolean setChildNode(String xpath_str, HJEntity newNode)
			throws ServiceImplException {
		return false;
	}

	/**
	 * Field-by-field clone, except Path, which is copied so the clone can be relocated on its own.
	 */
	public Object clone() {
		HJEntity cloneObj;

		try {
			cloneObj = (HJEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.getMessage());
		}

		cloneObj.mPath = new Path(mPath);

		return cloneObj;
	}

	public static String toXMLString(String str) {

		if (str == null) {
			return null;
		}

		// Only these four characters are escaped, and the same instance is returned when none
		// occur. For example, "a<b" becomes "a&lt;b".
		if ((str.indexOf('<') != -1) || (str.indexOf('>') != -1)
				|| (str.indexOf('&') != -1) || (str.indexOf('\"') != -1)) {
			StringBuffer ret_buf = new StringBuffer();

			int str_len = str.length();
			for (int i = 0; i < str_len; i++) {
				char char_ = str.charAt(i);
				if (char_ == '<')
					ret_buf.append("&lt;");
				else if (char_ == '>')
					ret_buf.append("&gt;");
				else if (char_ == '&')
					ret_buf.append("&amp;");
				else if (char_ == '\"')
					ret_buf.append("&quot;");
				else
					ret_buf.append(char_);
			}

			return ret_buf.toString();
		}

		return str;
	}

	public static String toNormalString(String str) {
		if (str == null) {
			return null;
		}

		// Each replacement runs once, in this order, so a double-escaped "&amp;lt;" decodes one
		// level to "&lt;".
		return str.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll(
				"&amp;", "&").replaceAll("&quot;", "\"");

	}

	/**
	 * Does the same as the copy constructor, but on an existing object; both flags are left as
	 * they are.
	 */
	public void copy(HJEntity org) {
		mNodeName = org.mNodeName;
		mNodeValue = org.mNodeValue;
		if (org.mParentNodeName != null) {
			mParentNodeName = org.mParentNodeName;
		}
		mPath = new Path(org.mPath);
	}

	public final void makeTextDocument(StringBuffer buf)
			throws ServiceImplException {
		buf.append(makeTextDocument());
	}

	public abstract String makeTextDocument() throws ServiceImplException;

	public abstract void setAttribute(String nameNode, String valueNode)
			throws ServiceImplException;

	public abstract boolean setChildNode(Element obj)
			throws ServiceImplException;

	/**
	 * Returns false and changes nothing when the element's tag differs from the node name.
	 */
	public final boolean init(Element element) throws ServiceImplException {

		// ノード名をチェック
		String node_name = element.getNodeName();
		if (!mNodeName.equals(node_name)) {
			return false;
		}

		// 属性を設定
		NamedNodeMap attribuitesMap = element.getAttributes();
		for (int num = 0, length = attribuitesMap.getLength(); num < length; num++) {
			Node attrib_node = attribuitesMap.item(num);
			String attr_name = attrib_node.getNodeName();
			String attr_value = element.getAttribute(attr_name);

			setAttribute(attr_name, attr_value);
		}

		// XMLエレメントをアサイン
		Node child_node;
		String node_value;
		NodeList children = element.getChildNodes();
		for (int num = 0; num < children.getLength(); num++) {

			child_node = children.item(num);

			// DOM gives text, CDATA and comment nodes names starting with '#', so all of them feed
			// the node value; any other child is cast to Element.
			if (child_node.getNodeName().charAt(0) == '#') {
				// テキストノードにデータが格納されている場合
				node_value = child_node.getNodeValue();
				if (node_value == null) {
					continue;
				}

				// Only bare line breaks are skipped, so indentation or other whitespace between
				// elements is still appended.
				if (node_value.equals("\n") || node_value.equals("\r\n")) {
					continue;
				}

				mNodeValue += toNormalString(node_value);

			} else {
				setChildNode((Element) child_node);
			}
		}
		return true;
	}

	/**
	 * The inner exception is caught and replaced, so every failure, a null argument included,
	 * surfaces as error 10006.
	 */
	public synchronized void load(String path_str) throws ServiceImplException {
		try {
			if (path_str == null) {
				throw new ServiceImplException(10011);
			}
			Path path = new Path(path_str, "");
			load(path);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceImplException(10006);
		}
	}

	/**
	 * Steps run in this order: parse, check the root tag, preload, record the directory in mPath,
	 * init, then aftload.
	 */
	public final synchronized void load(Path path) throws ServiceImplException {
		boolean retflag = false;
		try {
			if (path == null) {
				throw new ServiceImplException(10011);
			}

			File file = new File(path.getAbsoluteUNCPath());

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// 外部エンティティを読み込まない
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// 未対応のパーサーではそのまま使用
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Parsing through a file URI lets the parser resolve the file from its absolute path.
			Document doc = db.parse(file.toURI().toString());
			Element top = doc.getDocumentElement();
			if (top.getTagName().equals(mNodeName) == false) {
				throw new ServiceImplException(10006);
			}

			preload();

			// With the name cleared, the joined path is only the directory, so update changes
			// mPath's directories and keeps its own file name.
			path.setName("");
			mPath.update(path);

			// Set before init, so a failure in init or aftload does not repeat the path update in
			// finally.
			retflag = true;

			init(top);

			aftload();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceImplException(10006);
		} finally {
			// When parsing or the root check fails, mPath still takes the new directory, and the
			// caller's Path has its name cleared either way.
			if ((retflag == false) && (path != null)) {
				path.setName("");
				mPath.update(path);
			}
		}
	}

	protected void preload() {
	}

	protected void aftload() {
	}

	public synchronized void save() throws ServiceImplException {
		if (mPath == null) {
			throw new ServiceImplException(10007);
		}
		// Saves to the directory and name currently held in mPath.
		String save_path = mPath.getAbsoluteUNCPath();

		save(save_path);
	}

	public final synchronized void save(String path_str) throws ServiceImplException {
		if (path_str == null) {
			throw new ServiceImplException(10011);
		}

		boolean retflag = false;
		// The whole document is built in memory before the file is opened, so an exception from
		// makeTextDocument leaves the file untouched.
		StringBuffer saveString = new StringBuffer();
		saveString.append(HEADER);
		makeTextDocument(saveString);
		OutputStreamWriter osw = null;
		try {
			File file = new File(path_str);
			osw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			osw.write(saveString.toString());
			osw.flush();
			retflag = true;
		} catch (IOException e) {
			// The I/O error is printed here and reported as 10007 from the finally block.
			System.out.println("Error:" + e.getLocalizedMessage());
			retflag = false;
		} finally {
			if (osw != null) {
				try {
					osw.close();
				} catch (Exception e) {
					// A failure on close also becomes 10007.
					throw new ServiceImplException(10007);
				}
			}
			if (retflag == false) {
				throw new ServiceImplException(10007);
			}
		}
	}
}
