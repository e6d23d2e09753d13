/*
 * Collects accessory parts queued for refresh, then downloads each one and registers it in the
 * shared parts data. Callers queue entries with entryUpdateAccessory, and can query either the
 * queue or the parts data by mark type before doing so. updateAccessory walks the queue and
 * fetches each flagged entry's file through FileMgr. It stores the local path on the accessory,
 * writes the accessory into the PartsManagementData table that matches its mark type, and passes
 * the result to the modify command's notifyMarkLink. The queue is emptied at the end of each
 * non-empty run.
 */
package jp.co.pelvalix.equios.eqimp;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.command.IImpModifyCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * アクセサリーの更新を管理するクラス
 */
public class EQImpAccessoryUpdator {

	/** 修正コマンド */
	private IImpModifyCommand mModifyCommand = null;
	/** アクセサリー情報 */
	private PartsManagementData mPartsManagementData = null;

	/**
	 * 更新アクセサリー情報マップ<br>
	 * キーは<br>
	 * ・アクセサリー名<br>
	 * となる
	 */
	private Map<String, UpdateAccessoryInfo> mUpdateMap = new HashMap<String, UpdateAccessoryInfo>();

	/**
	 * コンストラクタ<br>
	 * @param modifyCommand 修正コマンド
	 * @param partsManagementData アクセサリー情報
	 */
	public EQImpAccessoryUpdator(IImpModifyCommand modifyCommand, PartsManagementData partsManagementData) {
		this.mModifyCommand = modifyCommand;
		this.mPartsManagementData = partsManagementData;
	}

	/**
	 * 更新アクセサリー情報マップ取得処理<br>
	 *
	 * @return 更新アクセサリー情報MAP
	 */
	public Map<String, UpdateAccessoryInfo> getMUpdateMap() {
		return mUpdateMap;
	}

	/**
	 * 更新アクセサリー情報設定処理<br>
	 *
	 * @param accessoryInfo アクセサリー情報
	 * @param fileURL 更新ファイルパス
	 */
	public void entryUpdateAccessory(OtherAccessoryDetailInfo accessoryInfo, String fileURL) {
		if (accessoryInfo == null) {
			return;
		}
		// The key is the accessory's file name, so a later entry with the same name replaces the
		// earlier one, URL included.
		mUpdateMap.put(accessoryInfo.getFileName(), new UpdateAccessoryInfo(accessoryInfo, fileURL));
	}

	/**
	 * 更新アクセサリー情報登録確認処理<br>
	 *
	 * @param accessoryName アクセサリー名
	 *
	 * @return true=登録済み、false=未登録
	 */
	public boolean isEntriedUpdateAccessory(String accessoryName) {

		boolean result = false;

		// Only the update queue is checked here, not PartsManagementData;
		// isEntriedPartsManagementData covers that.
		if (mUpdateMap.containsKey(accessoryName)) {
			result = true;
		}

		return result;
	}

	/**
	 * アクセサリー登録確認処理<br>
	 *
	 * @param accessoryInfo アクセサリー情報
	 *
	 * @return true=登録済み、false=未登録
	 */
	public boolean isEntriedPartsManagementData(OtherAccessoryDetailInfo accessoryInfo) {

		boolean result = false;

		// With no parts data, or a mark type outside the handled cases, the result stays false.
		if (mPartsManagementData != null) {
			switch(accessoryInfo.getMarkType()) {
				case COLORBAR:			// カラーバー
					if(mPartsManagementData.getColorBarDetailInfo(accessoryInfo.getFileName()) != null) {
						result = true;
					}
					break;

				case INFORMATION:		// インフォメーション
					if(mPartsManagementData.getInfomrmationDetailInfo(accessoryInfo.getFileName()) != null) {
						result = true;
					}
					break;

				case ACCESSORY:			// アクセサリー
				// Plain and simple accessories are looked up in the same table.
				case SIMPLE_ACCESSORY:	// シンプルアクセサリー
					if(mPartsManagementData.getOtherAccessoryDetailInfo(accessoryInfo.getFileName()) != null) {
						result = true;
					}
					break;

				case BARCODE:			// バーシールパーツの場合
					if(mPartsManagementData.getBarCodeDetailInfo(accessoryInfo.getFileName()) != null){
						result = true;
					}
					break;

				default:
					break;
			}
		}

		return result;
	}

	/**
	 * アクセサリー更新処理<br>
	 *
	 */
	public void updateAccessory() {
		if ((mUpdateMap.isEmpty()) == false) {
			for (String key : mUpdateMap.keySet()) {
				UpdateAccessoryInfo updateAccessoryInfo = mUpdateMap.get(key);
				if (updateAccessoryInfo != null) {
					// Entries whose update flag is off are not downloaded, and the clear below
					// drops them anyway.
					if (updateAccessoryInfo.isMIsUpdate()) {
						OtherAccessoryDetailInfo accessoryInfo = updateAccessoryInfo.getMAccessoryInfo();
						if (accessoryInfo != null) {
							File localFile = null;
							try {
								// If this call throws, localFile stays null and the entry is
								// skipped without notification. If it succeeds but the barcode
								// thumbnail fetch below throws, localFile is already set, so the
								// entry is still registered.
								localFile = FileMgr.getResource(new URL(updateAccessoryInfo.getMFileURL()),true);
								if (accessoryInfo.getMarkType() == AMarkDetailInfo.MarkDetailType.BARCODE) {
									// The thumbnail archive is fetched from the file URL's parent:
									// a URL ending in "/parts/code.xml" gives one ending in
									// "/parts/thumbnail".
									String thumbnailUrl = updateAccessoryInfo.getMFileURL().substring(0, updateAccessoryInfo.getMFileURL().lastIndexOf("/"));
									FileMgr.getZipResource(new URL(thumbnailUrl + "/" + "thumbnail"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							//ダウンロード成功
							if (localFile != null) {
								accessoryInfo.setFilePath(localFile.getPath());
								OtherAccessoryDetailInfo newParts = setPartsInfo(accessoryInfo);
								// newParts is whatever setPartsInfo returned, which is null when
								// there is no parts data or no case matches the mark type.
								mModifyCommand.notifyMarkLink(newParts);
							}
						}
					}
				}
			}

			// The whole queue is cleared, including unflagged entries and failed downloads, so
			// those must be queued again to be retried.
			mUpdateMap.clear();
		}
	}

	/**
	 * 更新アクセサリー情報設定処理<br>
	 *
	 * @param accessoryInfo アクセサリー情報
	 * @return アクセサリー情報
	 */
	private OtherAccessoryDetailInfo setPartsInfo(OtherAccessoryDetailInfo accessoryInfo) {

		OtherAccessoryDetailInfo result = null;

		if (mPartsManagementData != null) {
			// Each mark type is written, with true passed, into the same table that
			// isEntriedPartsManagementData reads for that type.
			switch(accessoryInfo.getMarkType()) {
				case COLORBAR:		// カラーバー
					result = mPartsManagementData.setColorBarData(accessoryInfo, true);
					break;

				case INFORMATION:	// インフォメーション
					result = mPartsManagementData.setInfomartionData(accessoryInfo, true);
					break;

				case ACCESSORY:			// アクセサリー
				case SIMPLE_ACCESSORY:	// シンプルアクセサリー
					result = mPartsManagementData.setOtherAccessoryData(accessoryInfo, true);
					break;

				case BARCODE:			// バーシールパーツの場合
					result = mPartsManagementData.setBarCodeData(accessoryInfo,true);
					break;

				default:
					break;
			}
		}

		return result;
	}

}
