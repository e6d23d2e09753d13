/*
 * Answers a GET with one XML document listing every process job the manager returns from getAll,
 * in that order. Each job becomes an empty ProcJob element with ID, Status, Priority and Ticket
 * attributes inside a ProcJobList root. The document is sent as UTF-8 text/xml.
 */
package jp.co.pelvalix.egleg.cfw.chef;

import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.servlet.UserServlet;

/**
 * コンソールのページ(GET system/console/procjob): 待ち行列のプロセスジョブをXMLで返す。
 */
public class ProcJobSignature extends UserServlet {

	private final ProcJobManager mManager;

	/**
	 * @param manager 待ち行列
	 */
	public ProcJobSignature(ProcJobManager manager) {
		mManager = manager;
	}

	public void doAction(HttpRequest request, HttpResponse response) {
		StringBuilder sb = new StringBuilder("<ProcJobList>");
		for (ProcJob job : mManager.getAll()) {
			sb.append("<ProcJob ID=\"").append(xml(job.getID())).append("\" Status=\"").append(xml(job.getStatus()))
					.append("\" Priority=\"").append(job.getPriority()).append("\" Ticket=\"")
					.append(xml(job.getTicketURL())).append("\"/>");
		}
		response.setContentType("text/xml; charset=UTF-8");
		response.setAttachedDocument(sb.append("</ProcJobList>").toString(), false);
	}

	private static String xml(String s) {
		// Replaces & before < and the double quote, so the ampersands it inserts are not escaped a
		// second time; null becomes an empty value, e.g. a"b<c gives a&quot;b&lt;c.
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
