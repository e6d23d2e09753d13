/*
 * Saves and restores sheet-detail data as XML files in a cache folder by reflection. write turns
 * each object into an element named after its class. Scalar and primitive-array fields become
 * attributes; lists, object arrays and detail-class fields become child elements. read rebuilds
 * objects by resolving element names in the two packages and setting the fields back. Loads set
 * mVersion from each file's Version attribute, and the sheet-progress loaders copy the totals only
 * into data given earlier through setSheetDetailData. Saves always write the current version.
 */
package jp.co.pelvalix.equios.eqimp.make.loader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSignature;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * 台割（詳細シート）情報のファイルの読み書きを行います。
 * <p>
 * 面付けのキャッシュフォルダに次のファイルを置きます。
 * <ul>
 * <li>signatureProgress.xml：折の台割（SheetDetailData）</li>
 * <li>sheetProgress.xml：各折丁の重複ごとのシート構成と、全ページ数・全ノンブル数・台割個別IDの最終値</li>
 * </ul>
 * 旧形式として、signatureフォルダ（折ごとのSheetDetailSignature）、sheetフォルダ（折丁ごとのシート構成）と
 * all_sheet.xml（全ページ数等）も読みます。
 * <p>
 * 各オブジェクトは、クラス名の要素に、数値・文字列・真偽値の項目を属性（項目名の先頭の m を除いた名前）として、
 * 一覧・配列・台割のオブジェクトの項目を子要素として書きます。文書のオブジェクトへの参照（参照折など）と
 * 索引用の表は書かず、読み込み後の平坦化で作り直されます。
 */
public class SheetDetailLoader {

	/** 現在のファイル形式のバージョン */
	public static final double CURRENT_VERSION = 1.1;

	/** 折の台割ファイル名 */
	public static final String SIGNATURE_PROGRESS = "signatureProgress.xml";

	/** シート構成ファイル名 */
	public static final String SHEET_PROGRESS = "sheetProgress.xml";

	/**
	 * Element and attribute names shared by saving and loading; renaming one stops files already
	 * on disk from being read the same way.
	 */
	private static final String EL_SHEET_PROGRESS = "SheetProgress";
	private static final String EL_SIGNATURE_PROGRESS = "SignatureProgress";
	private static final String EL_SIGNATURE = "Signature";
	private static final String AT_VERSION = "Version";
	private static final String AT_SIGNATURE_ID = "SignatureID";
	private static final String AT_ALL_PAGE_CNT = "AllPageCnt";
	private static final String AT_ALL_NOMBLE_CNT = "AllNombleCnt";
	private static final String AT_LAST_SHEET_DETAIL_ID = "LastSheetDetailID";
	/**
	 * Stands for a null list item or array element, so positions survive a round trip.
	 */
	private static final String EL_NULL = "Null";
	/**
	 * Wraps each nested row of a multidimensional array.
	 */
	private static final String EL_ROW = "Row";

	/** 台割の各クラスのパッケージ */
	private static final String[] PACKAGES = {
		SheetDetailData.class.getPackage().getName(), SortSignatureList.class.getPackage().getName() };

	/** 最後に読んだファイルのバージョン */
	private double mVersion = CURRENT_VERSION;

	/** 全ページ数などを設定する台割 */
	private SheetDetailData mSheetDetailData;

	/**
	 * 最後に読んだファイルの形式のバージョンを返します（バージョンのないファイルは1.0）。
	 * @return バージョン
	 */
	public double getVersion() {
		return mVersion;
	}

	/**
	 * シート構成の読み込みで全ページ数・全ノンブル数・台割個別IDの最終値を設定する台割を設定します。
	 * @param data 台割
	 */
	public void setSheetDetailData(SheetDetailData data) {
		mSheetDetailData = data;
	}

	/**
	 * フォルダのsignatureProgress.xmlから折の台割を読み込みます。
	 * @param dir 面付けのキャッシュフォルダ
	 * @return 台割
	 * @throws Exception 読み込みに失敗した場合
	 */
	public SheetDetailData loadSignatureProgress(File dir) throws Exception {
		// The data must be the root's first child element. With no child element, read gets null
		// and fails with NullPointerException.
		Element root = parse(new File(dir, SIGNATURE_PROGRESS));
		readVersion(root);
		return (SheetDetailData) read(firstChildElement(root));
	}

