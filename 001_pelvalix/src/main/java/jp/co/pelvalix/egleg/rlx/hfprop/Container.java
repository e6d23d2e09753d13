package jp.co.pelvalix.egleg.rlx.hfprop;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Container of a folder's .property file: the folder holds input for a job, with its
 * priority and the page order of what it holds.
 */
public class Container implements Serializable, IHFpropChoice {
	private int priority_;
	private PageOrder pageOrder_;

	public Container() {
	}

	public Container(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		priority_ = URelaxer.getAttributePropertyAsInt(element, "Priority");
		Element pageOrderElement = UDOM.getChild(element, "PageOrder");
		pageOrder_ = pageOrderElement == null ? null : new PageOrder(pageOrderElement);
	}

	public final int getPriority() {
		return priority_;
	}

	public final PageOrder getPageOrder() {
		return pageOrder_;
	}

	public final void setPageOrder(PageOrder pageOrder) {
		pageOrder_ = pageOrder;
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<Container");
		buffer.append(" Priority=\"").append(URelaxer.getString(priority_)).append('"');
		buffer.append(">");
		if (pageOrder_ != null) {
			pageOrder_.makeTextElement(buffer);
		}
		buffer.append("</Container>");
	}
}
