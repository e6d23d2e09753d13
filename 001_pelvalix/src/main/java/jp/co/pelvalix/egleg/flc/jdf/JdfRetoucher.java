/*
 * Sets the Status attribute on the root of a JDF ticket file and saves the document back to the
 * same path.
 */
package jp.co.pelvalix.egleg.flc.jdf;

import java.io.File;
import java.io.IOException;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;
import org.cip4.jdflib.core.KElement;

/**
 * 終わったプロセスジョブのJDFチケットに、結果の状態(ルートの Status)を書き込む。
 */
public class JdfRetoucher {

	/**
	 * @param ticket JDFチケットのファイル
	 * @param status 結果の状態(Completed、Aborted …)
	 * @throws IOException 読めない、または書けない場合
	 */
	public void retouch(File ticket, String status) throws IOException {
		JDFDoc doc = new JDFParser().parseFile(ticket.getPath());
		KElement root = doc == null ? null : doc.getRoot();
		// A file that does not parse, or parses without a root, is reported as an IOException
		// before anything is written.
		if (root == null) {
			throw new IOException("not a JDF: " + ticket);
		}
		root.setAttribute("Status", status);
		// write2File signals failure by returning false, which is turned into an IOException.
		if (!doc.write2File(ticket.getPath(), 0, true)) {
			throw new IOException("cannot write " + ticket);
		}
	}
}
