/*
 * Wraps an RlxICCPreset, caching its ID and descriptive name and building one ProfileSet for each
 * print condition it holds. AddProfileSet and DeleteProfileSet change both the ProfileSet list and
 * the wrapped preset's print conditions, so the two stay in step. The ID and name setters likewise
 * write to the cached field and to the wrapped preset. GetProfileSet finds a set by print mode and
 * target side, the only two fields ProfileSet.equals compares.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.ICCPreset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.iccpreset.RlxICCPreset;
import jp.co.pelvalix.egleg.rlx.iccpreset.RlxPrintCondition;

/**
 * ICCプリセットクラス。
 */
public class ICCPreset implements Serializable {
	private static final long serialVersionUID = 3078444797766283018L;

	/**
	 * RlxICCPreset。
	 */
	private RlxICCPreset mRlxICCPreset = new RlxICCPreset();
	/**
	 * ICCプリセットID。
	 */
	private String mICCPresetID;
	/**
	 * ICCプリセット名。
	 */
	private String mICCPresetName;
	/**
	 * ProfileSetリスト。
	 */
	private List<ProfileSet> mLstProfileSet = new ArrayList<ProfileSet>();

	/**
	 * コンストラクタ。
	 */
	public ICCPreset() {
	}

	/**
	 * コンストラクタ。
	 * @param inRlxICCPreset 内部設定するRlxICCPresetデータ
	 */
	public ICCPreset(RlxICCPreset inRlxICCPreset) {
		// The preset is assigned before initialize runs, so the cached fields and list come from
		// the given preset rather than the empty default one.
		this.mRlxICCPreset = inRlxICCPreset;
		this.initialize();
	}

	/**
	 * 初期化。
	 */
	public void initialize() {
		// The cached ID and name are copied once here; setRlxICCPreset later replaces the wrapped
		// object without refreshing them or the list.
		this.mICCPresetID = this.mRlxICCPreset.getID();
		this.mICCPresetName = this.mRlxICCPreset.getDescriptiveName();

		//ProfileSet設定
		RlxPrintCondition[] lstPrintCondition = this.mRlxICCPreset.getPrintCondition();
		// Each print condition becomes one ProfileSet, appended in array order, so the list
		// mirrors the wrapped preset's conditions.
		for (RlxPrintCondition printCondition : lstPrintCondition) {
			ProfileSet profileSet = new ProfileSet(printCondition);
			this.mLstProfileSet.add(profileSet);
		}
	}

	/**
	 * ProfileSetを追加する。
	 * @param inProfileSet ProfileSet
	 */
	public void AddProfileSet(ProfileSet inProfileSet) {
		//LstProfileSet
		this.mLstProfileSet.add(inProfileSet);

		//RlxICCPreset
		this.mRlxICCPreset.addPrintCondition(inProfileSet.getRlxPrintCondition());
	}

	/**
	 * ProfileSetを削除する。
	 * @param inProfileSet ProfileSet
	 */
	public void DeleteProfileSet(ProfileSet inProfileSet) {
		//LstProfileSet
		this.mLstProfileSet.remove(inProfileSet);

		//RlxICCPreset
		this.mRlxICCPreset.removePrintCondition(inProfileSet.getRlxPrintCondition());
	}

	/**
	 * ProfileSetを取得する。
	 * @param inTargetSide ターゲットサイド
	 * @param inPrintMode 印刷モード
	 * @return ProfileSet
	 */
	public ProfileSet GetProfileSet(String inTargetSide, String inPrintMode) {
		// The probe exists only for indexOf; note it takes print mode first and target side
		// second, the reverse of this method's parameters.
		ProfileSet profileSet = new ProfileSet(inPrintMode, inTargetSide);
		int index = this.mLstProfileSet.indexOf(profileSet);
		// indexOf gives -1 when no set has the same mode and side, which becomes null.
		if (index >= 0) {
			return this.mLstProfileSet.get(index);
		} else {
			return null;
		}
	}

	/**
	 * 片面宛先、両面宛先で同じプロファイルを持つかどうか
	 * @return 片面宛先、両面宛先で同じプロファイルを持つか
	 */
	public boolean IsSameProfileForBoth() {
		// Returns false at the first set whose target side is not "Both"; an empty list returns
		// true.
		for (ProfileSet profileSet : this.mLstProfileSet) {
			if (!"Both".equals(profileSet.getTargetSide())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * RlxICCPresetを取得する
	 * @return RlxICCPresetオブジェクト
	 */
	public RlxICCPreset getRlxICCPreset() {
		return this.mRlxICCPreset;
	}

	/**
	 * RlxICCPresetを設定する
	 * @param mRlxICCPreset RlxICCPresetオブジェクト
	 */
	public void setRlxICCPreset(RlxICCPreset mRlxICCPreset) {
		this.mRlxICCPreset = mRlxICCPreset;
	}

	/**
	 * ICCプリセットIDを取得する
	 * @return ICCプリセットID
	 */
	public String getICCPresetID() {
		return this.mICCPresetID;
	}

	/**
	 * ICCプリセットIDを設定する
	 * RlxICCPresetクラスにも設定する
	 * @param inICCPresetID ICCプリセットID
	 */
	public void setICCPresetID(String inICCPresetID) {
		this.mICCPresetID = inICCPresetID;
		this.mRlxICCPreset.setID(inICCPresetID);
	}

	/**
	 * ICCプリセット名を取得する
	 * @return ICCプリセット名
	 */
	public String getICCPresetName() {
		return this.mICCPresetName;
	}

	/**
	 * ICCプリセット名を設定する
	 * RlxICCPresetクラスにも設定する
	 * @param inICCPresetName ICCプリセット名
	 */
	public void setICCPresetName(String inICCPresetName) {
		this.mICCPresetName = inICCPresetName;
		this.mRlxICCPreset.setDescriptiveName(inICCPresetName);
	}
}
