/*
 * Turns strip marks placed on a sheet's paper into imposition objects, and rebuilds or re-places
 * those objects when a mark changes. addStripMarkObject() walks every sheet of the signature and
 * passes each sheet's paper mark list through addPaperStripMarkFlatting to
 * addStripMarkObject(Paper, DS_StripMark) for unplaced, modified marks. After that it reclassifies
 * the sheet's surfaces. updateStripMarkObject either reloads a transformed mark's object from its
 * accessory file or rotates and moves the front object and, when connected, the back object. The
 * inherited mEQImpFlattingParams, mCommon and mRotateUpDown fields are shared by these methods,
 * and mRotateUpDown must be set by the sheet walk before back objects are placed.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.URL;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 用紙配置されたストリップマークの展開
 */
public class EQImpPaperStripMarkFlatting extends EQImpStripMarkFlatting {

	private static final String CLASS_NAME = "EQImpPaperStripMarkFlatting";

	/**
	 * The params supply the cache folder, the press document and the signature data that the other
	 * methods read.
	 */
	public EQImpPaperStripMarkFlatting(EQImpFlattingParams mEQImpFlattingParams) {
		this.mEQImpFlattingParams = mEQImpFlattingParams;
	}

	/**
	 * 用紙配置されたストリップマークオブジェクトを作成
	 *
	 * @param paper
	 * @param mark
	 */
	public void updateStripMarkObject(Paper paper,DS_StripMark mark) {
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --","updateStripMarkObject(Paper, DS_StripMark)",CLASS_NAME));
		LoggerHolder.getLogger().notice(new LogMessage("Mark type:"+mark.getMarkDetailType().getValue(),"updateStripMarkObject(Paper, DS_StripMark)",CLASS_NAME));

		// Without params nothing is done, and this return happens before the closing log line.
		if (mEQImpFlattingParams == null) {
			return;
		}

		// Unused or disabled marks are left exactly as they are.
		if (!mark.isUseMark() || mark.isDisabled()) {
			return;
		}

		Paper mEntityPaper = paper;
		// A mark without a position has nothing to place, so only the end is logged.
		if (mark.getDS_Position() == null) {
			LoggerHolder.getLogger().notice(new LogMessage("-- end --","updateStripMarkObject(Paper, DS_StripMark)",CLASS_NAME));
			return;
		}

		// Only the accessory-like and register types below are processed; any other type falls
		// through to default and only logs the end.
		switch (mark.getMarkDetailType()) {
		case COLORBAR: // カラーバー
		case INFORMATION: // インフォメーション
		case ACCESSORY: // アクセサリ
		case SIMPLE_ACCESSORY: // 簡素アクセサリ
		case COMMENT: // コメント
		case BARCODE: // バーコード
		case SPINE_SPINE: //背線
		case REG_CORNER: //四つ角見当
		case REG_FOLD_CENTER: //折センター見当
		case REG_PAGE_CENTER: //節ページセンター見当
		case REG_SPREAD:
		case REG_FACE_SPREAD:
		case REG_CLOSS:
		case REG_OTHER: //その他見当
			//アクセサリ変更
			if (mark.isTransformation()) {
				//見当・その他
				if (mark.isRegisterMark()) { //見当マーク
					//移動
					double offx = mark.getOffset()[0];
					double offy = mark.getOffset()[1];
					//サイズと回転の設定
					RegisterMarkDetailInfo acsInfo = new RegisterMarkDetailInfo();

					//ヒアリングデータから
					File accFile = null;
					// The local mark path is resolved against the imposition cache folder and is
					// used only if that file exists, so a stale path falls through to the cache
					// lookup.
					if (mark.getScrLocalMarkURL() != null && mark.getScrLocalMarkURL().length() > 0) {
						accFile = new File(mEQImpFlattingParams.getImpCacheFile(), mark.getScrLocalMarkURL());
						if (accFile.exists()) {
							acsInfo.setFilePath(accFile.getAbsolutePath());
						}
					}
					//アクセサリフォルダから
					if (acsInfo.getFilePath() == null) {
						// Fallback: fetch the original URL through CacheFileMgr and write the
						// relative path back into the mark so the local lookup succeeds next time;
						// on any exception the trace is printed and the file path stays null.
						try {
							URL orgURL = new URL(
									mark.getScrOriginalMarkURL());
							acsInfo.setFilePath(new CacheFileMgr()
									.getCacheFile(orgURL, 1)
									.getAbsolutePath());
							mark.setScrLocalMarkURL(EQDSSUtil.decode(EQDSSUtil
									.toAccRelativePath(
											acsInfo.getFilePath(),
											mCommon.getAccessoryDirName(mark.getMarkDetailType()))));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					acsInfo.loadRegisterMark();

					acsInfo.setMarkType(mark.getMarkDetailType());
					acsInfo.setWidth(mark.getAbsoluteWidth());
					acsInfo.setHeight(mark.getAbsoluteHeight());
					acsInfo.setLinewidth(mark.getScrLineWidth());
					// mCommon builds the shaped register mark from the loaded info with the mark's
					// type, absolute size and line width.
					RegisterMark mTempRegisterMark = mCommon.modifyRegisterMark(acsInfo);
					// 表面
					RegisterMark accessoryFrontMark = (RegisterMark) mTempRegisterMark.cloneFWObject();
					accessoryFrontMark.setAttID(mark.getFWObject().getAttID());
					accessoryFrontMark.setTransformRegisterMark(mTempRegisterMark.cloneFWObject());
					((RegisterMark) mark.getFWObject()).copy(accessoryFrontMark);
					// 裏面
					if (mEntityPaper.isConnect() && mark.isConnect()) {
						// A back object is built only when both the paper and the mark are
						// connected; it keeps the back object's own attID.
						RegisterMark accessoryBackMark = (RegisterMark) mTempRegisterMark.cloneFWObject();
						accessoryBackMark.setAttID(mark.getConnectFWObject().getAttID());
						accessoryBackMark.setTransformRegisterMark(mTempRegisterMark.cloneFWObject());

						((RegisterMark) mark.getConnectFWObject()).copy(accessoryBackMark);
						mark.updateConnectID();
					}

					//画像マークを一度回転角度０で作成され、加工処理した回転角度に戻す
					int tempOrientaion2 = mark.getOrientaion();
					// If the stored orientation equals the object's angle it is zeroed while
					// Accessory runs, e.g. 90 and 90 gives 0 during placement, then 90 is put
					// back.
					if (tempOrientaion2 == mark.getFWObject().getAngle()) {
						mark.setOrientaion(0);
					}

					//表示面,裏面どちらかに配置したか確認し、対応
					Accessory(mEntityPaper, mark);

					// Restores the orientation saved before placement, whether or not it was
					// zeroed.
					mark.setOrientaion(tempOrientaion2);

				} else {
					// Non-register marks get a new object of the matching class, which is then
					// loaded from the accessory file.
					FWObject newobj = null;
					switch (mark.getMarkDetailType()) {
					case COLORBAR:
						newobj = new ColorBar();
						break;
					case INFORMATION:
						newobj = new Information();
						break;
					case ACCESSORY:
						newobj = new Accessory();
						try {
							String orgurl = mark.getScrOriginalMarkURL();
							// For a PDF accessory, an EPS with the same base name is looked up
							// too, e.g. "a.pdf" becomes "a.eps"; the cache path is tried first,
							// then FileMgr.getResource.
							if (orgurl.endsWith(".pdf")) { //pdfの場合epsも取得する
								orgurl = orgurl.substring(0, orgurl.length()-4)+".eps";
								URL url2 = new URL(orgurl);
								File accessoryFile2 = null;
								accessoryFile2 = FileMgr.getCachePath(url2);
								if (!accessoryFile2.exists()) {
									accessoryFile2 = FileMgr.getResource(url2);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						break;
					case SIMPLE_ACCESSORY:
						newobj = new AccessoryMark();
						break;
					case COMMENT:
						newobj = new Comment();
						break;
					case BARCODE:
						newobj = new Barcode();
						break;
					case SPINE_SPINE:
						newobj = new SpineMark();
						break;
					default:
						break;
					}
					// Same local-then-cache file lookup as for register marks; any failure here,
					// including a bad URL or load error, skips the rest of the rebuild and prints
					// the trace.
					try {
						String accessoryFilePath = null;
						File accessoryFile = null;

						//ヒアリングデータから
						if (mark.getScrLocalMarkURL() != null
								&& mark.getScrLocalMarkURL().length() > 0) {
							accessoryFile = new File(
									mEQImpFlattingParams.getImpCacheFile(),
									mark.getScrLocalMarkURL());
							if (accessoryFile.exists()) {
								accessoryFilePath = accessoryFile
										.getAbsolutePath();
							}
						}

						//アクセサリフォルダから
						if (accessoryFilePath == null) {
							URL orgURL = new URL(
									mark.getScrOriginalMarkURL());
							accessoryFilePath = new CacheFileMgr()
									.getCacheFile(orgURL, 1)
									.getAbsolutePath();

							mark.setScrLocalMarkURL(EQDSSUtil
									.decode(EQDSSUtil
											.toAccRelativePath(
													accessoryFilePath,
													mCommon.getAccessoryDirName(mark.getMarkDetailType()))));
						}

						newobj.load(accessoryFilePath);

						// Colour bars also take the auto-clip and escape amount from the mark's
						// colour bar info when present.
						if (mark.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR) {
							if (mark.getDS_ColorBarInfo() != null) {
								((ColorBar) newobj).setAttAutoClip(mark
										.getDS_ColorBarInfo().getSrcAutoClip());
								((ColorBar) newobj).setAttEscapeAmount(mark
										.getDS_ColorBarInfo()
										.getScrEscapeAmount());
							}
						}

						// The new object takes the old front attID before being cloned into the
						// mark, so references by ID still match.
						newobj.setAttID(mark.getFWObject().getAttID());

						mark.setFWObject((FWObject) newobj.cloneFWObject());

						// The mark's absolute size is taken from the freshly loaded object's size.
						mark.setAbsoluteWidth(newobj.getAttSize().x);
						mark.setAbsoluteHeight(newobj.getAttSize().y);

						// The same loaded object is reused for the back with the back attID, and
						// the connect IDs are then refreshed.
						if (mEntityPaper.isConnect() && mark.isConnect()) {
							newobj.setAttID(mark.getConnectFWObject().getAttID());
							mark.setConnectFWObject((FWObject) newobj
									.cloneFWObject());
							mark.updateConnectID();
						}

						//表示面,裏面どちらかに配置したか確認し、対応
						Accessory(mEntityPaper, mark);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

    			// Both flags are cleared after a rebuild, including when the rebuild failed inside
    			// the try.
    			mark.setIsModify(false);
    			mark.setIsTransformation(false);
			//移動・回転された場合
			} else {
				// Back-side marks attach to the paper's connected object; if there is none the
				// whole placement is skipped.
				if (mark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
					mEntityPaper = (Paper) mEntityPaper.getConnectObject();
				}

				if (mEntityPaper != null) {
					// The front object, and the back object if connected, are re-parented to the
					// chosen paper and its connected paper before placement.
					mark.getFWObject().setFWParent(mEntityPaper);
					if (mEntityPaper.isConnect() && mark.isConnect()) {
						mark.getConnectFWObject().setFWParent(
								mEntityPaper.getConnectObject());
					}

					// Rotation and movement are applied only once per modification, since the flag
					// is cleared first.
					if (mark.isModify()) {

						mark.setIsModify(false);

				        // offsetRotate is the turn from the current angle to the requested one,
				        // e.g. angle 90 and requested 180 gives (360-90+180)%360 = 90; angle 270
				        // and requested 0 gives 90.
				        int offsetRotate = ((360 - (int) mark.getFWObject()
				                .getAngle() + mark.getDS_Position().getRotate())) % 360;

						//移動
						mark.getOffset()[0] = mark.getDS_AdsorptionInfo()
								.getOffset()[0];
						// The placement offset is copied from the adsorption info before locating.
						mark.getOffset()[1] = mark.getDS_AdsorptionInfo()
								.getOffset()[1];

						mark.getFWObject().rotate(offsetRotate);

						// The object is placed relative to its parent paper by the reference
						// anchor, the offset and the mark's own anchor.
						mark.getFWObject().setLocation(mark.getFWObject().getFWParent(), DSStrippingEnum.Anchor.getEnum(mark.getDS_RefAnchor().getAnchor()).getIntValue(), true, new Point2D.Double(mark.getOffset()[0], mark.getOffset()[1]), DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue());

						// After placement the origin offset is refreshed and the orientation is
						// synced to the resulting angle.
						mark.getFWObject().updateObjOriginOffset();
						mark.setOrientaion((int) mark.getFWObject().getAngle());

						//Box設定
						setAbsoluteBox(mark);

						//自動クリップ設定
						double[] box = getAcsClip(mark, false, false);
						// The clip box is the front clip computed by getAcsClip, with no back or
						// upside-down adjustment.
						mark.getFWObject().setAttClipBox(box);
						if (mark.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR) {
							((ColorBar) mark.getFWObject())
									.setAttAutoClip(mark.getDS_ColorBarInfo()
											.getSrcAutoClip());
							((ColorBar) mark.getFWObject())
									.setAttEscapeAmount(mark
											.getDS_ColorBarInfo()
											.getScrEscapeAmount());
						}

						//裏面
						if (mEntityPaper.isConnect() && mark.isConnect()) {
				            // The back object's turn is computed from its own angle the same way
				            // as for the front.
				            int connectRotate = ((360 - (int) mark.getConnectFWObject().getAngle() + mark.getDS_Position().getRotate()) % 360);
				            // Back-to-back marks are mirrored on the back; other sides use the
				            // same rotation, anchors and offset as the front.
				            if(mark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue())) {
								//翻し

								if(mRotateUpDown) {
									// With a reversed gripper the sheet turns top to bottom, so 0
									// and 180 get an extra 180, e.g. angle 0 and requested 180
									// gives 180+180 = 360; the y offset is negated, the reference
									// anchor is reversed up-down and the mark's own anchor is
									// reversed left-right.
									if(mark.getDS_Position().getRotate() == 0
											|| mark.getDS_Position().getRotate() == 180) {
										connectRotate = connectRotate + 180;
									}
					                mark.getConnectFWObject().rotate(connectRotate);

									//移動
									mark.getConnectFWObject().setLocation(mark.getConnectFWObject().getFWParent(), mCommon.reverseUpDown(DSStrippingEnum.Anchor.getEnum(mark.getDS_RefAnchor().getAnchor()).getIntValue()), true, new Point2D.Double(mark.getOffset()[0], -mark.getOffset()[1]), mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue()));
								}else{
									// Without a reversed gripper the sheet turns side to side, so
									// 90 and 270 get an extra 180; the x offset is negated and
									// both anchors are reversed left-right.
									if(mark.getDS_Position().getRotate() == 90
											|| mark.getDS_Position().getRotate() == 270) {
										connectRotate = connectRotate + 180;
									}
					                mark.getConnectFWObject().rotate(connectRotate);

									//移動
									mark.getConnectFWObject().setLocation(mark.getConnectFWObject().getFWParent(), mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(mark.getDS_RefAnchor().getAnchor()).getIntValue()), true, new Point2D.Double(-mark.getOffset()[0], mark.getOffset()[1]), mCommon.reverseLeftRight(DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue()));
								}

				            }else{
				                mark.getConnectFWObject().rotate(connectRotate);

								//移動
								mark.getConnectFWObject().setLocation(mark.getConnectFWObject().getFWParent(), DSStrippingEnum.Anchor.getEnum(mark.getDS_RefAnchor().getAnchor()).getIntValue(), true, new Point2D.Double(mark.getOffset()[0], mark.getOffset()[1]), DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue());
				            }

							// The back clip is computed with the back flag and the upside-down
							// setting so it follows the mirrored placement.
							mark.getConnectFWObject().updateObjOriginOffset();

							//自動クリップ設定
							double[] cbox = getAcsClip(mark, true, mRotateUpDown);
							mark.getConnectFWObject().setAttClipBox(cbox);
							if (mark.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.COLORBAR) {
								((ColorBar) mark.getConnectFWObject())
										.setAttAutoClip(mark
												.getDS_ColorBarInfo()
												.getSrcAutoClip());
								((ColorBar) mark.getConnectFWObject())
										.setAttEscapeAmount(mark
												.getDS_ColorBarInfo()
												.getScrEscapeAmount());
							}
						}
					}

				}
			}
			break;
		default:
			break;
		}
		LoggerHolder.getLogger().notice(new LogMessage("-- end --","updateStripMarkObject(Paper, DS_StripMark)",CLASS_NAME));
	}

	/**
	 * アクセサリ作成
	 */
	public void addStripMarkObject() {

		//展開先ファイル
		ImpositionDocument impDoc = mEQImpFlattingParams.getPressDoc();

		//ヒアリングデータ
		EQParamsSignature signature = mEQImpFlattingParams.getSigData()
				.getEQParamsSignature();

		// Each sheet index selects the matching layout, surfaces and signature sheet.
		for (int i = 0; i < signature.getEQParamsSheetNum(); i++) {
			//用紙のくわえ反転を確認
			if(impDoc.getLayout(i).getFrontSurface().getPaperReverseGripper()) {
				// A sheet whose front paper has a reversed gripper sets the upside-down flag used
				// when back objects are placed.
				mRotateUpDown = true;
			}

			//用紙
			Paper paper = (Paper) impDoc.getLayout(i).getFrontSurface().getNodePaper();

			if (paper != null) {

				try {
					// An exception stops the whole walk, so later sheets are neither flattened nor
					// reclassified.
					addPaperStripMarkFlatting(paper, signature.getEQParamsSheet(i).getPaperDSStripMarkList());
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				// Surfaces are reclassified after their marks are added; the back surface only
				// when the layout reports it was created.
				impDoc.getFrontSurface(i).classifyObject();

				if (impDoc.getLayout(i).getAttIsBackCreated()) {
					impDoc.getBackSurface(i).classifyObject();
				}
			}
		}
	}

	/**
	 * 面付け配置されたストリップマークオブジェクトを作成
	 *
	 * @param paper
	 * @param mark
	 */
	public void addStripMarkObject(Paper paper, DS_StripMark mark) {
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --","updateStripMarkObject(Paper, DS_StripMark)",CLASS_NAME));
		LoggerHolder.getLogger().notice(new LogMessage("Mark type:"+mark.getMarkDetailType().getValue(),"updateStripMarkObject(Paper, DS_StripMark)",CLASS_NAME));

		// Only marks that are modified, in use and enabled are created here.
		if (!mark.isModify() || !mark.isUseMark()
				|| mark.isDisabled()) {
			return;
		}

		//配置が設定されている場合は処理しない
		if (mark.hasPosition()) {
			// This return comes before the modify flag is cleared, so positioned marks keep it set
			// for later processing.
			return;
		}

		// The flag is cleared before the type check, so unhandled types also end up unmodified.
		mark.setIsModify(false);
		switch (mark.getMarkDetailType()) {
		case COLORBAR: // カラーバー
		case INFORMATION: // インフォメーション
		case ACCESSORY: // アクセサリ
		case SIMPLE_ACCESSORY: // 簡素アクセサリ
		case COMMENT: // コメント
		case BARCODE: // バーコード
		case SPINE_SPINE: //背線

			Accessory(paper, mark);

			break;
		default:
			break;
		}
		LoggerHolder.getLogger().notice(new LogMessage("-- end --","updateStripMarkObject(Paper, DS_StripMark)",CLASS_NAME));
	}

	/**
	 * 用紙配置したストリップマークを展開
	 *
	 * @param paper
	 * @param list
	 * @throws ServiceException
	 */
	private void addPaperStripMarkFlatting(Paper paper, DS_StripMarkList list) throws ServiceException {
		// A sheet with no paper mark list adds nothing.
		if (list == null) {
			return;
		}

		List<DS_StripMarkGroup> markGroupList = list.getList();

		// Marks are processed group by group, in list order within each group.
		for (DS_StripMarkGroup markGroup : markGroupList) {
			//マーク詳細
			List<DS_StripMark> markList = markGroup.getDSStripMarkList();

			for (DS_StripMark mark : markList) {
				addStripMarkObject(paper, mark);
			}
		}
	}
}
