package jp.co.pelvalix.egleg.rlx.hfprop;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element HotFolder of a folder's .property file: the folder is a hot folder, watched by the given
 * processor when active, with its priority and the page order of what it takes in.
 */
public class HotFolder implements Serializable, IHFpropChoice {
	private String processor_;
	private String activation_;
	private int priority_;
	private PageOrder pageOrder_;

	public HotFolder() {
	}

	public HotFolder(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		processor_ = URelaxer.getAttributePropertyAsString(element, "Processor");
		activation_ = URelaxer.getAttributePropertyAsString(element, "Activation");
		priority_ = URelaxer.getAttributePropertyAsInt(element, "Priority");
		Element pageOrderElement = UDOM.getChild(element, "PageOrder");
		pageOrder_ = pageOrderElement == null ? null : new PageOrder(pageOrderElement);
	}

	public final void setProcessor(String processor) {
		processor_ = processor;
	}

	public final void setActivation(String activation) {
		activation_ = activation;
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
		buffer.append("<HotFolder");
		if (processor_ != null) {
			buffer.append(" Processor=\"").append(URelaxer.escapeAttrQuot(processor_)).append('"');
		}
		if (activation_ != null) {
			buffer.append(" Activation=\"").append(URelaxer.escapeAttrQuot(activation_)).append('"');
		}
		buffer.append(" Priority=\"").append(URelaxer.getString(priority_)).append('"');
		buffer.append(">");
		if (pageOrder_ != null) {
			pageOrder_.makeTextElement(buffer);
		}
		buffer.append("</HotFolder>");
	}
}
