/*
 * Stands in for elements that the handlers do not model: it keeps no data, ignores attributes and
 * children, and writes nothing.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.dummy;

import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;

public class DummyDataObject implements DataObjectInterface {

	/**
	 * 何もせず「null」を返す。
	 */
	public String makeTextElement() {
		// Callers of the no-argument form get null, not an empty string.
		return null;
	}
	/**
	 * 何もしない。
	 */
	public void makeTextElement(Writer writer) {
	}
	/**
	 * 何もしない。
	 */
	public void parseElement(Properties propaties) {
	}
	/**
	 * 何もしない。
	 */
	public void appendChild(DataObjectInterface child) {

	}

}
