/*
 * Converts the imposition data's strip mark groups into per-type mark detail objects that a mark
 * settings panel edits, and writes the panel's edits back onto those groups. createAccessoryInfo
 * walks each non-individual group of a DS_StripMarkList. For each one it builds a register, spine,
 * folio or other-accessory detail from the group's first mark, links the detail to its group and
 * stores the results into an AccessoryInfo. The update methods take such a detail back, follow its
 * linked group, copy differing values onto every mark in it and raise modify and transformation
 * flags. Mark side names BOTH_SAME and BOTH_FLIPPED_H are swapped on the way in and swapped back
 * on the way out.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.FolioMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 面付け設定における、インポジション設定／マーク設定パネル向けのマネージャの概要クラスです。<br>
 *
 */
public abstract class AbstractMarkSettingManager extends AbstractImpositionSettingManager {

	/**
	 * 削除するマーク詳細情報リスト
	 */
	protected List<AMarkDetailInfo> mDeleteMarkInfoList = new ArrayList<AMarkDetailInfo>();

	/**
	 * 印付けワークエリア<br>
	 */
	protected WorkAreaPanel mWorkAreaPanel;

	/**
	 * コンストラクタ
	 *
	 * @param settingPanel パネル
	 * @param model モデル
	 */
	public AbstractMarkSettingManager(SimpleSettingPanel settingPanel, SettingModel model) {
		// The panel and model go to the superclass; getSettingModel, which getLocalMarkFilePath
		// uses to reach the imposition cache folder, is inherited from it.
		super(settingPanel, model);
	}

	@Override
	public abstract String getName();
	@Override
	public abstract void setControlState();
	@Override
	public abstract void updateParam();
	/**
	 * Unlike the other abstract methods here, this one overrides nothing; each subclass writes its
	 * own panel values into the given MarkSettingData, and no method in this class calls it.
	 */
	public abstract void updateMarkSettingData(MarkSettingData markSettingData);

	@Override
	public abstract void setParam();
	@Override
	public abstract void updateDefaultUISetting(DefaultUISettingData defaultUISetting);

	/**
	 * マークのチェックボックス・リストから削除ボタンの更新を行います<br>
	 *
	 */
	public void updateEnableEditButtons() {
	}

