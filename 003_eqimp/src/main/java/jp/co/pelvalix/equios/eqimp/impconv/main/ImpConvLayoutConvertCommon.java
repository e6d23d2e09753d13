/*
 * Builds the registration, spine and folio marks that are injected into sheet and signature
 * stripping parameters as placeholders, and copies each mark file into a MarkPool folder under the
 * imposition path. The two public-facing entry points, createFinishDummyStripMark for a sheet and
 * createDummyStripMark for a signature, first scan the existing strip marks with
 * isSnapRegisterMark. They then create only the registration marks and sides that are not already
 * there. Every dummy mark draws its ID, group and order from the shared counter mMarkID, so the
 * order of creation decides the numbering. mCommonData must be assigned before any of these
 * methods run, because the default mark path and imposition path are read from it. The remaining
 * helpers derive pool-relative paths, sig-index-prefixed names, registration mark types and the
 * three-part accessory names used by the marks.
 */
package jp.co.pelvalix.equios.eqimp.impconv.main;

import java.awt.GraphicsEnvironment;
import java.io.File;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.conv.SpineMarkImporter;
import jp.co.pelvalix.equios.eqimp.data.rlx.AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.data.rlx.AreaInfoForFolio;
import jp.co.pelvalix.equios.eqimp.data.rlx.FontInfoForFolio;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsBinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsSheet;
import jp.co.pelvalix.equios.eqimp.data.rlx.RefAnchor;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrPosition;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.Anchor;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumAnchorType;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkContext;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkName;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkSide;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumOrientation;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumPrivateLayerName;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumSide;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCommonData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvMarkData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.UnitConverter;

/**
 * 面付データ変換共通部品
 */
public class ImpConvLayoutConvertCommon {

	/** ダミーMARK名 */
	private static final String DUMMY_MARK_NAME = "DummyMark";

	/** スパインマーク - クローズドフットマーク */
	private static final String SPINE_MARK_1 = "spinemark/_H210_ClosedFootMark/_H210_ClosedFootMark.smd";
	/** スパインマーク - オリエンテーションマーク */
	private static final String SPINE_MARK_2 = "spinemark/_H297_OrientationMark(DOWN_zigzag)/_H297_OrientationMark(DOWN_zigzag).smd";
	/** スパインマーク - スパインマーク */
	private static final String SPINE_MARK_3 = "spinemark/_H297_SpineMark(DOWN_AllMacro)/_H297_SpineMark(DOWN_AllMacro).smd";

	/** レジストレーションマーク - コーナーマーク */
	private static final String REGISTER_MARK_1 = "registermark/Corner_Mark/Corner_Mark.rgm";
	/** レジストレーションマーク - スプレッドマーク */
	private static final String REGISTER_MARK_2 = "registermark/Spread_Mark/Spread_Mark.rgm";
	/** レジストレーションマーク - センターマーク */
	private static final String REGISTER_MARK_3 = "registermark/Center_Mark_1/Center_Mark_1.rgm";
	/** レジストレーションマーク - クロスマーク */
	private static final String REGISTER_MARK_4 = "registermark/Cross_Mark_1/Cross_Mark_1.rgm";

	/** マークプールディレクトリ名 */
	private static final String MARK_POOL_NAME = "MarkPool";
	/** レジストレーションマークの識別子 - コーナーマーク */
	private static final String REG_CORNER = "Co";
	/** レジストレーションマークの識別子 - センターマーク */
	private static final String REG_CENTER = "Ce";
	/** レジストレーションマークの識別子 - スプレッドマーク */
	private static final String REG_SPREAD = "Sm";
	/** レジストレーションマークの識別子 - クロスマーク */
	private static final String REG_CROSS = "Cr";
	/** 共通データ */
	protected ImpConvCommonData mCommonData = null;
	/** マークID */
	protected int mMarkID = 1;
	/** エラーフラグ */
	protected boolean mIsError = false;
	/** エラー番号 */
	protected int mErrorNo = 1003;

	/**
	 * マークをマークプールに保持
	 * 保持するついでに中間ファイルにもコピー
	 */
	protected void copyMarkPool(String markPath, String altMarkPath, String dir) {
		// Creates the pool folders one level at a time, in the order MarkPool, then the type
		// folder dir, then a folder named after the mark file without its extension. File.mkdir
		// only makes the last level, so that order is needed, and the imposition path itself must
		// already exist. The mark file and the optional alternate file are then copied into that
		// mark folder, and each copy is skipped when its target already exists.
		File poolDirectory = null;
		File poolMarkDirectory = null;
		File poolTypeDirectory = null;
		String name = null;
		File destPath = null;

		// MarkPool sits directly under the imposition path. This is the same root that
		// getMarkPoolPath's relative result is later resolved against, so the two must stay in
		// step.
		poolDirectory = new File(mCommonData
				.getImpositionPath(), MARK_POOL_NAME);
		if (!poolDirectory.exists()) {
			poolDirectory.mkdir();
		}

		poolTypeDirectory = new File(poolDirectory, dir);
		if (!poolTypeDirectory.exists()) {
			poolTypeDirectory.mkdir();
		}

		// The file name must contain a dot. Without one, lastIndexOf returns -1 and substring(0,
		// -1) throws StringIndexOutOfBoundsException.
		name = new File(markPath).getName();
		name = name.substring(0, name.lastIndexOf("."));
		poolMarkDirectory = new File(poolTypeDirectory.getAbsoluteFile(), name);
		if (!poolMarkDirectory.exists()) {
			poolMarkDirectory.mkdir();
		}


		// destPath is the final file location, for example
		// impositionPath/MarkPool/registermark/Corner_Mark/Corner_Mark.rgm. Only its parent folder
		// is passed to copyFile, so an existing pooled copy is never overwritten.
		name = getMarkPoolPath(markPath, dir);
		destPath = new File(mCommonData.getImpositionPath(), name);
		if (!destPath.exists()) {
			FileUtil.copyFile(new File(markPath), destPath.getParentFile());
		}

		// The existence check uses the alternate file's own pool path, but the copy goes into the
		// primary mark's folder (destPath's parent), so both files end up side by side.
		if (altMarkPath != null) {
		    name = getMarkPoolPath(altMarkPath, dir);

		    if (!new File(mCommonData.getImpositionPath(), name).exists()) {
			    FileUtil.copyFile(new File(altMarkPath), destPath.getParentFile());
		    }
		}
	}

	/**
	 * パスからマークプール相対パスを取得
	 */
	protected String getMarkPoolPath(String markPath, String dir) {
		// Returns a slash-separated path relative to the imposition path. For example,
		// /marks/Corner_Mark.rgm with dir registermark gives
		// MarkPool/registermark/Corner_Mark/Corner_Mark.rgm. Like copyMarkPool, it throws if the
		// file name has no dot.
		String name = null;
		name = (new File(markPath)).getName();
		name = name.substring(0, name.lastIndexOf("."));
		name = MARK_POOL_NAME + "/" + dir + "/" + name
			 + "/" + (new File(markPath)).getName();
		return name;
	}

	/**
	 * ユニークな名前を付加した相対パス名を取得
	 */
	protected String destMarkURL(String markPath, String dir, int number) {
		// Same layout as getMarkPoolPath, but both the folder and the file carry the number
		// prefix. For example, Corner_Mark.rgm, registermark and 3 give
		// MarkPool/registermark/3_Corner_Mark/3_Corner_Mark.rgm. A negative number gives the same
		// result as getMarkPoolPath.
		String name = null;
		name = convUniqueMarkName((new File(markPath)).getName(), number);
		name = name.substring(0, name.lastIndexOf("."));
		name = MARK_POOL_NAME + "/" + dir + "/" + name
			 + "/" + convUniqueMarkName((new File(markPath)).getName(), number);
		return name;
	}

