/*
 * Builds the signature tree for one LCP layout. The layout attributes set binding, cover and creep
 * on a single signature group. Each sheet becomes a signature, added to the set keyed by its
 * SigSet number. The other getters read layout attributes directly or ask the group for the
 * highest page number.
 */
package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;
import jp.co.pelvalix.egleg.imposition.jdfinterface.ImpositionInfoReader;
import jp.co.pelvalix.egleg.imposition.jdfinterface.SigGroupInfoReader;

import org.cip4.jdflib.core.KElement;

/**
 * LCP(scr:LCPLayout と scr:LCPSheet の並び)の面付情報。
 * レイアウトが1つの折丁グループを成し、SigSet 属性の番号が同じシートが1つの折丁セットを成します。
 */
public class LcpImpositionInfoReader implements ImpositionInfoReader {

	/** scr:LCPLayout 要素 */
	private final KElement mLayout;
	/** 面付名 */
	private final String mName;
	/** 折丁グループ */
	private final JdfSigGroupReader mSigGroup;

	/**
	 * @param layout scr:LCPLayout 要素
	 * @param sheets scr:LCPSheet 要素の並び
	 * @param name 面付名(null ならレイアウトの Name 属性)
	 */
	public LcpImpositionInfoReader(KElement layout, List<KElement> sheets, String name) {
		mLayout = layout;
		// An empty or missing Name attribute gives an empty name.
		mName = name != null ? name : LcpElement.string(layout, "Name", "");
		mSigGroup = new JdfSigGroupReader(LcpElement.integer(layout, "BindingType", 0),
				LcpElement.bool(layout, "Cover", false), LcpElement.bool(layout, "Creep", false),
				LcpElement.real(layout, "InitialCreep", 0.0), LcpElement.real(layout, "TotalCreep", 0.0));
		boolean autoNumbering = LcpElement.bool(layout, "AutoNumbering", false);
		// A TreeMap orders the sets by SigSet number, not by the order the sheets arrive, and
		// sheets without SigSet fall into set 0. For SigSet values 2, 1, 2 the group gets set 1,
		// then set 2 with two signatures.
		Map<Integer, JdfSigSetInfoReader> sets = new TreeMap<Integer, JdfSigSetInfoReader>();
		for (KElement sheet : sheets) {
			int index = LcpElement.integer(sheet, "SigSet", 0);
			JdfSigSetInfoReader set = sets.get(index);
			if (set == null) {
				set = new JdfSigSetInfoReader(autoNumbering);
				sets.put(index, set);
			}
			// Sheets keep their input order within a set.
			set.addSignature(new JdfSignatureInfoReader(new DmnSheet(sheet), layout));
		}
		for (JdfSigSetInfoReader set : sets.values()) {
			mSigGroup.addImpositionPart(set);
		}
	}

	public String getImpositionName() {
		return mName;
	}

	public int getImpositionBindingDirection() {
		return LcpElement.integer(mLayout, "BindingDirection", 0);
	}

	public int getImpositionMaxPageNo() {
		return mSigGroup.getMaxPageNo();
	}

	public int getImpositionPattern() {
		return LcpElement.integer(mLayout, "Pattern", 0);
	}

	public DoubleXyPair getDefaultPageSize() {
		return LcpElement.pair(mLayout, "DefaultPageSize");
	}

	public SigGroupInfoReader getSigGroup() {
		return mSigGroup;
	}
}