	/**
	 * StripMarkList情報から既存のタグ設定を生成します<br>
	 *
	 * @param stripMarkList StripMarkListクラス
	 * @param info タグ設定クラス
	 */
	protected void createAccessoryInfo(DS_StripMarkList stripMarkList, AccessoryInfo info) {
		// A null list leaves info untouched, as does an empty group list below, so every setting
		// keeps whatever IsSet flag and detail lists it held before.
		if (stripMarkList == null) {
			return;
		}

		List<DS_StripMarkGroup> groups = stripMarkList.getList();

		if (groups.isEmpty()) {
			return;
		}

		List<RegisterMarkDetailInfo> registerMarkDetailInfos = new ArrayList<RegisterMarkDetailInfo>();
		List<SpineMarkDetailInfo> spinMarkDetailInfos = new ArrayList<SpineMarkDetailInfo>();
		FolioMarkDetailInfo folioMarkDetailInfo = null;
		List<OtherAccessoryDetailInfo> accessoryDetailInfos1 = new ArrayList<OtherAccessoryDetailInfo>();
		List<OtherAccessoryDetailInfo> accessoryDetailInfos2 = new ArrayList<OtherAccessoryDetailInfo>();
		List<OtherAccessoryDetailInfo> accessoryDetailInfos3 = new ArrayList<OtherAccessoryDetailInfo>();
		List<OtherAccessoryDetailInfo> accessoryDetailInfos4 = new ArrayList<OtherAccessoryDetailInfo>();
		AMarkDetailInfo detailInfo;

		// Each group's type is judged by its first mark only (index 0), so a group must hold at
		// least one mark; the other marks in the group are reached later through the group linked
		// by setStripMarkGroup.
		for (DS_StripMarkGroup group : groups) {
			DS_StripMark mark = group.getDSStripMark(0);
			if (mark.isIndividuality()) {
				// 個別面のものはスキップ
				continue;
			}
			// Detail types not listed in this switch fall through with no effect, so their groups
			// produce no detail and touch no setting.
			switch (mark.getMarkDetailType()) {
			// 本紙上に印付けされたマーク
			case REG_CORNER: // 断裁トンボ(コーナー)
			case REG_SPREAD: // 断裁トンボ(見開き)
			case REG_CLOSS: // 断裁トンボ(クロス)
			case REG_FACE_SPREAD: // 断裁トンボ(表見開き)
			case REG_FOLD_CENTER: // 折トンボ(折中アオリ)
			case REG_PAGE_CENTER: // 折トンボ(丁付中アオリ)
			case REG_OTHER: // 断裁トンボ(その他)
				// The setting's IsSet flag is rewritten for every group of this kind, so the last
				// group decides it: with an enabled register-mark group followed by a disabled
				// one, the flag ends false even though both details are listed.
				info.getRegisterMarkSetting().setIsSet(!group.isDisabled());
				// グループごとにレジマーク詳細情報を作成する。
				detailInfo = createRegisterMarkDetailInfo(mark);
				if (detailInfo != null) {
					// A created detail is always marked as set regardless of the group's disabled
					// state; that state is kept only in the setting-level flag above.
					detailInfo.setIsSet(true);
					detailInfo.setIsUsedMark(group.isUseMark());
					detailInfo.setIsEdit(group.isEditGroup());
					// Linking the detail to its group is what lets updateRegisterMarkStripMark
					// later find the marks to write back; a detail without a group is ignored
					// there.
					detailInfo.setStripMarkGroup(group);
					registerMarkDetailInfos.add((RegisterMarkDetailInfo) detailInfo);
				}
				break;
			case FOLIO: // ノンブル
				info.getFolioMarkSetting().setIsSet(!group.isDisabled());
				// 複数ある場合は後に登録されるもので上書きされる。
				detailInfo = createFolioMarkDetailInfo(mark);
				if (detailInfo != null) {
					detailInfo.setIsSet(true);
					detailInfo.setIsUsedMark(group.isUseMark());
					detailInfo.setStripMarkGroup(group);
					// Each folio group replaces the previous one, so with two folio groups only
					// the second reaches the setting, and the setting's IsSet flag also follows
					// the last one.
					folioMarkDetailInfo = (FolioMarkDetailInfo) detailInfo;
				}
				break;
			case SPINE_SPINE: // 背丁
			case SPINE_ORIENTAION: // 背方向
				info.getSpineMarkSetting().setIsSet(!group.isDisabled());
				// グループごとに背丁詳細情報を作成する。
				detailInfo = createSpineMarkDetailInfo(mark);
				if (detailInfo != null) {
					detailInfo.setIsSet(true);
					detailInfo.setIsUsedMark(group.isUseMark());
					detailInfo.setIsEdit(group.isEditGroup());
					detailInfo.setStripMarkGroup(group);
					spinMarkDetailInfos.add((SpineMarkDetailInfo) detailInfo);
				}
				break;

			// 背寄せに印を付けされたマーク
			case SPINE_COLLATION: // 背丁(背寄せ)
				// Same as the spine case above except that the group's edit flag is not copied
				// onto the detail, so it keeps the mark-level edit flag set in
				// createSpineMarkDetailInfo.
				info.getSpineMarkSetting().setIsSet(!group.isDisabled());
				// グループごとに背丁詳細情報を作成する。
				detailInfo = createSpineMarkDetailInfo(mark);
				if (detailInfo != null) {
					detailInfo.setIsSet(true);
					detailInfo.setIsUsedMark(group.isUseMark());
					detailInfo.setStripMarkGroup(group);
					spinMarkDetailInfos.add((SpineMarkDetailInfo) detailInfo);
				}
				break;

			// カラーバー
			case COLORBAR: // カラーバー
				info.getColorBarSetting().setIsSet(!group.isDisabled());
				// Colour bars, information, other accessories and barcodes all use
				// createOtherAccessoryDetailInfo but are collected into four separate lists, so
				// each type lands in its own setting.
				detailInfo = createOtherAccessoryDetailInfo(mark);
				if (detailInfo != null) {
					detailInfo.setIsSet(true);
					detailInfo.setIsUsedMark(group.isUseMark());
					detailInfo.setStripMarkGroup(group);
					accessoryDetailInfos1.add((OtherAccessoryDetailInfo) detailInfo);
				}
				break;

			// インフォメーション
			case INFORMATION: // インフォメーション
				info.getInformationSetting().setIsSet(!group.isDisabled());
				detailInfo = createOtherAccessoryDetailInfo(mark);
				if (detailInfo != null) {
					detailInfo.setIsSet(true);
					detailInfo.setIsUsedMark(group.isUseMark());
					detailInfo.setStripMarkGroup(group);
					accessoryDetailInfos2.add((OtherAccessoryDetailInfo) detailInfo);
				}
				break;

			// その他の付属物
			case ACCESSORY:
			case SIMPLE_ACCESSORY:
				info.getOtherAccessorySetting().setIsSet(!group.isDisabled());
				detailInfo = createOtherAccessoryDetailInfo(mark);
				if (detailInfo != null) {
					detailInfo.setIsSet(true);
					detailInfo.setIsUsedMark(group.isUseMark());
					detailInfo.setStripMarkGroup(group);
					accessoryDetailInfos3.add((OtherAccessoryDetailInfo) detailInfo);
				}
				break;

			// バーコード
			case BARCODE:
				info.getBarCodeSetting().setIsSet(!group.isDisabled());
				detailInfo = createOtherAccessoryDetailInfo(mark);
				if (detailInfo != null) {
					detailInfo.setIsSet(true);
					detailInfo.setIsUsedMark(group.isUseMark());
					detailInfo.setStripMarkGroup(group);
					accessoryDetailInfos4.add((OtherAccessoryDetailInfo) detailInfo);
				}
				break;
			}
		}

		// Lists are assigned only when at least one detail was built, so a type absent from the
		// strip marks keeps its earlier list in info rather than getting an empty one.
		if (!registerMarkDetailInfos.isEmpty()) {
			info.getRegisterMarkSetting().setRegisterMarkDetailInfoList(registerMarkDetailInfos);
		}
		if (!spinMarkDetailInfos.isEmpty()) {
			info.getSpineMarkSetting().setSpinMarkDetailInfoList(spinMarkDetailInfos);
		}

		// 情報がない場合、有効化されない。
		if (folioMarkDetailInfo != null) {
			info.getFolioMarkSetting().setFolioMarkDetailInfo(folioMarkDetailInfo);
		} else {
			// With no folio group, both the folio setting and the detail object it already holds
			// are switched off, unlike the list-based types, which are left as they were.
			info.getFolioMarkSetting().setIsSet(false);
			info.getFolioMarkSetting().getFolioMarkDetailInfo().setIsSet(false);
		}

		if (!accessoryDetailInfos1.isEmpty()) {
			info.getColorBarSetting().setAccessorySettingList(accessoryDetailInfos1);
		}
		if (!accessoryDetailInfos2.isEmpty()) {
			info.getInformationSetting().setAccessorySettingList(accessoryDetailInfos2);
		}
		if (!accessoryDetailInfos3.isEmpty()) {
			info.getOtherAccessorySetting().setAccessorySettingList(accessoryDetailInfos3);
		}
		if (!accessoryDetailInfos4.isEmpty()) {
			info.getBarCodeSetting().setAccessorySettingList(accessoryDetailInfos4);
		}

	}

