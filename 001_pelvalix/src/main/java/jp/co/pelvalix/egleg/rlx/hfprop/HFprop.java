package jp.co.pelvalix.egleg.rlx.hfprop;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element HFprop: the properties of a hot folder, ticket or job folder (the ".property" file in
 * the folder): its display name, comment, icon, creation and modification times in milliseconds,
 * and its content element, which tells what the folder is.
 */
public class HFprop {
	private String displayname_;
	private String comment_;
	private String iconname_;
	private long created_;
	private long lastModified_;
	private IHFpropChoice content_;

	public HFprop() {
	}

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public HFprop(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public HFprop(String path) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(path, 0).getDocumentElement());
	}

	public void setup(Element element) {
		displayname_ = URelaxer.getAttributePropertyAsString(element, "Displayname");
		comment_ = URelaxer.getAttributePropertyAsString(element, "Comment");
		iconname_ = URelaxer.getAttributePropertyAsString(element, "Iconname");
		created_ = URelaxer.getAttributePropertyAsLong(element, "Created");
		lastModified_ = URelaxer.getAttributePropertyAsLong(element, "LastModified");
		content_ = null;
		Element child = new RStack(element).peekElement();
		if (URelaxer.isTargetElement(child, "HotFolder")) {
			content_ = new HotFolder(child);
		} else if (URelaxer.isTargetElement(child, "Container")) {
			content_ = new Container(child);
		} else if (URelaxer.isTargetElement(child, "JobTplFolder")) {
			content_ = new JobTplFolder(child);
		}
	}

	public final String getDisplayname() {
		return displayname_;
	}

	public final void setDisplayname(String displayname) {
		displayname_ = displayname;
	}

	public final String getComment() {
		return comment_;
	}

	public final void setComment(String comment) {
		comment_ = comment;
	}

	public final String getIconname() {
		return iconname_;
	}

	public final long getCreated() {
		return created_;
	}

	public final void setCreated(long created) {
		created_ = created;
	}

	public final long getLastModified() {
		return lastModified_;
	}

	public final void setLastModified(long lastModified) {
		lastModified_ = lastModified;
	}

	/**
	 * @return the content element, or null when the file has none
	 */
	public final IHFpropChoice getContent() {
		return content_;
	}

	public final void setContent(IHFpropChoice content) {
		content_ = content;
	}

	/**
	 * The element as XML text, without an XML declaration.
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<HFprop");
		appendAttribute(buffer, "Displayname", displayname_);
		appendAttribute(buffer, "Comment", comment_);
		appendAttribute(buffer, "Iconname", iconname_);
		appendAttribute(buffer, "Created", URelaxer.getString(created_));
		appendAttribute(buffer, "LastModified", URelaxer.getString(lastModified_));
		buffer.append(">");
		if (content_ != null) {
			content_.makeTextElement(buffer);
		}
		buffer.append("</HFprop>");
		return buffer.toString();
	}

	private static void appendAttribute(StringBuffer buffer, String name, String value) {
		if (value != null) {
			buffer.append(' ').append(name).append("=\"").append(URelaxer.escapeAttrQuot(value)).append('"');
		}
	}

	/**
	 * Writes the element as in makeTextDocument.
	 */
	public void makeTextElement(Writer writer) throws IOException {
		writer.write(makeTextDocument());
	}
}
