package jp.co.pelvalix.egleg.coreofa;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * A list file of the server's option folders: a root element whose child elements are the
 * entries, each with its attributes (Name, and File relative to the list's folder, and others).
 * The root's own attributes are kept too.
 */
class ListFile {
	/** Attributes of the root element. */
	final Map<String, String> mRoot = new LinkedHashMap<String, String>();
	/** Entries in file order: element name under key "", then the attributes. */
	final List<Map<String, String>> mEntries = new ArrayList<Map<String, String>>();
	private final File mFolder;

	/**
	 * Reads the file.
	 *
	 * @param folder the folder of the list
	 * @param fileName the list file's name
	 * @throws OptionalFileException (code 5) it cannot be read or parsed
	 */
	ListFile(File folder, String fileName) throws OptionalFileException {
		mFolder = folder;
		try {
			Element root = UJAXP.getDocument(new File(folder, fileName), 0).getDocumentElement();
			mRoot.putAll(attributes(root));
			RStack stack = new RStack(root);
			for (Element e = stack.popElement(); e != null; e = stack.popElement()) {
				Map<String, String> entry = attributes(e);
				entry.put("", e.getLocalName() != null ? e.getLocalName() : e.getTagName());
				mEntries.add(entry);
			}
		} catch (Exception e) {
			throw new OptionalFileException(new OfaException(OfaException.READ_ERROR, e), 5);
		}
	}

	private static Map<String, String> attributes(Element e) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Attr a = (Attr) attrs.item(i);
			map.put(a.getName(), a.getValue());
		}
		return map;
	}

	/**
	 * @return the entries whose attribute key equals value (all entries when key is null)
	 */
	List<Map<String, String>> select(String key, String value) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> entry : mEntries) {
			if (key == null || (value != null && value.equals(entry.get(key)))) {
				list.add(entry);
			}
		}
		return list;
	}

	/**
	 * @return the value of key of each entry, in order
	 */
	static String[] values(List<Map<String, String>> entries, String key) {
		String[] values = new String[entries.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = entries.get(i).get(key);
		}
		return values;
	}

	/**
	 * @return the File attribute resolved against the list's folder, or null when absent
	 */
	String path(Map<String, String> entry) {
		String file = entry.get("File");
		return file == null ? null : new File(mFolder, file).getPath();
	}
}
