/*
 * Holds the part of a Command made of one or more Target elements followed by an optional Log,
 * with no element of its own. It reads those children straight from the parent's stack and writes
 * them straight into the parent element or parent text, so the Command tag wraps them directly.
 * The static matchers test this pattern; isMatch works on a copy of the stack so that nothing is
 * consumed.
 */
package jp.co.pelvalix.equios.unit.gk.common.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 略称 : CommandSequence
 * 名前 : コマンドシーケンス
 * CommandSequenceタグ
 * <PRE>
 * <!ELEMENT CommandSequence (Target+, Log?)>
 * <!ATTLIST CommandSequence
 * >
 * </PRE>
 */
public class RlxCommandSequence implements Serializable, Cloneable, IRlxCommandChoice {

	public RlxCommandSequence() {
	}

	public RlxCommandSequence(final RlxCommandSequence commandSequence) {
		setup(commandSequence);
	}

	public RlxCommandSequence(final RStack stack) {
		setup(stack);
	}

	/**
	 * Replaces the targets with clones of the source's targets and clones the source's Log. An
	 * existing Log is kept when the source has none.
	 */
	public void setup(final RlxCommandSequence commandSequence) {
		this.target_.clear();
		final int size = commandSequence.target_.size();
		for (int i = 0; i< size; i++) {
			this.addTarget((RlxTarget) commandSequence.getTarget(i).clone());
		}
		if (commandSequence.log_ != null) {
			this.setLog((RlxLog) commandSequence.getLog().clone());
		}
	}

	/**
	 * Reads Targets for as long as the next element matches, then at most one Log; anything after
	 * them is left on the stack for the caller.
	 */
	public void setup(final RStack stack) {

		final org.w3c.dom.Element elem = stack.getContextElement();

		target_.clear();

		while (RlxTarget.isMatch(stack)) {
			this.addTarget(new RlxTarget(stack));
		}

		if (RlxLog.isMatch(stack)) {
			this.setLog(new RlxLog(stack));
		}
	}

	public Object clone() {
		return new RlxCommandSequence(this);
	}

	/**
	 * node must be an Element because of the cast. Targets are appended in list order and the Log
	 * last, the order the content model needs.
	 */
	public void makeElement(final Node node) {
		node.getOwnerDocument();
		Element elem = (Element) node;

		{
			int size = target_.size();
			for (int i = 0; i < size; i++) {
				((RlxTarget) target_.get(i)).makeElement(elem);
			}
		}

		if (log_ != null) {
			log_.makeElement(elem);
		}
	}

	/**
	 * Returns a new array on each call, so replacing its entries does not change the list.
	 */
	public final RlxTarget[] getTarget() {
		final RlxTarget[] array = new RlxTarget[target_.size()];
		return (RlxTarget[]) target_.toArray(array);
	}

	public final void setTarget(final RlxTarget[] target) {
		this.target_.clear();
		for (int i = 0; i < target.length; i++) {
			addTarget(target[i]);
		}
	}

	public final void setTarget(final RlxTarget target) {
		this.target_.clear();
		addTarget(target);
	}

	public final void addTarget(final RlxTarget target) {
		target_.add(target);
	}

	public final void addTarget(final RlxTarget[] target) {
		for (int i = 0; i < target.length; i++) {
			addTarget(target[i]);
		}
	}

	public final int sizeTarget() {
		return target_.size();
	}

	/**
	 * An index outside 0 to size-1 makes the List throw.
	 */
	public final RlxTarget getTarget(final int ii) {
		return (RlxTarget) target_.get(ii);
	}

	public final void setTarget(final int ii, final RlxTarget target) {
		target_.set(ii, target);
	}

	public final void addTarget(final int ii, final RlxTarget target) {
		target_.add(ii, target);
	}

	public final void removeTarget(final int ii) {
		target_.remove(ii);
	}

	public final void removeTarget(final RlxTarget target) {
		target_.remove(target);
	}

	public final void clearTarget() {
		target_.clear();
	}

	public final RlxLog getLog() {
		return log_;
	}

	public final void setLog(final RlxLog log) {
		this.log_ = log;
	}

	public String makeTextDocument() {
		final StringBuffer sbuf = new StringBuffer();
		makeTextElement(sbuf);
		return new String(sbuf);
	}

	public void makeTextElement(final java.lang.StringBuffer sbuf) {

		{
			int size = target_.size();
			for (int i = 0; i < size; i++) {
				((RlxTarget) target_.get(i)).makeTextElement(sbuf);
			}
		}

		if (log_ != null) {
			log_.makeTextElement(sbuf);
		}

	}

	public void makeTextElement(final java.io.Writer wtr)
		throws java.io.IOException
	{

		{
			int size = target_.size();
			for (int i = 0; i < size; i++) {
				((RlxTarget) target_.get(i)).makeTextElement(wtr);
			}
		}

		if (log_ != null) {
			log_.makeTextElement(wtr);
		}

	}

	public void makeTextElement(final java.io.PrintWriter wtr)
	{

		{
			int size = target_.size();
			for (int i = 0; i < size; i++) {
				((RlxTarget) target_.get(i)).makeTextElement(wtr);
			}
		}

		if (log_ != null) {
			log_.makeTextElement(wtr);
		}

	}

	public void makeTextAttribute(final java.lang.StringBuffer sbuf) {
	}

	public void makeTextAttribute(final java.io.Writer wtr)
		throws java.io.IOException
	{
	}

	public void makeTextAttribute(final java.io.PrintWriter wtr) {
	}

	public String toString() {
		try {
			return makeTextDocument();
		}
		catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * Runs the consuming matcher on a clone so that the caller's stack stays where it was.
	 */
	public static boolean isMatch(final RStack stackOrig) {
		RStack stack = stackOrig.makeClone();
		return isMatchHungry(stack);
	}

	/**
	 * State 0 needs a first Target. State 1 takes more Targets, or takes a Log, which moves to
	 * state 2 and ends the loop. For example, Target, Target, Log consumes all three and returns
	 * true, while a leading Log stops in state 0 and returns false. Elements after the match are
	 * not checked here.
	 */
	public static boolean isMatchHungry(final RStack stack) {
		int st = 0;

//
// Children:
//
		boolean matchRet = false;
		org.w3c.dom.Element elem = stack.peekElement();

		while (true) {
			switch (st) {
			case 0:
				if (RlxTarget.isMatchHungry(stack)) {
					st = 1;
					matchRet = true;
					continue;
				}
				break;
			case 1:
				if (RlxTarget.isMatchHungry(stack)) {
					st = 1;
					matchRet = true;
					continue;
				}
				else if (RlxLog.isMatchHungry(stack)) {
					st = 2;
					matchRet = true;
					continue;
				}
				else {
					matchRet = true;
					break;
				}
			case 2:
				break;
			}
			break;
		}

		if (! matchRet) {
			return false;
		}

		return matchRet;
	}

	/**
	 * RlxTarget instances in document order, kept in a raw List.
	 */
	private List target_ = new ArrayList();

	private RlxLog log_;
}
