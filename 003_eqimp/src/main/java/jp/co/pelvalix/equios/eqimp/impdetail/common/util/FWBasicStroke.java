/*
 * Lets a stroke survive Java serialization, which BasicStroke itself does not support. writeObject
 * stores the six stroke attributes, and readObject reads them back in the same order into a new
 * instance held in resolved. readResolve then returns that instance in place of the deserialized
 * one, whose inherited BasicStroke state came from BasicStroke's no-argument constructor.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import java.awt.BasicStroke;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * BasicStrokeの拡張クラス
 * 
 */
public class FWBasicStroke extends BasicStroke implements Serializable {

	/**
	 * 復元時に属性を反映したインスタンス
	 */
	private transient FWBasicStroke resolved;

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeFloat(getLineWidth());
		out.writeInt(getEndCap());
		out.writeInt(getLineJoin());
		out.writeFloat(getMiterLimit());
		out.writeObject(getDashArray());
		out.writeFloat(getDashPhase());
	}

	/**
	 * The reads must follow writeObject's order exactly: width, cap, join, miter limit, dash array
	 * (which may be null), then dash phase.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		float width = in.readFloat();
		int cap = in.readInt();
		int join = in.readInt();
		float miterlimit = in.readFloat();
		float[] dash = (float[]) in.readObject();
		float dashPhase = in.readFloat();
		resolved = new FWBasicStroke(width, cap, join, miterlimit, dash,
				dashPhase);
	}

	/**
	 * Substitutes the rebuilt stroke so that the object graph refers to the stored attributes
	 * rather than the default width-1 stroke.
	 */
	private Object readResolve() {
		return resolved;
	}

	/**
	 * 点線パターンが指定されたBasicStroke
	 */
	public FWBasicStroke(float width, int cap, int join, float miterlimit,
			float[] dash, float dash_phase) {
		super(width, cap, join, miterlimit, dash, dash_phase);
	}

	/**
	 * 線幅/端点/ジョインが指定されたBasicStroke
	 */
	public FWBasicStroke(float width, int cap, int join, float miterlimit) {
		super(width, cap, join, miterlimit);
	}

	/**
	 * 線幅/端点が指定されたBasicStroke
	 */
	public FWBasicStroke(float width, int cap, int join) {
		super(width, cap, join);
	}

	/**
	 * 線幅が指定されたBasicStroke
	 */
	public FWBasicStroke(float width) {
		super(width);
	}

	/**
	 * 線幅 1のBasicStroke
	 */
	public FWBasicStroke() {
		super();
	}

	/**
	 * BasicStrokeからFWBasicStroke化します。
	 */
	public static FWBasicStroke convStroke2FWStroke(BasicStroke stroke) {
		// Returns null for a null stroke; otherwise copies all six attributes, including the dash
		// pattern, into a new instance.
		FWBasicStroke fwStroke = null;
		if (stroke != null) {
			fwStroke = new FWBasicStroke(stroke.getLineWidth(), stroke
					.getEndCap(), stroke.getLineJoin(), stroke.getMiterLimit(),
					stroke.getDashArray(), stroke.getDashPhase());
		}
		return fwStroke;
	}
}
