package jp.co.pelvalix.equios.form.ganging.util;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;

import org.apache.commons.lang.enums.ValuedEnum;
import org.cip4.jdflib.datatypes.JDFRectangle;

/**
 * 	<PRE>
 * 	Note：The FoldContainer specifies single template for FoldInfo. Each group
 *  of FoldInfo which share same fold layoutBox, gap settings will be stored in same 
 *  FoldContainer,
 * </PRE>
 */
public class FoldContainer {
	/**
	 * Printsheet's layoutBox that current FoldInfo used
	 */
	private JDFRectangle layoutBox;
	
	/**
	 * Printsheet's gap setting for two sides of layoutBox
	 */
	private ValuedEnum gapSetting;
	
	/**
	 * Printsheet's gap width that current FoldInfo used
	 */
	private double gapWidth;

	/**
	 * List contains FoldInfo instances
	 */
	private List<FoldInfo> folds;
	
	/**
	 * Every container starts with an empty fold list. The layoutBox and gapSetting references are
	 * stored exactly as passed, with no null check and no copy.
	 */
	public FoldContainer(boolean makeNUp, JDFRectangle layoutBox,
			ValuedEnum gapSetting, double gap) {
		super();
		this.folds = new ArrayList<FoldInfo>();
		this.layoutBox = layoutBox;
		this.gapSetting = gapSetting;
		this.gapWidth = gap;
	}
	
	public void addFold(FoldInfo fold, int index) {
	}
}
