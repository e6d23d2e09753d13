/*
 * Places strip marks (colour bars, information, accessories, comments, barcodes, register marks,
 * folio numbers and spine marks) on the fold and sheet objects of an imposition layout. It extends
 * EQImpStripMarkFlatting. addStripMarkObject handles first placement and
 * updateStripMarkTransObject re-places a mark after it was edited or transformed. Both switch on
 * the mark detail type and hand the mark to the Accessory, RegisterMark, Folio or SpineMark
 * placement routines. A back-side mark is redirected through getConnectObject to the opposite
 * side. The inherited state mCommon, mIsSimulation and mSimulationSurface decides how objects are
 * parented and whether they are also registered on the simulation surface.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.conv.SpineMarkImporter;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrePosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_RefAnchor;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.creator.FoldAdsorptionCreator;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.Coordinater;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.cache.CacheFile;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Fold-level variant of the strip mark flattening; the anchor and offset data of each DS_StripMark
 * are turned here into a located FWObject under a Fold, RefFold or PageBox.
 */
public class EQImpFoldStripMarkFlatting extends EQImpStripMarkFlatting {

	/**
	 * Source tag passed to every LogMessage written by this class.
	 */
	private static final String CLASS_NAME = "EQImpFoldStripMarkFlatting";
	/**
	 * Only the flattening parameters are assigned here; mCommon, mIsSimulation and
	 * mSimulationSurface are inherited fields that this constructor does not touch.
	 */
	public EQImpFoldStripMarkFlatting(EQImpFlattingParams mEQImpFlattingParams) {
		this.mEQImpFlattingParams = mEQImpFlattingParams;
	}
	/**
	 * Re-places an existing mark relative to the given RefFold. It can refresh the adsorption
	 * data, then rotates the object, converts the offset to sheet-local coordinates, locates it by
	 * the two anchors and refreshes the absolute box.
	 */
	private void SpineMarkModify(RefFold sheet, DS_StripMark stripmark) {

		// On a version-up mark the adsorption info is rebuilt from the sheet's snap points and the
		// mark's current offset; both the strip mark and its SpineMark object receive the new
		// info.
		if (stripmark.isVersionUp()) {

			FoldAdsorptionCreator fc = FoldAdsorptionCreator.newInstance(sheet,
					stripmark.getFWObject());
			DS_AdsorptionInfo adsorptionInfo = fc.getDSAdsorptionInf(fc
					.createPointAry(), stripmark.getOffset());
			if (adsorptionInfo != null) {
				// The rebuilt info's offset is zeroed so that the sum in the else branch below
				// does not add the mark's own offset a second time.
				adsorptionInfo.setOffset(new double[] { 0.0, 0.0 });
				stripmark.setDS_AdsorptionInfo(adsorptionInfo);
				((SpineMark) stripmark.getFWObject())
						.setDS_AdsorptionInfo(adsorptionInfo);
			} else {
				// No snap point could be derived, so the mark is no longer treated as transformed.
				stripmark.setIsTransformation(false);
			}
		}

		// Rotation still to apply to the object. Example: object angle 90 and position rotate 180
		// give (360 - 90 + 180) % 360 = 90; angle 0 and rotate 0 give 360 % 360 = 0.
		int pageangle = (360 - (int) stripmark.getFWObject().getAngle() + stripmark.getDS_Position().getRotate())%360 ;

		double offsetxy[] = new double[2];
		// An adsorption point of (-1, -1) means the mark is not snapped. The adsorption offset is
		// then the full offset and is also written into the mark's own offset array by the chained
		// assignment.
		if (stripmark.getDS_AdsorptionInfo().getAdsorptionPoint()[0] == -1
				&& stripmark.getDS_AdsorptionInfo().getAdsorptionPoint()[1] == -1) {
			offsetxy[0] = stripmark.getOffset()[0] = stripmark
					.getDS_AdsorptionInfo().getOffset()[0];
			offsetxy[1] = stripmark.getOffset()[1] = stripmark
					.getDS_AdsorptionInfo().getOffset()[1];
		} else {
			// Snapped mark: the final offset is its own offset plus the adsorption offset, e.g.
			// (10, 5) + (2, 3) = (12, 8).
			offsetxy[0] = stripmark.getOffset()[0]
					+ stripmark.getDS_AdsorptionInfo().getOffset()[0];
			offsetxy[1] = stripmark.getOffset()[1]
					+ stripmark.getDS_AdsorptionInfo().getOffset()[1];
		}

		stripmark.getFWObject().rotate(pageangle);
		// Elements 4 and 5 of the CTM are the translation, so subtracting them turns the offset
		// into one local to the sheet. Example: x 12 with a CTM x translation of 100 gives -88.
		offsetxy[0] -= sheet.getAttCTM()[4];
		offsetxy[1] -= sheet.getAttCTM()[5];
		// The parent base point comes from the reference anchor and the object's own base point
		// from the mark's anchor; both are mapped to their integer codes through
		// DSStrippingEnum.Anchor.
		stripmark.getFWObject().setLocation(
				sheet,
				DSStrippingEnum.Anchor.getEnum(stripmark.getDS_RefAnchor().getAnchor()).getIntValue(),
				false,
				new Point2D.Double(offsetxy[0], offsetxy[1]),
				DSStrippingEnum.Anchor.getEnum(stripmark.getAnchor()).getIntValue());

		// The origin offset is refreshed only after rotation and location, and the orientation is
		// read back from the rotated object so the strip mark matches what was placed.
		stripmark.getFWObject().updateObjOriginOffset();
		stripmark.setOrientaion((int) stripmark.getFWObject().getAngle());



		// The absolute box is recomputed last, from the updated placement.
		setAbsoluteBox( stripmark );
		if (stripmark.getFWObject() instanceof SpineMark) {
			((SpineMark)stripmark.getFWObject()).setAttSpineFoldNo( stripmark.getScrSpineMarkFoldNo() );
		}

	}