	/**
	 * 旧形式のsignatureフォルダ（ファイル名順の、折ごとのSheetDetailSignature）から折の台割を読み込みます。
	 * @param signatureDir signatureフォルダ
	 * @param signatureList 折丁の一覧（台割の折は同じ順で並べます）
	 * @return 台割
	 * @throws Exception 読み込みに失敗した場合
	 */
	public SheetDetailData allLoadSignature(File signatureDir, List<SortSignatureData> signatureList) throws Exception {
		SheetDetailData data = new SheetDetailData();
		// readVersion in the loop overwrites this with each file's attribute, so afterwards it
		// reflects the last file; an empty folder keeps 1.0.
		mVersion = 1.0;
		File[] files = signatureDir.listFiles();
		// listFiles returns null for a missing or unreadable folder, which gives empty data
		// instead of an error.
		if (files == null) {
			return data;
		}
		// Sorting by file name fixes the fold order, since listFiles returns files in no
		// guaranteed order.
		Arrays.sort(files);
		for (File file : files) {
			Element root = parse(file);
			readVersion(root);
			// Here each file's root element is the SheetDetailSignature itself, not a wrapper
			// holding it as a child.
			data.getSignatureList().add((SheetDetailSignature) read(root));
		}
		return data;
	}

	/**
	 * sheetProgress.xmlから各折丁の重複ごとのシート構成を読み込み、同じ折丁IDの折丁に設定します。
	 * @param progressFile sheetProgress.xml
	 * @param signatureList 折丁の一覧
	 * @throws Exception 読み込みに失敗した場合
	 */
	public void loadSheetProgress(File progressFile, List<SortSignatureData> signatureList) throws Exception {
		Element root = parse(progressFile);
		readVersion(root);
		// Totals are applied before the signatures, and only when a target was set and the file
		// carries AllPageCnt.
		readTotals(root);
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Only Signature children are read; text nodes and other elements are skipped.
			if (n instanceof Element && EL_SIGNATURE.equals(n.getNodeName())) {
				readSignature((Element) n, signatureList);
			}
		}
	}

	/**
	 * 旧形式のsheetフォルダ（折丁ごとのシート構成）とall_sheet.xml（全ページ数等）を読み込みます。
	 * @param dir sheetフォルダ
	 * @param allFile all_sheet.xml
	 * @param signatureList 折丁の一覧
	 * @throws Exception 読み込みに失敗した場合
	 */
	public void loadSheetDetail(File dir, File allFile, List<SortSignatureData> signatureList) throws Exception {
		mVersion = 1.0;
		// A missing all_sheet.xml just leaves the totals unchanged.
		if (allFile.exists()) {
			Element root = parse(allFile);
			readVersion(root);
			readTotals(root);
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			// Each file's root is read as a Signature element, so it needs a SignatureID attribute
			// or the ID parse fails.
			readSignature(parse(file), signatureList);
		}
	}

	/**
	 * 折の台割をフォルダのsignatureProgress.xmlに保存します。
	 * @param dir 面付けのキャッシュフォルダ
	 * @param data 台割
	 */
	public void saveSignature(File dir, SheetDetailData data) throws FileNotFoundException, UnsupportedEncodingException,
			ParserConfigurationException, TransformerException, IOException {
		Document doc = newDocument();
		Element root = doc.createElement(EL_SIGNATURE_PROGRESS);
		// Files are always stamped with the current version, whatever version they were loaded
		// from.
		root.setAttribute(AT_VERSION, Double.toString(CURRENT_VERSION));
		doc.appendChild(root);
		// With null data the file holds only an empty root, which loadSignatureProgress then
		// cannot read back.
		if (data != null) {
			write(data, root);
		}
		save(doc, new File(dir, SIGNATURE_PROGRESS));
	}

	/**
	 * 各折丁の重複ごとのシート構成と全ページ数等をフォルダのsheetProgress.xmlに保存します。
	 * @param dir 面付けのキャッシュフォルダ
	 * @param signatureList 折丁の一覧
	 * @param allPageCnt 全ページ数
	 * @param allNombleCnt 全ノンブル数
	 * @param lastSheetDetailID 台割個別IDの最終値
	 */
	public void saveSheetDetail(File dir, SortSignatureList signatureList, int allPageCnt, int allNombleCnt,
			int lastSheetDetailID) throws FileNotFoundException, UnsupportedEncodingException, ParserConfigurationException,
			TransformerException, IOException {
		Document doc = newDocument();
		Element root = doc.createElement(EL_SHEET_PROGRESS);
		root.setAttribute(AT_VERSION, Double.toString(CURRENT_VERSION));
		root.setAttribute(AT_ALL_PAGE_CNT, Integer.toString(allPageCnt));
		root.setAttribute(AT_ALL_NOMBLE_CNT, Integer.toString(allNombleCnt));
		root.setAttribute(AT_LAST_SHEET_DETAIL_ID, Integer.toString(lastSheetDetailID));
		doc.appendChild(root);
		List<SortSignatureData> list = signatureList.list();
		// Every signature gets an element, but only SignatureData entries add duplicate children;
		// the others are written empty.
		for (SortSignatureData data : list) {
			Element sig = doc.createElement(EL_SIGNATURE);
			sig.setAttribute(AT_SIGNATURE_ID, Integer.toString(data.getSignatureID()));
			root.appendChild(sig);
			if (data instanceof SignatureData) {
				for (SheetDetailDuplicateSignature dup : ((SignatureData) data).getDuplicateList()) {
					// Each duplicate becomes a child named after its class; a null duplicate
					// becomes a Null element.
					write(dup, sig);
				}
			}
		}
		save(doc, new File(dir, SHEET_PROGRESS));
	}

	private void readVersion(Element root) {
		String version = root.getAttribute(AT_VERSION);
		// A non-numeric Version value throws NumberFormatException and stops the load.
		mVersion = version.length() == 0 ? 1.0 : Double.parseDouble(version);
	}

	private void readTotals(Element root) {
		// Only AllPageCnt is checked, so the other two attributes must also be present or
		// Integer.parseInt throws.
		if (mSheetDetailData == null || root.getAttribute(AT_ALL_PAGE_CNT).length() == 0) {
			return;
		}
		mSheetDetailData.setAllPageCnt(Integer.parseInt(root.getAttribute(AT_ALL_PAGE_CNT)));
		mSheetDetailData.setAllNombleCnt(Integer.parseInt(root.getAttribute(AT_ALL_NOMBLE_CNT)));
		mSheetDetailData.setSheetDetailID(Integer.parseInt(root.getAttribute(AT_LAST_SHEET_DETAIL_ID)));
	}

	/** 折丁要素の重複ごとのシート構成を、同じ折丁IDの折丁に設定します。 */
	private void readSignature(Element sig, List<SortSignatureData> signatureList) throws Exception {
		int id = Integer.parseInt(sig.getAttribute(AT_SIGNATURE_ID));
		for (SortSignatureData data : signatureList) {
			// The first SignatureData with the ID gets the data; entries that are not
			// SignatureData are passed over even when the ID matches, and an ID with no match is
			// ignored.
			if (data.getSignatureID() == id && data instanceof SignatureData) {
				List<SheetDetailDuplicateSignature> dups = ((SignatureData) data).getDuplicateList();
				// Existing duplicates are replaced, not merged, so loading twice does not double
				// them.
				dups.clear();
				for (Node n = sig.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) {
						// Each child is cast to SheetDetailDuplicateSignature, so another detail
						// class here throws ClassCastException; a Null child adds null.
						dups.add((SheetDetailDuplicateSignature) read((Element) n));
					}
				}
				return;
			}
		}
	}

	// ------------------------------------------------------------------ 書き出し

	/** オブジェクトを、クラス名の要素として親に追加します。 */
	private void write(Object obj, Element parent) throws IOException {
		Document doc = parent.getOwnerDocument();
		if (obj == null) {
			// A null object still produces an element, so list and array positions line up when
			// read back.
			parent.appendChild(doc.createElement(EL_NULL));
			return;
		}
		// read resolves this simple name through detailClass, so only classes in the two packages
		// that pass isDetailClass can be read back.
		Element e = doc.createElement(obj.getClass().getSimpleName());
		parent.appendChild(e);
		for (Field f : fields(obj.getClass())) {
			Object value = get(f, obj);
			Class<?> type = f.getType();
			String name = name(f);
			// Null fields are left out entirely, so on reading they keep whatever the no-argument
			// constructor set.
			if (value == null) {
				continue;
			}
			// Scalars use toString, so an int 12 becomes "12" and a boolean becomes "true".
			if (isScalar(type)) {
				e.setAttribute(name, value.toString());
			} else if (type.isArray() && type.getComponentType().isPrimitive()) {
				// Primitive arrays become one space-separated attribute, so {1, 2, 3} is written
				// as "1 2 3".
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < Array.getLength(value); i++) {
					sb.append(i == 0 ? "" : " ").append(Array.get(value, i));
				}
				e.setAttribute(name, sb.toString());
			} else if (List.class.isAssignableFrom(type)) {
				// The wrapper element carries the field name, and each item inside it is named
				// after its own class.
				Element child = doc.createElement(name);
				e.appendChild(child);
				for (Object item : (List<?>) value) {
					write(item, child);
				}
			} else if (type.isArray()) {
				Element child = doc.createElement(name);
				e.appendChild(child);
				writeArray(value, child);
			} else if (isDetailClass(type)) {
				Element child = doc.createElement(name);
				e.appendChild(child);
				write(value, child);
			}
		}
	}

	/** オブジェクトの配列（多次元も可）を書きます。配列の要素の配列は Row 要素になります。 */
	private void writeArray(Object array, Element parent) throws IOException {
		for (int i = 0; i < Array.getLength(array); i++) {
			Object item = Array.get(array, i);
			// A nested array becomes a Row, so a 2x2 array gives two Row elements, each holding
			// two class-named elements.
			if (item != null && item.getClass().isArray()) {
				Element row = parent.getOwnerDocument().createElement(EL_ROW);
				parent.appendChild(row);
				writeArray(item, row);
			} else {
				write(item, parent);
			}
		}
	}

	// ------------------------------------------------------------------ 読み込み

	/** クラス名の要素からオブジェクトを作ります。 */
	private Object read(Element e) throws Exception {
		// Null elements come back as null, matching write.
		if (EL_NULL.equals(e.getNodeName())) {
			return null;
		}
		Class<?> cls = detailClass(e.getNodeName());
		// A no-argument constructor is required, but it may be private because access is forced.
		Constructor<?> ctor = cls.getDeclaredConstructor();
		ctor.setAccessible(true);
		Object obj = ctor.newInstance();
		for (Field f : fields(cls)) {
			Class<?> type = f.getType();
			String name = name(f);
			// An attribute missing from the element leaves the constructor's value in place, which
			// pairs with write skipping null fields.
			if (isScalar(type) || (type.isArray() && type.getComponentType().isPrimitive())) {
				if (e.hasAttribute(name)) {
					f.set(obj, parseValue(type, e.getAttribute(name)));
				}
				continue;
			}
			// Only the first direct child with the field's name is used.
			Element child = childElement(e, name);
			if (child == null) {
				continue;
			}
			if (List.class.isAssignableFrom(type)) {
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) f.get(obj);
				if (list == null) {
					list = new ArrayList<Object>();
					f.set(obj, list);
				}
				list.clear();
				for (Element item : childElements(child)) {
					list.add(read(item));
				}
			} else if (type.isArray()) {
				// The array is rebuilt with the field's declared component type.
				f.set(obj, readArray(type, child));
			} else if (isDetailClass(type)) {
				Element item = firstChildElement(child);
				// The wrapper holds one class-named element; an empty wrapper sets the field to
				// null.
				f.set(obj, item == null ? null : read(item));
			}
		}
		return obj;
	}

	private Object readArray(Class<?> type, Element parent) throws Exception {
		List<Element> items = childElements(parent);
		Class<?> component = type.getComponentType();
		// The length equals the number of child elements, including Null ones, so indices match
		// what writeArray produced.
		Object array = Array.newInstance(component, items.size());
		for (int i = 0; i < items.size(); i++) {
			Element item = items.get(i);
			// Nested component types read each child as a Row by recursion; the other children go
			// through read.
			Array.set(array, i, component.isArray() ? readArray(component, item) : read(item));
		}
		return array;
	}

	/**
	 * Strings pass through, and numbers use valueOf, so "42" for an int field gives 42.
	 * Boolean.valueOf turns any text other than "true" (in any case) into false.
	 */
	private static Object parseValue(Class<?> type, String s) {
		if (type == String.class) {
			return s;
		} else if (type == int.class || type == Integer.class) {
			return Integer.valueOf(s);
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(s);
		} else if (type == double.class || type == Double.class) {
			return Double.valueOf(s);
		} else if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(s);
		}
		// Any other type is read as a primitive array: an empty attribute gives a zero-length
		// array, and "1 2 3" splits into three elements parsed by the component type.
		String[] tokens = s.length() == 0 ? new String[0] : s.split(" ");
		Class<?> component = type.getComponentType();
		Object array = Array.newInstance(component, tokens.length);
		for (int i = 0; i < tokens.length; i++) {
			Array.set(array, i, parseValue(component, tokens[i]));
		}
		return array;
	}

	// ------------------------------------------------------------------ 補助

	/** 書き出す項目（static・transientを除く、親クラスを含む全項目）。 */
	private static List<Field> fields(Class<?> cls) {
		List<Field> list = new ArrayList<Field>();
		// Walks up to, but not including, Object, so inherited fields follow the class's own
		// fields.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				// Static, transient and synthetic fields are skipped, so marking a field transient
				// keeps it out of the file.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
					continue;
				}
				// Lets private fields be read and set.
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static Object get(Field f, Object obj) throws IOException {
		try {
			return f.get(obj);
		} catch (IllegalAccessException e) {
			// Wrapped so that write needs to declare only IOException.
			throw new IOException(e);
		}
	}

	private static String name(Field f) {
		String n = f.getName();
		// Drops a leading m only when the next letter is uppercase, so mPageCnt becomes PageCnt
		// while mode stays mode.
		return n.length() > 1 && n.charAt(0) == 'm' && Character.isUpperCase(n.charAt(1)) ? n.substring(1) : n;
	}

	private static boolean isScalar(Class<?> type) {
		// Boxed numbers count as scalars through Number, so Integer and Double fields go to
		// attributes like their primitives.
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class;
	}

	/** 台割のクラス（一覧・配列の要素、子オブジェクトとして書くもの）か */
	private static boolean isDetailClass(Class<?> type) {
		// A type qualifies only if it is in one of the two packages and its name starts with
		// SheetDetail or it is SortSignatureList or SortSignatureData; the null check covers types
		// with no package.
		for (String p : PACKAGES) {
			if (type.getPackage() != null && type.getPackage().getName().equals(p)
					&& (type.getSimpleName().startsWith("SheetDetail") || type == SortSignatureList.class
							|| type == SortSignatureData.class)) {
				return true;
			}
		}
		return false;
	}

	private static Class<?> detailClass(String simpleName) throws ClassNotFoundException {
		for (String p : PACKAGES) {
			try {
				// If a class with this name is found but fails isDetailClass, the search moves on
				// to the next package.
				Class<?> cls = Class.forName(p + "." + simpleName);
				if (isDetailClass(cls)) {
					return cls;
				}
			} catch (ClassNotFoundException e) {
				// 次のパッケージを探す
			}
		}
		// Reached when no package holds a matching detail class, for example an unknown element
		// name in the file.
		throw new ClassNotFoundException(simpleName);
	}

	private static Element childElement(Element e, String name) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Matches by name among direct children only; deeper elements are not searched.
			if (n instanceof Element && n.getNodeName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element firstChildElement(Element e) {
		List<Element> children = childElements(e);
		return children.isEmpty() ? null : children.get(0);
	}

	private static List<Element> childElements(Element e) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Text and comment nodes, such as the whitespace that indented output adds, are
			// skipped.
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static Document newDocument() throws ParserConfigurationException {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	}

	private static Element parse(File file) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External general and parameter entities are disabled, so entity references to outside
		// files are not resolved.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return factory.newDocumentBuilder().parse(file).getDocumentElement();
	}

	private static void save(Document doc, File file) throws TransformerException, IOException {
		// The stream is closed in finally, even when the transform fails.
		OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Indentation adds whitespace text nodes, which the element-only child walks skip on
			// load.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(doc), new StreamResult(out));
		} finally {
			out.close();
		}
	}
}
