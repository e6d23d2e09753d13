/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.core;

import org.cip4.jdflib.core.JDFParser;
import org.cip4.jdflib.core.XMLDoc;
import org.w3c.dom.Node;

import com.heidelberg.JDFLib.node.JDFRoot;

/**
 * JDF/JMF の文書。JDFLibJ の文書(org.cip4.jdflib.core.JDFDoc)に処理を渡す。
 */
public class JDFDoc {

	/** JDF文書 */
	public static final int Type_JDF = 0;
	/** JMF文書 */
	public static final int Type_JMF = 1;

	/** JDFLibJ の文書 */
	private org.cip4.jdflib.core.JDFDoc mDoc;

	/** ルートの無い文書({@link #StringParse}で読み込む)。 */
	public JDFDoc() {
		mDoc = new org.cip4.jdflib.core.JDFDoc();
	}

	/**
	 * @param type {@link #Type_JDF}ならルートがJDF、{@link #Type_JMF}ならJMFの文書
	 */
	public JDFDoc(int type) {
		mDoc = new org.cip4.jdflib.core.JDFDoc(type == Type_JMF ? "JMF" : "JDF");
	}

	/**
	 * @param doc JDFLibJ の文書
	 */
	public JDFDoc(XMLDoc doc) {
		mDoc = new org.cip4.jdflib.core.JDFDoc(doc);
	}

	/**
	 * XMLの文字列を読み込み、この文書にする。
	 *
	 * @param xml XML
	 * @param validate スキーマで検証する場合true。スキーマは同梱されないため、ここでは構文の解析だけを行う
	 * @return 読み込めたらtrue
	 */
	public boolean StringParse(String xml, boolean validate) {
		org.cip4.jdflib.core.JDFDoc doc = new JDFParser().parseString(xml);
		if (doc == null) {
			return false;
		}
		mDoc = doc;
		return true;
	}

	/** @return ルート要素 */
	public KElement GetRoot() {
		return KElement.wrap(mDoc.getRoot());
	}

	/** @return ルートのJDFノード(無ければnull) */
	public JDFRoot GetJDFRoot() {
		org.cip4.jdflib.node.JDFNode root = mDoc.getJDFRoot();
		return root == null ? null : new JDFRoot(root);
	}

	/** @return 文書に属する新しい要素(まだどこにも加えていない) */
	public KElement CreateElement(String name) {
		return KElement.wrap(mDoc.createElement(name));
	}

	/** @return 文書に写したノード */
	public Node importNode(Node node, boolean deep) {
		return mDoc.importNode(node, deep);
	}

	/** @return 文書のXML */
	public String toXML() {
		return mDoc.getRoot() == null ? "" : mDoc.getRoot().toXML();
	}
}
