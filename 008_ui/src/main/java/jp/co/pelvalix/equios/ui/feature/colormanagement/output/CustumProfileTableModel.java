/*
 * Backs a table in which each row is a list of CustomizedMediaSetting entries, and a row with
 * several entries is shown as a front/back pair. updateData rebuilds the rows from an
 * OutputColorSetting, sorted by the parent folder of each spot-profile path. getValueAt maps each
 * column's resource key to a value through convertCustomizedMediaSettingToUI. The Warning column
 * and isWarningProfileExists compare rows with the ticket list, so
 * setCustomizedMediaSettingbyTicketList must be called before either is used, since
 * isExistsInTicket iterates that list directly.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.output;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedMediaSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * Profile 設定テーブル用モデルクラス。<br>
 *
 */
public class CustumProfileTableModel extends AbstractTableModelEx {

	/** カラーマネージメントリソース */
	private final LangResource mResource = LangResourceHolder
			.getResource("/feature/colormanagement/colormanagement.res");

	/** アイテム行リスト */
	private List<List<CustomizedMediaSetting>> mRowDataList = new ArrayList<List<CustomizedMediaSetting>>();
	/** チケット設定情報 */
	private List<CustomizedMediaSetting> mCustomizedMediaSettingByTicketList;
	/** plug type */
	private String mPlugType;