	/**
	 * 接頭に番号を付けた名前を取得
	 * 番号が負の場合はそのままの名前を返す
	 */
	protected String convUniqueMarkName(String markName, int number) {
		String name = null;

		// Zero is not negative, so number 0 still yields the prefix 0_, for example
		// 0_Corner_Mark.rgm.
		if (number < 0) {
			name = markName;
		} else {
			String markID = Integer.toString(number);
			name = markID + "_" + markName;
		}
		return name;
	}

	/**
	 * ユニークな名前を付加した実パス名を取得
	 */
	protected String convUniqueOriginalMarkURL(ImpConvMarkData markData) {
		// The last slash or backslash is taken as the folder boundary, so both path styles work.
		// For example, C:\marks\a.rgm with sig index 2 becomes C:\marks\2_a.rgm, and with sig
		// index -1 it comes back unchanged.
		String markPath = markData.getMarkPath();
		int sorIndex = Math.max(markPath.lastIndexOf("/"), markPath.lastIndexOf("\\"));
		// A bare file name with no separator is returned as is, without any prefix, even when the
		// sig index is zero or above.
		if (sorIndex < 0) {
			return markPath;
		}
		return markPath.substring(0, sorIndex + 1)
		     + convUniqueMarkName(markPath.substring(sorIndex + 1), markData.getSigIndex());
	}

	/**
	 * レジストレーションマークのファイル名からマーク種別を取得
	 *
	 * @param markFileName
	 *
	 * @return マーク種別
	 */
	protected String getRegisterMarkType(String markFileName) {

		String markType = null;
		// The type code is read from characters 5 and 6 of the bare file name, so a name like
		// 000N_Co... yields Co. A name shorter than seven characters throws
		// StringIndexOutOfBoundsException.
		String file = (new File(markFileName)).getName();
		file = file.substring(5,7);

		if (REG_CORNER.equals(file)) {
			markType = MarkDetailType.REG_CORNER.getValue();
		} else if (REG_CENTER.equals(file)) {
			markType = MarkDetailType.REG_PAGE_CENTER.getValue();
		} else if (REG_SPREAD.equals(file)) {
			markType = MarkDetailType.REG_SPREAD.getValue();
		} else if (REG_CROSS.equals(file)) {
			markType = MarkDetailType.REG_CLOSS.getValue();
		}

		// Returns null when the two characters match none of the four codes Co, Ce, Sm and Cr.
		return markType;
	}

	/**
	 * レジストレーションマーク情報の設定
	 *
	 * @param markFileName
	 *
	 * @return レジストレーションマーク情報
	 */
	protected RegisterMarkDetailInfo getRegisterMarkDetailInfo(String markFileName) {

		RegisterMarkDetailInfo detailInfo = new RegisterMarkDetailInfo();
		File file = new File(markFileName);
		String fileName = file.getName();

		// By default, angle 0 with no flip is used. These stay unless the name starts with one of
		// the four angle prefixes followed by N, H or V.
		int isAngle = 0;
		boolean flipVertical = false;
		boolean flipHorizontal = false;

		// 角度+反転 (000)ｺｰﾅｰNなど 000-270 + NVH
		String tenpName = fileName.substring(0,3);
		// The first three characters must be exactly 000, 090, 180 or 270. For example, 090H...
		// gives a 90 degree angle with a horizontal flip, 180N... gives 180 with no flip, and
		// 045H... keeps the defaults. At most one flip can be set, and the name must be at least
		// four characters long.
		if (tenpName.equals("000") || tenpName.equals("090") || tenpName.equals("180") || tenpName.equals("270")) {
			tenpName = fileName.substring(3,4);
			if (tenpName.equals("N") || tenpName.equals("H") || tenpName.equals("V")) {
				if (tenpName.equals("H")) { flipHorizontal = true; }
				if (tenpName.equals("V")) { flipVertical = true; }
				// This parse is reached only after the prefix has been checked against the four
				// fixed strings, so it cannot fail on non-digits.
				isAngle = new Integer(fileName.substring(0,3)).intValue();
			}
		}

		// The type comes from the same characters-5-and-6 code as getRegisterMarkType, so it can
		// be null when the name does not carry a known code.
		detailInfo.setMarkType(MarkDetailType.getEnum(getRegisterMarkType(markFileName)));
		detailInfo.setIsSet(true);
		detailInfo.setIsUsedMark(true);
		detailInfo.setFilePath(file.getAbsolutePath());
		// The file path is set before loadRegisterMark, and the angle and flips are applied
		// afterwards through reSetRegisterMark. Width, height and line width are read from this
		// object by the callers.
		detailInfo.loadRegisterMark();
		detailInfo.reSetRegisterMark(isAngle, flipVertical, flipHorizontal);

		return detailInfo;
	}

	/**
	 * 処理中のレジストレーションマークが
	 * 既にシートストリッピングパラメータに追加されているかを調べる
	 * @param markArray
	 * @return boolean[]
	 */
	private boolean[] isSnapRegisterMark(StripMark markArray[]) {

		// Slots come in pairs, with the even slot for the front side and the odd slot for any
		// other side: 0/1 corner, 2/3 spread, 4/5 face spread, 6/7 page center, 8/9 cross. The
		// callers use each pair to decide which sides still need a dummy mark.
		boolean isSheet[] = new boolean[10];
		for (int i = 0; i < markArray.length; i++) {
			// Only marks whose adsorption point parses to 0 0 are counted. Marks attached anywhere
			// else do not set a flag, so a dummy of that type can still be created.
			int adsorption[] = EQDSSUtil.separateIntPluralValue(markArray[i].getAdsorptionInfo().getAdsorptionPoint());
			if (adsorption[0] == 0 && adsorption[1] == 0) {
				switch (MarkDetailType.getEnum(markArray[i].getMarkDetailType())) {
				case REG_SPREAD:
					// Any side value other than the front enum value, including a two-sided one,
					// is recorded in the back slot.
					if (markArray[i].getMarkSide().equals(enumSide.FRONT.getValue())) {
						isSheet[2] = true;
					} else {
						isSheet[3] = true;
					}
					break;
				case REG_FACE_SPREAD:
					if (markArray[i].getMarkSide().equals(enumSide.FRONT.getValue())) {
						isSheet[4] = true;
					} else {
						isSheet[5] = true;
					}
					break;
				case REG_CLOSS:
					if (markArray[i].getMarkSide().equals(enumSide.FRONT.getValue())) {
						isSheet[8] = true;
					} else {
						isSheet[9] = true;
					}
					break;
				case REG_CORNER:
					if (markArray[i].getMarkSide().equals(enumSide.FRONT.getValue())) {
						isSheet[0] = true;
					} else {
						isSheet[1] = true;
					}
					break;
				case REG_PAGE_CENTER:
					if (markArray[i].getMarkSide().equals(enumSide.FRONT.getValue())) {
						isSheet[6] = true;
					} else {
						isSheet[7] = true;
					}
					break;
				default:
					break;
				}
			}
		}

		return isSheet;
	}