	/**
	 * マークのローカルキャッシュファイルのパスを返します。
	 *
	 * @param mark マーク
	 * @return マークのローカルキャッシュファイルの場所
	 */
	protected String getLocalMarkFilePath(DS_StripMark mark) {
		// The cache folder comes from the current imposition data's path, reached through the
		// model's service cast to EQImpositionDataService.
		File imp = ((EQImpositionDataService) getSettingModel().getEQImpositionService()).getImpositionData()
				.getImpositionPath().getCacheFile();
		// First try: the mark's local URL taken as a path relative to that cache folder.
		File mark_file = new File(imp.getAbsolutePath() + File.separator + mark.getScrLocalMarkURL());
		if (!mark_file.exists()) {
			// ローカルキャッシュが見つからない場合
			try {
				// A malformed original URL throws here and is caught below, leaving the relative
				// cache path as the result.
				URL imageURL = new URL(mark.getScrOriginalMarkURL());
				// URLのホストがログイン中のホストと同じ場合、サーバから取得する
				if (imageURL != null ) {
					String urlHost = imageURL.getHost();
					String currentHost = ClientRepository.getInstance().getLoginInfo().getHostAddress();
					// Marks hosted anywhere other than the logged-in host are not fetched; the
					// method then returns the cache path even though no file exists there.
					if (urlHost != null && currentHost != null && urlHost.equals(currentHost)) {
						// まずはキャッシュからファイルを取得する
						mark_file =FileMgr.getCachePath(imageURL);
						if (mark_file == null || !mark_file.exists()) {
							// ローカルのキャッシュにはファイルがない場合、
							mark_file =FileMgr.getResource(imageURL);
						}
					}
				}
			} catch (Exception e) {
				// Any failure is only printed; the method still returns whichever File was last
				// assigned.
				e.printStackTrace();
			}
		}

		// The returned path is absolute either way, whether it points into the imposition cache or
		// to a file FileMgr supplied.
		return mark_file.getAbsolutePath();
	}

