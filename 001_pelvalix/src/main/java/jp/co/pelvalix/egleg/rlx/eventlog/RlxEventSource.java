/*
 * Reads an EventSource element into three string attributes and a single list of mixed children,
 * each one a ProcessJob, Task, Job, EQUIOSJob or Device object behind IRlxEventSourceChoice. setup
 * builds the list in document order, addContent appends to it, and makeTextElement writes the
 * attributes and then each entry through the interface.
 */
package jp.co.pelvalix.egleg.rlx.eventlog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Element EventSource of EventLog.xml: the type of source of an event and the jobs, task or
 * device it names.
 */
public class RlxEventSource implements Serializable {
	private String type_;
	private String subType_;
	private String processingSystem_;
	/** Holds IRlxEventSourceChoice objects only. */
	private List content_ = new ArrayList();

	public RlxEventSource() {
	}

	public RlxEventSource(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		type_ = URelaxer.getAttributePropertyAsString(element, "Type");
		subType_ = URelaxer.getAttributePropertyAsString(element, "SubType");
		processingSystem_ = URelaxer.getAttributePropertyAsString(element, "ProcessingSystem");
		content_.clear();
		// Raw child nodes are walked instead of being collected name by name, so the mixed kinds
		// share one list in document order: children Job, Device, Job give Job, Device, Job. Text,
		// comment and other non-element nodes are skipped.
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element)node;
			// A child whose name matches none of these five is dropped without error, so it is
			// lost when the source is written back.
			if (URelaxer.isTargetElement(child, "ProcessJob")) {
				content_.add(new RlxProcessJob(child));
			} else if (URelaxer.isTargetElement(child, "Task")) {
				content_.add(new RlxTask(child));
			} else if (URelaxer.isTargetElement(child, "Job")) {
				content_.add(new RlxJob(child));
			} else if (URelaxer.isTargetElement(child, "EQUIOSJob")) {
				content_.add(new RlxEQUIOSJob(child));
			} else if (URelaxer.isTargetElement(child, "Device")) {
				content_.add(new RlxDevice(child));
			}
		}
	}

	public final String getType() {
		return type_;
	}

	public final void setType(String type) {
		type_ = type;
	}

	public final void setSubType(String subType) {
		subType_ = subType;
	}

	public final void setProcessingSystem(String processingSystem) {
		processingSystem_ = processingSystem;
	}

	public final IRlxEventSourceChoice[] getContent() {
		return (IRlxEventSourceChoice[])content_.toArray(new IRlxEventSourceChoice[content_.size()]);
	}

	public final void addContent(IRlxEventSourceChoice content) {
		content_.add(content);
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<EventSource");
		if (type_ != null) {
			buffer.append(" Type=\"").append(URelaxer.escapeAttrQuot(type_)).append('"');
		}
		if (subType_ != null) {
			buffer.append(" SubType=\"").append(URelaxer.escapeAttrQuot(subType_)).append('"');
		}
		if (processingSystem_ != null) {
			buffer.append(" ProcessingSystem=\"").append(URelaxer.escapeAttrQuot(processingSystem_)).append('"');
		}
		buffer.append(">");
		// Entries are written in list order, each kind through its own makeTextElement.
		for (int i = 0; i < content_.size(); i++) {
			((IRlxEventSourceChoice)content_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</EventSource>");
	}
}