	/**
	 * ダミーマーク共通部分の設定
	 *
	 * @param isSheet
	 * @param side
	 *
	 * @return StripMark
	 */
	private StripMark commonMark(boolean isSheet, int side) {

		// Fills the fields shared by every dummy registration mark. ID, group ID and order all
		// take the current counter value; for example, with mMarkID 7 the mark becomes DummyMark7
		// with group 7 and order 7.
		StripMark plugMark = new StripMark();
		plugMark.setID(DUMMY_MARK_NAME + mMarkID);
		plugMark.setMarkGroupID(mMarkID);
		plugMark.setOrd(mMarkID);
		// The counter moves on for each mark built, so the order in which callers create marks
		// fixes their numbering.
		mMarkID++;

		plugMark.setIsDisabled(true);
		plugMark.setIsEditGroup(false);
		plugMark.setIsIndividuality(false);
		plugMark.setUseMark(true);

		// 表か裏か両面背
		if (side == 0) {
			// Side 0 is front and side 1 is back. Every other value, as passed by the callers with
			// 2, means two-sided back-to-back.
			plugMark.setMarkSide(enumMarkSide.FRONT.getValue());
		} else if (side == 1) {
			plugMark.setMarkSide(enumMarkSide.BACK.getValue());
		} else {
			plugMark.setMarkSide(enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
		}

		// Sheet marks get the sheet and fold-layout-area contexts, and signature marks get the
		// bindery signature context twice.
		if (isSheet) {
			plugMark.setMarkContext1(enumMarkContext.SHEET.getValue());
			plugMark.setMarkContext2(enumMarkContext.FOLD_LAYOUT_AREA.getValue());
		} else {
			plugMark.setMarkContext1(enumMarkContext.BINDERY_SIGNATURE.getValue());
			plugMark.setMarkContext2(enumMarkContext.BINDERY_SIGNATURE.getValue());
		}

		plugMark.setLayer(enumPrivateLayerName.NONE_LAYER.getValue());
		plugMark.setOrientaion(enumOrientation.ROTATE_0.getValue());
		plugMark.setAdsorptionID(0);
		// Grid and adsorption point 0 0 with a zero box are the baseline. The corner builders
		// override the grid to -1 -1 afterwards.
		plugMark.setGridPoint("0 0");

		AdsorptionInfo adsItem = new AdsorptionInfo();
		adsItem.setAdsorptionPoint("0 0");
		adsItem.setOffset("0.0 0.0");

		ScrPosition scrItem = new ScrPosition();
		scrItem.setOrientation(plugMark.getOrientaion());
		scrItem.setAbsoluteBox("0.0 0.0 0.0 0.0");

		plugMark.setAdsorptionInfo(adsItem);
		plugMark.setScrPosition(scrItem);

		return plugMark;
	}

	/**
	 * コーナーマークを作成
	 *
	 * @param path
	 * @param isSheet
	 *
	 * @return StripMark
	 */
	private StripMark cornerMark(String path, boolean isSheet, int side) {

		// Builds one corner mark anchored bottom-left to the parent's bottom-left. It uses the
		// fixed corner file under the default mark path and copies that file into the pool.
		File regFile = new File(path, REGISTER_MARK_1);
		RegisterMarkDetailInfo info = getRegisterMarkDetailInfo(regFile.getAbsolutePath());

		StripMark plugMark = commonMark(isSheet, side);

		// Overrides the 0 0 grid set in commonMark.
		plugMark.setGridPoint("-1 -1");

		plugMark.setOriginalMarkURL(EQDSSUtil.pathEncode((regFile).getAbsolutePath()));
		plugMark.setLocalMarkURL(EQDSSUtil.encode(getMarkPoolPath(regFile.getAbsolutePath(), "registermark")));

		String markType[] = getAccessoryType(MarkDetailType.REG_CORNER, false);
		plugMark.setMarkName1(markType[0]);
		plugMark.setMarkName2(markType[1]);
		plugMark.setMarkDetailType(MarkDetailType.REG_CORNER.getValue());
		plugMark.setAbsoluteWidth(info.getWidth());
		plugMark.setAbsoluteHeight(info.getHeight());
		plugMark.setLineWidth(info.getLinewidth());
		plugMark.setAnchor(Anchor.BOTTOM_LEFT.getValue());

		RefAnchor refAnchor = new RefAnchor();
		refAnchor.setAnchorType(enumAnchorType.PARENT.getValue());
		refAnchor.setAnchor(Anchor.BOTTOM_LEFT.getValue());
		plugMark.setRefAnchor(refAnchor);

		// The pool copy follows the mark building, so the local URL recorded above points at the
		// file this call places in the pool.
		copyMarkPool(regFile.getAbsolutePath(), null, "registermark");

		return plugMark;
	}

	/**
	 * コーナーマークをリストで作成
	 *
	 * @param path
	 * @param isSheet
	 *
	 * @return StripMark
	 */
	private StripMark[] cornerMarkList(String path, boolean isSheet, int side) {

		// Builds four corner marks, one per sheet corner, from a single loaded mark file. Each
		// commonMark call uses up its own ID, so the four marks have distinct IDs and orders but
		// share one group.
		File regFile = new File(path, REGISTER_MARK_1);
		RegisterMarkDetailInfo info = getRegisterMarkDetailInfo(regFile.getAbsolutePath());

		StripMark endMark[] = new StripMark[4];
		// The group ID is taken from the first mark and forced onto the other three. For example,
		// starting at mMarkID 5 gives IDs DummyMark5 to DummyMark8, all in group 5.
		int groupId = -1;
		for (int i = 0; i < endMark.length; i++) {

			endMark[i] = commonMark(isSheet, side );

			endMark[i].setGridPoint("-1 -1");

			endMark[i].setLayer(enumPrivateLayerName.BOTTOM_LAYER_PAPER.getValue());

			if (i == 0) {
				groupId = endMark[i].getMarkGroupID();
			} else {
				endMark[i].setMarkGroupID(groupId);
			}

			endMark[i].setOriginalMarkURL(EQDSSUtil.pathEncode((regFile).getAbsolutePath()));
			endMark[i].setLocalMarkURL(EQDSSUtil.encode(getMarkPoolPath(regFile.getAbsolutePath(), "registermark")));

			String markType[] = getAccessoryType(MarkDetailType.REG_CORNER, false);
			endMark[i].setMarkName1(markType[0]);
			endMark[i].setMarkName2(markType[1]);
			endMark[i].setMarkDetailType(MarkDetailType.REG_CORNER.getValue());
			endMark[i].setAbsoluteWidth(info.getWidth());
			endMark[i].setAbsoluteHeight(info.getHeight());
			endMark[i].setLineWidth(info.getLinewidth());

			RefAnchor refAnchor = new RefAnchor();
			refAnchor.setAnchorType(enumAnchorType.PARENT.getValue());

			// Each mark's own anchor is set equal to its parent anchor, so it sits in that corner.
			// Index 0 to 3 maps to bottom-left, bottom-right, top-left and top-right.
			switch (i) {
			case 0:
				refAnchor.setAnchor(Anchor.BOTTOM_LEFT.getValue());
				endMark[i].setAnchor(Anchor.BOTTOM_LEFT.getValue());
				break;
			case 1:
				refAnchor.setAnchor(Anchor.BOTTOM_RIGHT.getValue());
				endMark[i].setAnchor(Anchor.BOTTOM_RIGHT.getValue());
				break;
			case 2:
				refAnchor.setAnchor(Anchor.TOP_LEFT.getValue());
				endMark[i].setAnchor(Anchor.TOP_LEFT.getValue());
				break;
			case 3:
				refAnchor.setAnchor(Anchor.TOP_RIGHT.getValue());
				endMark[i].setAnchor(Anchor.TOP_RIGHT.getValue());
				break;
			}

			endMark[i].setRefAnchor(refAnchor);

			// Layout order repeats the loop index, so the corners are ordered 0 to 3 in the same
			// sequence as the anchors.
			endMark[i].setOrderOfLayout(i);
		}

		// The file is copied once for all four marks, since they share the same pool path.
		copyMarkPool(regFile.getAbsolutePath(), null, "registermark");

		return endMark;
	}

	/**
	 * スプレッドマークを作成
	 *
	 * @param path
	 * @param isSheet
	 * @param side
	 *
	 * @return StripMark
	 */
	private StripMark spreadMark(String path, boolean isSheet, int side) {

		// Places the mark's top center on the parent's bottom center, below the parent. It uses
		// the spread mark file.
		File regFile = new File(path, REGISTER_MARK_2);
		RegisterMarkDetailInfo signatureRegInfo = getRegisterMarkDetailInfo(regFile.getAbsolutePath());

		StripMark signatureRegMark = commonMark(isSheet, side);

		signatureRegMark.setOriginalMarkURL(EQDSSUtil.pathEncode((regFile).getAbsolutePath()));
		signatureRegMark.setLocalMarkURL(EQDSSUtil.encode(getMarkPoolPath(regFile.getAbsolutePath(), "registermark")));

		String markType[] = getAccessoryType(MarkDetailType.REG_SPREAD, false);
		signatureRegMark.setMarkName1(markType[0]);
		signatureRegMark.setMarkName2(markType[1]);
		signatureRegMark.setMarkDetailType(MarkDetailType.REG_SPREAD.getValue());
		signatureRegMark.setAbsoluteWidth(signatureRegInfo.getWidth());
		signatureRegMark.setAbsoluteHeight(signatureRegInfo.getHeight());
		signatureRegMark.setLineWidth(signatureRegInfo.getLinewidth());
		signatureRegMark.setAnchor(Anchor.TOP_CENTER.getValue());

		RefAnchor signatureRefAnchor = new RefAnchor();
		signatureRefAnchor.setAnchorType(enumAnchorType.PARENT.getValue());
		signatureRefAnchor.setAnchor(Anchor.BOTTOM_CENTER.getValue());
		signatureRegMark.setRefAnchor(signatureRefAnchor);

		copyMarkPool(regFile.getAbsolutePath(), null, "registermark");

		return signatureRegMark;
	}

	/**
	 * 全面マークを作成
	 *
	 * @param path
	 * @param side
	 *
	 * @return StripMark
	 */
	private StripMark faceSpreadMark(String path, int side) {

		// Uses the same spread mark file as spreadMark but a different detail type, and is always
		// built in the bindery signature context.
		File regFile = new File(path, REGISTER_MARK_2);
		RegisterMarkDetailInfo pageRegInfo = getRegisterMarkDetailInfo(regFile.getAbsolutePath());
		StripMark pageRegMark =commonMark(false, side);

		pageRegMark.setOriginalMarkURL(EQDSSUtil.pathEncode((regFile).getAbsolutePath()));
		pageRegMark.setLocalMarkURL(EQDSSUtil.encode(getMarkPoolPath(regFile.getAbsolutePath(), "registermark")));

		String markType[] = getAccessoryType(MarkDetailType.REG_FACE_SPREAD, false);
		pageRegMark.setMarkName1(markType[0]);
		pageRegMark.setMarkName2(markType[1]);
		pageRegMark.setMarkDetailType(MarkDetailType.REG_FACE_SPREAD.getValue());
		pageRegMark.setAbsoluteWidth(pageRegInfo.getWidth());
		pageRegMark.setAbsoluteHeight(pageRegInfo.getHeight());
		pageRegMark.setLineWidth(pageRegInfo.getLinewidth());
		pageRegMark.setAnchor(Anchor.TOP_CENTER.getValue());

		RefAnchor pageRefAnchor = new RefAnchor();
		pageRefAnchor.setAnchorType(enumAnchorType.PARENT.getValue());
		pageRefAnchor.setAnchor(Anchor.BOTTOM_CENTER.getValue());
		pageRegMark.setRefAnchor(pageRefAnchor);

		copyMarkPool(regFile.getAbsolutePath(), null, "registermark");

		return pageRegMark;
	}

	/**
	 * クロスマークを作成
	 *
	 * @param path
	 * @param isSheet
	 * @param side
	 *
	 * @return StripMark
	 */
	private StripMark crossMark(String path, boolean isSheet, int side) {

		// Centers the cross mark on the parent's center.
		File regFile = new File(path, REGISTER_MARK_4);
		RegisterMarkDetailInfo crossRegInfo = getRegisterMarkDetailInfo(regFile.getAbsolutePath());
		StripMark crossRegMark = commonMark(isSheet, side);

		crossRegMark.setOriginalMarkURL(EQDSSUtil.pathEncode((regFile).getAbsolutePath()));
		crossRegMark.setLocalMarkURL(EQDSSUtil.encode(getMarkPoolPath(regFile.getAbsolutePath(), "registermark")));

		String markType[] = getAccessoryType(MarkDetailType.REG_CLOSS, false);
		crossRegMark.setMarkName1(markType[0]);
		crossRegMark.setMarkName2(markType[1]);
		crossRegMark.setMarkDetailType(MarkDetailType.REG_CLOSS.getValue());
		crossRegMark.setAbsoluteWidth(crossRegInfo.getWidth());
		crossRegMark.setAbsoluteHeight(crossRegInfo.getHeight());
		crossRegMark.setLineWidth(crossRegInfo.getLinewidth());
		crossRegMark.setAnchor(Anchor.CENTER.getValue());

		RefAnchor crossRefAnchor = new RefAnchor();
		crossRefAnchor.setAnchorType(enumAnchorType.PARENT.getValue());
		crossRefAnchor.setAnchor(Anchor.CENTER.getValue());
		crossRegMark.setRefAnchor(crossRefAnchor);

		copyMarkPool(regFile.getAbsolutePath(), null, "registermark");

		return crossRegMark;
	}

	/**
	 * センターマークを作成
	 *
	 * @param path
	 * @param side
	 *
	 * @return StripMark
	 */
	private StripMark pageCenterMark(String path, int side) {

		// Uses the center mark file with the same top-center to bottom-center anchoring as the
		// spread mark, always in the bindery signature context.
		File regFile = new File(path, REGISTER_MARK_3);
		RegisterMarkDetailInfo pageCenterInfo = getRegisterMarkDetailInfo(regFile.getAbsolutePath());
		StripMark pageCenterMark = commonMark(false, side);

		pageCenterMark.setOriginalMarkURL(EQDSSUtil.pathEncode((regFile).getAbsolutePath()));
		pageCenterMark.setLocalMarkURL(EQDSSUtil.encode(getMarkPoolPath(regFile.getAbsolutePath(), "registermark")));

		String markType[] = getAccessoryType(MarkDetailType.REG_PAGE_CENTER, false);
		pageCenterMark.setMarkName1(markType[0]);
		pageCenterMark.setMarkName2(markType[1]);
		pageCenterMark.setMarkDetailType(MarkDetailType.REG_PAGE_CENTER.getValue());
		pageCenterMark.setAbsoluteWidth(pageCenterInfo.getWidth());
		pageCenterMark.setAbsoluteHeight(pageCenterInfo.getHeight());
		pageCenterMark.setLineWidth(pageCenterInfo.getLinewidth());
		pageCenterMark.setAnchor(Anchor.TOP_CENTER.getValue());

		RefAnchor crossRefAnchor = new RefAnchor();
		crossRefAnchor.setAnchorType(enumAnchorType.PARENT.getValue());
		crossRefAnchor.setAnchor(Anchor.BOTTOM_CENTER.getValue());
		pageCenterMark.setRefAnchor(crossRefAnchor);

		copyMarkPool(regFile.getAbsolutePath(), null, "registermark");

		return pageCenterMark;
	}

	/**
	 * 共通タイプのRegisterMarkを作成、及び設定
	 *
	 * @param factor
	 * @param dummyPath
	 * @param isSheet
	 * @return StripMark[]
	 */
	private StripMark[] createCommonRegisterMark(StripMark factor[], String dummyPath, boolean isSheet) {

		// Returns a three-slot array holding the corner, spread and cross marks, in that order.
		// Face spread and page center are not built here.
		boolean isRegster[] = isSnapRegisterMark(factor);
		StripMark regMark[] = new StripMark[3];

		StripMark regCornerMark = null;
		// Only the missing side is built: front only present gives a back mark (1), back only
		// gives a front mark (0), and neither gives a two-sided mark (2). When both are present,
		// no mark is made.
		if (isRegster[0] && !isRegster[1]) {
			regCornerMark = cornerMark(dummyPath, isSheet, 1);
		} else if (!isRegster[0] && isRegster[1]) {
			regCornerMark = cornerMark(dummyPath, isSheet, 0);
		} else if (!isRegster[0] && !isRegster[1]) {
			regCornerMark = cornerMark(dummyPath, isSheet, 2);
		}
		// A slot stays null when both sides of that type already exist, so callers check each slot
		// before use.
		if (regCornerMark != null) {
			regMark[0] = regCornerMark;
		}

		StripMark regSpreadMark = null;
		if (isRegster[2] && !isRegster[3]) {
			regSpreadMark = spreadMark(dummyPath, isSheet, 1);
		} else if (!isRegster[2] && isRegster[3]) {
			regSpreadMark = spreadMark(dummyPath, isSheet, 0);
		} else if (!isRegster[2] && !isRegster[3]) {
			regSpreadMark = spreadMark(dummyPath, isSheet, 2);
		}
		if (regSpreadMark != null) {
			regMark[1] = regSpreadMark;
		}

		StripMark regCrossMark = null;
		if (isRegster[8] && !isRegster[9]) {
			regCrossMark = crossMark(dummyPath, isSheet, 1);
		} else if (!isRegster[8] && isRegster[9]) {
			regCrossMark = crossMark(dummyPath, isSheet, 0);
		} else if (!isRegster[8] && !isRegster[9]) {
			regCrossMark = crossMark(dummyPath, isSheet, 2);
		}
		if (regCrossMark != null) {
			regMark[2] = regCrossMark;
		}

		// Marks are created, and IDs used up, in the order corner, spread, cross, whichever slots
		// end up filled.
		return regMark;
	}

	/**
	 * シートストリッピングパラメータ用ダミーマークを作成、及び設定
	 */
	protected void createFinishDummyStripMark(ParamsSheet factor) {

		// Nothing is added when no default mark path is configured.
		String dummyPath = mCommonData.getDefaultMarkPath();
		if (dummyPath != null) {

		StripMark factorFlat[] = factor.getStripMark();
		// The flags are computed once, before any marks are added, so the dummies added below
		// never affect these decisions.
		boolean isRegster[] = isSnapRegisterMark(factorFlat);

		StripMark endMark[] = null;

		// 片面、両面対応
		if (isRegster[0] && !isRegster[1]) {
			endMark = cornerMarkList(dummyPath, true, 1);
		} else if (!isRegster[0] && isRegster[1]) {
			endMark = cornerMarkList(dummyPath, true, 0);
		} else if (!isRegster[0] && !isRegster[1]) {
			endMark = cornerMarkList(dummyPath, true, 2);
		}
		// For a sheet, all four corners are added, whereas the signature path adds a single corner
		// mark.
		if (endMark != null) {
			for (int j = 0; j < endMark.length; j++) {
				factor.addStripMark(endMark[j]);
			}
		}

		// スプレッドマーク
		StripMark signatureRegMark = null;
		// The same side rule as for the corners: one side missing gives that side, both missing
		// gives two-sided, and both present gives nothing.
		if (isRegster[2] && !isRegster[3]) {
			signatureRegMark = spreadMark(dummyPath, true, 1);
		} else if (!isRegster[2] && isRegster[3]) {
			signatureRegMark = spreadMark(dummyPath, true, 0);
		} else if (!isRegster[2] && !isRegster[3]) {
			signatureRegMark = spreadMark(dummyPath, true, 2);
		}
		if (signatureRegMark != null) {
			factor.addStripMark(signatureRegMark);
		}

		// クロスマーク
		StripMark regCrossMark = null;
		// Marks are added to the sheet in the order corners, spread, cross. This is also the order
		// in which they take IDs.
		if (isRegster[8] && !isRegster[9]) {
			regCrossMark = crossMark(dummyPath, true, 1);
		} else if (!isRegster[8] && isRegster[9]) {
			regCrossMark = crossMark(dummyPath, true, 0);
		} else if (!isRegster[8] && !isRegster[9]) {
			regCrossMark = crossMark(dummyPath, true, 2);
		}
		if (regCrossMark != null) {
			factor.addStripMark(regCrossMark);
		}

		}

	}

	/**
	 * 折丁ストリッピングパラメータ用ダミーマークを作成、及び設定
	 */
	protected void createDummyStripMark(ParamsBinderySignature factor) throws Exception {

		// Adds dummy marks to a signature in a fixed order: corner, spread, face spread, page
		// center, fold center, cross, closed-foot, spine, orientation and folio. Registration
		// marks are built only for missing sides, but the fold center, three spine marks and folio
		// are added on every call. Nothing happens when the default mark path is null.
		String dummyPath = mCommonData.getDefaultMarkPath();
		if (dummyPath != null) {

		StripMark factorFlat[] = factor.getStripMark();
		boolean isRegster[] = isSnapRegisterMark(factorFlat);
		boolean isDisabled = true;
		boolean useMark = true;

		boolean regNow = false;
		// regNow is true when any of the ten registration flags is set, whatever the type or side.
		for (int i = 0; i < isRegster.length; i++) {
			if (isRegster[i]) {
				regNow = true;
			}
		}

		// When any registration mark already exists, the dummies added below are enabled but not
		// used. Otherwise they keep the disabled-and-used state that commonMark gives them.
		if (regNow) {
			isDisabled = false;
			useMark = false;
		}

		// The cross mark is created here, together with corner and spread, so it takes a lower ID
		// than the face spread and center marks even though it is added to the signature after
		// them.
		StripMark regMark[] = createCommonRegisterMark(factorFlat, dummyPath, false);
		if (regMark[0] != null) {
			regMark[0].setIsDisabled(isDisabled);
			regMark[0].setUseMark(useMark);
			factor.addStripMark(regMark[0]);
		}
		if (regMark[1] != null) {
			regMark[1].setIsDisabled(isDisabled);
			regMark[1].setUseMark(useMark);
			factor.addStripMark(regMark[1]);
		}

		// ページマーク
		StripMark pageRegMark = null;
		// The face spread mark uses flag pair 4/5 with the same side rule as the common marks.
		if (isRegster[4] && !isRegster[5]) {
			pageRegMark = faceSpreadMark(dummyPath, 1);
		} else if (!isRegster[4] && isRegster[5]) {
			pageRegMark = faceSpreadMark(dummyPath, 0);
		} else if (!isRegster[4] && !isRegster[5]) {
			pageRegMark = faceSpreadMark(dummyPath, 2);
		}
		if (pageRegMark != null) {
			pageRegMark.setIsDisabled(isDisabled);
			pageRegMark.setUseMark(useMark);
			factor.addStripMark(pageRegMark);
		}

		// 枚葉センターマーク
		StripMark pageCenterMark = null;
		// The page center mark uses flag pair 6/7.
		if (isRegster[6] && !isRegster[7]) {
			pageCenterMark = pageCenterMark(dummyPath, 1);
		} else if (!isRegster[6] && isRegster[7]) {
			pageCenterMark = pageCenterMark(dummyPath, 0);
		} else if (!isRegster[6] && !isRegster[7]) {
			pageCenterMark = pageCenterMark(dummyPath, 2);
		}
		if (pageCenterMark != null) {
			pageCenterMark.setIsDisabled(isDisabled);
			pageCenterMark.setUseMark(useMark);
			factor.addStripMark(pageCenterMark);
		}

		// 折りセンターマーク
		{
		// The fold center mark is built inline, without commonMark, and is added regardless of the
		// flags. It reuses the center mark file that pageCenterMark also loads.
		File regFile = new File(dummyPath, REGISTER_MARK_3);
		RegisterMarkDetailInfo pageCenterInfo = getRegisterMarkDetailInfo(regFile.getAbsolutePath());
		StripMark signaturePageCenter = new StripMark();
		signaturePageCenter.setID(DUMMY_MARK_NAME + mMarkID);
		signaturePageCenter.setMarkGroupID(mMarkID);
		signaturePageCenter.setOrd(mMarkID);
		mMarkID++;

		signaturePageCenter.setIsDisabled(isDisabled);
		signaturePageCenter.setIsEditGroup(false);
		signaturePageCenter.setIsIndividuality(false);
		// Unlike the other registration dummies, useMark is always false here. Only isDisabled
		// follows whether registration marks already exist.
		signaturePageCenter.setUseMark(false);

		signaturePageCenter.setOriginalMarkURL(EQDSSUtil.pathEncode((regFile).getAbsolutePath()));
		signaturePageCenter.setLocalMarkURL(EQDSSUtil.encode(getMarkPoolPath(regFile.getAbsolutePath(), "registermark")));
		// Always two-sided, since no side flags apply to this mark.
		signaturePageCenter.setMarkSide(enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());

		String markType[] = getAccessoryType(MarkDetailType.REG_FOLD_CENTER, false);
		signaturePageCenter.setMarkName1(markType[0]);
		signaturePageCenter.setMarkName2(markType[1]);
		signaturePageCenter.setMarkContext1(enumMarkContext.BINDERY_SIGNATURE.getValue());
		signaturePageCenter.setMarkContext2(enumMarkContext.BINDERY_SIGNATURE.getValue());
		signaturePageCenter.setLayer(enumPrivateLayerName.NONE_LAYER.getValue());
		signaturePageCenter.setMarkDetailType(MarkDetailType.REG_FOLD_CENTER.getValue());
		signaturePageCenter.setOrientaion(enumOrientation.ROTATE_0.getValue());
		signaturePageCenter.setGridPoint("0 0");

		signaturePageCenter.setAdsorptionID(0);
		signaturePageCenter.setAbsoluteWidth(pageCenterInfo.getWidth());
		signaturePageCenter.setAbsoluteHeight(pageCenterInfo.getHeight());
		signaturePageCenter.setLineWidth(pageCenterInfo.getLinewidth());

		AdsorptionInfo spineAds = new AdsorptionInfo();
		spineAds.setAdsorptionPoint("0 0");
		spineAds.setOffset("0.0 0.0");

		signaturePageCenter.setAnchor(Anchor.TOP_CENTER.getValue());

		RefAnchor crossRefAnchor = new RefAnchor();
		crossRefAnchor.setAnchorType(enumAnchorType.PARENT.getValue());
		crossRefAnchor.setAnchor(Anchor.BOTTOM_CENTER.getValue());

		ScrPosition pageSps = new ScrPosition();
		pageSps.setOrientation(signaturePageCenter.getOrientaion());
		pageSps.setAbsoluteBox("0.0 0.0 0.0 0.0");

		signaturePageCenter.setAdsorptionInfo(spineAds);
		signaturePageCenter.setRefAnchor(crossRefAnchor);
		signaturePageCenter.setScrPosition(pageSps);

		copyMarkPool(regFile.getAbsolutePath(), null, "registermark");

		factor.addStripMark(signaturePageCenter);
		}

		// クロスマーク
		if (regMark[2] != null) {
			regMark[2].setIsDisabled(isDisabled);
			regMark[2].setUseMark(useMark);
			factor.addStripMark(regMark[2]);
		}

		// 読み込みに失敗した場合は例外をそのまま送出する
		SpineMark mark = null;

		// クローズドフットマーク
		{
		// All three spine blocks assign to the same variable. If one import throws, the stack
		// trace is printed and the exception is passed on, so no mark takes another mark's size.
		File spineFile = new File(dummyPath, SPINE_MARK_1);
		// A failed import prints the stack trace and rethrows, ending the method. Marks already
		// added to the signature by that point stay in it.
		try {
			SpineMarkImporter importer = new SpineMarkImporter(spineFile.getAbsolutePath());
			mark = importer.importSpineMark();

		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}

		// Spine marks take their IDs inline, in the same way commonMark does, so the counter keeps
		// increasing across all marks added in this call.
		StripMark c211Mark = new StripMark();
		c211Mark.setID(DUMMY_MARK_NAME + mMarkID);
		c211Mark.setMarkGroupID(mMarkID);
		c211Mark.setOrd(mMarkID);
		mMarkID++;

		c211Mark.setIsDisabled(true);
		c211Mark.setIsEditGroup(false);
		c211Mark.setIsIndividuality(false);
		c211Mark.setUseMark(true);

		c211Mark.setOriginalMarkURL(EQDSSUtil.pathEncode((spineFile).getAbsolutePath()));
		c211Mark.setLocalMarkURL(EQDSSUtil.encode(getMarkPoolPath(spineFile.getAbsolutePath(), "spinemark")));

		c211Mark.setMarkSide(enumMarkSide.FRONT.getValue());
		String markType[] = getAccessoryType(MarkDetailType.SPINE_COLLATION, false);
		c211Mark.setMarkName1(markType[0]);
		c211Mark.setMarkName2(markType[1]);
		c211Mark.setMarkContext1(enumMarkContext.BINDERY_SIGNATURE.getValue());
		c211Mark.setMarkContext2(enumMarkContext.BINDERY_SIGNATURE.getValue());
		c211Mark.setLayer(enumPrivateLayerName.NONE_LAYER.getValue());
		c211Mark.setMarkDetailType(MarkDetailType.SPINE_COLLATION.getValue());
		c211Mark.setOrientaion(enumOrientation.ROTATE_0.getValue());
		c211Mark.setGridPoint("0 0");

		c211Mark.setAdsorptionID(0);
		// Width and height come from the size of the imported spine mark rather than from a
		// registration mark file.
		c211Mark.setAbsoluteWidth(mark.getAttSize().x);
		c211Mark.setAbsoluteHeight(mark.getAttSize().y);

		AdsorptionInfo ads = new AdsorptionInfo();
		ads.setAdsorptionPoint("0 0");
		ads.setOffset("0.0 0.0");

		c211Mark.setAnchor(Anchor.CENTER.getValue());

		RefAnchor refAnchor = new RefAnchor();
		refAnchor.setAnchorType(enumAnchorType.PARENT.getValue());
		refAnchor.setAnchor(Anchor.CENTER.getValue());

		ScrPosition sps = new ScrPosition();
		sps.setOrientation(c211Mark.getOrientaion());
		sps.setAbsoluteBox("0.0 0.0 0.0 0.0");

		c211Mark.setAdsorptionInfo(ads);
		c211Mark.setRefAnchor(refAnchor);
		c211Mark.setScrPosition(sps);

		// Spine files go into the spinemark folder of the pool, which matches the type folder used
		// in the local URL above.
		copyMarkPool(spineFile.getAbsolutePath(), null, "spinemark");

		factor.addStripMark(c211Mark);
		}

		// スパインマーク
		{
		// The spine mark import overwrites mark, so from here on the size reflects this file.
		File spineFile = new File(dummyPath, SPINE_MARK_3);
		try {
			SpineMarkImporter importer = new SpineMarkImporter(spineFile.getAbsolutePath());
			mark = importer.importSpineMark();

		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}

		StripMark spineMarkInfo = new StripMark();
		spineMarkInfo.setID(DUMMY_MARK_NAME + mMarkID);
		spineMarkInfo.setMarkGroupID(mMarkID);
		spineMarkInfo.setOrd(mMarkID);
		mMarkID++;

		spineMarkInfo.setIsDisabled(true);
		spineMarkInfo.setIsEditGroup(false);
		spineMarkInfo.setIsIndividuality(false);
		spineMarkInfo.setUseMark(true);

		spineMarkInfo.setOriginalMarkURL(EQDSSUtil.pathEncode((spineFile).getAbsolutePath()));
		spineMarkInfo.setLocalMarkURL(EQDSSUtil.encode(getMarkPoolPath(spineFile.getAbsolutePath(), "spinemark")));

		spineMarkInfo.setMarkSide(enumMarkSide.FRONT.getValue());
		String markType[] = getAccessoryType(MarkDetailType.SPINE_SPINE, false);
		spineMarkInfo.setMarkName1(markType[0]);
		spineMarkInfo.setMarkName2(markType[1]);
		spineMarkInfo.setMarkContext1(enumMarkContext.BINDERY_SIGNATURE.getValue());
		spineMarkInfo.setMarkContext2(enumMarkContext.BINDERY_SIGNATURE.getValue());
		spineMarkInfo.setLayer(enumPrivateLayerName.NONE_LAYER.getValue());
		spineMarkInfo.setMarkDetailType(MarkDetailType.SPINE_SPINE.getValue());
		spineMarkInfo.setOrientaion(enumOrientation.ROTATE_0.getValue());
		spineMarkInfo.setGridPoint("0 0");

		spineMarkInfo.setAdsorptionID(0);
		// These values come from the spine file imported just above, not from the closed-foot
		// mark.
		spineMarkInfo.setAbsoluteWidth(mark.getAttSize().x);
		spineMarkInfo.setAbsoluteHeight(mark.getAttSize().y);

		AdsorptionInfo spineAds = new AdsorptionInfo();
		spineAds.setAdsorptionPoint("0 0");
		spineAds.setOffset("0.0 0.0");

		spineMarkInfo.setAnchor(Anchor.CENTER.getValue());

		RefAnchor spineRefAnchor = new RefAnchor();
		spineRefAnchor.setAnchorType(enumAnchorType.PARENT.getValue());
		spineRefAnchor.setAnchor(Anchor.CENTER.getValue());

		ScrPosition spineSps = new ScrPosition();
		spineSps.setOrientation(spineMarkInfo.getOrientaion());
		spineSps.setAbsoluteBox("0.0 0.0 0.0 0.0");

		spineMarkInfo.setAdsorptionInfo(spineAds);
		spineMarkInfo.setRefAnchor(spineRefAnchor);
		spineMarkInfo.setScrPosition(spineSps);

		copyMarkPool(spineFile.getAbsolutePath(), null, "spinemark");

		factor.addStripMark(spineMarkInfo);
		}

		// オリエンテーションマーク
		{
		// This is the last import in the method, so mark holds the orientation mark's data for
		// both this block and the folio below.
		File spineFile = new File(dummyPath, SPINE_MARK_2);
		try {
			SpineMarkImporter importer = new SpineMarkImporter(spineFile.getAbsolutePath());
			mark = importer.importSpineMark();

		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}

		StripMark spineDirectionMark = new StripMark();
		spineDirectionMark.setID(DUMMY_MARK_NAME + mMarkID);
		spineDirectionMark.setMarkGroupID(mMarkID);
		spineDirectionMark.setOrd(mMarkID);
		mMarkID++;

		spineDirectionMark.setIsDisabled(true);
		spineDirectionMark.setIsEditGroup(false);
		spineDirectionMark.setIsIndividuality(false);
		spineDirectionMark.setUseMark(true);

		spineDirectionMark.setOriginalMarkURL(EQDSSUtil.pathEncode((spineFile).getAbsolutePath()));
		spineDirectionMark.setLocalMarkURL(EQDSSUtil.encode(getMarkPoolPath(spineFile.getAbsolutePath(), "spinemark")));

		spineDirectionMark.setMarkSide(enumMarkSide.FRONT.getValue());
		String markType[] = getAccessoryType(MarkDetailType.SPINE_ORIENTAION, false);
		spineDirectionMark.setMarkName1(markType[0]);
		spineDirectionMark.setMarkName2(markType[1]);
		spineDirectionMark.setMarkContext1(enumMarkContext.BINDERY_SIGNATURE.getValue());
		spineDirectionMark.setMarkContext2(enumMarkContext.BINDERY_SIGNATURE.getValue());
		spineDirectionMark.setLayer(enumPrivateLayerName.NONE_LAYER.getValue());
		spineDirectionMark.setMarkDetailType(MarkDetailType.SPINE_ORIENTAION.getValue());

		spineDirectionMark.setOrientaion(enumOrientation.ROTATE_0.getValue());
		spineDirectionMark.setGridPoint("0 0");

		spineDirectionMark.setAdsorptionID(0);
		// Sized from the orientation mark just imported.
		spineDirectionMark.setAbsoluteWidth(mark.getAttSize().x);
		spineDirectionMark.setAbsoluteHeight(mark.getAttSize().y);

		AdsorptionInfo spineAds = new AdsorptionInfo();
		spineAds.setAdsorptionPoint("0 0");
		spineAds.setOffset("0.0 0.0");

		spineDirectionMark.setAnchor(Anchor.CENTER.getValue());

		RefAnchor spineRefAnchor = new RefAnchor();
		spineRefAnchor.setAnchorType(enumAnchorType.PARENT.getValue());
		spineRefAnchor.setAnchor(Anchor.CENTER.getValue());

		ScrPosition spineSps = new ScrPosition();
		spineSps.setOrientation(spineDirectionMark.getOrientaion());
		spineSps.setAbsoluteBox("0.0 0.0 0.0 0.0");

		spineDirectionMark.setAdsorptionInfo(spineAds);
		spineDirectionMark.setRefAnchor(spineRefAnchor);
		spineDirectionMark.setScrPosition(spineSps);

		copyMarkPool(spineFile.getAbsolutePath(), null, "spinemark");

		factor.addStripMark(spineDirectionMark);
		}

		// 折りフォリオの作成
		{
		// The folio mark has no mark file, so no URLs are set and nothing is copied to the pool.
		// Its context is the cell pair rather than the bindery signature.
		StripMark folioMark = new StripMark();
		folioMark.setID(DUMMY_MARK_NAME + mMarkID);
		folioMark.setMarkGroupID(mMarkID);
		folioMark.setOrd(mMarkID);
		mMarkID++;

		folioMark.setIsDisabled(true);
		folioMark.setIsEditGroup(false);
		folioMark.setIsIndividuality(false);
		folioMark.setUseMark(true);

		folioMark.setMarkSide(enumMarkSide.FRONT.getValue());
		String markType[] = getAccessoryType(MarkDetailType.FOLIO, false);
		folioMark.setMarkName1(markType[0]);
		folioMark.setMarkName2(markType[1]);
		folioMark.setMarkContext1(enumMarkContext.CELL_PAIR.getValue());
		folioMark.setMarkContext2(enumMarkContext.CELL_PAIR.getValue());
		folioMark.setLayer(enumPrivateLayerName.NONE_LAYER.getValue());
		folioMark.setMarkDetailType(MarkDetailType.FOLIO.getValue());
		folioMark.setOrientaion(enumOrientation.ROTATE_0.getValue());
		folioMark.setGridPoint("0 0");

		folioMark.setAdsorptionID(0);
		// mark still refers to the orientation mark imported in the previous block, so the folio
		// takes that mark's width and height.
		folioMark.setAbsoluteWidth(mark.getAttSize().x);
		folioMark.setAbsoluteHeight(mark.getAttSize().y);

		AdsorptionInfo folioAds = new AdsorptionInfo();
		folioAds.setAdsorptionPoint("0 0");
		// The offset is minus 8 millimetres converted to points on both axes, written as two
		// numbers separated by a space to match the 0.0 0.0 string format used elsewhere.
		folioAds.setOffset(UnitConverter.mmToPt(-8.0) + " " + UnitConverter.mmToPt(-8.0));

		folioMark.setAnchor(Anchor.CENTER.getValue());

		RefAnchor folioRefAnchor = new RefAnchor();
		folioRefAnchor.setAnchorType(enumAnchorType.PARENT.getValue());
		folioRefAnchor.setAnchor(Anchor.CENTER.getValue());

		ScrPosition folioSps = new ScrPosition();
		folioSps.setOrientation(folioMark.getOrientaion());
		folioSps.setAbsoluteBox("0.0 0.0 0.0 0.0");

		folioMark.setAdsorptionInfo(folioAds);
		folioMark.setRefAnchor(folioRefAnchor);
		folioMark.setScrPosition(folioSps);

		// フォント情報
		FontInfoForFolio fontInfo = new FontInfoForFolio();
		// The first font family reported by the local graphics environment is used. If the list is
		// empty, no font name is set, and the size is still fixed at 10.
		String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		if(fonts.length > 0) {
			fontInfo.setFontName(fonts[0]);
		}
		fontInfo.setFontSize("10");
		folioMark.setFontInfoForFolio(fontInfo);

		// The folio area is switched off, with no white ground and a zero size.
		AreaInfoForFolio areaInfo = new AreaInfoForFolio();
		areaInfo.setIsAreaInfo(false);
		areaInfo.setIsWhiteGround(false);
		areaInfo.setAreaSize("0.0 0.0");
		folioMark.setAreaInfoForFolio(areaInfo);

		factor.addStripMark(folioMark);
		}
		}

	}

	//==========================================================================
	//
	//  汎用
	//
	//==========================================================================
	/**
	 * マークタイプからアクセッサリータイプを取得
	 */
	protected String[] getAccessoryType(ImpConvMarkData markData) {
		// Always passes isSet as true, so registration types resolve to SET and ACC_RGM_OTHER
		// here. The dummy builders call the two-argument form with false instead.
		return getAccessoryType(MarkDetailType.getEnum(markData.getMarkType()), true);
	}
	/**
	 * マークタイプからアクセッサリータイプを取得
	 */
	protected String[] getAccessoryType(MarkDetailType markType, boolean isSet) {
		// Slot 0 and slot 1 become markName1 and markName2, and slot 2 is the pool type folder
		// name such as registermark. A type not listed below leaves all three slots null.
		String markName[] = new String[3];

		// A null markType, as getEnum can produce for an unknown value, makes this switch throw
		// NullPointerException.
		switch (markType) {
		case INFORMATION:
			markName[0] = enumMarkName.SET.getValue();
			markName[1] = enumMarkName.ACC_INFO.getValue();
			markName[2] = "information";
			break;
		case ACCESSORY:
			markName[0] = enumMarkName.SET.getValue();
			markName[1] = enumMarkName.ACC_ACC.getValue();
			markName[2] = "accessory";
			break;
		case SIMPLE_ACCESSORY:
			markName[0] = enumMarkName.SET.getValue();
			markName[1] = enumMarkName.ACC_SIMPLE_ACC.getValue();
			markName[2] = "simpleaccessory";
			break;
		case COMMENT:
			markName[0] = enumMarkName.SET.getValue();
			markName[1] = enumMarkName.ACC_COMMENT.getValue();
			markName[2] = "comment";
			break;
		case BARCODE:
			markName[0] = enumMarkName.SET.getValue();
			markName[1] = enumMarkName.ACC_BARCODE.getValue();
			markName[2] = "barcode";
			break;
		case COLORBAR:
			markName[0] = enumMarkName.COLOR_CONTROL_STRIP.getValue();
			markName[1] = enumMarkName.ACC_COLORBAR.getValue();
			markName[2] = "colorbar";
			break;
		case SPINE_SPINE:
			markName[0] = enumMarkName.COLLATION_MARK.getValue();
			markName[1] = enumMarkName.ACC_SPINE_COLLATION.getValue();
			markName[2] = "spinemark";
			break;
		case SPINE_COLLATION:
			markName[0] = enumMarkName.COLLATION_MARK.getValue();
			markName[1] = enumMarkName.ACC_SPINE_CLOSEDFOOTSIDE.getValue();
			markName[2] = "spinemark";
			break;
		case SPINE_ORIENTAION:
			markName[0] = enumMarkName.COLLATION_MARK.getValue();
			markName[1] = enumMarkName.ACC_SPINE_ORIENTATION.getValue();
			markName[2] = "spinemark";
			break;
		case FOLIO:
			markName[0] = enumMarkName.SET.getValue();
			markName[1] = enumMarkName.ACC_FOLIOMARK.getValue();
			markName[2] = "folio";
			break;
		case REG_OTHER:
			markName[0] = enumMarkName.SET.getValue();
			markName[1] = enumMarkName.ACC_RGM_OTHER.getValue();
			markName[2] = "registermark";
			break;
		case REG_CORNER:
			// With isSet true, every registration type collapses to the same SET and ACC_RGM_OTHER
			// pair. With false, each type gets its own pair.
			if (isSet) {
				markName[0] = enumMarkName.SET.getValue();
				markName[1] = enumMarkName.ACC_RGM_OTHER.getValue();
			} else {
				markName[0] = enumMarkName.BLEED_MARK.getValue();
				markName[1] = enumMarkName.ACC_RGM_CORNER.getValue();
			}
			markName[2] = "registermark";
			break;
		case REG_SPREAD:
			if (isSet) {
				markName[0] = enumMarkName.SET.getValue();
				markName[1] = enumMarkName.ACC_RGM_OTHER.getValue();
			} else {
				markName[0] = enumMarkName.CUTMARK.getValue();
				markName[1] = enumMarkName.ACC_RGM_SPREAD.getValue();
			}
			markName[2] = "registermark";
			break;
		case REG_FACE_SPREAD:
			if (isSet) {
				markName[0] = enumMarkName.SET.getValue();
				markName[1] = enumMarkName.ACC_RGM_OTHER.getValue();
			} else {
				markName[0] = enumMarkName.CUTMARK.getValue();
				markName[1] = enumMarkName.ACC_RGM_FACESPREAD.getValue();
			}
			markName[2] = "registermark";
			break;
		case REG_PAGE_CENTER:
			if (isSet) {
				markName[0] = enumMarkName.SET.getValue();
				markName[1] = enumMarkName.ACC_RGM_OTHER.getValue();
			} else {
				markName[0] = enumMarkName.CENTER_MARK.getValue();
				markName[1] = enumMarkName.ACC_RGM_PAGE_CENTER.getValue();
			}
			markName[2] = "registermark";
			break;
		case REG_CLOSS:
			if (isSet) {
				markName[0] = enumMarkName.SET.getValue();
				markName[1] = enumMarkName.ACC_RGM_OTHER.getValue();
			} else {
				markName[0] = enumMarkName.FOLD_MARK.getValue();
				markName[1] = enumMarkName.ACC_RGM_CROSS.getValue();
			}
			markName[2] = "registermark";
			break;
		case REG_FOLD_CENTER:
			if (isSet) {
				markName[0] = enumMarkName.SET.getValue();
				markName[1] = enumMarkName.ACC_RGM_OTHER.getValue();
			} else {
				markName[0] = enumMarkName.CENTER_MARK.getValue();
				markName[1] = enumMarkName.ACC_RGM_CENTER.getValue();
			}
			markName[2] = "registermark";
			break;
		}

		return markName;
	}

	/**
	 * 寄せ出力となる設定かを判定
	 * @param markData マーク情報
	 * @return boolean trueの場合寄せ出力となる
	 */
	protected boolean checkIsIndividuality(ImpConvMarkData markData) {
		// The checks run in a fixed order: spine, registration, folio, then context. The first one
		// that matches decides the result, so, for example, a spine mark is always true whatever
		// its context.
		boolean isIndividuality = false;

		// スパインマーク
		if (markData.isSpineMark()) {
			// 常に寄せ出力
			isIndividuality = true;

		// レジストレーションマーク
		} else if (markData.isRegisterMark()) {
			// スナップ要素が無ければ寄せ出力
			isIndividuality = !markData.isSnapRegisterMark();

		// フォリオ
		} else if (markData.getMarkType().equals(MarkDetailType.FOLIO.getValue())) {
			// 常に寄せ出力
			isIndividuality = true;

		// カラーバー
		} else if (markData.getMarkContext().equals(enumMarkContext.BINDERY_SIGNATURE.getValue())) {
			// In the bindery signature context, only a color bar is true. Other types in that
			// context stay false.
			if (markData.getMarkType().equals(MarkDetailType.COLORBAR.getValue())) {
				// 折単位かつカラーバーの場合は寄せ出力
				isIndividuality = true;
			}
		} else if (markData.getMarkContext().equals(enumMarkContext.PLATE.getValue())) {
			// The plate context gets the same color bar rule. Any other context, or a null type or
			// context reaching these equals calls, gives false or throws NullPointerException
			// respectively.
			if (markData.getMarkType().equals(MarkDetailType.COLORBAR.getValue())) {
				// 刷版単位かつカラーバーの場合は寄せ出力
				isIndividuality = true;
			}
		}

		return isIndividuality;
	}
}