	/**
	 * Re-applies an edited mark to the layout. Marks that are unused or disabled are skipped,
	 * including their end log. The early returns below also skip the end log.
	 */
	public void updateStripMarkTransObject(RefFold sheetobject,
			DS_StripMark SpineMark) {
		LoggerHolder.getLogger().notice(
			new LogMessage("-- begin --",
				"updateStripMarkTransObject(RefFold, DS_StripMark)", CLASS_NAME));
		LoggerHolder.getLogger().notice(
			new LogMessage("Mark type:" + SpineMark.getMarkDetailType().getValue(),
			    "updateStripMarkTransObject(RefFold, DS_StripMark)", CLASS_NAME));
		if (SpineMark.isUseMark() && !SpineMark.isDisabled()) {
			// isVoluntary is true only when the sheet type equals 1. Together with hasBackSheet it
			// decides where back-side marks go in the branches below.
			boolean isVoluntary = mEQImpFlattingParams.getSheetType() == 1;

			// back side marks stay on the same fold when there is no separate back sheet
			boolean makeBackSpread = isVoluntary && !mEQImpFlattingParams.hasBackSheet();
			// Work is done from the front side. A back fold with no connected object ends the call
			// unless isVoluntary; otherwise the connected RefFold and its fold replace the back
			// one.
			RefFold _sheetobject = sheetobject;
			Fold foldobj = _sheetobject.getFold();
			if (foldobj.isBack()) {
				if (foldobj.getConnectObject() == null) {
					if (!isVoluntary) {
						return;
					}
				} else {
					_sheetobject = (RefFold) sheetobject.getConnectObject();
					foldobj = _sheetobject.getFold();
				}
			}
			Fold savefoldobj = null;
			RefFold saveRefFold = null;

			// Without a position nothing is changed, and the end log still runs.
			if (SpineMark.getDS_Position() != null ) {
				switch (SpineMark.getMarkDetailType()) {
					case COLORBAR:
					case INFORMATION:
					case ACCESSORY:
					case SIMPLE_ACCESSORY:
					case COMMENT:
					case BARCODE:
					case REG_CORNER:
					case REG_FOLD_CENTER:
					case REG_PAGE_CENTER:
					case REG_SPREAD:
					case REG_FACE_SPREAD:
					case REG_CLOSS:
					case REG_OTHER:
						{
							// Accessory-like and register marks start from the current fold.
							// Back-side marks may move to another fold further down when the mark
							// is not transformed.
							savefoldobj = foldobj;

							// Transformed mark: its resource file is reloaded and the object
							// rebuilt. This branch clears both flags and breaks out of the switch,
							// so the reparenting code after it runs only for marks that are not
							// transformed.
							if( SpineMark.isTransformation() ) {
								if( SpineMark.isRegisterMark() ) {
									// The register mark file is looked up first in the imposition
									// cache directory by the stored local relative URL; the mark's
									// original URL is fetched through CacheFileMgr only if that
									// file is missing.
									RegisterMarkDetailInfo regMarkDetailInfo = new RegisterMarkDetailInfo();
									if( SpineMark.getScrLocalMarkURL() != null && SpineMark.getScrLocalMarkURL().length() > 0 ) {
										File file = new File(mEQImpFlattingParams.getImpCacheFile(), SpineMark.getScrLocalMarkURL());
										if (file.exists()) {
											regMarkDetailInfo.setFilePath(file.getAbsolutePath());
										}
									}
									if(regMarkDetailInfo.getFilePath() == null) {
										try {
											URL url = new URL(SpineMark.getScrOriginalMarkURL());
											CacheFileMgr cacheFileMgr = new CacheFileMgr();
											regMarkDetailInfo.setFilePath( cacheFileMgr.getCacheFile(url, 1).getAbsolutePath() );
											// After a download, the cache path is stored back as a
											// decoded path relative to the accessory directory for
											// this mark type, so the next call finds it locally. A
											// failure is printed and the file path stays unset.
											SpineMark.setScrLocalMarkURL( EQDSSUtil.decode( EQDSSUtil.toAccRelativePath(regMarkDetailInfo.getFilePath(), mCommon.getAccessoryDirName(SpineMark.getMarkDetailType())) ) );
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									// The loaded mark receives the type, absolute size and line
									// width of the strip mark before mCommon.modifyRegisterMark
									// builds the transformed mark.
									regMarkDetailInfo.loadRegisterMark();
									regMarkDetailInfo.setMarkType(SpineMark.getMarkDetailType());
									regMarkDetailInfo.setWidth(SpineMark.getAbsoluteWidth());
									regMarkDetailInfo.setHeight(SpineMark.getAbsoluteHeight());
									regMarkDetailInfo.setLinewidth(SpineMark.getScrLineWidth());
									RegisterMark transformRegMark = mCommon.modifyRegisterMark(regMarkDetailInfo); 
									// A clone of the transformed mark keeps the existing object's
									// ID and holds its own clone of the transform. It is copied
									// into the existing object instance, and size and file path
									// are then set on that object.
									RegisterMark tmp = (RegisterMark) transformRegMark.cloneFWObject();
									tmp.setAttID(SpineMark.getFWObject().getAttID());
									tmp.setTransformRegisterMark(transformRegMark.cloneFWObject());
									((RegisterMark) SpineMark.getFWObject()).copy(tmp);
									SpineMark.getFWObject().setAttSize(tmp.getAttSize());
									SpineMark.getFWObject().setAttFilePath(tmp.getAttFilePath());
									// When both the fold and the mark are connected, the
									// counterpart object gets the same treatment with its own ID,
									// and the connect IDs are updated.
									if( savefoldobj.isConnect() && SpineMark.isConnect() ) {
										tmp = (RegisterMark) transformRegMark.cloneFWObject();
										tmp.setAttID(SpineMark.getConnectFWObject().getAttID());
										tmp.setTransformRegisterMark(transformRegMark.cloneFWObject());
										((RegisterMark) SpineMark.getConnectFWObject()).copy(tmp);
										SpineMark.getConnectFWObject().setAttSize(tmp.getAttSize());
										SpineMark.getConnectFWObject().setAttFilePath(tmp.getAttFilePath());

										SpineMark.updateConnectID();
									}
									// REG_OTHER, or a snap point whose first coordinate is not 0,
									// is placed as an accessory; otherwise it is placed as a
									// register mark. addStripMarkObject uses the same test.
									if( SpineMark.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.REG_OTHER ||
											SpineMark.getDS_AdsorptionInfo().getAdsorptionPoint()[0] != 0 ) {

										// If the stored orientation equals the object's current
										// angle it is set to 0 for the two accessory calls, and
										// the saved value is restored afterwards.
										int orientation = SpineMark.getOrientaion();
										if(  orientation == SpineMark.getFWObject().getAngle() ) {
											SpineMark.setOrientaion(0);
										}

										Accessory( savefoldobj, SpineMark );
										AccessoryModify( savefoldobj, SpineMark );

										SpineMark.setOrientaion(orientation);
									} else {
										RegisterMark( savefoldobj, SpineMark );
										RegisterMarkModify( savefoldobj, SpineMark );
									}
								} else {
									// Non-register marks get a fresh empty object of the class
									// that matches their type; the resource file is then loaded
									// into it.
									FWObject saveFWObject = null;
									switch (SpineMark.getMarkDetailType()) {
									case COLORBAR: saveFWObject = new ColorBar(); break;
									case INFORMATION: saveFWObject = new Information(); break;
									case ACCESSORY:
										saveFWObject = new Accessory();
										try {
											// For a PDF accessory the companion file with the same
											// name and an .eps extension is put into the cache if
											// it is not there yet, e.g. ".../mark.pdf" becomes
											// ".../mark.eps". Any error is printed and ignored.
											String pdfFileOriginalURL = SpineMark.getScrOriginalMarkURL();
											if (pdfFileOriginalURL.endsWith(".pdf")) {
												String epsFileOriginalURL = pdfFileOriginalURL.substring(0, pdfFileOriginalURL.length() - 4) + ".eps";
												URL epsFileUrl = new URL(epsFileOriginalURL);
												File cacheFile = FileMgr.getCachePath(epsFileUrl);
												if (!cacheFile.exists()) {
													FileMgr.getResource(epsFileUrl);
												}
											}
										}catch (Exception e) {
											e.printStackTrace();
										}
										break;
									case SIMPLE_ACCESSORY: saveFWObject = new AccessoryMark();break;
									case COMMENT: saveFWObject = new Comment(); break;
									case BARCODE: saveFWObject = new Barcode(); break;
									}
									try {

										// The mark file path is resolved the same way as for
										// register marks, but here any exception skips the load,
										// the object replacement and the Accessory placement. The
										// flags below are still cleared.
										String markFilePath = null;
										if( SpineMark.getScrLocalMarkURL() != null && SpineMark.getScrLocalMarkURL().length() > 0 ) {
											File file = new File(mEQImpFlattingParams.getImpCacheFile(), SpineMark.getScrLocalMarkURL());
											if (file.exists()) {
												markFilePath = file.getAbsolutePath();
											}
										}
										if( markFilePath == null ) {
											URL url = new URL(SpineMark.getScrOriginalMarkURL());
											CacheFileMgr cacheFileMgr = new CacheFileMgr();
											markFilePath = cacheFileMgr.getCacheFile(url, 1).getAbsolutePath();
											SpineMark.setScrLocalMarkURL( EQDSSUtil.decode( EQDSSUtil.toAccRelativePath(markFilePath, mCommon.getAccessoryDirName(SpineMark.getMarkDetailType())) ) );
										}

										// The loaded object keeps the old object ID, is stored as
										// a clone, and its loaded size becomes the mark's absolute
										// width and height.
										saveFWObject.load(markFilePath);
										saveFWObject.setAttID(SpineMark.getFWObject().getAttID());
										SpineMark.setFWObject( (FWObject) saveFWObject.cloneFWObject() );
										SpineMark.setAbsoluteWidth( saveFWObject.getAttSize().x );
										SpineMark.setAbsoluteHeight( saveFWObject.getAttSize().y );
										if( savefoldobj.isConnect() && SpineMark.isConnect() ) {
											saveFWObject.setAttID(SpineMark.getConnectFWObject().getAttID());
											SpineMark.setConnectFWObject( (FWObject) saveFWObject.cloneFWObject() );
											SpineMark.updateConnectID();
										}
										Accessory( savefoldobj, SpineMark );
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// The rebuild is finished, so both flags are cleared and the
								// reparenting below is skipped.
								SpineMark.setIsModify(false);
								SpineMark.setIsTransformation(false);
								break;
							} else if( SpineMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue()) ) {
								if( makeBackSpread == false ) {
									savefoldobj = (Fold) savefoldobj.getConnectObject();
								} else if( foldobj.isFront() ) {
									savefoldobj = null;
								} else {
									savefoldobj = _sheetobject.getFold();
								}
							}
							// The mark, and its counterpart when both are connected, is reattached
							// to the chosen fold. A pending modification is then applied through
							// the register or accessory modify routine.
							if( savefoldobj != null ) {
								SpineMark.getFWObject().setFWParent(savefoldobj);
								if( savefoldobj.isConnect() && SpineMark.isConnect() ) {
									SpineMark.getConnectFWObject().setFWParent(savefoldobj.getConnectObject());
								}

								if( SpineMark.isModify()) {
									SpineMark.setIsModify(false);
									if (SpineMark.isRegisterMark()) {
										RegisterMarkModify(savefoldobj, SpineMark);
									}else {
										AccessoryModify(savefoldobj,SpineMark);
									}
								}
							}
						}
						break;
					// Folio marks are placed on a page box. A back-side folio needs both the
					// connected fold and the connected RefFold; if either is missing the call
					// ends.
					case FOLIO:
						savefoldobj = foldobj;
						saveRefFold = _sheetobject;
						if( SpineMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue()) ) {
							savefoldobj = (Fold) savefoldobj.getConnectObject();
							saveRefFold = (RefFold) saveRefFold.getConnectObject();
							if( savefoldobj == null || saveRefFold == null ) {
								return;
							}
						}
						// Individual folio: a new FolioMark replaces the object but keeps its ID.
						// Its area size and a rotated offset are computed here before Folio places
						// it.
						if( SpineMark.isIndividuality() ) {
							FolioMark Folio = new FolioMark();
							Folio.setAttID(SpineMark.getFWObject().getAttID());
							SpineMark.setFWObject(Folio);

							double area[] = null;
							// Area source: the folio's own area info if present. Otherwise, for a
							// print set, the paper size, or the plate size when the paper size is
							// null or has a zero side. Otherwise the paper of layout (sheet index
							// - 1) or, without paper, the RefFold size.
							if (!SpineMark.getDS_AreaInfoForFolio().isIsAreaInfo()) {
								if (this.mEQImpFlattingParams.isPrintSet()) {
									area = this.mEQImpFlattingParams.getPaperSize();
									if (area == null ||
											area[0] == 0 ||
											area[1] == 0) {
										area = this.mEQImpFlattingParams.getPlateSize();
									}
								} else {
									Paper paper = (Paper) this.mEQImpFlattingParams.getPressDoc().getLayout((int) saveRefFold.getMSheetIndex() - 1).getFrontSurface().getNodePaper();
									if (paper != null) {
										area = new double[] {
												paper.getAttSize().x,
												paper.getAttSize().y };
									} else {
										area = new double[] {
												saveRefFold.getAttSize().x,
												saveRefFold.getAttSize().y };
									}
								}
							} else {
								area = SpineMark.getDS_AreaInfoForFolio().getAreaSize();
							}
							((FolioMark) SpineMark.getFWObject()).setAttAreaSize(
								new Point2D.Double(area[0],area[1]));
							int[] gridPoint = SpineMark.getGridPoint();
							// The page box at the mark's grid point; a missing page box is
							// reported on stderr and ends the call.
							PageBox tempFoliopagebox = savefoldobj.getPageBox(gridPoint[0], gridPoint[1]);
							if (tempFoliopagebox == null) {
								System.err.println("[Error] PageBox is null. [gridPoint[0]=" + gridPoint[0] + ", gridPoint[1]=" + gridPoint[1] + "] @EQImpFoldStripMarkFlatting#updateStripMarkTransObject(RefFold, DS_StripMark)");
								return;
							}
							int foliopagebox = (int) tempFoliopagebox.getAngle();
							int paperBoxRotate = (int) saveRefFold.getMRotate();
							// Page angle relative to the paper rotation. Example: page box 270 and
							// paper rotate 90 give (360 + 270 - 90) % 360 = 180.
							int pagegrad = (360 + foliopagebox - paperBoxRotate) % 360;
							int SpineMarkangle = SpineMark.getDS_Position().getRotate();

							double tmpoffset[] = SpineMark.getDS_AdsorptionInfo().getOffset();
							double tmpxy[] = new double[2];
							tmpxy[0] = tmpoffset[0];
							tmpxy[1] = tmpoffset[1];
							// paperBoxRotate + pagegrad reduces to the page box angle mod 360. The
							// adsorption offset is rotated by that angle: at 90, (a, b) becomes
							// (-b, a). Angles that are not multiples of 90 keep the unrotated copy
							// made above.
							switch ((paperBoxRotate + pagegrad) % 360) {
							case 0:
								tmpxy[0] = tmpoffset[0];
								tmpxy[1] = tmpoffset[1];
								break;
							case 90:
								tmpxy[0] = -tmpoffset[1];
								tmpxy[1] = tmpoffset[0];
								break;
							case 180:
								tmpxy[0] = -tmpoffset[0];
								tmpxy[1] = -tmpoffset[1];
								break;
							case 270:
								tmpxy[0] = tmpoffset[1];
								tmpxy[1] = -tmpoffset[0];
								break;
							}
							SpineMark.setOffset(tmpxy);
							// Orientation is the mark rotate plus the page angle, e.g. rotate 90
							// on a page box at 270 gives (90 + 90 + 180) % 360 = 0.
							SpineMark.setOrientaion((SpineMarkangle + paperBoxRotate + pagegrad) % 360);
							// _sheetobject is passed rather than the back RefFold, because Folio
							// itself moves to the connected side for back-side marks.
							Folio(_sheetobject, SpineMark);

						} else {
							int[] gridPoint = SpineMark.getGridPoint();
							PageBox pagebox = savefoldobj.getPageBox(gridPoint[0], gridPoint[1]);
							if (pagebox == null) {
								System.err.println("[Error] PageBox is null. [gridPoint[0]=" + gridPoint[0] + ", gridPoint[1]=" + gridPoint[1] + "] @EQImpFoldStripMarkFlatting#updateStripMarkTransObject(RefFold, DS_StripMark)");
								return;
							}
							double pagegrad = pagebox.getAngle();
							// Any accessory already on this page box for the mark is deleted
							// before the new FolioMark, which keeps the old ID, replaces the
							// object.
							mCommon.deleteAccessory(SpineMark, pagebox);

							FolioMark Folio = new FolioMark();
							Folio.setAttID(SpineMark.getFWObject().getAttID());
							SpineMark.setFWObject(Folio);

							Point2D.Double folioOffset = new Point2D.Double(0, 0);
							int bindBasePtType = 0;

							int spineMarkAnchor;
							// When the page needs folio inversion for its sheet setting, both the
							// reference anchor and the offset are reversed. Either way the offset
							// is then rotated by the page angle through revOffset.
							if( mCommon.needFolioPageInversion( pagebox, mEQImpFlattingParams.getSigData().getSheetSettingData( (int)saveRefFold.getMSheetSettingNo() ) )	){
								spineMarkAnchor = mCommon.revBasePtType( DSStrippingEnum.Anchor.getEnum( SpineMark.getScrSpineMarkRefAnchor()).getIntValue()	);
								folioOffset.setLocation(mCommon.revOffset( mCommon.revFolioOffset( SpineMark.getDS_AdsorptionInfo().getOffset()), (int) pagegrad));
							} else{
								spineMarkAnchor = DSStrippingEnum.Anchor.getEnum( SpineMark.getScrSpineMarkRefAnchor()).getIntValue();
								folioOffset.setLocation(mCommon.revOffset( new Point2D.Double(SpineMark.getDS_AdsorptionInfo().getOffset()[0] , SpineMark.getDS_AdsorptionInfo().getOffset()[1] ), (int) pagegrad));
							}
							// The folio is located only if mCommon accepts it at this anchor and
							// offset; otherwise no folio is placed, but the flags below are still
							// cleared.
							if (mCommon.isFolioAddAble(savefoldobj, pagebox, spineMarkAnchor, folioOffset))
							{								double creepWidening = 0.0;
								if (mEQImpFlattingParams.getBasicData().getCreepFlg()) {
									creepWidening = mEQImpFlattingParams.getBasicData().getClipAreaWidening();
									if (mEQImpFlattingParams.getBasicData().getCreepAmount().equals(ImpConst.CreepAmount.PAPERTHICKNESS_AUTOMATICALLY.getName())) {
										if (mEQImpFlattingParams.getBasicData().getBindingType().equals(ImpConst.BindingType.SADDLE.getName())) {
											creepWidening = mEQImpFlattingParams.getSigData().getPrintSettingData()
												.calcInitTotalCreep(mEQImpFlattingParams.getBasicData().getPageNum());
										} else {
											creepWidening = mEQImpFlattingParams.getSigData().getPrintSettingData()
												.calcInitTotalCreep(mEQImpFlattingParams.getSigData().getSheetSettingData((int) saveRefFold.getMSheetSettingNo()).getSheetAryPageNum());
										}
									}
								}
								// The creep shift of the page box, adjusted for anchor, angle and
								// widening, is added to the folio offset.
								Point2D.Double tempfolioOffset = mCommon.calcCreepOffset(pagebox.getMCreepOffset(), spineMarkAnchor, pagegrad, creepWidening);
								folioOffset.x += tempfolioOffset.x;
								folioOffset.y += tempfolioOffset.y;
								// The possibly reversed anchor is written back so that Folio uses
								// it as the parent base point.
								SpineMark.getDS_RefAnchor().setAnchor( DSStrippingEnum.Anchor.getEnum(spineMarkAnchor).getValue());
								SpineMark.setOffset(new double[] { folioOffset.x, folioOffset.y });
								// Orientation is the page angle plus the adsorption rotate, e.g.
								// 270 + 180 gives 90.
								SpineMark.setOrientaion(((int) pagegrad + SpineMark.getDS_AdsorptionInfo().getRotate()) % 360);
								// Same area rules as in the individual branch above.
								double area[] = null;
								if (!SpineMark.getDS_AreaInfoForFolio().isIsAreaInfo()) {
									if (this.mEQImpFlattingParams.isPrintSet()) {
										area = this.mEQImpFlattingParams.getPaperSize();
										if (area == null ||
												area[0] == 0 ||
												area[1] == 0) {
											area = this.mEQImpFlattingParams.getPlateSize();
										}
									} else {
										Paper paper = (Paper) this.mEQImpFlattingParams.getPressDoc().getLayout((int) saveRefFold.getMSheetIndex() - 1).getFrontSurface().getNodePaper();
										if (paper != null) {
											area = new double[] {
													paper.getAttSize().x,
													paper.getAttSize().y };
										} else {
											area = new double[] {
													saveRefFold.getAttSize().x,
													saveRefFold.getAttSize().y };
										}
									}
								} else {
									area = SpineMark.getDS_AreaInfoForFolio().getAreaSize();
								}
								((FolioMark) SpineMark.getFWObject()).setAttAreaSize(
									new Point2D.Double(area[0], area[1]));
								Folio(_sheetobject, SpineMark);
							}
						}
						SpineMark.setIsModify(false);
						SpineMark.setIsTransformation(false);
						break;
					// Spine marks are attached to a RefFold rather than a fold or page box.
					case SPINE_SPINE:
					case SPINE_COLLATION:
					case SPINE_ORIENTAION:
						saveRefFold = _sheetobject;
						if( SpineMark.isTransformation() ) {
							// Back-side target selection follows the same makeBackSpread rules as
							// for accessories, applied to RefFolds.
							if( SpineMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue()) ) {
								if( makeBackSpread == false ) {
									saveRefFold = (RefFold) saveRefFold.getConnectObject();
								} else if( foldobj.isFront() ) {
									saveRefFold = null;
								} else {
									saveRefFold = _sheetobject;
								}
							}
							if( saveRefFold != null ) {
								SpineMark nfwobj = (SpineMark) SpineMark.getFWObject();

								// Use type and object ID are saved here because the object is
								// replaced further down and both are restored onto the
								// replacement.
								int utype = nfwobj.getUseType();
								int fwobjid=nfwobj.getObjectID();

								double offsetxy[] = new double[2];
								// For a snapped mark, the offset is recomputed from the adsorption
								// info through a PrePosition and stored on the mark; otherwise the
								// stored offset is left unchanged.
								if ( SpineMark.getDS_AdsorptionInfo() != null
								&& SpineMark.getDS_AdsorptionInfo().getAdsorptionPoint()[0] != -1
								&& SpineMark.getDS_AdsorptionInfo().getAdsorptionPoint()[1] != -1) {

									FoldAdsorptionCreator fc = FoldAdsorptionCreator.newInstance(saveRefFold, nfwobj);
									PrePosition pp = fc.createPrePosition(SpineMark.getDS_AdsorptionInfo());
									offsetxy[0] = pp.getOffset().x;
									offsetxy[1] = pp.getOffset().y;
									SpineMark.setOffset(offsetxy);
								} else {
									offsetxy[0]=0;
									offsetxy[1]=0;
								}

								// Existing accessories for this mark are removed from the RefFold
								// and from its connected RefFold before the imported spine mark is
								// attached.
								mCommon.deleteAccessory(SpineMark, saveRefFold);
								if( saveRefFold.isConnect() ) {
									mCommon.deleteAccessory(SpineMark, saveRefFold.getConnectObject());
								}


								// The spine mark is imported from the local cached file if
								// present, otherwise downloaded from the original URL, and the
								// local URL is then recorded. Errors are printed and leave the
								// import empty.
								SpineMark savenfwobj = null;
								if( SpineMark.getScrLocalMarkURL() != null && SpineMark.getScrLocalMarkURL().length() > 0 ) {
									File file = new File(mEQImpFlattingParams.getImpCacheFile(), SpineMark.getScrLocalMarkURL());
									if (file.exists()) {
										try {
											SpineMarkImporter importer = new SpineMarkImporter(file.getAbsolutePath());
											savenfwobj = importer.importSpineMark();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								if( savenfwobj == null ) {
									try {
										URL url = new URL(SpineMark.getScrOriginalMarkURL());
										CacheFileMgr cacheFileMgr = new CacheFileMgr();
										CacheFile cacheFile = cacheFileMgr.getCacheFile(url, 1);
										SpineMarkImporter importer = new SpineMarkImporter(cacheFile.getAbsolutePath());
										savenfwobj = importer.importSpineMark();
										SpineMark.setScrLocalMarkURL( EQDSSUtil.decode( EQDSSUtil.toAccRelativePath(cacheFile.getAbsolutePath(), mCommon.getAccessoryDirName(SpineMark.getMarkDetailType())) ) );
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								// If no import succeeded, the current object is reused. The
								// absolute size, the old attribute ID, object ID, use type and
								// adsorption info are put on the clone that becomes the mark's
								// object.
								if( savenfwobj != null ) {
									nfwobj = savenfwobj;
								}
								nfwobj.setAttSize( new Point2D.Double(SpineMark.getAbsoluteWidth(), SpineMark.getAbsoluteHeight()) );
								nfwobj.setAttID(SpineMark.getFWObject().getAttID());
								SpineMark.setFWObject( (FWObject) nfwobj.cloneFWObject() );

								SpineMark.getFWObject().setObjectID(fwobjid);

								((SpineMark)SpineMark.getFWObject()).setUseType(utype);
								((SpineMark)SpineMark.getFWObject())
									.setDS_AdsorptionInfo(SpineMark.getDS_AdsorptionInfo());
								// An unsnapped spine mark is parented directly, gets its layer
								// from the screen layer when none is set, and is re-placed by
								// SpineMarkModify.
								if ( SpineMark.getDS_AdsorptionInfo().getAdsorptionPoint()[0] == -1
								&& SpineMark.getDS_AdsorptionInfo().getAdsorptionPoint()[1] == -1) {
									if( mIsSimulation ) {
										SpineMark.getFWObject().setAttParent(saveRefFold);
									} else {
										SpineMark.getFWObject().setFWParent(saveRefFold);
									}
									if( SpineMark.getFWObject().getAttLayerID() == -1 ) {
										int layerid = DSStrippingEnum.enumPrivateLayerName.getEnum( SpineMark.getScrLayer()).getIntValue();
										SpineMark.getFWObject().setAttLayerID(layerid);
									}
									SpineMarkModify(saveRefFold,SpineMark);
								} else {
									// A snapped spine mark first takes its height from the page
									// box it snaps to, then is placed and cloned by SpineMark on
									// the front RefFold.
									updateSpineSize(saveRefFold, SpineMark);
									
									SpineMark( _sheetobject, SpineMark );
								}
								SpineMark.setIsModify(false);
								SpineMark.setIsTransformation(false);
							}
						} else {
							// Not transformed: makeBack records a back-side mark so that clones go
							// to the connected simulation surface. A front-side mark is dropped
							// when makeBackSpread is set and the fold is back.
							boolean makeBack = false;
							if( SpineMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue()) ) {
								if( makeBackSpread == false ) {
									saveRefFold = (RefFold) saveRefFold.getConnectObject();
								} else if( foldobj.isFront() ) {
									saveRefFold = null;
								} else {
									saveRefFold = _sheetobject;
								}
								makeBack = true;
							} else if( SpineMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.FRONT.getValue()) &&
											makeBackSpread && foldobj.isBack() ) {
								saveRefFold = null;
							}
							if( saveRefFold != null ) {
								SpineMark.getFWObject().setFWParent(saveRefFold);

								// A pending modification is applied once and its flag cleared
								// before cloning, so the clones copy the updated object.
								if( SpineMark.isModify()) {
									SpineMark.setIsModify(false);
									SpineMarkModify(saveRefFold,SpineMark);
								}

								// The mark is copied to every sibling RefFold of the same sheet
								// setting with a different repeat index. A sibling on the other
								// side is replaced by its connected object, and skipped if it has
								// none.
								List<FWObject> parents = new ArrayList<FWObject>();
								if( saveRefFold != null && saveRefFold.getFWParent() != null ) {
									saveRefFold.getFWParent().getFWChildList(parents);
									for( FWObject parent : parents ) {
										if( parent instanceof RefFold && parent != saveRefFold) {
											if( ((RefFold) parent).getMSheetSettingNo() == saveRefFold.getMSheetSettingNo() ) {
												if( ((RefFold) parent).getMRepeatIndex() != saveRefFold.getMRepeatIndex() ) {
													SpineMark clonemark = (SpineMark) SpineMark.getFWObject().cloneFWObject();
													if( ! ((RefFold) parent).getFold().getMSide().equals(saveRefFold.getFold().getMSide()) ) {
														parent = (FWObject) parent.getConnectObject();
														if( parent == null ) {
															continue;
														}
													}
													if( mIsSimulation ) {
														clonemark.setAttParent(parent);
													} else {
														clonemark.setFWParent(parent);
													}
													clonemark.setDS_AdsorptionInfo(SpineMark.getDS_AdsorptionInfo());
													clonemark.setIsCloneSpineMark(true);

													// Each clone is located in its own parent's
													// coordinates from the source mark's offsets and
													// keeps the source object's base point types.
													Point2D.Double offsetPnt = offset_forSpineMark( SpineMark, parent );
													clonemark.setLocation(parent, clonemark.getAttParentBasePtType(),
														false, offsetPnt, clonemark.getAttBasePtType() );
													clonemark.updateObjOriginOffset();

													// Only in simulation mode are clones also registered
													// on the simulation surface; outside it they are
													// just parented.
													if( mIsSimulation ) {
														if( makeBack ) {
															mSimulationSurface.getConnectObject().addAnchorObject(clonemark);
														} else {
															mSimulationSurface.addAnchorObject(clonemark);
														}
													}
												}
											}
										}
									}
								}
							}
						}
						break;
					}
			}
			LoggerHolder.getLogger().notice(
				new LogMessage("-- end --",
					"updateStripMarkTransObject(RefFold, DS_StripMark)", CLASS_NAME));
		}
	}

	/**
	 * Offset of a mark local to the given parent: the mark offset, plus the adsorption offset when
	 * snapped, minus the parent's CTM translation. Example: offset 10, adsorption 5 and
	 * translation 100 give -85; unsnapped the adsorption offset is ignored and the result is -90.
	 */
	private Point2D.Double offset_forSpineMark( DS_StripMark AdsorptionObj, FWObject parent ) {

		Point2D.Double offsetxy = new Point2D.Double();
		if (AdsorptionObj.getDS_AdsorptionInfo().getAdsorptionPoint()[0] == -1
				&& AdsorptionObj.getDS_AdsorptionInfo().getAdsorptionPoint()[1] == -1) {
			offsetxy.x = AdsorptionObj.getOffset()[0] - parent.getAttCTM()[4];
			offsetxy.y = AdsorptionObj.getOffset()[1] - parent.getAttCTM()[5];
		} else {
			offsetxy.x = AdsorptionObj.getOffset()[0] + AdsorptionObj.getDS_AdsorptionInfo().getOffset()[0] - parent.getAttCTM()[4];
			offsetxy.y = AdsorptionObj.getOffset()[1] + AdsorptionObj.getDS_AdsorptionInfo().getOffset()[1] - parent.getAttCTM()[5];
		}

		return offsetxy;
	}



	/**
	 * Sets the spine mark's height from the page box at its snap point. The y of the object's size
	 * gets the page box height, or its width for a collation mark.
	 */
	private double updateSpineSize(RefFold sheetobject, DS_StripMark SpineMark) {
		DS_AdsorptionInfo adjInf = SpineMark.getDS_AdsorptionInfo();
		Fold fold = sheetobject.getFold();
		boolean isback = false;
		IntXyPair numberup = fold.getMNumberUp();
		if ( fold.getMSide().equals("Back")) {
			isback = true;
		}
		// The rotation of page box (0, 0) decides whether the row or the column index comes
		// straight from the snap point.
		int orientation = (int) fold.getPageBox(0,0).getMRotate();
		// Snap points are halved by integer division. For non-collation marks one index is
		// replaced by point - 1. Example: point (3, 4) at rotation 0 gives row 3 - 1 = 2 and
		// column 4 / 2 = 2.
		int row= adjInf.getAdsorptionPoint()[0]/2;
		int column= adjInf.getAdsorptionPoint()[1]/2;

		if( SpineMark.getMarkDetailType() != AMarkDetailInfo.MarkDetailType.SPINE_COLLATION ) {
			if ((orientation == 90) || (orientation == 270)) {
				column=adjInf.getAdsorptionPoint()[1]-1;
			} else {
				row=adjInf.getAdsorptionPoint()[0]-1;
			}
		}

		// On the back side the row is mirrored across the number-up count, e.g. 4 up and row 2
		// give 4 - 2 - 1 = 1.
		if (isback){
			row=numberup.getX() - row - 1;
		}
		// the mark height is resized in place; the returned value is always 0
		double prevHeight  = 0;
		PageBox spineSearch = fold.getPageBox(row,column);
		// No page box at that index leaves the size unchanged.
		if (spineSearch != null ) {
			if( SpineMark.getMarkDetailType() != AMarkDetailInfo.MarkDetailType.SPINE_COLLATION ){
				SpineMark.getFWObject().getAttSize().y = spineSearch.getAttSize().y;
			} else {
				SpineMark.getFWObject().getAttSize().y = spineSearch.getAttSize().x;
			}
		}
		return prevHeight;
	}

	/**
	 * First placement of a mark. It runs only when the mark is modified, used and not disabled,
	 * and returns at once when the mark already has a position.
	 */
	public void addStripMarkObject(RefFold sheetobject, DS_StripMark SpineMark) {
		LoggerHolder.getLogger().notice(
			new LogMessage("-- begin --",
				"addStripMarkObject(RefFold, DS_StripMark)", CLASS_NAME));
		LoggerHolder.getLogger().notice(
			new LogMessage("Mark type:" + SpineMark.getMarkDetailType().getValue(),
				"addStripMarkObject(RefFold, DS_StripMark)", CLASS_NAME));

		if ( SpineMark.isModify()&& SpineMark.isUseMark() && !SpineMark.isDisabled()) {

			if( SpineMark.hasPosition() == true ) {
				return;
			}
			RefFold _sheetobject = sheetobject;
			Fold foldobj = _sheetobject.getFold();
			// A back fold is replaced by its connected front RefFold and fold; without a connected
			// fold nothing is placed.
			if( foldobj.getMSide().equals("Back") ) {
				if( foldobj.getConnectObject() == null ) {
					return;
				}
				_sheetobject = (RefFold) sheetobject.getConnectObject();
				foldobj = (Fold) foldobj.getConnectObject();
			}
			// An all-zero absolute box clears the modify flag, but placement below still runs.
			if( (SpineMark.getDS_Position().getAbsoluteBox()[0] == 0) &&
					(SpineMark.getDS_Position().getAbsoluteBox()[1] == 0) &&
					(SpineMark.getDS_Position().getAbsoluteBox()[2] == 0) &&
					(SpineMark.getDS_Position().getAbsoluteBox()[3] == 0) ) {
				SpineMark.setIsModify(false);
			}

			switch( SpineMark.getMarkDetailType() ) {
				case COLORBAR:
				case INFORMATION:
				case ACCESSORY:
				case SIMPLE_ACCESSORY:
				case COMMENT:
				case BARCODE:
					Accessory(foldobj, SpineMark);
					break;
				case REG_CORNER:
				case REG_FOLD_CENTER:
				case REG_PAGE_CENTER:
				case REG_SPREAD:
				case REG_FACE_SPREAD:
				case REG_CLOSS:
				case REG_OTHER:
					// A register mark whose snap point has a first coordinate of 0 is placed as a
					// register mark; any other is placed as an accessory, matching the rule in
					// updateStripMarkTransObject.
					if( SpineMark.getDS_AdsorptionInfo().getAdsorptionPoint()[0] == 0 ) {
						RegisterMark(foldobj, SpineMark);
					} else {
						Accessory(foldobj, SpineMark);
					}
					break;
				case FOLIO:
					Folio(_sheetobject, SpineMark);
					break;
				case SPINE_SPINE:
				case SPINE_COLLATION:
				case SPINE_ORIENTAION:
					SpineMark(_sheetobject, SpineMark);
					break;
			}
			LoggerHolder.getLogger().notice(
				new LogMessage("-- end --",
					"addStripMarkObject(RefFold, DS_StripMark)", CLASS_NAME));
		}
	}

	/**
	 * Places a fold-centre register mark and its optional counterpart by the reference anchor. The
	 * counterpart is mirrored left to right: CENTER_RIGHT uses centerLeft and CENTER_LEFT uses
	 * centerRight, while top and bottom stay the same.
	 */
	protected void RegFoldCenter(Coordinater coordinater, DS_RefAnchor ds_refanchor,
			RegisterMark[] SpineMark) {
		if (ds_refanchor.getAnchor().equals(
			DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue())) {
			coordinater.centerBottom(SpineMark[0]);
		} else if (ds_refanchor.getAnchor().equals(
			DSStrippingEnum.Anchor.CENTER_RIGHT.getValue())) {
			coordinater.centerRight(SpineMark[0]);
		} else if (ds_refanchor.getAnchor().equals(
			DSStrippingEnum.Anchor.CENTER_LEFT.getValue())) {
			coordinater.centerLeft(SpineMark[0]);
		} else if (ds_refanchor.getAnchor().equals(
			DSStrippingEnum.Anchor.TOP_CENTER.getValue())) {
			coordinater.centerTop(SpineMark[0]);
		}
		// The resize and origin refresh run even when the anchor matches none of the four cases
		// and no positioning call was made.
		SpineMark[0].changeSize();
		SpineMark[0].updateObjOriginOffset();

		if( SpineMark[1] != null ) {
			if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue())) {
				coordinater.centerBottom(SpineMark[1]);
			} else if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue())) {
				coordinater.centerLeft(SpineMark[1]);
			} else if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_LEFT.getValue())) {
				coordinater.centerRight(SpineMark[1]);
			} else if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_CENTER.getValue())) {
				coordinater.centerTop(SpineMark[1]);
			}
			SpineMark[1].changeSize();
			SpineMark[1].updateObjOriginOffset();
		}
	}
	/**
	 * Places a page-centre register mark at its grid point. The counterpart's column is mirrored
	 * as maxgridpoint - 1 - column, e.g. 4 and 1 give 2. For CENTER_RIGHT it goes to column 0 and
	 * for CENTER_LEFT to column maxgridpoint.
	 */
	protected void RegPageCenter(Coordinater coordinater, DS_RefAnchor ds_refanchor,
			int[] gridpoint, RegisterMark[] SpineMark, int maxgridpoint) {
		SpineMark[0].setAttGridPoint(new Point(gridpoint[0], gridpoint[1]));
		if (ds_refanchor.getAnchor().equals(
			DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue())) {
			coordinater.pageCenterBottom(SpineMark[0], gridpoint[0], gridpoint[1]);
		} else if (ds_refanchor.getAnchor().equals(
			DSStrippingEnum.Anchor.CENTER_RIGHT.getValue())) {
			coordinater.pageCenterRight(SpineMark[0], gridpoint[0], gridpoint[1]);
		} else if (ds_refanchor.getAnchor().equals(
			DSStrippingEnum.Anchor.CENTER_LEFT.getValue())) {
			coordinater.pageCenterLeft(SpineMark[0], gridpoint[0], gridpoint[1]);
		} else if (ds_refanchor.getAnchor().equals(
			DSStrippingEnum.Anchor.TOP_CENTER.getValue())) {
			coordinater.pageCenterTop(SpineMark[0], gridpoint[0], gridpoint[1]);
		}
		SpineMark[0].changeSize();
		SpineMark[0].updateObjOriginOffset();

		if( SpineMark[1] != null ) {
			if ( ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue())) {
				SpineMark[1].setAttGridPoint(new Point( (maxgridpoint - 1 - gridpoint[0] ), gridpoint[1]));
				coordinater.pageCenterBottom(SpineMark[1], (maxgridpoint - 1 - gridpoint[0] ), gridpoint[1]);
			} else if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue())) {
				SpineMark[1].setAttGridPoint(new Point(0, gridpoint[1]));
				coordinater.pageCenterLeft(SpineMark[1], 0, gridpoint[1]);
			} else if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_LEFT.getValue())) {
				SpineMark[1].setAttGridPoint(new Point(maxgridpoint, gridpoint[1]));
				coordinater.pageCenterRight(SpineMark[1], maxgridpoint, gridpoint[1]);
			} else if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_CENTER.getValue())) {
				SpineMark[1].setAttGridPoint(new Point( (maxgridpoint - 1 - gridpoint[0] ), gridpoint[1]));
				coordinater.pageCenterTop(SpineMark[1], (maxgridpoint - 1 - gridpoint[0] ), gridpoint[1]);
			}
			SpineMark[1].changeSize();
			SpineMark[1].updateObjOriginOffset();
		}
	}
	/**
	 * Spread register marks are mirrored as maxgridpoint - column without the -1, e.g. 4 and 1
	 * give 3. The positioning calls take no grid indices, only the mark, whose grid point is set
	 * first.
	 */
	protected void RegSpread(Coordinater coordinater, DS_RefAnchor ds_refanchor,
			int[] gridpoint, RegisterMark[] SpineMark, int maxgridpoint) {
		SpineMark[0].setAttGridPoint(new Point(gridpoint[0], gridpoint[1]));
		if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue())) {
			coordinater.spreadBottom(SpineMark[0]);
		} else if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue())) {
			coordinater.spreadRight(SpineMark[0]);
		} else if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_LEFT.getValue())) {
			coordinater.spreadLeft(SpineMark[0]);
		} else if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_CENTER.getValue())) {
			coordinater.spreadTop(SpineMark[0]);
		}
		SpineMark[0].changeSize();
		SpineMark[0].updateObjOriginOffset();

		if (SpineMark[1] != null) {
			if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue())) {
				SpineMark[1].setAttGridPoint(new Point( (maxgridpoint - gridpoint[0] ), gridpoint[1]));
				coordinater.spreadBottom(SpineMark[1]);
			} else if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue())) {
				SpineMark[1].setAttGridPoint(new Point(0, gridpoint[1]));
				coordinater.spreadLeft(SpineMark[1]);
			} else if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.CENTER_LEFT.getValue())) {
				SpineMark[1].setAttGridPoint(new Point(maxgridpoint, gridpoint[1]));
				coordinater.spreadRight(SpineMark[1]);
			} else if (ds_refanchor.getAnchor().equals(DSStrippingEnum.Anchor.TOP_CENTER.getValue())) {
				SpineMark[1].setAttGridPoint(new Point( (maxgridpoint - gridpoint[0] ), gridpoint[1]));
				coordinater.spreadTop(SpineMark[1]);
			}
			SpineMark[1].changeSize();
			SpineMark[1].updateObjOriginOffset();
		}
	}

	/**
	 * Cross marks ignore the anchor. The paper type and grid point go to setCrossMark, and the
	 * counterpart uses column maxgridpoint - column.
	 */
	protected void RegCross(Coordinater coordinater,
			int paperType, int[] gridpoint, RegisterMark[] SpineMark, int maxgridpoint) {
		SpineMark[0].setAttGridPoint(new Point(gridpoint[0], gridpoint[1]));
		coordinater.setCrossMark(SpineMark[0], paperType, gridpoint[0], gridpoint[1]);
		SpineMark[0].changeSize();
		SpineMark[0].updateObjOriginOffset();

		if (SpineMark[1] != null) {
			SpineMark[1].setAttGridPoint(new Point( (maxgridpoint - gridpoint[0] ), gridpoint[1]));
			coordinater.setCrossMark(SpineMark[1], paperType, (maxgridpoint - gridpoint[0] ), gridpoint[1]);
			SpineMark[1].changeSize();
			SpineMark[1].updateObjOriginOffset();
		}
	}

	/**
	 * Builds the folio text and styling on the FolioMark already stored on the mark and locates it
	 * on its page box. The mark's offset and orientation must already be final.
	 */
	private void Folio(FWObject sheetobject, DS_StripMark SpineMark) {
		DS_RefAnchor ds_refanchor = SpineMark.getDS_RefAnchor();

		boolean oppF = false;
		// A back-side folio moves to the connected sheet and reads the back page data; a front one
		// reads the front page data.
		if( SpineMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue()) ) {
			sheetobject = (FWObject) sheetobject.getConnectObject();
			oppF = true;
		}
		Fold fold = ((RefFold) sheetobject).getFold();

		int[] gridpoint = SpineMark.getGridPoint();
		PageBox pagebox = fold.getPageBox(gridpoint[0], gridpoint[1]);

			SheetDetailPageData tempSheetDetailPageData = null;

		if( oppF ) {
			tempSheetDetailPageData = pagebox.getCellParams().getSheetDetailPageData_B();
		} else {
			tempSheetDetailPageData = pagebox.getCellParams().getSheetDetailPageData_F();
		}
		FolioMark Folio = (FolioMark) SpineMark.getFWObject();
		if (mIsSimulation) {
			Folio.setAttParent(pagebox);
		} else {
			Folio.setFWParent(pagebox);
		}
		Folio.setAttParentBasePtType(DSStrippingEnum.Anchor.getEnum( ds_refanchor.getAnchor()).getIntValue());
		Folio.setAttBasePtType(DSStrippingEnum.Anchor.getEnum( SpineMark.getAnchor()).getIntValue());
		// Layer comes from the screen layer name, and folios are made immovable.
		Folio.setAttLayerID(DSStrippingEnum.enumPrivateLayerName.getEnum(SpineMark.getScrLayer()).getIntValue());
		Folio.setAttMovable(false);

		Folio.setAttAreaSpecified(SpineMark.getDS_AreaInfoForFolio().isIsAreaInfo());
		Folio.setAttBackGroundColorFlag(SpineMark.getDS_AreaInfoForFolio().isIsWhiteGround());
		Folio.setAttFontName(SpineMark.getDS_FontInfoForFolio().getFontName());
		Folio.setAttFontSize(SpineMark.getDS_FontInfoForFolio().getFontSize());
		// Text is the page's nombre between dashes, e.g. nombre 12 gives "- 12 -". Font and text
		// are set before iniGlyph so the glyphs are built from them.
		Folio.setAttFolioMarkString("- " + tempSheetDetailPageData.getNombre() + " -");
		Folio.iniGlyph();
		Folio.setAttColorInfo(SpineMark.getDS_OutputColorInfoForFolio().getColorInfo());
		// Colour values are percentage strings scaled to 0..1, e.g. "50" gives 0.5; a non-numeric
		// string makes parseDouble throw NumberFormatException.
		Folio.setAttTextColorRegistration(Double.parseDouble(SpineMark.getDS_OutputColorInfoForFolio().getAll()) / 100);
		double foliocolorarray[] = new double[4];
		foliocolorarray[0] = Double.parseDouble(SpineMark.getDS_OutputColorInfoForFolio().getCyan()) / 100;
		foliocolorarray[1] = Double.parseDouble(SpineMark.getDS_OutputColorInfoForFolio().getMagenta()) / 100;
		foliocolorarray[2] = Double.parseDouble(SpineMark.getDS_OutputColorInfoForFolio().getYellow()) / 100;
		foliocolorarray[3] = Double.parseDouble(SpineMark.getDS_OutputColorInfoForFolio().getBlack()) / 100;

		Folio.setAttTextColorProcess(foliocolorarray);

		// Rotation is applied before setLocation, so the anchors are resolved on the rotated
		// folio.
		Folio.rotate(SpineMark.getOrientaion());

		Folio.setLocation(pagebox,
			Folio.getAttParentBasePtType(),
			false,
			new Point2D.Double(SpineMark.getOffset()[0], SpineMark.getOffset()[1]),
			Folio.getAttBasePtType());
		Folio.updateObjOriginOffset();
		if (mIsSimulation) {
			if (oppF) {
				mSimulationSurface.getConnectObject().addAnchorObject(Folio);
			} else {
				mSimulationSurface.addAnchorObject(Folio);
			}
		}

		// Absolute width and height are read back after placement, so the absolute box reflects
		// the built glyph size.
		SpineMark.setAbsoluteWidth(Folio.getAttSize().x);
		SpineMark.setAbsoluteHeight(Folio.getAttSize().y);

		setAbsoluteBox( SpineMark );
	}

	/**
	 * Attaches the spine mark object to the sheet and clones it onto sibling RefFolds. A back-side
	 * mark uses the connected RefFold when there is one; otherwise it stays on fobj and is treated
	 * as front for simulation registration.
	 */
	private void SpineMark(RefFold fobj, DS_StripMark SpineMark) {
		RefFold sheet = fobj;
		boolean oppF = false;

		if( SpineMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())
				&& fobj.getConnectObject() != null ) {
			sheet = (RefFold)fobj.getConnectObject();
			oppF = true;
		}

		DS_RefAnchor drefanchor = SpineMark.getDS_RefAnchor();
		SpineMark savefobj = (SpineMark)SpineMark.getFWObject();

		if (mIsSimulation) {
			savefobj.setAttParent(sheet);
		} else {
			savefobj.setFWParent(sheet);
		}
		savefobj.setAttParentBasePtType(DSStrippingEnum.Anchor.getEnum( drefanchor.getAnchor()).getIntValue());
		savefobj.setAttBasePtType(DSStrippingEnum.Anchor.getEnum( SpineMark.getAnchor()).getIntValue());
		savefobj.setAttLayerID(DSStrippingEnum.enumPrivateLayerName.getEnum(SpineMark.getScrLayer()).getIntValue());
		savefobj.setAttMovable(false);
		// Offset local to the sheet: mark offset plus adsorption offset minus the CTM translation,
		// e.g. 10 + 5 - 100 = -85.
		double offsetx = SpineMark.getOffset()[0] +
					SpineMark.getDS_AdsorptionInfo().getOffset()[0] -
					sheet.getAttCTM()[4];
		double offsety = SpineMark.getOffset()[1] +
					SpineMark.getDS_AdsorptionInfo().getOffset()[1] -
					sheet.getAttCTM()[5];
		savefobj.rotate(SpineMark.getOrientaion());
		savefobj.setLocation(sheet,
			savefobj.getAttParentBasePtType(),
			false,
		    new Point2D.Double(offsetx,offsety),
			savefobj.getAttBasePtType()
			);

		savefobj.updateObjOriginOffset();

		// The spine fold number is set after location, and clones copy it from this object.
		savefobj.setAttSpineFoldNo(SpineMark.getScrSpineMarkFoldNo());

		if (mIsSimulation) {
			if (oppF) {
				mSimulationSurface.getConnectObject().addAnchorObject(savefobj);
			} else {
				mSimulationSurface.addAnchorObject(savefobj);
			}
		}

		// The sheet must have an FW parent, since its children are listed without a null check.
		// Clones go only to RefFolds of the same sheet setting and side with a different repeat
		// index, each located in its own coordinates.
		List<FWObject> parents = new ArrayList<FWObject>();
		sheet.getFWParent().getFWChildList(parents);
		for( FWObject parent : parents ) {
			if( parent instanceof RefFold && parent != sheet) {
				if( ((RefFold) parent).getMSheetSettingNo() == sheet.getMSheetSettingNo() ) {
					if( ((RefFold) parent).getFold().getMSide().equals(sheet.getFold().getMSide()) ) {

						if( ((RefFold) parent).getMRepeatIndex() != sheet.getMRepeatIndex() ) {
							SpineMark clonemark = (SpineMark) savefobj.cloneFWObject();
							if( mIsSimulation ) {
								clonemark.setAttParent(parent);
							} else {
								clonemark.setFWParent(parent);
							}
							double eoffsetx = SpineMark.getOffset()[0] +
										SpineMark.getDS_AdsorptionInfo().getOffset()[0] -
										parent.getAttCTM()[4];
							double eoffsety = SpineMark.getOffset()[1] +
										SpineMark.getDS_AdsorptionInfo().getOffset()[1] -
										parent.getAttCTM()[5];

							clonemark.setDS_AdsorptionInfo(SpineMark.getDS_AdsorptionInfo());
							clonemark.setIsCloneSpineMark(true);

							clonemark.setLocation(parent,
								clonemark.getAttParentBasePtType(),
								false,
			    				new Point2D.Double(eoffsetx,eoffsety),
								clonemark.getAttBasePtType()
								);
							clonemark.updateObjOriginOffset();

							if (mIsSimulation) {
								if (oppF) {
									mSimulationSurface.getConnectObject().addAnchorObject(clonemark);
								} else {
									mSimulationSurface.addAnchorObject(clonemark);
								}
							}
						}
					}
				}
			}
		}

		// The absolute box is refreshed from the original mark only; clones do not change it.
		setAbsoluteBox( SpineMark );

	}


}
