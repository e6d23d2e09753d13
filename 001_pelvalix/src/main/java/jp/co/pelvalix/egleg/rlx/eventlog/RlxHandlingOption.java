/*
 * Reads a HandlingOption element into the Chosen int, the ChosenDate long and a list of RlxOption
 * children, and writes it back as XML. setup rebuilds the list from the Option children in
 * document order, addOption appends to it, and makeTextElement writes both numbers followed by
 * each option.
 */
package jp.co.pelvalix.egleg.rlx.eventlog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element HandlingOption of EventLog.xml: the options offered for an event, the one chosen (-1 for
 * none yet) and when (milliseconds).
 */
public class RlxHandlingOption implements Serializable {
	private int chosen_;
	private long chosenDate_;
	/** Holds RlxOption objects only. */
	private List option_ = new ArrayList();

	public RlxHandlingOption() {
	}

	public RlxHandlingOption(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		chosen_ = URelaxer.getAttributePropertyAsInt(element, "Chosen");
		chosenDate_ = URelaxer.getAttributePropertyAsLong(element, "ChosenDate");
		// Clearing first means a second setup replaces the options instead of adding to them.
		option_.clear();
		Element[] optionElements = UDOM.getChildren(element, "Option");
		for (int i = 0; i < optionElements.length; i++) {
			option_.add(new RlxOption(optionElements[i]));
		}
	}

	public final int getChosen() {
		return chosen_;
	}

	public final void setChosen(int chosen) {
		chosen_ = chosen;
	}

	public final long getChosenDate() {
		return chosenDate_;
	}

	public final void setChosenDate(long chosenDate) {
		chosenDate_ = chosenDate;
	}

	public final RlxOption[] getOption() {
		return (RlxOption[])option_.toArray(new RlxOption[option_.size()]);
	}

	public final void addOption(RlxOption option) {
		option_.add(option);
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<HandlingOption");
		// Both numbers are written unconditionally, even on an object that was never set up,
		// because primitive fields have no absent state.
		buffer.append(" Chosen=\"").append(URelaxer.getString(chosen_)).append('"');
		buffer.append(" ChosenDate=\"").append(URelaxer.getString(chosenDate_)).append('"');
		buffer.append(">");
		for (int i = 0; i < option_.size(); i++) {
			((RlxOption)option_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</HandlingOption>");
	}
}
