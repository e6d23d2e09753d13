/*
 * A servlet that replies with a small XML document describing the repository and dispose folders.
 * For each folder it gives the path, the number of direct entries and the total bytes of all files
 * beneath. doAction builds the text by hand through append, which calls the recursive size.
 */
package jp.co.pelvalix.egleg.flc.pjr;

import java.io.File;

import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.servlet.UserServlet;

/**
 * コンソールのページ(GET system/console/repository): プロセスジョブの保管場所と破棄場所の
 * 件数と大きさをXMLで返す。
 */
public class RepositoryInformation extends UserServlet {

	private final File mRepository;
	private final File mDispose;

	/**
	 * @param repository プロセスジョブの保管場所
	 * @param dispose 破棄場所
	 */
	public RepositoryInformation(File repository, File dispose) {
		mRepository = repository;
		mDispose = dispose;
	}

	public void doAction(HttpRequest request, HttpResponse response) {
		StringBuilder sb = new StringBuilder("<RepositoryInformation>");
		append(sb, "Repository", mRepository);
		append(sb, "Dispose", mDispose);
		response.setContentType("text/xml; charset=UTF-8");
		response.setAttachedDocument(sb.append("</RepositoryInformation>").toString(), false);
	}

	private static void append(StringBuilder sb, String name, File dir) {
		File[] entries = dir.listFiles();
		// The path sits inside a double-quoted attribute, so & and the double quote are escaped;
		// Entries is 0 when the folder is missing or unreadable.
		sb.append('<').append(name).append(" Path=\"").append(dir.getPath().replace("&", "&amp;").replace("\"", "&quot;"))
				.append("\" Entries=\"").append(entries == null ? 0 : entries.length)
				.append("\" Bytes=\"").append(size(dir)).append("\"/>");
	}

	/**
	 * Sums file lengths recursively; for example, files of 100 and 50 bytes plus a subfolder
	 * holding 25 bytes give 175. A missing path is not a directory and has length 0.
	 */
	private static long size(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long total = 0;
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			total += size(children[i]);
		}
		return total;
	}
}
