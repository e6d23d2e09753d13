/*
 * Reads a RecorderServer element into its Name and a list of RlxRecorder, one per Recorder child
 * in document order, and writes the same shape back out. RlxRecorderList creates one per
 * RecorderServer child and calls makeTextElement on each, so all three levels append to one
 * StringBuffer.
 */
package jp.co.pelvalix.egleg.rlx.recorderlist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element RecorderServer: a server (Name, its host name) and the recorders it drives.
 */
public class RlxRecorderServer implements Serializable {
	private String name_;
	/** Holds RlxRecorder objects only. */
	private List recorder_ = new ArrayList();

	public RlxRecorderServer() {
	}

	public RlxRecorderServer(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		name_ = element.getAttribute("Name");
		// Cleared before reading so that a second setup replaces the recorders instead of adding
		// to them.
		recorder_.clear();
		Element[] recorders = UDOM.getChildren(element, "Recorder");
		for (int i = 0; i < recorders.length; i++) {
			recorder_.add(new RlxRecorder(recorders[i]));
		}
	}

	public final String getName() {
		return name_;
	}

	public final void setName(String name) {
		name_ = name;
	}

	public final RlxRecorder[] getRecorder() {
		// Returns a new array; changing it does not change the held list, which only addRecorder
		// and clearRecorder do.
		return (RlxRecorder[])recorder_.toArray(new RlxRecorder[recorder_.size()]);
	}

	public final void addRecorder(RlxRecorder recorder) {
		recorder_.add(recorder);
	}

	public final void clearRecorder() {
		recorder_.clear();
	}

	public void makeTextElement(StringBuffer buffer) {
		// The name sits in double quotes, so it is escaped for them; recorders follow in list
		// order.
		buffer.append("<RecorderServer Name=\"").append(URelaxer.escapeAttrQuot(URelaxer.getString(name_))).append("\">");
		for (int i = 0; i < recorder_.size(); i++) {
			((RlxRecorder)recorder_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</RecorderServer>");
	}
}
