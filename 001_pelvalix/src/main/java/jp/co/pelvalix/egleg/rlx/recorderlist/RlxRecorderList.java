package jp.co.pelvalix.egleg.rlx.recorderlist;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element RecorderList (RecorderList.xml): the recorders each server drives, by server.
 */
public class RlxRecorderList implements Serializable {
	/** Holds RlxRecorderServer objects only. */
	private List recorderServer_ = new ArrayList();

	public RlxRecorderList() {
	}

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public RlxRecorderList(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(Element element) {
		recorderServer_.clear();
		Element[] servers = UDOM.getChildren(element, "RecorderServer");
		for (int i = 0; i < servers.length; i++) {
			recorderServer_.add(new RlxRecorderServer(servers[i]));
		}
	}

	public final RlxRecorderServer[] getRecorderServer() {
		return (RlxRecorderServer[])recorderServer_.toArray(new RlxRecorderServer[recorderServer_.size()]);
	}

	public final void addRecorderServer(RlxRecorderServer recorderServer) {
		recorderServer_.add(recorderServer);
	}

	/**
	 * The element as XML text, with an XML declaration.
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		makeTextElement(buffer);
		return buffer.toString();
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<RecorderList>");
		for (int i = 0; i < recorderServer_.size(); i++) {
			((RlxRecorderServer)recorderServer_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</RecorderList>");
	}
}