	/**
	 * レジマーク詳細情報を作成します。
	 *
	 * @param mark StripMark
	 * @return 作成した情報
	 */
	protected RegisterMarkDetailInfo createRegisterMarkDetailInfo(DS_StripMark mark) {
		RegisterMarkDetailInfo info = new RegisterMarkDetailInfo();

		// The detail's edit flag starts from the mark; for register marks createAccessoryInfo then
		// overwrites it with the group's edit flag.
		info.setIsEdit(mark.isEditGroup());
		info.setMarkType(mark.getMarkDetailType());
		info.setLinewidth(mark.getScrLineWidth());
		info.setWidth(mark.getAbsoluteWidth());
		info.setHeight(mark.getAbsoluteHeight());
		info.setFileURL(mark.getScrOriginalMarkURL());
		info.setFilePath(getLocalMarkFilePath(mark));
		// The file name is the last segment of the original URL treated as a path, e.g.
		// "marks/reg.pdf" gives "reg.pdf"; the update methods compare this name to detect a
		// changed mark file.
		info.setFileName(new File(mark.getScrOriginalMarkURL()).getName());
		info.setOffset(mark.getOffset());
		if (mark.getDS_RefAnchor() != null) {
			// The values cross over: the detail's anchor comes from the referenced anchor object,
			// and its reference anchor from the mark's own anchor, both converted to integers
			// through DSStrippingEnum.Anchor. Each is set only when present, so a missing one
			// leaves the detail's default.
			info.setAnchor(DSStrippingEnum.Anchor.getEnum(mark.getDS_RefAnchor().getAnchor()).getIntValue());
		}
		if (mark.getAnchor() != null) {
			info.setRefAnchor(DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue());
		}
		// ミラー、反転の表示をxml上の数値と逆にする
		String markSide = mark.getMarkSide();
		// The panel shows the two horizontal-flip states swapped relative to the stored value:
		// stored BOTH_SAME is shown as BOTH_FLIPPED_H and vice versa, and any other side name
		// passes unchanged.
		if (markSide.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
			markSide = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
		} else if (markSide.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())
				) {
			markSide = AMarkDetailInfo.Target.BOTH_SAME.getName();
		}
		info.setTarget(markSide);

