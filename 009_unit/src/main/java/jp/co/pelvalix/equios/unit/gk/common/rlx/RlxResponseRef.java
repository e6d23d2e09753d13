/*
 * Holds an ordered list of RlxTarget objects and moves it between three forms: elements read from
 * an RStack, DOM nodes written by makeElement, and XML text from the makeTextElement overloads. No
 * element or tag of its own is added, so each form is just the targets one after another.
 * isMatchHungry needs at least one target and consumes every further match, while setup(RStack)
 * accepts any number of targets, zero included.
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
 * ＜Response＞の参照を要素に持つクラスです。
 */
public class RlxResponseRef
implements Serializable, Cloneable, IRlxResponseChoice {

	/**
	 * 要素＜target＞のリストです。
	 */
	private List target_ = new ArrayList();

	/**
	 * デフォルトコンストラクタです。
	 */
	public RlxResponseRef() {
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param rlxResponseRef RlxResponseRef
	 */
	public RlxResponseRef(RlxResponseRef rlxResponseRef) {
		// Deep copy: delegates to setup(RlxResponseRef), which clones each target of the source.
		setup(rlxResponseRef);
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param rStack RStack
	 */
	public RlxResponseRef(RStack rStack) {
		setup(rStack);
	}

	/**
	 * RlxResponseRefを複写します。
	 * 
	 * @param rlxResponseRef RlxResponseRef
	 */
	public void setup(RlxResponseRef rlxResponseRef) {
		// Clearing first makes setup replace the current targets rather than append to them.
		target_.clear();
		int size = rlxResponseRef.target_.size();
		for (int i=0; i<size; i++) {
			// Each target is cloned, so a copied RlxTarget is a separate object from the source's;
			// the cast is needed because clone returns Object.
			addTarget((RlxTarget)rlxResponseRef.getTarget(i).clone());
		}
	}

	/**
	 * RStackからRlxResponseRefを設定します。
	 * @param rStack
	 */
	public void setup(RStack rStack) {
		rStack.getContextElement();

		target_.clear();
		// Reads targets while the head of the stack matches one; each RlxTarget(rStack)
		// construction is what moves the stack on, and an empty run leaves the list empty rather
		// than failing.
		while(RlxTarget.isMatch(rStack)) {
			addTarget(new RlxTarget(rStack));
		}
	}

	/**
	 * RlxResponseRefを複写します。
	 * 
	 * @return RlxResponseRef
	 */
	public Object clone() {
		return new RlxResponseRef(this);
	}

	/**
	 * RlxResponseRefをDOM木に書き出します。
	 * 
	 * @param node DOM木
	 */
	public void makeElement(Node node) {
		node.getOwnerDocument();
		// The node must be an Element, so passing a Document fails the cast; each target then
		// writes its own output into that element.
		Element element = (Element)node;
		int size = target_.size();
		for (int i=0; i<size; i++) {
			((RlxTarget)target_.get(i)).makeElement(element);
		}
	}

	/**
	 * 要素＜target＞のアクセスメソッドです。
	 * 
	 * @return RlxTarget[]
	 */
	public final RlxTarget[] getTarget() {
		// Returns a new array sized to the list, so refilling the array does not change target_.
		RlxTarget[] array = new RlxTarget[target_.size()];
		return (RlxTarget[])target_.toArray(array);
	}

	public final void setTarget(RlxTarget[] rlxTargets) {
		target_.clear();
		for (int i=0; i<rlxTargets.length; i++) {
			addTarget(rlxTargets[i]);
		}
	}

	public final void setTarget(RlxTarget rlxTarget) {
		target_.clear();
		addTarget(rlxTarget);
	}

	public final void addTarget(RlxTarget rlxTarget) {
		target_.add(rlxTarget);
	}

	public final void addTarget(RlxTarget[] rlxTargets) {
		for (int i=0; i<rlxTargets.length; i++) {
			addTarget(rlxTargets[i]);
		}
	}

	public final int sizeTarget() {
		return target_.size();
	}

	public final RlxTarget getTarget(int index) {
		return (RlxTarget)target_.get(index);
	}

	public final void setTarget(int index, RlxTarget rlxTarget) {
		target_.set(index, rlxTarget);
	}

	public final void addTarget(int index, RlxTarget rlxTarget) {
		target_.add(index, rlxTarget);
	}

	public final void removeTarget(int index) {
		target_.remove(index);
	}

	public final void removeTarget(RlxTarget rlxTarget) {
		// Removes the first element equal to the argument by equals; the int overload removes by
		// position instead.
		target_.remove(rlxTarget);
	}

	public final void clearTarget() {
		target_.clear();
	}

	/**
	 * RlxResponseRefをXMLドキュメントとして出力します。
	 * 
	 * @return RlxResponseRefの文字列表現
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * RlxResponseRefをXMLテキストとして出力します。
	 * 
	 * @param buffer 出力先のStringBuffer
	 */
	public void makeTextElement(StringBuffer buffer) {
		// Concatenates each target's text with no enclosing tag, so an empty list writes nothing.
		int size = target_.size();
		for (int i=0; i<size; i++) {
			((RlxTarget)target_.get(i)).makeTextElement(buffer);
		}
	}

	/**
	 * RlxResponseRefをXMLテキストとして出力します。
	 * 
	 * @param writer Writer
	 * @exception IOException 入出力例外
	 */
	public void makeTextElement(Writer writer)
		throws IOException
	{
		int size = target_.size();
		for (int i=0; i<size; i++) {
			((RlxTarget)target_.get(i)).makeTextElement(writer);
		}
	}

	/**
	 * RlxResponseRefをXMLテキストとして出力します。
	 * 
	 * @param writer PrintWriter
	 */
	public void makeTextElement(PrintWriter writer) {
		int size = target_.size();
		for (int i=0; i<size; i++) {
			((RlxTarget)target_.get(i)).makeTextElement(writer);
		}
	}

	/**
	 * RlxResponseRefをXML部分テキスト式で出力します。
	 * 
	 * @param buffer 出力先のStringBuffer
	 */
	public void makeTextAttribute(StringBuffer buffer) {
	}

	/**
	 * RlxResponseRefをXML部分テキスト式で出力します。
	 * 
	 * @param writer Writer
	 * @exception IOException 入出力例外
	 */
	public void makeTextAttribute(Writer writer)
		throws IOException
	{
	}

	/**
	 * RlxResponseRefをXML部分テキスト式で出力します。
	 * 
	 * @param writer PrintWriter
	 */
	public void makeTextAttribute(PrintWriter writer) {
	}

	/**
	 * 文字列化します。
	 * 
	 * @return RlxResponseRefの文字列表現
	 */
	public String toString() {
		// Any exception from text generation falls back to Object.toString rather than
		// propagating.
		try {
			return makeTextDocument();
		}
		catch (Exception exception) {
			return super.toString();
		}
	}

	/**
	 * スタックの内容がRlxResponseRefにマッチするかチェックします。
	 * 
	 * @param rStack RStack
	 * @return 真偽値
	 */
	public static boolean isMatch(RStack rStack) {
		// The hungry check is given rStack.makeClone(), so the advancing it does is applied to
		// that clone rather than to the argument.
		return isMatchHungry(rStack.makeClone());
	}

	/**
	 * スタックの内容がRlxResponseRefにマッチするかチェックし、マッチした分だけスタックを進めます。
	 * 
	 * @param rStack RStack
	 * @return 真偽値
	 */
	public static boolean isMatchHungry(RStack rStack) {
		boolean ret = false;
		rStack.peekElement();

		// At least one target is required: with none at the head of the stack, false is returned.
		if (!RlxTarget.isMatchHungry(rStack)) {
			return ret;
		}
		ret = true;
		// Then consumes as many further targets as match; for example, a stack holding three
		// targets and then another element advances by three and returns true.
		while (RlxTarget.isMatchHungry(rStack)) {
			ret = true;
		}
		return ret;
	}

}
