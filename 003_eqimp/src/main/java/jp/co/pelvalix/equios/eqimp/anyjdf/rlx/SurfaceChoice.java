package jp.co.pelvalix.equios.eqimp.anyjdf.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One content of a Surface: either a ContentObject or a MarkObject. The choice has no element of its
 * own; the chosen object is read and written in its place, and takes its namespace prefixes from the
 * Surface.
 */
public class SurfaceChoice implements Serializable, Cloneable, IRNSContainer, IRNode {
	private IRNode content_;
	private IRNode parentRNode_;

	public SurfaceChoice() {
	}

	public SurfaceChoice(SurfaceChoice source) {
		if (source.content_ instanceof ContentObject) {
			setSurface((ContentObject)((ContentObject)source.content_).clone());
		} else if (source.content_ instanceof MarkObject) {
			setSurface((MarkObject)((MarkObject)source.content_).clone());
		}
	}

	public SurfaceChoice(RStack stack) {
		if (ContentObject.isMatch(stack)) {
			setSurface(new ContentObject(stack));
		} else if (MarkObject.isMatch(stack)) {
			setSurface(new MarkObject(stack));
		}
	}

	public Object clone() {
		return new SurfaceChoice(this);
	}

	public final void setSurface(ContentObject value) {
		content_ = value;
		value.rSetParentRNode(this);
	}

	public final void setSurface(MarkObject value) {
		content_ = value;
		value.rSetParentRNode(this);
	}

	/** The chosen ContentObject or MarkObject, or null when none is set. */
	public final IRNode getSurface() {
		return content_;
	}

	public void makeElement(Node node) {
		if (content_ instanceof ContentObject) {
			((ContentObject)content_).makeElement(node);
		} else if (content_ instanceof MarkObject) {
			((MarkObject)content_).makeElement(node);
		}
	}

	public void makeTextElement(StringBuffer buffer) {
		if (content_ instanceof ContentObject) {
			((ContentObject)content_).makeTextElement(buffer);
		} else if (content_ instanceof MarkObject) {
			((MarkObject)content_).makeTextElement(buffer);
		}
	}

	public void makeTextElement(Writer writer) throws IOException {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.write(buffer.toString());
	}

	public void makeTextElement(PrintWriter writer) {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.print(buffer.toString());
	}

	/** The namespace context of the parent (the Surface), or null when there is none. */
	public final RNSContext rGetRNSContext() {
		return parentRNode_ instanceof IRNSContainer ? ((IRNSContainer)parentRNode_).rGetRNSContext() : null;
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	public IRNode[] rGetRNodes() {
		return content_ == null ? new IRNode[0] : new IRNode[] { content_ };
	}

	public static boolean isMatch(Element element) {
		return ContentObject.isMatch(element) || MarkObject.isMatch(element);
	}

	public static boolean isMatch(RStack stack) {
		return ContentObject.isMatch(stack) || MarkObject.isMatch(stack);
	}

	public static boolean isMatchHungry(RStack stack) {
		return ContentObject.isMatchHungry(stack) || MarkObject.isMatchHungry(stack);
	}
}
