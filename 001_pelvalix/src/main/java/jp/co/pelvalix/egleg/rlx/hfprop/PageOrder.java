package jp.co.pelvalix.egleg.rlx.hfprop;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element PageOrder of a folder's .property file: how the files taken in are ordered into pages.
 */
public class PageOrder implements Serializable {
	private RunList runList_;

	public PageOrder() {
	}

	public PageOrder(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		Element runListElement = UDOM.getChild(element, "RunList");
		runList_ = runListElement == null ? null : new RunList(runListElement);
	}

	public final RunList getRunList() {
		return runList_;
	}

	public final void setRunList(RunList runList) {
		runList_ = runList;
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<PageOrder");
		buffer.append(">");
		if (runList_ != null) {
			runList_.makeTextElement(buffer);
		}
		buffer.append("</PageOrder>");
	}
}
