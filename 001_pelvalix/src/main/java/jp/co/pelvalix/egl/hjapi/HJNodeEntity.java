/*
 * Keeps one XML element's attributes in first-set order and its accepted child nodes in document
 * order, then writes them back out as element text. setAttribute stores each value after
 * toNormalString. setChildNode asks createChild for a node matching the element name and keeps it
 * only if that node's init succeeds. makeTextDocument writes the start tag, the non-null
 * attributes, each child's text in turn, the node value and the end tag. The protected getters
 * parse attribute strings into int, boolean, Calendar, point and rectangle values, and pick out
 * children by class.
 */
package jp.co.pelvalix.egl.hjapi;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.w3c.dom.Element;

/**
 * 属性と子ノードをそのまま保持するノード(TF3 のジョブ情報ファイルの要素)
 * <p>
 * 属性は名前と値の並びで、子ノードは {@link #createChild(String)} が作るノードで保持し、
 * 読み込んだとおりに書き出します。各ノードのクラスは、属性と子ノードを型の付いた値で返します。
 * 数値の並び(サイズ、矩形)は空白区切り、日時は ISO 8601 形式です。
 */
public abstract class HJNodeEntity extends HJEntity {

	/** 属性(名前、値) */
	private final Map<String, String> mAttributes = new LinkedHashMap<String, String>();

	/** 子ノード(文書順) */
	private final List<HJEntity> mChildren = new ArrayList<HJEntity>();

	/**
	 * @param nodeName ノード名
	 */
	protected HJNodeEntity(String nodeName) {
		super(nodeName, null);
	}

	/**
	 * 子ノードを作ります。
	 * @param nodeName 子のノード名
	 * @return 子ノード(このノードが持たない名前はnull)
	 */
	protected HJEntity createChild(String nodeName) {
		// Returning null makes setChildNode reject every child, so a subclass overrides this for
		// each child name it accepts.
		return null;
	}

	public void setAttribute(String nameNode, String valueNode) {
		// put on an existing name replaces the value but keeps the name's first position in the
		// LinkedHashMap, so output order follows first appearance.
		mAttributes.put(nameNode, toNormalString(valueNode));
	}

	public boolean setChildNode(Element obj) throws ServiceImplException {
		HJEntity child = createChild(obj.getNodeName());
		// The short-circuit skips init when createChild gives null; when init returns false,
		// nothing is added and false is returned.
		if (null == child || !child.init(obj)) {
			return false;
		}
		mChildren.add(child);
		return true;
	}

	public String makeTextDocument() throws ServiceImplException {
		StringBuffer buf = new StringBuffer();
		buf.append('<').append(getNodeName());
		for (Map.Entry<String, String> attribute : mAttributes.entrySet()) {
			// Attributes stored as null are left out of the start tag.
			if (null != attribute.getValue()) {
				buf.append(' ').append(attribute.getKey()).append("=\"")
						.append(toXMLString(attribute.getValue())).append('"');
			}
		}
		buf.append('>');
		for (HJEntity child : mChildren) {
			buf.append(child.makeTextDocument());
		}
		// Child nodes are written before the node's own value.
		if (null != getNodeValue()) {
			buf.append(toXMLString(getNodeValue()));
		}
		buf.append("</").append(getNodeName()).append(">\n");
		return buf.toString();
	}

	/**
	 * @param name 属性名
	 * @return 値(なければnull)
	 */
	protected String getAtt(String name) {
		return mAttributes.get(name);
	}

	/**
	 * @param name 属性名
	 * @return 整数の値(なければ0)
	 */
	protected int getAttInt(String name) {
		String value = getAtt(name);
		// A missing or blank value gives 0, " 12 " gives 12, and any other non-integer text throws
		// NumberFormatException.
		return (null == value || 0 == value.trim().length()) ? 0 : Integer.parseInt(value.trim());
	}

	/**
	 * @param name 属性名
	 * @return "true" ならtrue
	 */
	protected boolean getAttBoolean(String name) {
		// parseBoolean ignores case, so "TRUE" is true; null or any other text gives false.
		return Boolean.parseBoolean(getAtt(name));
	}

	/**
	 * @param name 属性名
	 * @return 日時(なければnull)
	 * @throws IllegalArgumentException ISO 8601 の日時でない場合
	 */
	protected Calendar getAttCalendar(String name) {
		String value = getAtt(name);
		if (null == value || 0 == value.trim().length()) {
			return null;
		}
		try {
			// Text that is not a valid XML date-time makes newXMLGregorianCalendar throw
			// IllegalArgumentException; a factory configuration failure is rethrown as
			// IllegalStateException.
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(value.trim()).toGregorianCalendar();
		} catch (DatatypeConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @param name 属性名
	 * @return "幅 高さ" の値(なければnull)
	 */
	protected Point2D.Double getAttPoint(String name) {
		double[] values = getAttNumbers(name, 2);
		return (null == values) ? null : new Point2D.Double(values[0], values[1]);
	}

	/**
	 * @param name 属性名
	 * @return "左 下 右 上" の矩形(なければnull)
	 */
	protected Rectangle2D.Double getAttRectangle(String name) {
		double[] v = getAttNumbers(name, 4);
		// The attribute holds two corners, not a width and height: "10 20 110 220" gives x 10, y
		// 20, width 100, height 200.
		return (null == v) ? null : new Rectangle2D.Double(v[0], v[1], v[2] - v[0], v[3] - v[1]);
	}

	private double[] getAttNumbers(String name, int count) {
		String value = getAtt(name);
		if (null == value || 0 == value.trim().length()) {
			return null;
		}
		// Splitting on runs of whitespace after trim means "1   2" still gives two tokens; any
		// other token count throws.
		String[] tokens = value.trim().split("\\s+");
		if (tokens.length != count) {
			throw new IllegalArgumentException(name + "=\"" + value + "\"");
		}
		double[] numbers = new double[count];
		for (int i = 0; i < count; i++) {
			numbers[i] = Double.parseDouble(tokens[i]);
		}
		return numbers;
	}

	/**
	 * @param type 子ノードのクラス
	 * @return 最初の子ノード(なければnull)
	 */
	protected <T extends HJEntity> T getChild(Class<T> type) {
		List<T> children = getChildren(type);
		return children.isEmpty() ? null : children.get(0);
	}

	/**
	 * @param type 子ノードのクラス
	 * @return その子ノード(文書順)
	 */
	protected <T extends HJEntity> List<T> getChildren(Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (HJEntity child : mChildren) {
			if (type.isInstance(child)) {
				list.add(type.cast(child));
			}
		}
		return list;
	}
}
