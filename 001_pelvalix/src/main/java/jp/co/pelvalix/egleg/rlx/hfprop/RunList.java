package jp.co.pelvalix.egleg.rlx.hfprop;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element RunList of a folder's .property file: the type of the files taken in.
 */
public class RunList implements Serializable {
	private String fileType_;

	public RunList() {
	}

	public RunList(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		fileType_ = URelaxer.getAttributePropertyAsString(element, "FileType");
	}

	public final String getFileType() {
		return fileType_;
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<RunList");
		if (fileType_ != null) {
			buffer.append(" FileType=\"").append(URelaxer.escapeAttrQuot(fileType_)).append('"');
		}
		buffer.append(">");
		buffer.append("</RunList>");
	}
}
