/*
 * Loads the PtrDrive entries of a recorder folder's PtrDriveList.xml into a new instance on each
 * getInstance() call. The constructor is private, so every parser comes from there and holds the
 * list as it was read at that moment.
 */
package jp.co.pelvalix.egleg.ofa.ptrdrivelist;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * レコーダフォルダの PtrDriveList.xml を読む。
 * <pre>
 * &lt;PtrDriveList&gt;&lt;PtrDrive NickName="R1" RjsIP="127.0.0.1" Drive="P"/&gt;&lt;/PtrDriveList&gt;
 * </pre>
 * ファイルが無い、または読めなければ一覧は空。呼ぶたびに読み直す。
 */
public class PtrDriveListParser {

	/** 一覧のファイル名 */
	public static final String FILE_NAME = "PtrDriveList.xml";

	/** 読んだ一覧 */
	private final List<PtrDrive> mList = new ArrayList<PtrDrive>();

	private PtrDriveListParser() {
	}

	/**
	 * @param recorderFolder レコーダフォルダ
	 * @return 読んだ一覧
	 */
	public static PtrDriveListParser getInstance(String recorderFolder) {
		PtrDriveListParser parser = new PtrDriveListParser();
		File file = new File(recorderFolder, FILE_NAME);
		// A missing file is not an error; the list is simply left empty.
		if (file.isFile()) {
			try {
				// getElementsByTagName finds PtrDrive elements at any depth below the root, in
				// document order.
				NodeList drives = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
						.getDocumentElement().getElementsByTagName("PtrDrive");
				for (int i = 0; i < drives.getLength(); i++) {
					Element e = (Element) drives.item(i);
					// getAttribute gives an empty string, not null, for an absent attribute.
					parser.mList.add(new PtrDrive(e.getAttribute("NickName"), e.getAttribute("RjsIP"),
							e.getAttribute("Drive")));
				}
			} catch (Exception e) {
				// A failure empties the list even if some entries were already added, so callers
				// get all entries or none.
				parser.mList.clear();
			}
		}
		return parser;
	}

	/** @return PTRドライブ({@link PtrDrive})の一覧 */
	public List getPtrDriveList() {
		return mList;
	}
}
