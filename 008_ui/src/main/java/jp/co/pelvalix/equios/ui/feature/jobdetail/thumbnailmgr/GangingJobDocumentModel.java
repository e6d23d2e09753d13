/*
 * Reads DocList and DocPages objects from XML at a URL string and caches them, so pages taken from
 * other jobs can be looked up without reading the file again. Each getter first checks its own
 * map, keyed by the exact URL string. On a miss it fetches the resource through FileMgr, parses it
 * with the matching XML manager and stores the result. A failed fetch or parse prints the stack
 * trace and returns null without caching, so the next call tries again.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.thumbnailmgr;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 異なるジョブからDoclistとDocpagesを読み出すためのクラス
 */
public class GangingJobDocumentModel {

	private Map<String, DocList> mDocListMap = new HashMap<String, DocList>();
	private Map<String, DocPages> mDocPagesMap = new HashMap<String, DocPages>();

	public DocList getDocList(String url) {
		DocList docList = mDocListMap.get(url);

		FileMgr.ReceptionFile rFile = null;
		if (docList == null) {
			try {
				rFile = FileMgr.getResource(new URL(url));
				XMLManagerForDocList xmlMgr = new XMLManagerForDocList();
				docList = (DocList) xmlMgr.read(rFile);
				// Only a successful read is cached, and each clear method empties one cache.
				mDocListMap.put(url, docList);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return docList;
	}

	public void clearDocListMap() {
		mDocListMap.clear();
	}
	
	public DocPages getDocPages(String url) {
		DocPages docPages = mDocPagesMap.get(url);
		FileMgr.ReceptionFile rFile = null;
		if (docPages == null) {
			try {
				rFile = FileMgr.getResource(new URL(url));
				XMLManagerForDocPages xmlMgr = new XMLManagerForDocPages();
				docPages = (DocPages) xmlMgr.read(rFile);
				mDocPagesMap.put(url, docPages);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return docPages;
	}

	public void clearDocPagesMap() {
		mDocPagesMap.clear();
	}
	
}
