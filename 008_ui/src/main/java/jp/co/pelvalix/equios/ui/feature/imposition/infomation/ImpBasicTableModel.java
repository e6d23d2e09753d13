/*
 * Shows one imposition's basic settings as a two-column table of localized label and formatted
 * value. setData stores the service and the BasicSettingData and clears the cached row keys.
 * getKeyNames then rebuilds the key list from isVisibleControl checks, and that list drives both
 * getRowCount and getValueAt. Column 0 looks each key up as a label in the imposition resource,
 * and every other column formats the matching field through getValue.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionServiceGetter;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.ui.common.resource.ItemResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.PageSizeUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.NormalBasicManager;

public class ImpBasicTableModel extends AbstractImpositionTableModel implements
		EQImpositionServiceGetter {

	/**
	 * Cached row keys in display order; null means they must be rebuilt, and setData resets it to
	 * null.
	 */
	private String[] mKeyNames = null;

	private EQImpositionService mEQImpositionService = null;

	private BasicSettingData mBasicSettingData = null;

	private ItemResource mImpItemResource = new ItemResource(
			"feature/imposition/imposition.res",
			"/feature/imposition/imposition.res");

	private ItemResource mCommonItemResource = new ItemResource(
			"common/common.res", "/common/common.res");

	public ImpBasicTableModel() {
		super();
		// Registers a state setting that is handed this model, which exposes the service and data
		// through the getters below.
		addImpUIStateSetting(new NormalBasicManager.CutAndStackStateSetting(this));
	}

	/**
	 * Clearing mKeyNames makes the next getRowCount or getValueAt rebuild the rows against the new
	 * data.
	 */
	public void setData(EQImpositionService eqimpl, BasicSettingData dat) {
		mKeyNames = null;
		mEQImpositionService = eqimpl;
		mBasicSettingData = dat;
	}

	public BasicSettingData getBasicSettingData() {
		return mBasicSettingData;
	}

	public EQImpositionService getEQImpositionService() {
		return mEQImpositionService;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// An index past the key list or a negative index returns null instead of throwing.
		if (this.getKeyNames().length > rowIndex && rowIndex >= 0
				&& columnIndex >= 0) {
			if (columnIndex == 0) {
				return getLangResource().getProperty(
						getKeyNames()[rowIndex]);
			} else {
				return getValue(this.getKeyNames()[rowIndex]);
			}
		}
		return null;
	}

	/**
	 * Returns "" when no data is set, "" for "word.Date.Updated", and a single space for any key
	 * not handled below.
	 */
	public String getValue(String keyName) {
		BasicSettingData dat = getBasicSettingData();
		if (dat == null) {
			return "";
		}
		if (keyName.equals("word.ImpositionName")) {
			return dat.getName();
		} else if (keyName.equals("word.Comment")) {
			return dat.getComment();
		} else if (keyName.equals("word.NumberOfPages")) {
			return String.valueOf(dat.getPageNum());
		} else if (keyName.equals("word.PageSize")) {
			// A page size that is not fixed shows a dash placeholder instead of a size.
			if (dat.isFixedPageSize() == false) {
				return "-------------------------";
			}
			// A custom size shows the size name plus both dimensions with their unit, e.g. "<name>
			// 210<unit> x 297<unit>"; other types show the name only.
			if (dat.getPageSizeType().equals(PageSizeUtil.CUSTOMIZE)) {
				StringBuffer sb = new StringBuffer();
				sb.append(PageSizeUtil.getResource(dat.getPageSizeType()));
				sb.append(" ");
				sb.append(this.toSystemUnitValue(dat.getPageSize()[0]));
				sb.append(" x ");
				sb.append(this.toSystemUnitValue(dat.getPageSize()[1]));
				return sb.toString();
			} else {
				return PageSizeUtil.getResource(dat.getPageSizeType());
			}
		} else if (keyName.equals("word.BindingSide")) {
			return mCommonItemResource.getResource("item.BindingSide", dat
					.getStichType());
		} else if (keyName.equals("word.BindingType")) {
			return mCommonItemResource.getResource("item.BindingType", dat
					.getBindingType());
		} else if (keyName.equals("word.JogEdge")) {
			if (dat == null) {
				return "";
			}
			// LEFT and RIGHT binding use the left/right jog labels; every other stitch type uses
			// the top/bottom set.
			if (dat.getStichType().equals(ImpConst.StichType.LEFT.getName())
					|| dat.getStichType().equals(
							ImpConst.StichType.RIGHT.getName())) {
				return mImpItemResource.getResource("item.JogEdgeLR", dat
						.getJogSide());
			}
			return mImpItemResource.getResource("item.JogEdgeTB", dat
					.getJogSide());
		} else if (keyName.equals("word.CreepSetting")) {
			// Shown as direction, then widening-basePoint-total, each value converted and suffixed
			// with the system unit.
			if (dat.getCreepFlg()) {
				StringBuffer sb = new StringBuffer();
				sb.append(mImpItemResource.getResource("item.CreepDirection",
						dat.getCreepDirection()));
				sb.append(" ");
				sb.append(this.toSystemUnitValue(dat.getClipAreaWidening()));
				sb.append("-");
				sb.append(this.toSystemUnitValue(dat.getCreepBasePoint()));
				sb.append("-");
				sb.append(this.toSystemUnitValue(dat.getCreepTotal()));
				return sb.toString();
			} else {
				return getLangResource().getProperty("word.NoProcess");
			}
		} else if (keyName.equals("word.TumblePages")) {
			if (dat.isTumble()) {
				StringBuffer sb = new StringBuffer();
				// With 16 pages and branch page 9 this gives "1-8 / 9-16", or "1-8 / 16-9" when
				// back-to-branch is set; branch page 1 gives "--- / 1-16"; a branch page outside
				// 1..pageNum yields "".
				int branchPageNum = dat.getBranchPageNum();
				if (branchPageNum >= 1 && branchPageNum <= dat.getPageNum()) {
					if (branchPageNum - 1 >= 1) {
						sb.append("1-" + (branchPageNum - 1));
					} else {
						sb.append("---");
					}
					sb.append(" / ");
					if (dat.IsBackToBranchPage()) {
						sb.append(dat.getPageNum() + "-" + branchPageNum);
					} else {
						sb.append(branchPageNum + "-" + dat.getPageNum());
					}
					if (dat.IsBranchToBack()) {
						sb.append(" (" + getLangResource().getProperty("word.Tumble")+")");
					}
				}
				return sb.toString();
			} else {
				return getLangResource().getProperty("word.NoProcess");
			}
		} else if (keyName.equals("word.Date.Updated")) {
			return "";
		}
		return " ";
	}

	/**
	 * Converts between the system unit and points with UnitUtil at the view decimal setting, then
	 * formats without grouping so 1234.5 prints as "1234.5" plus the unit name.
	 */
	private String toSystemUnitValue(double value) {
		double result = UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil
				.getPOINT(), value, UnitUtil.getViewDecimalPoint());
		DecimalFormat df = new DecimalFormat();
		df.setGroupingUsed(false);
		return df.format(result) + UnitUtil.getSystemUnit();
	}


	/**
	 * The order of these checks fixes the row order. With no data the result is an empty array,
	 * which is cached until setData is called again.
	 */
	private String[] getKeyNames() {
		if (mKeyNames != null) {
			return mKeyNames;
		}
		List<String> l = new ArrayList<String>();
		if (getBasicSettingData() != null) {
			if (this.isVisibleControl("ImpositionName")) {
				l.add("word.ImpositionName");
			}
			if (this.isVisibleControl("Comment")) {
				l.add("word.Comment");
			}
			if (this.isVisibleControl("NumberOfPage")) {
				l.add("word.NumberOfPages");
			}
			if (this.isVisibleControl("PageSize")) {
				l.add("word.PageSize");
			}
			if (this.isVisibleControl("BindingSide")) {
				l.add("word.BindingSide");
			}
			if (this.isVisibleControl("BindingType")) {
				l.add("word.BindingType");
			}
			if (this.isVisibleControl("JogSide")) {
				l.add("word.JogEdge");
			}
			if (this.isVisibleControl("Creep")) {
				l.add("word.CreepSetting");
			}
			if (this.isVisibleControl("TumbleBook")) {
				l.add("word.TumblePages");
			}
		}
		mKeyNames = l.toArray(new String[0]);
		return mKeyNames;
	}

	@Override
	public int getRowCount() {
		return this.getKeyNames().length;
	}

	/**
	 * Labels and the "no process" text come from the imposition resource bundle.
	 */
	private LangResource getLangResource() {
		return LangResourceHolder
				.getResource("/feature/imposition/imposition.res");
	}
}