		// Rotation is copied only for an enabled, used mark that has a position; otherwise the
		// detail keeps its default rotation.
		if (!mark.isDisabled() && mark.isUseMark() && mark.getDS_Position() != null) {
			info.setRotate(mark.getDS_Position().getRotate());
		}
		return info;
	}

	/**
	 * スパインマーク詳細情報を作成します。
	 *
	 * @param mark StripMark
	 * @return 作成した情報
	 */
	protected SpineMarkDetailInfo createSpineMarkDetailInfo(DS_StripMark mark) {
		SpineMarkDetailInfo info = new SpineMarkDetailInfo();
		info.setIsEdit(mark.isEditGroup());
		info.setMarkType(mark.getMarkDetailType());
		// Unlike register marks, no line width, size or anchors are read for spine marks; only
		// file, offset, side and rotation.
		info.setFileURL(mark.getScrOriginalMarkURL());
		info.setFilePath(getLocalMarkFilePath(mark));
		info.setFileName(new File(mark.getScrOriginalMarkURL()).getName());
		info.setOffset(mark.getOffset());

		// ミラー、反転の表示をxml上の数値と逆にする
		String markSide = mark.getMarkSide();
		// Same swap of BOTH_SAME and BOTH_FLIPPED_H as for register marks, though
		// updateSpineMarkStripMark never writes the side back.
		if (markSide.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
			markSide = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
		} else if (markSide.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())
				) {
			markSide = AMarkDetailInfo.Target.BOTH_SAME.getName();
		}
		info.setTarget(markSide);

		if (!mark.isDisabled() && mark.isUseMark() && mark.getDS_Position() != null) {
			info.setRotate(mark.getDS_Position().getRotate());
		}
		return info;
	}

	/**
	 * ノンブル詳細情報を作成します。
	 *
	 * @param mark StripMark
	 * @return 作成した情報
	 */
	protected FolioMarkDetailInfo createFolioMarkDetailInfo(DS_StripMark mark) {
		FolioMarkDetailInfo info = new FolioMarkDetailInfo();
		info.setMarkType(mark.getMarkDetailType());
		// Folio values come from the mark's adsorption, position, area and font sub-objects rather
		// than its own offset, and no file is involved; each sub-object is read without a null
		// check, so the mark must carry all of them.
		info.setOffset(mark.getDS_AdsorptionInfo().getOffset());
		info.setRotate(mark.getDS_Position().getRotate());
		// The anchor is taken from the spine-mark reference anchor string, not from DS_RefAnchor
		// as for the other types.
		info.setAnchor(DSStrippingEnum.Anchor.getEnum(mark.getScrSpineMarkRefAnchor()).getIntValue());
		info.setRefAnchor(DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue());
		info.setAreaSpecified(mark.getDS_AreaInfoForFolio().isIsAreaInfo());
		info.setAreaSize(mark.getDS_AreaInfoForFolio().getAreaSize());
		info.setWhiteSheet(mark.getDS_AreaInfoForFolio().isIsWhiteGround());
		info.setFontName(mark.getDS_FontInfoForFolio().getFontName());
		// The font size is truncated to an int, e.g. 8.7 becomes 8; updateFolioMarkStripMark
		// compares with the same truncation, so a stored 8.7 against a detail value of 8 is not
		// treated as changed.
		info.setFontSize((int) (mark.getDS_FontInfoForFolio().getFontSize()));

		return info;
	}

	/**
	 * その他付属物詳細情報を作成します。
	 *
	 * @param mark StripMark
	 * @return 作成した情報
	 */
	protected OtherAccessoryDetailInfo createOtherAccessoryDetailInfo(DS_StripMark mark) {
		OtherAccessoryDetailInfo info = new OtherAccessoryDetailInfo();
		info.setMarkType(mark.getMarkDetailType());
		info.setFileURL(mark.getScrOriginalMarkURL());
		info.setFilePath(getLocalMarkFilePath(mark));
		info.setFileName(new File(mark.getScrOriginalMarkURL()).getName());
		info.setOffset(mark.getOffset());
		// Rotation is copied here without the enabled and used-mark test that register and spine
		// marks apply, and DS_Position and DS_RefAnchor must both be present.
		info.setRotate(mark.getDS_Position().getRotate());
		// Same crossing as for register marks: anchor from the referenced anchor, reference anchor
		// from the mark's own anchor.
		info.setAnchor(DSStrippingEnum.Anchor.getEnum(mark.getDS_RefAnchor().getAnchor()).getIntValue());
		info.setRefAnchor(DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue());

		// ミラー、反転の表示をxml上の数値と逆にする

		String markSide = mark.getMarkSide();
		if (markSide.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
			markSide = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
		} else if (markSide.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())
				) {
			markSide = AMarkDetailInfo.Target.BOTH_SAME.getName();
		}
		info.setTarget(markSide);
		return info;
	}

	/**
	 * レジマーク情報を更新します。
	 *
	 * @param info レジマーク詳細情報
	 */
	public void updateRegisterMarkStripMark(RegisterMarkDetailInfo info) {

		// Only details built by createAccessoryInfo carry a group; any other detail is ignored.
		DS_StripMarkGroup group = info.getStripMarkGroup();
		if (group == null) {
			return;
		}

		// The raw List cast lets the group's list be iterated as DS_StripMark; every mark in the
		// group receives the same values from the single detail.
		for (DS_StripMark mark : (List<DS_StripMark>) (List) group.getDSStripMarkList()) {
			// The flags are recomputed per mark on each call and written at the end, so a mark
			// whose values already match gets false, clearing any earlier true flag.
			boolean isModify = false;
			boolean isTransform = false;

			// マークのＵＲＬが異なる場合
			String name = new File(mark.getScrOriginalMarkURL()).getName();
			if (!name.equals(info.getFileName())) {
				// A different file name replaces the original URL and resets the local mark URL,
				// and marks the mark for both modification and transformation.
				mark.setScrLocalMarkURL("");
				mark.setScrOriginalMarkURL(info.getFileURL());
				isTransform = true;
				isModify = true;
			}
			// Line width and size are compared with !=, so any numeric difference counts as a
			// change and also flags the mark for transformation.
			if (mark.getScrLineWidth() != info.getLinewidth()) {
				mark.setScrLineWidth(info.getLinewidth());
				isTransform = true;
				isModify = true;
			}
			if (mark.getAbsoluteWidth() != info.getWidth()) {
				mark.setAbsoluteWidth(info.getWidth());
				isTransform = true;
				isModify = true;
			}
			if (mark.getAbsoluteHeight() != info.getHeight()) {
				mark.setAbsoluteHeight(info.getHeight());
				isTransform = true;
				isModify = true;
			}
			// ミラー、反転の表示をxml上の数値と逆にする
			String markSide = mark.getMarkSide();
			if (markSide.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
				markSide = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
			} else if (markSide.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())
					) {
				markSide = AMarkDetailInfo.Target.BOTH_SAME.getName();
			}

			if (!info.getTarget().equals(markSide)) {
				// 表示上の値をxml上の値に戻して設定する
				String target = info.getTarget();
				// The swap is applied again to turn the displayed target back into the stored
				// form: a target of BOTH_SAME is stored as BOTH_FLIPPED_H. A side change sets only
				// the modify flag.
				if (target.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
					target = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
				} else if (target.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
					target = AMarkDetailInfo.Target.BOTH_SAME.getName();
				}
				mark.setMarkSide(target);
				isModify = true;
			}
			mark.setIsModify(isModify);
			mark.setIsTransformation(isTransform);
		}

		// マーク使用の場合
		if (group.isUseMark() != info.isUsedMark()) {
			group.setIsUseMark(info.isUsedMark());
			group.setIsModify(true);
			group.setIsTransformation(true);
		}
		// グループ編集の場合
		if (group.isEditGroup() != info.isEdit()) {
			group.setIsEditGroup(info.isEdit());
			group.setIsUseMark(info.isUsedMark());
			group.setIsModify(true);
			group.setIsTransformation(true);
		}

	}

	/**
	 * 背丁マーク情報を更新します。
	 *
	 * @param info スパインマーク詳細情報
	 */
	public void updateSpineMarkStripMark(SpineMarkDetailInfo info) {

		DS_StripMarkGroup group = info.getStripMarkGroup();
		if (group == null) {
			return;
		}

		for (DS_StripMark mark : (List<DS_StripMark>) (List) group.getDSStripMarkList()) {
			boolean isModify = false;
			boolean isTransform = false;

			// マークのＵＲＬが異なる場合
			String name = new File(mark.getScrOriginalMarkURL()).getName();
			// For spine marks only the file is written back; offset, side and rotation values in
			// the detail do not reach the marks.
			if (!name.equals(info.getFileName())) {
				mark.setScrLocalMarkURL("");
				mark.setScrOriginalMarkURL(info.getFileURL());
				isTransform = true;
				isModify = true;
			}
			mark.setIsModify(isModify);
			mark.setIsTransformation(isTransform);
		}

		// マーク使用の場合
		if (group.isUseMark() != info.isUsedMark()) {
			group.setIsUseMark(info.isUsedMark());
			group.setIsModify(true);
			group.setIsTransformation(true);
		}
		// グループ編集の場合
		if (group.isEditGroup() != info.isEdit()) {
			group.setIsEditGroup(info.isEdit());
			group.setIsUseMark(info.isUsedMark());
			group.setIsModify(true);
			group.setIsTransformation(true);
		}

	}

	/**
	 * ノンブルマーク情報を更新します。
	 *
	 * @param info ノンブル詳細情報
	 */
	public void updateFolioMarkStripMark(FolioMarkDetailInfo info) {

		DS_StripMarkGroup group = info.getStripMarkGroup();
		if (group == null) {
			return;
		}

		for (DS_StripMark mark : (List<DS_StripMark>) (List) group.getDSStripMarkList()) {
			boolean isModify = false;
			boolean isTransform = false;

			// オフセットが異なる場合
			if (!info.getOffset().equals(mark.getDS_AdsorptionInfo().getOffset())) {
				mark.getDS_AdsorptionInfo().setOffset(info.getOffset());
				isTransform = true;
				isModify = true;
			}
			if (info.getRotate() != mark.getDS_Position().getRotate()) {
				mark.getDS_Position().setRotate(info.getRotate());
				isTransform = true;
				isModify = true;
			}
			// Anchors are compared as integers and stored back as the enum's value through
			// DSStrippingEnum.Anchor, the reverse of the conversion used when the detail was
			// built.
			if (info.getAnchor() != DSStrippingEnum.Anchor.getEnum(mark.getScrSpineMarkRefAnchor()).getIntValue()) {
				mark.setScrSpineMarkRefAnchor(DSStrippingEnum.Anchor.getEnum(info.getAnchor()).getValue());
				isTransform = true;
				isModify = true;
			}
			if (info.getRefAnchor() != DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue()) {
				mark.setAnchor(DSStrippingEnum.Anchor.getEnum(info.getRefAnchor()).getValue());
				isTransform = true;
				isModify = true;
			}
			// Every folio field that differs sets both modify and transformation, unlike other
			// accessories, where only a file change sets transformation.
			if (info.isAreaSpecified() != mark.getDS_AreaInfoForFolio().isIsAreaInfo()) {
				mark.getDS_AreaInfoForFolio().setIsAreaInfo(info.isAreaSpecified());
				isTransform = true;
				isModify = true;
			}
			if (!info.getAreaSize().equals(mark.getDS_AreaInfoForFolio().getAreaSize())) {
				mark.getDS_AreaInfoForFolio().setAreaSize(info.getAreaSize());
				isTransform = true;
				isModify = true;
			}
			if (info.isWhiteSheet() != mark.getDS_AreaInfoForFolio().isIsWhiteGround()) {
				mark.getDS_AreaInfoForFolio().setIsWhiteGround(info.isWhiteSheet());
				isTransform = true;
				isModify = true;
			}
			if (!info.getFontName().equals(mark.getDS_FontInfoForFolio().getFontName())) {
				mark.getDS_FontInfoForFolio().setFontName(info.getFontName());
				isTransform = true;
				isModify = true;
			}
			if (info.getFontSize() != (int) (mark.getDS_FontInfoForFolio().getFontSize())) {
				mark.getDS_FontInfoForFolio().setFontSize(info.getFontSize());
				isTransform = true;
				isModify = true;
			}
			mark.setIsModify(isModify);
			mark.setIsTransformation(isTransform);
		}

		// マーク使用の場合
		if (group.isUseMark() != info.isUsedMark()) {
			group.setIsUseMark(info.isUsedMark());
			group.setIsModify(true);
			group.setIsTransformation(true);
		}

	}

	/**
	 * その他付属物マーク情報を更新します。
	 *
	 * @param info その他付属物詳細情報
	 */
	public void updateOtherAccessoryStripMark(OtherAccessoryDetailInfo info) {

		DS_StripMarkGroup group = info.getStripMarkGroup();
		if (group == null) {
			return;
		}

		for (DS_StripMark mark : (List<DS_StripMark>) (List) group.getDSStripMarkList()) {
			boolean isModify = false;
			boolean isTransform = false;

			// マークのＵＲＬが異なる場合
			String name = new File(mark.getScrOriginalMarkURL()).getName();
			if (!name.equals(info.getFileName())) {
				mark.setScrLocalMarkURL("");
				mark.setScrOriginalMarkURL(info.getFileURL());
				isTransform = true;
				isModify = true;
			}
			// Offset, rotation, anchor and side changes set only the modify flag here; only a new
			// file also sets transformation.
			if (!info.getOffset().equals(mark.getOffset())) {
				mark.setOffset(info.getOffset());
				isModify = true;
			}
			if (info.getRotate() != mark.getDS_Position().getRotate()) {
				mark.getDS_Position().setRotate(info.getRotate());
				isModify = true;
			}
			if (info.getAnchor() != DSStrippingEnum.Anchor.getEnum(mark.getDS_RefAnchor().getAnchor()).getIntValue()) {
				mark.getDS_RefAnchor().setAnchor(DSStrippingEnum.Anchor.getEnum(info.getAnchor()).getValue());
				isModify = true;
			}
			if (info.getRefAnchor() != DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue()) {
				mark.setAnchor(DSStrippingEnum.Anchor.getEnum(info.getRefAnchor()).getValue());
				isModify = true;
			}
			// ミラー、反転の表示をxml上の数値と逆にする
			String markSide = mark.getMarkSide();
			if (markSide.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
				markSide = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
			} else if (markSide.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())
					) {
				markSide = AMarkDetailInfo.Target.BOTH_SAME.getName();
			}

			// Same displayed-to-stored conversion of the side as in updateRegisterMarkStripMark.
			if (!info.getTarget().equals(markSide)) {
				// 表示上の値をxml上の値に戻して設定する
				String target = info.getTarget();
				if (target.equals(AMarkDetailInfo.Target.BOTH_SAME.getName())) {
					target = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
				} else if (target.equals(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName())) {
					target = AMarkDetailInfo.Target.BOTH_SAME.getName();
				}
				mark.setMarkSide(target);
				isModify = true;
			}

			mark.setIsModify(isModify);
			mark.setIsTransformation(isTransform);
		}

		// マーク使用の場合
		if (group.isUseMark() != info.isUsedMark()) {
			group.setIsUseMark(info.isUsedMark());
			group.setIsModify(true);
			group.setIsTransformation(true);
		}
	}

	/**
	 * 削除するマークをList情報を追加します。
	 *
	 * @param markInfo マーク情報
	 */
	public void addDeleteMarkInfoList(AMarkDetailInfo markInfo) {
		// Details are appended as given, duplicates included; nothing in this class reads or
		// empties the list.
		mDeleteMarkInfoList.add(markInfo);
	}

	/**
	 * 印付けエリアを設定します。
	 *
	 * @param workAreaPanel 印付けエリア
	 */
	public void setWorkAreaPanel(WorkAreaPanel workAreaPanel) {
		// The panel is kept for subclasses; this class does not use it itself.
		mWorkAreaPanel = workAreaPanel;
	}
}
