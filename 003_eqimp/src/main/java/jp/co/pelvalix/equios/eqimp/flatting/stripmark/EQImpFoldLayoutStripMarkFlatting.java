package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_RefAnchor;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.Coordinater;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <div lang="ja-jp"> 折パターンストリップをFlatするクラス </div>
 */
public class EQImpFoldLayoutStripMarkFlatting extends EQImpStripMarkFlatting {

	/**
	 * Source label passed to every LogMessage written by this class.
	 */
	private static final String CLASS_NAME = "EQImpFoldStripMarkFlatting";

	/**
	 * <div lang="ja-jp"> コンストラクタ </div>
	 * 
	 * @param mEQImpFlattingParams
	 *            設定セット
	 */
	public EQImpFoldLayoutStripMarkFlatting(EQImpFlattingParams mEQImpFlattingParams) {
		// Stored in the inherited field; while it is null, updateStripMarkObject only logs and
		// returns.
		this.mEQImpFlattingParams = mEQImpFlattingParams;
	}

	/**
	 * 
	 * <div lang="ja-jp"> マーク再作成 </div>
	 * 
	 * <p lang="ja-jp">
	 * DSSのデータを元に、metisのオブジェクトを更新する
	 * </p>
	 * 
	 * @param mfoldlayoutarea
	 *            対象面
	 * @param mdsstripmark
	 *            対象マーク
	 */
	public void updateStripMarkObject(FoldLayoutArea mfoldlayoutarea, DS_StripMark mdsstripmark) {
		// The begin log is written before the null check, so a call made without params logs a
		// begin line but no end line.
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "updateStripMarkObject(FoldLayoutArea, DS_StripMark)", CLASS_NAME));
		// The mark's detail type is dereferenced here, so a mark without a type fails before any
		// other check runs.
		LoggerHolder.getLogger().notice(
				new LogMessage("Mark type:" + mdsstripmark.getMarkDetailType().getValue(),
						"updateStripMarkObject(FoldLayoutArea, DS_StripMark)", CLASS_NAME));

		if (mEQImpFlattingParams == null) {
			return;
		}

		// Working copy of the target area. For a BACK-side mark it is swapped for the connected
		// area, while mfoldlayoutarea still names the original area for the later offset and
		// connect checks.
		FoldLayoutArea mTmpFoldLayout = mfoldlayoutarea;

		// (変倍マーク)DS_Position情報がある場合のみ処理を行う
		if (mdsstripmark.getDS_Position() != null) {

		// Every listed type takes the same branch. Any other type falls to default and leaves the
		// mark and its flags untouched.
		switch (mdsstripmark.getMarkDetailType()) {
		case COLORBAR:// カラーチャート
		case INFORMATION:// 情報チキチキボーン
		case ACCESSORY:// アクセサリ
		case SIMPLE_ACCESSORY:
		case COMMENT:// コメント
		case BARCODE:// バーコード
		case REG_CORNER:// 合わせマーク-角位置
		case REG_SPREAD:// 合わせマーク-伸縮位置
		case REG_CLOSS:// 合わせマーク-十字位置
		case REG_OTHER:// 合わせマーク-その他位置
		case REG_FOLD_CENTER: // 合わせマーク-中央位置
			// An untransformed mark only needs its parent and attributes refreshed; the break
			// below skips the flag resets at the end of the case, and stripMarkModify clears
			// isModify itself when it does work.
			if (!mdsstripmark.isTransformation()) {
				if (mdsstripmark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
					// A BACK-side mark belongs to the connected area, so that area becomes the
					// parent. If there is no connected object, the null check below skips the
					// whole update.
					mTmpFoldLayout = (FoldLayoutArea) mTmpFoldLayout.getConnectObject();
				}
				if (mTmpFoldLayout != null) {
					// オブジェクトの親を更新
					mdsstripmark.getFWObject().setFWParent(mTmpFoldLayout);
					// The paired object is parented to the connected object of the working area,
					// so for a BACK mark this is the connected object of the connected area.
					if (mTmpFoldLayout.isConnect() && mdsstripmark.isConnect()) {
						mdsstripmark.getConnectFWObject().setFWParent(mTmpFoldLayout.getConnectObject());
					}
					// マーク更新
					stripMarkModify(mTmpFoldLayout, mdsstripmark);
				}
				break;
			}
			// A transformed register mark is rebuilt from its source file at the new size, instead
			// of being rebuilt as a fresh object like the other marks.
			if (mdsstripmark.isRegisterMark()) { //「合わせマーク」の場合
				// 合わせマークの伸縮対応
				RegisterMarkDetailInfo mRegInfo = new RegisterMarkDetailInfo();
				// RegisterMarkの読み込み
				// 変換後，DSSに登録する
				if ((mdsstripmark.getScrLocalMarkURL() != null)
						&& (mdsstripmark.getScrLocalMarkURL().length() > 0)) {
					File orgCacheFile = new File(mEQImpFlattingParams
							.getImpCacheFile(), mdsstripmark.getScrLocalMarkURL());
					if (orgCacheFile.exists()) {
						mRegInfo.setFilePath(orgCacheFile.getAbsolutePath());
					}
				}
				// Cacheファイル取得
				if (mRegInfo.getFilePath() == null) {
					try {
						URL filePathURL = new URL(mdsstripmark.getScrOriginalMarkURL());
						CacheFileMgr filemgr = new CacheFileMgr();
						File cacheFile = filemgr.getCacheFile(filePathURL, 1);
						mRegInfo.setFilePath(cacheFile.getAbsolutePath());
						
						mdsstripmark.setScrLocalMarkURL(EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(cacheFile.getAbsolutePath(), 
											   mCommon.getAccessoryDirName(mdsstripmark.getMarkDetailType()))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The file is loaded first, and then the type, size and line width from DSS
				// override its values before modifyRegisterMark produces the resized mark.
				mRegInfo.loadRegisterMark();
				mRegInfo.setMarkType(mdsstripmark.getMarkDetailType());
				mRegInfo.setWidth(mdsstripmark.getAbsoluteWidth());
				mRegInfo.setHeight(mdsstripmark.getAbsoluteHeight());
				mRegInfo.setLinewidth(mdsstripmark.getScrLineWidth());
				RegisterMark mRegisterMark = mCommon
						.modifyRegisterMark(mRegInfo);
				// Two clones are taken: one carries the existing ID and is copied into the current
				// object, and the other is kept as the transform copy of the resized mark.
				RegisterMark newFWO = (RegisterMark) mRegisterMark
						.cloneFWObject();
				newFWO.setAttID(mdsstripmark.getFWObject().getAttID());
				newFWO.setTransformRegisterMark(mRegisterMark.cloneFWObject());
				// 面、裏面テープ（線画）も同様に更新
				((RegisterMark) mdsstripmark.getFWObject()).copy(newFWO);
				mdsstripmark.getFWObject().setAttSize(newFWO.getAttSize());
				// The connected side is checked against mfoldlayoutarea, not the working copy, and
				// gets its own clones carrying its own ID, followed by a refresh of the connect
				// ID.
				if (mfoldlayoutarea.isConnect() && mdsstripmark.isConnect()) {
					RegisterMark newFWO2 = (RegisterMark) mRegisterMark
							.cloneFWObject();
					newFWO2.setAttID(mdsstripmark.getConnectFWObject()
							.getAttID());
					newFWO2.setTransformRegisterMark(mRegisterMark.cloneFWObject());
					// 面、裏面テープ（線画）も同様に更新
					((RegisterMark) mdsstripmark.getConnectFWObject())
							.copy(newFWO2);
					mdsstripmark.getConnectFWObject().setAttSize(
							newFWO2.getAttSize());
					mdsstripmark.updateConnectID();
				}
				// Removes the layout translation (CTM entries 4 and 5) of the area that holds the
				// mark. For example, an offset of (50, 30) on an area with translation (10, 20)
				// becomes (40, 10). The flag is cleared so the subtraction is not applied twice.
				if (mdsstripmark.isPlusLayoutOffset()) {
					if (mdsstripmark.getMarkSide().equals(
							DSStrippingEnum.enumMarkSide.BACK.getValue())) { // 裏面タイプの処理
						mdsstripmark.getOffset()[0] -= mfoldlayoutarea.getConnectObject()
								.getAttCTM()[4];
						mdsstripmark.getOffset()[1] -= mfoldlayoutarea.getConnectObject()
								.getAttCTM()[5];
					} else {
						mdsstripmark.getOffset()[0] -= mfoldlayoutarea.getAttCTM()[4];
						mdsstripmark.getOffset()[1] -= mfoldlayoutarea.getAttCTM()[5];
					}
					mdsstripmark.setIsPlusLayoutOffset(false);
				}
				// REG_OTHER, or any mark whose first adsorption-point value is nonzero, is placed
				// as an accessory. A REG_CORNER mark with a zero first value takes the register
				// placement instead, followed by RegisterMarkModify.
				if (mdsstripmark.getMarkDetailType()!=AMarkDetailInfo.MarkDetailType.REG_OTHER && mdsstripmark.getDS_AdsorptionInfo().getAdsorptionPoint()[0] == 0) { // 吸着点がない場合
					RegisterMark(mfoldlayoutarea, mdsstripmark);
					RegisterMarkModify(mfoldlayoutarea, mdsstripmark);
				} else {
					Accessory(mfoldlayoutarea, mdsstripmark);
					AccessoryModify(mfoldlayoutarea, mdsstripmark);
				}

			} else {
				// Every other transformed mark is rebuilt as a fresh object of the class that
				// matches its type, loaded from its file and then placed as an accessory.
				FWObject mObject = null;
				switch (mdsstripmark.getMarkDetailType()) {
				case COLORBAR:// カラーチャート
					mObject = new ColorBar();
					break;
				case INFORMATION:// 情報チキチキボーン
					mObject = new Information();
					break;
				case ACCESSORY:// アクセサリ
					mObject = new Accessory();
					
					// For a PDF accessory, the matching .eps file is fetched into the file cache;
					// for example, .../mark.pdf maps to .../mark.eps. For a non-PDF URL, the break
					// leaves the switch with the new Accessory already created.
					try {
						// Accessory PDF
						String filePath;
						String fileURL = mdsstripmark.getScrOriginalMarkURL();
						if (fileURL.endsWith(".pdf")) { 
							filePath = fileURL.substring(0, fileURL.length() - 4) + ".eps";
						} else {
							break;
						}
						URL url = new URL(filePath);
						File f = FileMgr.getCachePath(url); 
						// The resource is downloaded only when its cache path does not yet exist.
						if (!f.exists()) {
							FileMgr.getResource(url); 
						} 
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					
					break;
				case SIMPLE_ACCESSORY:
					mObject = new AccessoryMark();
					break;
				case COMMENT:// コメント
					mObject = new Comment();
					break;
				case BARCODE:// バーコード
					mObject = new Barcode();
					break;
				}
				// Same local-then-cache lookup as in the register-mark branch, including writing
				// the relative path back into the mark.
				try {
					// マークの読み込み
					String filePath = null;
					URL filePathURL = null;
					if ((mdsstripmark.getScrLocalMarkURL() != null)
							&& (mdsstripmark.getScrLocalMarkURL().length() > 0)) {
						File orgCacheFile = new File(mEQImpFlattingParams
								.getImpCacheFile(), mdsstripmark.getScrLocalMarkURL());
						if (orgCacheFile.exists()) {
							filePath = orgCacheFile.getAbsolutePath();
						}
					}
					if (filePath == null) {
						filePathURL = new URL(mdsstripmark.getScrOriginalMarkURL());
						CacheFileMgr filemgr = new CacheFileMgr();
						File cacheFile = filemgr.getCacheFile(
								filePathURL, 1);
						filePath = cacheFile.getAbsolutePath(); // cache直接取得
						mdsstripmark.setScrLocalMarkURL(EQDSSUtil.decode(EQDSSUtil.toAccRelativePath(cacheFile.getAbsolutePath(), 
								mCommon.getAccessoryDirName(mdsstripmark.getMarkDetailType()))));
					}
					mObject.load(filePath);
					
					// カラーチャート
					if (mdsstripmark.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR && mdsstripmark.getDS_ColorBarInfo()!= null) {
						((ColorBar)mObject).setAttAutoClip(mdsstripmark.getDS_ColorBarInfo().getSrcAutoClip());
						((ColorBar)mObject).setAttEscapeAmount(mdsstripmark.getDS_ColorBarInfo().getScrEscapeAmount());
					}
					
					// The old object's ID is copied before cloning, so the replacement keeps its
					// identity. mObject is then given the connected object's ID and cloned again
					// for the back side.
					mObject.setAttID(mdsstripmark.getFWObject().getAttID());
					mdsstripmark.setFWObject((FWObject) mObject
							.cloneFWObject());
					// 幅、高さ更新
					mdsstripmark.setAbsoluteWidth(mObject.getAttSize().x);
					mdsstripmark.setAbsoluteHeight(mObject.getAttSize().y);
					// 面、裏面テープも同様に更新
					if (mfoldlayoutarea.isConnect()
							&& mdsstripmark.isConnect()) {
						mObject.setAttID(mdsstripmark.getConnectFWObject()
								.getAttID());
						mdsstripmark.setConnectFWObject((FWObject) mObject
								.cloneFWObject());
						mdsstripmark.updateConnectID();
					}
					// Any exception from loading through placement is printed here, and the flags
					// below are still cleared.
					Accessory(mfoldlayoutarea, mdsstripmark);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Reached by both transformed branches, so each transformed mark is handled once per
			// change.
			mdsstripmark.setIsModify(false);
			mdsstripmark.setIsTransformation(false);
			break;
		default:
			break;
		}
		}
		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "updateStripMarkObject(FoldLayoutArea, DS_StripMark)", CLASS_NAME));
	}

	/**
	 * <div lang="ja-jp"> 合わせマーク-折パターンの変更処理 </div>
	 * 
	 * @param mFoldLayoutArea
	 *            折位置パターンの面
	 * @param mDSStripMark
	 *            折位置パターンの面に付いた合わせマーク情報
	 */
	private void RegisterMarkModify(FoldLayoutArea mFoldLayoutArea, DS_StripMark mDSStripMark) {
		// Placement offset for the front object. With no adsorption point, the mark offset and the
		// adsorption offset are added; for example, (5, 8) plus (1, 2) gives (6, 10). With an
		// adsorption point, the adsorption offset is used alone and also overwrites the mark's
		// offset.
		double[] dbagjust = new double[2];
		// 吸着点がない場合
		if (mDSStripMark.getDS_AdsorptionInfo().getAdsorptionPoint()[0] == 0) {
			dbagjust[0] = mDSStripMark.getOffset()[0] + mDSStripMark.getDS_AdsorptionInfo().getOffset()[0];
			dbagjust[1] = mDSStripMark.getOffset()[1] + mDSStripMark.getDS_AdsorptionInfo().getOffset()[1];
		} else { // 吸着点がある場合
			dbagjust[0] = mDSStripMark.getOffset()[0] = mDSStripMark.getDS_AdsorptionInfo().getOffset()[0];
			dbagjust[1] = mDSStripMark.getOffset()[1] = mDSStripMark.getDS_AdsorptionInfo().getOffset()[1];
		}
		// The mark is placed against its parent using the reference anchor for the parent side and
		// the mark's own anchor for the object side.
		mDSStripMark.getFWObject().setLocation(
				mDSStripMark.getFWObject().getFWParent(),
				DSStrippingEnum.Anchor.getEnum(mDSStripMark.getDS_RefAnchor().getAnchor()).getIntValue(), false,
				new Point2D.Double(dbagjust[0], dbagjust[1]),
				DSStrippingEnum.Anchor.getEnum(mDSStripMark.getAnchor()).getIntValue());
		mDSStripMark.getFWObject().updateObjOriginOffset();

		// The mark's stored orientation follows the object's angle, with any fraction dropped.
		mDSStripMark.setOrientaion((int) mDSStripMark.getFWObject().getAngle());
		setAbsoluteBox(mDSStripMark); // 面のbox座標を折位置パターンの座標に合わせる
		if (mFoldLayoutArea.isConnect() && mDSStripMark.isConnect()) {
			// The back-side copy is mirrored. Up/down negates y and reverses both anchors with
			// reverseUpDown, so (6, 10) becomes (6, -10). Left/right negates x with
			// reverseLeftRight, so (6, 10) becomes (-6, 10).
			if (this.mRotateUpDown) { // 上下反転の場合
				mDSStripMark.getConnectFWObject().setLocation(
						mDSStripMark.getConnectFWObject().getFWParent(),
						mCommon.reverseUpDown(DSStrippingEnum.Anchor.getEnum(
								mDSStripMark.getDS_RefAnchor().getAnchor()).getIntValue()),
						false,
						new Point2D.Double(dbagjust[0], -dbagjust[1]),
						mCommon.reverseUpDown(DSStrippingEnum.Anchor.getEnum(mDSStripMark.getAnchor()).getIntValue()));
				mDSStripMark.getConnectFWObject().updateObjOriginOffset();
			} else { // 左右反転
				mDSStripMark.getConnectFWObject().setLocation(
						mDSStripMark.getConnectFWObject().getFWParent(),
						mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(
								mDSStripMark.getDS_RefAnchor().getAnchor()).getIntValue()),
						false,
						new Point2D.Double(-dbagjust[0], dbagjust[1]),
						mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(mDSStripMark.getAnchor()).getIntValue()));
				mDSStripMark.getConnectFWObject().updateObjOriginOffset();
			}
		}
	}

	/**
	 * <div lang="ja-jp"> マーク再作成 </div>
	 * 
	 * <p lang="ja-jp">
	 * 属性の変更(回転等)のみで、DSSのデータを元に、metisのオブジェクトを更新する
	 * </p>
	 * 
	 * @param mfoldlayoutarea
	 *            対象面
	 * @param mdsstripmark
	 *            対象マーク
	 */
	// （角度の変更あり）
	private void stripMarkModify(FoldLayoutArea mfoldlayoutarea, DS_StripMark mdsstripmark) {
		// 反転度の更新
		if (mdsstripmark.isModify()) {
			// The flag is cleared before the work starts, so a mark is adjusted once per change.
			mdsstripmark.setIsModify(false);
			switch (mdsstripmark.getMarkDetailType()) {// マークのタイプ
			case COLORBAR:// カラーチャート
			case INFORMATION:// 情報チキチキボーン
			case ACCESSORY:// アクセサリ
			case SIMPLE_ACCESSORY:
			case COMMENT:// コメント
			case BARCODE:// バーコード
			case REG_OTHER:// 合わせマーク-その他位置
				// Rotation needed to go from the current angle to the DSS rotation. For example,
				// with a current angle of 90 and a target of 180, (360 - 90 + 180) % 360 gives 90;
				// with both at 0, the result is 0.
				int pangle = (360 - ((int) mdsstripmark.getFWObject().getAngle()) + mdsstripmark.getDS_Position()
						.getRotate()) % 360;
				// 吸着点追加
				mdsstripmark.getOffset()[0] = mdsstripmark.getDS_AdsorptionInfo().getOffset()[0];
				mdsstripmark.getOffset()[1] = mdsstripmark.getDS_AdsorptionInfo().getOffset()[1];
				// 変更後の座標(プラグイン座標系)に更新
				mdsstripmark.getFWObject().rotate(pangle);
				mdsstripmark.getFWObject().setLocation(
						mdsstripmark.getFWObject().getFWParent(),
						DSStrippingEnum.Anchor.getEnum(mdsstripmark.getDS_RefAnchor().getAnchor()).getIntValue(),
						true, new Point2D.Double(mdsstripmark.getOffset()[0], mdsstripmark.getOffset()[1]),
						DSStrippingEnum.Anchor.getEnum(mdsstripmark.getAnchor()).getIntValue());

				mdsstripmark.getFWObject().updateObjOriginOffset();
				mdsstripmark.setOrientaion((int) mdsstripmark.getFWObject().getAngle());

				setAbsoluteBox(mdsstripmark);
				// 回転の値を設定(属性値の変更のみ必要)
				double[] pdclip = getAcsClip(mdsstripmark, false, false);
				// アクセサリ切り抜き領域
				mdsstripmark.getFWObject().setAttClipBox(pdclip);

				// カラーチャート
				if (mdsstripmark.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR) {
					((ColorBar)mdsstripmark.getFWObject()).setAttAutoClip(mdsstripmark.getDS_ColorBarInfo().getSrcAutoClip());
					((ColorBar)mdsstripmark.getFWObject()).setAttEscapeAmount(mdsstripmark.getDS_ColorBarInfo().getScrEscapeAmount());
				}

				// 裏面（線画）
				if (mfoldlayoutarea.isConnect() && mdsstripmark.isConnect()) {
					// Same rotation formula as the front side, applied to the connected object's
					// own angle.
					int pangle2 = (360 - ((int) mdsstripmark.getConnectFWObject().getAngle()) + mdsstripmark
							.getDS_Position().getRotate()) % 360;
					// Marks placed two-sided back to back get an extra 180-degree turn: an up/down
					// flip adds it when the rotation is 0 or 180, and a left/right flip adds it
					// when the rotation is 90 or 270. For example, with a rotation of 0 and a
					// connected angle of 0 under an up/down flip, pangle2 becomes 180. The sum is
					// not reduced modulo 360 again.
					if (mdsstripmark.getMarkSide().equals(
							DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue())) { // タイプが両面背向け
						if (this.mRotateUpDown) { // 上下反転の場合
							if (mdsstripmark.getDS_Position().getRotate() == 0
									|| mdsstripmark.getDS_Position().getRotate() == 180) {
								pangle2 += 180;
							}
							mdsstripmark.getConnectFWObject().rotate(pangle2); // 反対面の角度を変える
							// Under an up/down flip, the connected object keeps x and takes the
							// negated y offset.
							mdsstripmark.getConnectFWObject().setLocation(
									mdsstripmark.getConnectFWObject().getFWParent(),
									mCommon.reverseUpDown(DSStrippingEnum.Anchor.getEnum(
											mdsstripmark.getDS_RefAnchor().getAnchor()).getIntValue()),
									true,
									new Point2D.Double(mdsstripmark.getOffset()[0], -mdsstripmark.getOffset()[1]),
									mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(
											mdsstripmark.getAnchor()).getIntValue()));

						} else {
							if (mdsstripmark.getDS_Position().getRotate() == 90
									|| mdsstripmark.getDS_Position().getRotate() == 270)
								pangle2 += 180;
							mdsstripmark.getConnectFWObject().rotate(pangle2); // 反対面の角度を変える
							// Under a left/right flip, the connected object takes the negated x
							// offset and keeps y, with both anchors reversed left/right.
							mdsstripmark.getConnectFWObject()
									.setLocation(
											mdsstripmark.getConnectFWObject().getFWParent(),
											mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(
													mdsstripmark.getDS_RefAnchor().getAnchor()).getIntValue()),
											true,
											new Point2D.Double(-mdsstripmark.getOffset()[0], mdsstripmark.getOffset()[1]),
											mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(
													mdsstripmark.getAnchor()).getIntValue()));
						}

					} else {
						// Any other side setting places the connected object exactly like the
						// front, with the same anchors and offset.
						mdsstripmark.getConnectFWObject().rotate(pangle2); // 反対面の角度を変える
						mdsstripmark.getConnectFWObject().setLocation(
								mdsstripmark.getConnectFWObject().getFWParent(),
								DSStrippingEnum.Anchor.getEnum(mdsstripmark.getDS_RefAnchor().getAnchor())
										.getIntValue(),
								true,
								new Point2D.Double(mdsstripmark.getOffset()[0], mdsstripmark.getOffset()[1]),
								DSStrippingEnum.Anchor.getEnum(mdsstripmark.getAnchor()).getIntValue());
					}
					mdsstripmark.getConnectFWObject().updateObjOriginOffset();

					// Clip box for the connected side; the flip direction is passed so the clip
					// can follow the mirrored orientation.
					double[] pdclip2 = getAcsClip(mdsstripmark, true, this.mRotateUpDown);
					// アクセサリ切り抜き領域
					mdsstripmark.getConnectFWObject().setAttClipBox(pdclip2);

					// カラーチャート
					if (mdsstripmark.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR) {
						((ColorBar)mdsstripmark.getConnectFWObject()).setAttAutoClip(mdsstripmark.getDS_ColorBarInfo().getSrcAutoClip());
						((ColorBar)mdsstripmark.getConnectFWObject()).setAttEscapeAmount(mdsstripmark.getDS_ColorBarInfo().getScrEscapeAmount());
					}
				}

				break;
			// On a fold-layout area these register marks are moved rather than rotated, so they go
			// through RegisterMarkModify.
			case REG_CORNER:// 合わせマーク-角位置
			case REG_SPREAD:// 合わせマーク-伸縮位置
			case REG_CLOSS:// 合わせマーク-十字位置
			case REG_FOLD_CENTER: // 合わせマーク-中央位置
				// 合わせマークの配置箇所が折位置パターンの場合、角度変更ではなく、
				// 移動で対応
				RegisterMarkModify(mfoldlayoutarea, mdsstripmark);
				break;
			}
		}

	}

	/**
	 * <div lang="ja-jp"> マーク再作成 </div>
	 * 
	 * <p lang="ja-jp">
	 * DSSのデータを元に、metisのオブジェクトを(変倍にかかわらず)更新する
	 * </p>
	 * 
	 * @param mfoldlayoutarea
	 *            対象面
	 * @param mdsstripmark
	 *            対象マーク
	 */
	// （角度の変更なし）
	public void addStripMarkObject(FoldLayoutArea mfoldlayoutarea, DS_StripMark mdsstripmark) {
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "updateStripMarkObject(FoldLayoutArea, DS_StripMark)", CLASS_NAME));
		LoggerHolder.getLogger().notice(
				new LogMessage("Mark type:" + mdsstripmark.getMarkDetailType().getValue(),
						"updateStripMarkObject(FoldLayoutArea, DS_StripMark)", CLASS_NAME));

		// 利用する、未配置、その他いち
		if (mdsstripmark.isModify() && mdsstripmark.isUseMark() && !mdsstripmark.isDisabled()) {
			// A mark that already has a position returns early with isModify still set.
			if (mdsstripmark.hasPosition()) {
				return;
			}
			mdsstripmark.setIsModify(false);
			switch (mdsstripmark.getMarkDetailType()) {// マークのタイプ
			case COLORBAR:// カラーチャート
			case INFORMATION:// 情報チキチキボーン
			case ACCESSORY:// アクセサリ
			case SIMPLE_ACCESSORY:
			case COMMENT:// コメント
			case BARCODE:// バーコード
				Accessory(mfoldlayoutarea, mdsstripmark);
				break;
			case REG_CORNER:// 合わせマーク-角位置
			case REG_SPREAD:// 合わせマーク-伸縮位置
			case REG_CLOSS:// 合わせマーク-十字位置
			case REG_FOLD_CENTER: // 合わせマーク-中央位置
				// Same adsorption-point dispatch as in updateStripMarkObject, but without the
				// modify step. REG_OTHER and types not listed only have their flag cleared.
				if (mdsstripmark.getDS_AdsorptionInfo().getAdsorptionPoint()[0] == 0) {
					RegisterMark(mfoldlayoutarea, mdsstripmark);
				} else {
					Accessory(mfoldlayoutarea, mdsstripmark);
				}
				break;
			}
		} else {
			return;
		}
		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "updateStripMarkObject(FoldLayoutArea, DS_StripMark)", CLASS_NAME));
	}

	/**
	 * <div lang="ja-jp"> 読み込んだマーク全部更新 </div>
	 * 
	 * @param mfoldlayoutarea
	 *            対象面
	 * @param mdsstripmark
	 *            対象マーク
	 */
	public void addStripMarkAllObject(FoldLayoutArea mfoldlayoutarea, DS_StripMark mdsstripmark) {
		// 利用する、未配置、その他いち
		if (!mdsstripmark.isUseMark() || mdsstripmark.isDisabled()) {
			// Marks that are not in use or are disabled are skipped entirely.
			return;
		}

		// An unmodified mark goes to updateStripMarkObject, which only acts when DS_Position is
		// present.
		if (!mdsstripmark.isModify()) {
			updateStripMarkObject(mfoldlayoutarea, mdsstripmark);
			return;
		}

		// A modified mark without DS_Position gets its initial placement, with the same dispatch
		// as addStripMarkObject; a modified mark with a position is updated instead.
		if (mdsstripmark.getDS_Position() == null) { // (変倍マーク)DS_Position情報が不正な場合
			mdsstripmark.setIsModify(false);
			switch (mdsstripmark.getMarkDetailType()) {// マークのタイプ
			case COLORBAR:// カラーチャート
			case INFORMATION:// 情報チキチキボーン
			case ACCESSORY:// アクセサリ
			case SIMPLE_ACCESSORY:
			case COMMENT:// コメント
			case BARCODE:// バーコード
				Accessory(mfoldlayoutarea, mdsstripmark);
				break;
			case REG_CORNER:// 合わせマーク-角位置
			case REG_SPREAD:// 合わせマーク-伸縮位置
			case REG_CLOSS:// 合わせマーク-十字位置
			case REG_FOLD_CENTER: // 合わせマーク-中央位置
				if (mdsstripmark.getDS_AdsorptionInfo().getAdsorptionPoint()[0] == 0) {
					RegisterMark(mfoldlayoutarea, mdsstripmark);
				} else {
					Accessory(mfoldlayoutarea, mdsstripmark);
				}
				break;
			}
		} else {
			updateStripMarkObject(mfoldlayoutarea, mdsstripmark);
		}
	}

	/**
	 * <div lang="ja-jp"> 折位置パターン伸縮 </div>
	 * 
	 * @param mCoordinater
	 *            伸縮元
	 * @param mdsstripmark
	 *            マーク情報
	 * @param dbinbleedsize
	 *            面サイズ
	 * @param pfwobject
	 *            伸縮した合わせマーク(0：面、1：裏面)
	 */
	@Override
	protected void RegSpreadFoldLayout(Coordinater mCoordinater, DS_StripMark mdsstripmark,
			double[] dbinbleedsize, RegisterMark[] pfwobject) {
		// The cut/bleed values at indexes 0 and 1 and the in-bleed sizes are read by anchor side:
		// index 0 for top, 1 for bottom, 2 for left and 3 for right. An anchor other than these
		// four skips the spread but still runs the finishing steps below.
		double[] pdCutBleed = mdsstripmark.getCutBleed();
		double[] dbPoffset = mdsstripmark.getOffset();

		// 伸縮処理
		if (mdsstripmark.getMarkAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue())) { // 中央下(y座標中央)
			mCoordinater.spreadBottomFoldLayoutArea(pfwobject[0], pdCutBleed, dbinbleedsize[1], 0.0, // 伸縮座標,伸縮方向にずれた座標
					dbPoffset);

		} else if (mdsstripmark.getMarkAnchor().equals(
				DSStrippingEnum.Anchor.CENTER_RIGHT.getValue())) {
			mCoordinater.spreadRightFoldLayoutArea(pfwobject[0], pdCutBleed, dbinbleedsize[3], 0.0, dbPoffset, 90); // 最後の引数は垂直方向に対するパターンの傾きを意味する
		} else if (mdsstripmark.getMarkAnchor().equals(
				DSStrippingEnum.Anchor.CENTER_LEFT.getValue())) { // 左(y座標中央)
			mCoordinater.spreadLeftFoldLayoutArea(pfwobject[0], pdCutBleed, dbinbleedsize[2], 0.0, dbPoffset, 90);
		} else if (mdsstripmark.getMarkAnchor().equals(
				DSStrippingEnum.Anchor.TOP_CENTER.getValue())) { // 中央上(y座標中央)
			mCoordinater.spreadTopFoldLayoutArea(pfwobject[0], pdCutBleed, dbinbleedsize[0], 0.0, dbPoffset);
		}
		// Finishing order for a spread mark: resize, refresh the origin offset, copy from the
		// transform register mark, then reset the mark data.
		pfwobject[0].changeSize();

		// metisの座標情報の更新
		pfwobject[0].updateObjOriginOffset();
		// オブジェクトのコピー
		pfwobject[0].copy(pfwobject[0].getMTransformRegisterMark());
		pfwobject[0].resetMarkData(); // オブジェクトの位相を元に戻す

		// The back side is handled only when a connected register mark was passed in.
		if (pfwobject[1] != null) {
			double[] dbPoffset2 = mdsstripmark.getOffset();
			if (this.mRotateUpDown) { // 上下
				// Up/down mirror of y within the parent height; for example, a height of 500 and y
				// = 120 give 380. Top and bottom anchors swap spread direction, while left and
				// right keep theirs.
				dbPoffset2[1] = pfwobject[1].getFWParent().getAttSize().y - dbPoffset2[1]; // 座標変換

				if (mdsstripmark.getMarkAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue())) { // 中央下(y座標中央)
					pfwobject[1].setAttOffset(new Point2D.Double(dbPoffset2[0], dbPoffset2[1])); // オフセット座標を更新(ポジの伸縮処理で用いる)たぶん
																									// 順序の関係でこっちでも
																									// 必要
					mCoordinater.spreadTopFoldLayoutArea(pfwobject[1], pdCutBleed, dbinbleedsize[1], 0.0, // 伸縮座標,伸縮方向にずれた座標
							dbPoffset2); // レジマの座標も上下

				} else if (mdsstripmark.getMarkAnchor().equals(
						DSStrippingEnum.Anchor.CENTER_RIGHT.getValue())) {
					// Left/right anchors under an up/down flip lower y by cut plus bleed and swap
					// the pair; for example, (3, 5) turns 380 into 372 and becomes (5, 3).
					dbPoffset2[1] -= pdCutBleed[0] + pdCutBleed[1]; // 伸縮処理の補正値
					double[] pdCutBleedR = new double[2];
					pdCutBleedR[0] = pdCutBleed[1];
					pdCutBleedR[1] = pdCutBleed[0];
					pfwobject[1].setAttOffset(new Point2D.Double(dbPoffset2[0], dbPoffset2[1]));
					mCoordinater.spreadRightFoldLayoutArea(pfwobject[1], pdCutBleedR, dbinbleedsize[3], 0.0, // 伸縮座標,伸縮方向にずれた座標
							dbPoffset2, 90);
				} else if (mdsstripmark.getMarkAnchor().equals(
						DSStrippingEnum.Anchor.CENTER_LEFT.getValue())) { // 左(y座標中央)
					dbPoffset2[1] -= pdCutBleed[0] + pdCutBleed[1]; // 伸縮処理の補正値
					double[] pdCutBleedR = new double[2];
					pdCutBleedR[0] = pdCutBleed[1];
					pdCutBleedR[1] = pdCutBleed[0];
					pfwobject[1].setAttOffset(new Point2D.Double(dbPoffset2[0], dbPoffset2[1]));
					mCoordinater.spreadLeftFoldLayoutArea(pfwobject[1], pdCutBleedR, dbinbleedsize[2], 0.0,
							dbPoffset2, 90);
				} else if (mdsstripmark.getMarkAnchor().equals(DSStrippingEnum.Anchor.TOP_CENTER.getValue())) { // 中央上(y座標中央)
					pfwobject[1].setAttOffset(new Point2D.Double(dbPoffset2[0], dbPoffset2[1])); // オフセット座標を更新(ポジの伸縮処理で用いる)多分順序の関係でこっちでも必要
					mCoordinater.spreadBottomFoldLayoutArea(pfwobject[1], pdCutBleed, dbinbleedsize[0], 0.0,
							dbPoffset2);
				}
			} else { // 左右
				// Left/right mirror of x within the parent width; for example, a width of 400 and
				// x = 100 give 300. Right and left swap spread direction but keep in-bleed indexes
				// 3 and 2, while top and bottom keep their direction.
				dbPoffset2[0] = pfwobject[1].getFWParent().getAttSize().x - dbPoffset2[0];// 座標変換
				if (mdsstripmark.getMarkAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue())) { // 中央下(y座標中央)
					// Under a left/right flip, top and bottom anchors lower x by cut plus bleed
					// and swap the cut/bleed pair, matching the left/right handling of the up/down
					// case.
					dbPoffset2[0] -= pdCutBleed[0] + pdCutBleed[1]; // 伸縮処理の補正値
					double[] pdCutBleedR = new double[2];
					pdCutBleedR[0] = pdCutBleed[1];
					pdCutBleedR[1] = pdCutBleed[0];
					pfwobject[1].setAttOffset(new Point2D.Double(dbPoffset2[0], dbPoffset2[1]));
					mCoordinater.spreadBottomFoldLayoutArea(pfwobject[1], pdCutBleedR, dbinbleedsize[1], 0.0, // 伸縮座標,伸縮方向にずれた座標
							dbPoffset2);

				} else if (mdsstripmark.getMarkAnchor().equals(
						DSStrippingEnum.Anchor.CENTER_RIGHT.getValue())) {
					pfwobject[1].setAttOffset(new Point2D.Double(dbPoffset2[0], dbPoffset2[1]));
					mCoordinater.spreadLeftFoldLayoutArea(pfwobject[1], pdCutBleed, dbinbleedsize[3], 0.0, // 伸縮座標,伸縮方向にずれた座標
							dbPoffset2, 90);
				} else if (mdsstripmark.getMarkAnchor().equals(
						DSStrippingEnum.Anchor.CENTER_LEFT.getValue())) { // 左(y座標中央)
					pfwobject[1].setAttOffset(new Point2D.Double(dbPoffset2[0], dbPoffset2[1]));
					mCoordinater.spreadRightFoldLayoutArea(pfwobject[1], pdCutBleed, dbinbleedsize[2], 0.0,
							dbPoffset2, 90);
				} else if (mdsstripmark.getMarkAnchor().equals(DSStrippingEnum.Anchor.TOP_CENTER.getValue())) { // 中央上(y座標中央)
					dbPoffset2[0] -= pdCutBleed[0] + pdCutBleed[1]; // 伸縮処理の補正値
					double[] pdCutBleedR = new double[2];
					pdCutBleedR[0] = pdCutBleed[1];
					pdCutBleedR[1] = pdCutBleed[0];
					pfwobject[1].setAttOffset(new Point2D.Double(dbPoffset2[0], dbPoffset2[1])); // オフセット座標を更新(ポジの伸縮処理で用いる)多分順序の関係でこっちでも必要
					mCoordinater.spreadTopFoldLayoutArea(pfwobject[1], pdCutBleedR, dbinbleedsize[0], 0.0,
							dbPoffset2);
				}
			}
			// Same finishing order as the front side.
			pfwobject[1].changeSize();
			pfwobject[1].updateObjOriginOffset();
			// オブジェクトのコピー
			pfwobject[1].copy(pfwobject[1].getMTransformRegisterMark());
			pfwobject[1].resetMarkData(); // オブジェクトの位相を元に戻す
		}
	}

	/**
	 * <div lang="ja-jp"> 折位置パターン十字 </div>
	 * 
	 * @param mCoordinater
	 *            十字元
	 * @param mdsstripmark
	 *            マーク情報
	 * @param pfwobject
	 *            十字した合わせマーク(0：面、1：裏面)
	 */
	@Override
	protected void RegCrossFoldLayout(Coordinater mCoordinater, DS_StripMark mdsstripmark,
			RegisterMark[] pfwobject) {
		// 十字処理----------------------------------------------------------------------------------
		pfwobject[0].setLocation(pfwobject[0].getFWParent(), pfwobject[0].getAttParentBasePtType(), // 座標変換
				false, pfwobject[0].getAttOffset(), pfwobject[0].getAttBasePtType());
		// The front mark is re-placed from its own stored parent base point, offset and base
		// point, without extra adjustment.
		pfwobject[0].updateObjOriginOffset();

		if (pfwobject[1] != null) {
			// metis座標系->プラグイン座標系へ変換
			double[] dbPoffset2 = mdsstripmark.getOffset();
			if (mRotateUpDown) { // 上下
				dbPoffset2[1] = pfwobject[1].getFWParent().getAttSize().y - dbPoffset2[1]; // 座標変換
				// metis座標系->プラグイン座標系へ変換
				pfwobject[1].setAttOffset(new Point2D.Double(dbPoffset2[0], dbPoffset2[1]));
				pfwobject[1].setLocation(pfwobject[1].getFWParent(), pfwobject[1].getAttParentBasePtType(),
						false, pfwobject[1].getAttOffset(), pfwobject[1].getAttBasePtType());
			} else { // 左右
				dbPoffset2[0] = pfwobject[1].getFWParent().getAttSize().x - dbPoffset2[0]; // 座標変換
				// metis座標系->プラグイン座標系へ変換
				pfwobject[1].setAttOffset(new Point2D.Double(dbPoffset2[0], dbPoffset2[1]));
				pfwobject[1].setLocation(pfwobject[1].getFWParent(), pfwobject[1].getAttParentBasePtType(),
						false, pfwobject[1].getAttOffset(), pfwobject[1].getAttBasePtType());
			}
			pfwobject[1].updateObjOriginOffset();
		} // -----------------------------------------------------------------------------------------
	}

	/**
	 * <div lang="ja-jp"> 折位置パターンセンター </div>
	 * 
	 * @param mCoordinater
	 *            十字元
	 * @param mdsrefanchor
	 *            基準アンカー情報
	 * @param pfwobject
	 *            十字した合わせマーク(0：面、1：裏面)
	 */
	@Override
	protected void RegFoldLayoutCenter(Coordinater mCoordinater, DS_RefAnchor mdsrefanchor,
			RegisterMark[] pfwobject) {
		// The front mark is centered on the side named by the reference anchor; any other anchor
		// leaves its position as it is.
		if (mdsrefanchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue())) {
			mCoordinater.centerBottom(pfwobject[0]);
		} else if (mdsrefanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue())) {
			mCoordinater.centerRight(pfwobject[0]);
		} else if (mdsrefanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_LEFT.getValue())) {
			mCoordinater.centerLeft(pfwobject[0]);
		} else if (mdsrefanchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_CENTER.getValue())) {
			mCoordinater.centerTop(pfwobject[0]);
		}
		double[] dbPoffset = new double[2];
		// The translation is made relative to the parent by subtracting the parent's translation;
		// for example, an object at 150 under a parent at 100 ends at 50. The value is saved so
		// that it can be restored if changeSize moves it.
		pfwobject[0].getAttCTM()[4] -= pfwobject[0].getFWParent().getAttCTM()[4];
		pfwobject[0].getAttCTM()[5] -= pfwobject[0].getFWParent().getAttCTM()[5];
		dbPoffset[0] = pfwobject[0].getAttCTM()[4];
		dbPoffset[1] = pfwobject[0].getAttCTM()[5];
		pfwobject[0].changeSize();
		if (pfwobject[0].getAttCTM()[4] != dbPoffset[0]) {
			pfwobject[0].getAttCTM()[4] = dbPoffset[0];
		}
		if (pfwobject[0].getAttCTM()[5] != dbPoffset[1]) {
			pfwobject[0].getAttCTM()[5] = dbPoffset[1];
		}
		// The position is fixed again only after the size change, so the resize cannot shift the
		// centered mark.
		pfwobject[0].resetLocation(2);
		pfwobject[0].updateObjOriginOffset();

		// Back-side centering mirrors the anchor: an up/down flip swaps top and bottom, and a
		// left/right flip swaps left and right, while the other pair stays as it is.
		if (pfwobject[1] != null) {
			if ((this.mRotateUpDown)) { // 上下
				if (mdsrefanchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue())) {
					mCoordinater.centerTop(pfwobject[1]);
				} else if (mdsrefanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue())) {
					mCoordinater.centerRight(pfwobject[1]);
				} else if (mdsrefanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_LEFT.getValue())) {
					mCoordinater.centerLeft(pfwobject[1]);
				} else if (mdsrefanchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_CENTER.getValue())) {
					mCoordinater.centerBottom(pfwobject[1]);
				}
			} else { // 左右
				if (mdsrefanchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue())) {
					mCoordinater.centerBottom(pfwobject[1]);
				} else if (mdsrefanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue())) {
					mCoordinater.centerLeft(pfwobject[1]);
				} else if (mdsrefanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_LEFT.getValue())) {
					mCoordinater.centerRight(pfwobject[1]);
				} else if (mdsrefanchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_CENTER.getValue())) {
					mCoordinater.centerTop(pfwobject[1]);
				}
			}
			// Same relative-translation, resize and restore sequence as the front mark.
			pfwobject[1].getAttCTM()[4] -= pfwobject[1].getFWParent().getAttCTM()[4];
			pfwobject[1].getAttCTM()[5] -= pfwobject[1].getFWParent().getAttCTM()[5];
			dbPoffset[0] = pfwobject[1].getAttCTM()[4];
			dbPoffset[1] = pfwobject[1].getAttCTM()[5];
			pfwobject[1].changeSize();
			if (pfwobject[1].getAttCTM()[4] != dbPoffset[0]) {
				pfwobject[1].getAttCTM()[4] = dbPoffset[0];
			}
			if (pfwobject[1].getAttCTM()[5] != dbPoffset[1]) {
				pfwobject[1].getAttCTM()[5] = dbPoffset[1];
			}
			pfwobject[1].resetLocation(2);
			pfwobject[1].updateObjOriginOffset();
		}
	}
}