	/**
	 * コンストラクタ
	 *
	 * @param aPlugType plug type
	 */
	public CustumProfileTableModel(String aPlugType) {
		super();
		mPlugType = aPlugType;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getValueAt(int aRowIndex, int aColumnIndex) {
		// Indices that checkValuePosition rejects give null instead of an exception.
		if (!checkValuePosition(aRowIndex, aColumnIndex)) {
			return null;
		}

		// 対象のRow Dataを取得
		List<CustomizedMediaSetting> tRowData = mRowDataList.get(aRowIndex);
		if (tRowData == null) {
			return null;
		}

		// Column定義を用いて、現在のColumnの定義値を取得する。
		String tHorzDef = getColumnName(aColumnIndex);
		if (tHorzDef == null) {
			return null;
		}

		return convertCustomizedMediaSettingToUI(tRowData, tHorzDef);
	}

	/**
	 * Unlike getValueAt, this has no range check, so an index outside the list throws
	 * IndexOutOfBoundsException from the list.
	 */
	public List<CustomizedMediaSetting> getRowData(int aRowIndex) {
		List<CustomizedMediaSetting> ret = null;
		if (mRowDataList != null) {
			synchronized (mRowDataList) {
				ret = mRowDataList.get(aRowIndex);
			}
		}
		return ret;
	}

	/**
	 * CustomizedMediaSettingをUIの画面に合わせた表現に変換する。
	 *
	 * @param aCustomizedMediaSettingList 設定情報
	 * @param aHorzDef 変換対象のデータの種別
	 * @return 変換後の情報。
	 */
	private Object convertCustomizedMediaSettingToUI(List<CustomizedMediaSetting> aCustomizedMediaSettingList, String aHorzDef) {
		Object ret = null;
		// 引数の妥当性チェック
		if (aHorzDef == null || aCustomizedMediaSettingList == null || aCustomizedMediaSettingList.size() == 0) {
			return null;
		}

		// Only the first entry supplies the group, the media name and the Warning value for the
		// whole row.
		CustomizedMediaSetting aCustomizedMediaSetting = aCustomizedMediaSettingList.get(0);

		// 種類に応じた値を取得する。
		// Group
		if (aHorzDef.equals("word.Group")) {
			ret = aCustomizedMediaSetting.getMediaGroup();

			// 用紙
		} else if (aHorzDef.equals("word.MediaName")) {
			ret = aCustomizedMediaSetting.getMediaName();

			// ICC Profile Name
		} else if (aHorzDef.equals("word.ProfileName")) {
			// With several entries, the TargetSides option of each entry decides whether its
			// profile goes in the Front or the Back slot. Front "A" and back "B" give the Front
			// label, then A, then " / ", then the Back label, then B.
			if (aCustomizedMediaSettingList.size() == 1) {
				ret = aCustomizedMediaSetting.getParamICCName();
			} else {
				Map<String, String> tMap = new HashMap<String, String>();
				for (CustomizedMediaSetting tCustomizedMediaSetting : aCustomizedMediaSettingList) {
					for (int ii = 0; ii < tCustomizedMediaSetting.sizeOptionParams(); ii++) {
						if (tCustomizedMediaSetting.getOptionParams(ii).getName().equals("TargetSides")) {
							tMap.put(tCustomizedMediaSetting.getOptionParams(ii).getValue(), tCustomizedMediaSetting.getParamICCName());
						}
					}
				}
				StringBuffer tBuf = new StringBuffer();
				tBuf.append(mResource.getPropertyAddColon("word.Front"));
				tBuf.append(tMap.get("Front"));
				tBuf.append(" / ");
				tBuf.append(mResource.getPropertyAddColon("word.Back"));
				tBuf.append(tMap.get("Back"));
				ret = tBuf.toString();
			}
			// Warning
		} else if (aHorzDef.equals("word.Warning")) {
			// Warning is true when the first entry has no match in the ticket list.
			ret = Boolean.valueOf(!isExistsInTicket(aCustomizedMediaSetting));
			// 残り
		} else {
			// Any other column's localized header is turned back into an option-parameter name,
			// and the first parameter with that name is formatted for the plug type. If no
			// parameter matches, the cell is null.
			for (int ii = 0; ii < aCustomizedMediaSetting.sizeOptionParams(); ii++) {
				OptionParams tParams = aCustomizedMediaSetting.getOptionParams(ii);
				if (tParams.getName().equals(OptionParamResUtil.convertResStrToOptionParam(aHorzDef))) {
					ret = OptionParamResUtil.convertParamValueToUI(tParams.getName(), tParams.getValue(),
							tParams.getDescriptiveName(), mPlugType);
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * 行数を取得する。<br>
	 *
	 * @return 行数
	 */
	public int getRowCount() {
		int ret = 0;
		if (mRowDataList != null) {
			ret = mRowDataList.size();
		}
		return ret;
	}

	/**
	 * CustomizedMediaSettingListからテーブルモデルの内容を更新する。<br>
	 *
	 * @param aOutputSetting 出力カラー設定
	 */
	public void updateData(OutputColorSetting aOutputSetting) {
		// クリアする
		mRowDataList.clear();

		// ソート用にTreeSetに入れる。
		Set<CustomizedMediaSetting> tSortedSet = new TreeSet<CustomizedMediaSetting>(new Comparator<CustomizedMediaSetting>(){
			public int compare(CustomizedMediaSetting aObj1, CustomizedMediaSetting aObj2) {
				File tFile1 = new File(aObj1.getSpotProfilePath());
				File tFile2 = new File(aObj2.getSpotProfilePath());
				return tFile1.getParent().compareTo(tFile2.getParent());

			}
		});
		for (int ii = 0; ii < aOutputSetting.sizeCustomizedMediaSetting(); ii++) {
			tSortedSet.add(aOutputSetting.getCustomizedMediaSetting(ii));
		}

		// 行インスタンスを作成
		for (CustomizedMediaSetting tCustomizedMediaSetting : tSortedSet) {
			Map<String, String> tTargetOptionParamsMap = new HashMap<String, String>();
			for (int ii = 0; ii < tCustomizedMediaSetting.sizeOptionParams(); ii++) {
				OptionParams tOptionParams = tCustomizedMediaSetting.getOptionParams(ii);
				// 表面／裏面の文字列はキーから外す。
				if (tOptionParams != null && !tOptionParams.getName().equals("TargetSides")) {
					tTargetOptionParamsMap.put(tOptionParams.getName(), tOptionParams.getValue());
				}
			}
			// Each kept entry serves only as a key: the row is the list the setting returns for
			// its media name and its parameters other than TargetSides.
			mRowDataList.add(aOutputSetting.getCustomizedMediaSetting(tCustomizedMediaSetting.getMediaName(), tTargetOptionParamsMap));
		}

		// データを更新したので、通知を行う。
		notifyDataUpdate();
	}

	/**
	 * チケット設定情報をセットする
	 *
	 * @param aCustomizedMediaSettingbyTicketList 設定情報
	 */
	public void setCustomizedMediaSettingbyTicketList(List<CustomizedMediaSetting> aCustomizedMediaSettingbyTicketList) {
		mCustomizedMediaSettingByTicketList = aCustomizedMediaSettingbyTicketList;
	}

	/**
	 * チケット設定情報を取得する
	 *
	 * @return 設定情報
	 */
	public List<CustomizedMediaSetting> getCustomizedMediaSettingbyTicketList() {
		return mCustomizedMediaSettingByTicketList;
	}

	/**
	 * チケット情報中に存在しない設定があるかどうか判定する
	 *
	 * @return true：存在する false：存在しない
	 */
	public boolean isWarningProfileExists() {
		// Returns true at the first entry in any row that has no matching ticket entry. Null rows
		// are skipped, and no rows means false.
		if (mRowDataList != null) {
			for (List<CustomizedMediaSetting> tRowDataList : mRowDataList) {
				if (tRowDataList == null) {
					continue;
				}
				for (CustomizedMediaSetting tRowData : tRowDataList) {

					if (!isExistsInTicket(tRowData)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 出力カラー設定がチケット情報中に存在するかどうか判定する
	 *
	 * @param aCustomizedMediaSetting 対象情報
	 * @return true：存在する false：存在しない
	 */
	private boolean isExistsInTicket(CustomizedMediaSetting aCustomizedMediaSetting) {
		// A match needs an equal media group, an equal media name and equal option parameters,
		// TargetSides included.
		for (CustomizedMediaSetting tTicketCustomizedMediaSetting : getCustomizedMediaSettingbyTicketList()) {
			if (tTicketCustomizedMediaSetting.getMediaGroup().equals(aCustomizedMediaSetting.getMediaGroup()) &&
					tTicketCustomizedMediaSetting.getMediaName().equals(aCustomizedMediaSetting.getMediaName())) {
				if (isOptionParamsEquals(tTicketCustomizedMediaSetting, aCustomizedMediaSetting)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * OptionParams要素の比較を行う。
	 *
	 * @param aCustomizedMediaSetting1 比較対象の設定情報
	 * @param aCustomizedMediaSetting2 比較対象の設定情報
	 * @return 一致しているかどうか
	 */
	private boolean isOptionParamsEquals(CustomizedMediaSetting aCustomizedMediaSetting1, CustomizedMediaSetting aCustomizedMediaSetting2) {
		// The comparison depends on order: [A=1, B=2] against [B=2, A=1] is false, even though the
		// two hold the same pairs.
		if (aCustomizedMediaSetting1.sizeOptionParams() != aCustomizedMediaSetting2.sizeOptionParams()) {
			return false;
		}

		// チェック
		boolean ret = true;
		for (int ii = 0; ii < aCustomizedMediaSetting1.sizeOptionParams(); ii++) {
			OptionParams tOptionPataram1 = aCustomizedMediaSetting1.getOptionParams(ii);
			OptionParams tOptionPataram2 = aCustomizedMediaSetting2.getOptionParams(ii);
			if (!tOptionPataram1.getName().equals(tOptionPataram2.getName())
					|| !tOptionPataram1.getValue().equals(tOptionPataram2.getValue())) {
				ret = false;
				break;
			}
		}
		return ret;
	}

}
