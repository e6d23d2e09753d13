/*
 * Builds imposition conversion input from the signatures that mJdfSigGroupReader yields, runs it
 * through ImpConvLayoutCore, then merges warnings and saves the result. The caller supplies paths,
 * binding, page data and the reader through the setters, then calls convert. convert builds common
 * data in a fixed order: the optional template layout, basic data (binding, jog, creep), then for
 * each signature the sheet, fold, content, mark and media data. Two counters link these steps:
 * mSignatureNo indexes the signature being built and is reported one-based in messages, and
 * mMarkOrd numbers marks across the whole job.
 */
package jp.co.pelvalix.equios.job.flight.migration.legimp.conv;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.pool.JDFResourcePool;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeTikcet;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;
import jp.co.pelvalix.egleg.imposition.common.IntXyPair;
import jp.co.pelvalix.egleg.imposition.common.UnitChangeUtil;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnAccessory;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnNombre;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnNormalAccessory;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnPageCell;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnPlateSurface;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnRegisterMark;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnSheet;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnSurface;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.JdfSigGroupReader;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.JdfSigSetInfoReader;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.JdfSignatureInfoReader;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfLCPLayout;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfLCPSheet;
import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.conv.SpineMarkImporter;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.Assembly;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf.ContentObject;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf.ContentObjectList;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf.JDF;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf.Layout;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf.LayoutLink;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf.Surface;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvBasicData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCommonData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvContentData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvDeviceData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldPositionData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvLayoutData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvMarkData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvMediaData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvOutputData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvOutputInfoData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvRepeatData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSheetData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSignatureData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSurfaceData;
import jp.co.pelvalix.equios.eqimp.impconv.main.ImpConvLayoutCore;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.job.flight.migration.hf.TFPluginType;
import jp.co.pelvalix.swc.util.UnitConverter;

/**
 * Conversion state is kept in fields rather than passed as parameters. The create methods
 * therefore read and change mSignatureNo, mMarkOrd, mIsSpineMark and the warning lists as side
 * effects, so their results depend on the order in which convert calls them.
 */
public class LegImpTFLayoutConverter extends LegImpTFLayoutConvCommon {
	/**
	 * File name that createContentData looks for under <grandparent of mTFImpPath>/<signature
	 * number>/front or /back. FRONT and BACK name those two subfolders.
	 */
	private static final String LAYOUT_JDF_FILE = "layout.jdf";
	private static final String FRONT = "front";
	private static final String BACK = "back";
	/**
	 * Taken from ImpConvLayoutCore.getInstance in the constructor. setFoldingPaths and
	 * setHFConfigPath configure this object, and convert runs ImpositionConvert and
	 * createDummyStripMark on it.
	 */
	private ImpConvLayoutCore mLayoutCore = null;
	private JdfSigGroupReader mJdfSigGroupReader = null;
	private ImpConvOutputData mOutputData = null;
	private ImpConvCommonData mImpConvCommonData = null;
	/**
	 * Base folder for mark files: each mark name, minus its first character, is appended to it.
	 * createContentData also goes two parent folders up from it to find per-signature layout.jdf
	 * files, and convertHFTicketTemplateToLayout reads the ".template" file inside it.
	 */
	private String mTFImpPath = null;
	private String mDefaultMarkPath = null;
	private String mWorkPath = null;
	/**
	 * Zero-based index of the signature being built. It is set on sig data and mark data as is,
	 * and reported as mSignatureNo + 1 in information entries and names such as "Signature_1".
	 * createSignatureData increments it only after the whole signature is built.
	 */
	private int mSignatureNo = 0;
	private String mImpSchemeName = null;
	private int mTotalPageNumber = 0;
	/**
	 * Default page width and height, passed unchanged to basic data. setPageSize fills it, and the
	 * values are not converted to pt here.
	 */
	private double[] mPageSize = new double[2];
	private String mBindingDirection = null;
	private String mJogEdge = null;
	private String mBindingType = null;
	/**
	 * Running order number for marks. Each mark that is built takes the current value, then the
	 * value is incremented. Early null returns from spine or accessory creation do not use up a
	 * number. convert resets it to 0.
	 */
	private int mMarkOrd = 0;
	private boolean mIsF2Mode = false;
	private boolean mIsSnapRegisterMark = false;
	private boolean mIsNombreMark = false;
	/**
	 * Set when a spine mark has been converted for the current signature. createSignatureData
	 * clears it before building the sheet and reads it afterwards to decide on information number
	 * 310007 for a paper with a gripper.
	 */
	private boolean mIsSpineMark = false;
	private boolean mIsFlexible = false;
	/**
	 * Holds the page-order content lists parsed from the ".template" ticket. It stays null when
	 * the file is absent. createContentData uses it only when no per-signature layout.jdf exists.
	 */
	private HFTicketTemplateToLayout mHFLayoutConverter = null;
	
	public LegImpTFLayoutConverter(){
		mLayoutCore = ImpConvLayoutCore.getInstance();
	}
	
	/**
	 * Converts one register mark. Snapped marks take their context, type and box from the mark's
	 * clip rectangle plus offset. Free marks get an unrotated CTM translated to offset plus the
	 * left-bottom offset that getLBMarkOffset derives from the base size, anchor and mark offset.
	 * offset and baseSize describe the reference area (plate, paper or fold) in the caller's
	 * coordinates.
	 */
	private ImpConvMarkData createRegisterMark(DmnSheet dmnSheet, boolean isFront, double offset[], double baseSize[], DmnRegisterMark dmnMark){
		ImpConvMarkData markData = new ImpConvMarkData();
		markData.setSigIndex(mSignatureNo);
		// The leading character of the mark name is dropped before it is appended to mTFImpPath,
		// and platform separators are turned into '/'. Every mark converter builds its path this
		// way.
		String legMarkPath = replaceAll(mTFImpPath + dmnMark.getMarkName().substring(1), File.separator, "/");
		double markSize[] = new double[]{0.0, 0.0};
		markData.setOrd(mMarkOrd);
		markData.setMarkSize(markSize);
		if(isFront){
			markData.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
		}
		else{
			markData.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
		}
		double absoluteBox[] = new double[4];
		// Snapped marks use the path from getOriginalPath and a mark type that getRegisterMarkType
		// derives from the file. Rotation and mirroring come from the file name, not from the
		// accessory.
		if(dmnMark.isMarkSnapped()){
			String imposePath = getOriginalPath(legMarkPath);
			String markType = getRegisterMarkType(legMarkPath);
			File markFile = new File(legMarkPath);
			String fileName = markFile.getName();
			int degree = 0;

			// ファイル名の先頭3文字が回転角、4文字目が反転指定
			String textDegree = fileName.substring(0, 3);
			// A name such as "090H..." yields degree 90 and MIRROR_Y_AXIS, and "180V..." yields
			// 180 and MIRROR_X_AXIS. "000N..." keeps degree 0 and sets no reverse. If the first
			// three characters are not one of the four angles, or the fourth is not N, H or V,
			// degree stays 0 and no reverse is set.
			if (textDegree.equals("000") || textDegree.equals("090") || textDegree.equals("180") || textDegree.equals("270")) {
				String reverse = fileName.substring(3, 4);
				if (reverse.equals("N") || reverse.equals("H") || reverse.equals("V")) {
					if (reverse.equals("H")) {
						markData.setReverse(DSStrippingEnum.enumReverse.MIRROR_Y_AXIS.getValue());
					}
					if (reverse.equals("V")) {
						markData.setReverse(DSStrippingEnum.enumReverse.MIRROR_X_AXIS.getValue());
					}
					degree = new Integer(textDegree);
				}
			}
			markData.setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
			markData.setMarkType(markType);
			markData.setMarkPath(imposePath);
			// Passes the parsed angle and the type to createtSnapRegisterMark, which fills the
			// remaining fields for the snapped case. It is called after context, type and path are
			// set on markData.
			createtSnapRegisterMark(markData, dmnSheet, isFront, dmnMark, markType, degree);
			// The clip rectangle is relative to the reference area, so adding offset moves it into
			// the same coordinates as the CTM-based boxes.
			absoluteBox[0] = dmnMark.getMarkClipMin().getX() + offset[0]; 
			absoluteBox[1] = dmnMark.getMarkClipMin().getY() + offset[1];
			absoluteBox[2] = dmnMark.getMarkClipMax().getX() + offset[0];
			absoluteBox[3] = dmnMark.getMarkClipMax().getY() + offset[1];
		}
		else{
			// A grid point of -1,-1 marks the mark as not attached to any page cell.
			markData.setGridPoint(new int[]{-1,-1});
			markData.setMarkPath(legMarkPath);
			markData.setMarkType(AMarkDetailInfo.MarkDetailType.REG_OTHER.getValue());
			markData.setRefAnchor(getMarkAnchor(dmnMark.getMarkBasePoint()));
			markData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
			markData.setOffset(UnitConverter.mmToPt(dmnMark.getMarkOffset().getX()), UnitConverter.mmToPt(dmnMark.getMarkOffset().getY()));
			// Base type 0 maps to PLATE, 1 to SHEET and 2 to BINDERY_SIGNATURE. Any other value
			// leaves the context unset.
			switch(dmnMark.getMarkBaseType()){
			case 0:
				markData.setMarkContext(DSStrippingEnum.enumMarkContext.PLATE.getValue());
				break;
			case 1:
				markData.setMarkContext(DSStrippingEnum.enumMarkContext.SHEET.getValue());
				break;
			case 2:
				markData.setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
				break;
			default:
				break;
			}
			double lbOffset[] = getLBMarkOffset(baseSize, markData.getOffset(), dmnMark.getMarkBasePoint());
			// For marks based on the bindery signature (type 2), the left-bottom offset is dropped
			// and only the caller's offset positions the CTM.
			if (dmnMark.getMarkBaseType() == 2){
				lbOffset[0] = 0.0;
				lbOffset[1] = 0.0;
			}
			double ctm[] = getRotateCTM(0);
			
			ctm[4] += offset[0] + lbOffset[0];
			ctm[5] += offset[1] + lbOffset[1];
			markData.setCTM(ctm);
			absoluteBox[0] = ctm[4];
			absoluteBox[1] = ctm[5];
			// markSize stays {0,0} for free register marks, so the absolute box collapses to the
			// single point at the CTM translation.
			absoluteBox[2] = ctm[4] + markSize[0];
			absoluteBox[3] = ctm[5] + markSize[1];
		}
		markData.setAbsoluteBox(absoluteBox);
		// The order number is used only after markData.setOrd has stored it, so the next mark gets
		// the following number.
		mMarkOrd++;
		return markData;
	}
	
	/**
	 * Fold-layout variant of createRegisterMark. The free-mark branch is identical. Snapped marks
	 * here get FOLD_LAYOUT_AREA context, type REG_OTHER and the path as built, without parsing
	 * rotation or mirroring from the file name.
	 */
	private ImpConvMarkData createFoldLayoutRegisterMark(DmnSheet dmnSheet, boolean isFront, double offset[], double baseSize[], DmnRegisterMark dmnMark){
		ImpConvMarkData markData = new ImpConvMarkData();
		markData.setSigIndex(mSignatureNo);
		String legMarkPath = replaceAll(mTFImpPath + dmnMark.getMarkName().substring(1), File.separator, "/");
		double markSize[] = new double[]{0.0, 0.0};
		markData.setOrd(mMarkOrd);
		markData.setMarkSize(markSize);
		if(isFront){
			markData.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
		}
		else{
			markData.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
		}
		double absoluteBox[] = new double[4];
		if(dmnMark.isMarkSnapped()){
			markData.setMarkContext(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue());
			markData.setMarkType(AMarkDetailInfo.MarkDetailType.REG_OTHER.getValue());
			markData.setMarkPath(legMarkPath);
			// Only the mark type from getRegisterMarkType is passed on. The mark type stored on
			// markData stays REG_OTHER.
			createtFoldLayoutSnapRegisterMark(markData, dmnSheet, isFront, dmnMark, getRegisterMarkType(legMarkPath));
			absoluteBox[0] = dmnMark.getMarkClipMin().getX() + offset[0]; 
			absoluteBox[1] = dmnMark.getMarkClipMin().getY() + offset[1];
			absoluteBox[2] = dmnMark.getMarkClipMax().getX() + offset[0];
			absoluteBox[3] = dmnMark.getMarkClipMax().getY() + offset[1];
		}
		else{
			markData.setGridPoint(new int[]{-1,-1});
			markData.setMarkPath(legMarkPath);
			markData.setMarkType(AMarkDetailInfo.MarkDetailType.REG_OTHER.getValue());
			markData.setRefAnchor(getMarkAnchor(dmnMark.getMarkBasePoint()));
			markData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
			markData.setOffset(UnitConverter.mmToPt(dmnMark.getMarkOffset().getX()), UnitConverter.mmToPt(dmnMark.getMarkOffset().getY()));
			switch(dmnMark.getMarkBaseType()){
			case 0:
				markData.setMarkContext(DSStrippingEnum.enumMarkContext.PLATE.getValue());
				break;
			case 1:
				markData.setMarkContext(DSStrippingEnum.enumMarkContext.SHEET.getValue());
				break;
			case 2:
				markData.setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
				break;
			default:
				break;
			}
			double lbOffset[] = getLBMarkOffset(baseSize, markData.getOffset(), dmnMark.getMarkBasePoint());
			if (dmnMark.getMarkBaseType() == 2){
				lbOffset[0] = 0.0;
				lbOffset[1] = 0.0;
			}
			double ctm[] = getRotateCTM(0);
			
			ctm[4] += offset[0] + lbOffset[0];
			ctm[5] += offset[1] + lbOffset[1];
			markData.setCTM(ctm);
			absoluteBox[0] = ctm[4];
			absoluteBox[1] = ctm[5];
			absoluteBox[2] = ctm[4] + markSize[0];
			absoluteBox[3] = ctm[5] + markSize[1];
		}
		markData.setAbsoluteBox(absoluteBox);
		mMarkOrd++;
		return markData;
	}
		
	/**
	 * Converts a spine mark that is anchored to the fold layout. It reads the mark's size and
	 * reference point from the spine mark file through SpineMarkImporter. It then computes the
	 * anchor position inside the fold area including bleed, rotates the file's point offset by the
	 * accessory angle, and derives the CTM origin and absolute box from the reference point type
	 * and the angle.
	 */
	private ImpConvMarkData createSpineMark(DmnSheet dmnSheet, boolean isFront, double offset[], double baseSize[], DmnNormalAccessory dmnMark) {

		String legMarkPath = replaceAll(mTFImpPath + dmnMark.getMarkName().substring(1), File.separator, "/");
		
		// 基準がFoldLayout以外のSpineMarkは変換せず、警告情報として出力する
		if(dmnMark.getMarkBaseType() != 2){
			ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
			infoData.setInformationNo(310009);
			infoData.setSignatureNo(mSignatureNo + 1);
			String informationStrings[] = new String[1];
			informationStrings[0] = legMarkPath;
			infoData.setInformationString(informationStrings);
			mWorningDataList.add(infoData);
			return null;
		}
		
		ImpConvMarkData markData = new ImpConvMarkData();
		markData.setSigIndex(mSignatureNo);
				
		// SpineMark上の必要情報を取得する
        SpineMark spineMark = null;
        try {
			// If the import fails, the stack trace is printed and null is returned. Callers skip
			// null marks, so the spine mark is simply absent from the output.
			spineMark = new SpineMarkImporter(legMarkPath).importSpineMark();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
		
        // SpineMarkからマークのサイズデータを取得する
		double spineMarkAttSizeX = spineMark.getAttSize().getX();
		double spineMarkAttSizeY = spineMark.getAttSize().getY();
		
		// SpineMarkのサイズを設定
		double markSize[] = new double[2];
		markSize[0] = spineMarkAttSizeX;
		markSize[1] = spineMarkAttSizeY;
		markData.setMarkSize(spineMarkAttSizeX, spineMarkAttSizeY);
		
		// Bleedのオフセットを設定
        double bleed[] = new double[]{0.0, 0.0, 0.0, 0.0};
        // Bleed sizes are reordered into box order (left, bottom, right, top) and converted to pt.
        // In the clip code of createContentData, raw index 2 extends the left edge, 1 the bottom,
        // 3 the right and 0 the top.
        bleed[0] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[2]);
        bleed[1] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[1]);
        bleed[2] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[3]);
        bleed[3] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[0]);
        
        // FoldLayoutのサイズを設定(BLEEDオフセット込み)
        double foldSize[] = new double[]{0.0, 0.0};
        foldSize[0] = baseSize[0] + bleed[0] + bleed[2];
        foldSize[1] = baseSize[1] + bleed[1] + bleed[3];
        
        // TNF上のAccessoryからマークのオフセットを設定
        double markOffset[] = new double[]{0.0, 0.0};
        markOffset[0] = UnitConverter.mmToPt(dmnMark.getMarkOffset().getX());
        markOffset[1] = UnitConverter.mmToPt(dmnMark.getMarkOffset().getY());
        
		markData.setMarkType(AMarkDetailInfo.MarkDetailType.SPINE_SPINE.getValue());
		
		markData.setMarkPath(legMarkPath);
		markData.setOrd(mMarkOrd);
		if(isFront){
			markData.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
		}
		else{
			markData.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
		}
		markData.setRefAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
		markData.setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
		
		// FoldLayoutの左下を原点としたオフセットを求め、Bleed分を加算する
		double markOffsetForSpineDegree[] = getLBMarkOffset(baseSize, markOffset,
				DSStrippingEnum.Anchor.getEnum(getMarkAnchor(dmnMark.getMarkBasePoint())).toLegTFValue());
		markOffsetForSpineDegree[0] += bleed[0];
		markOffsetForSpineDegree[1] += bleed[1];
		
		// SpineMarkの基準点オフセットを回転角に合わせて加算する
		double spineMarkPtOffset[] = new double[2];
		spineMarkPtOffset[0] = spineMark.getSpineMarkPtOffset().x;
		spineMarkPtOffset[1] = spineMark.getSpineMarkPtOffset().y;
		// The reference-point offset from the spine file is rotated with the mark. For an offset
		// of (10,4), 0° adds (10,4), 90° adds (-4,10), 180° adds (-10,-4) and 270° adds (4,-10).
		// Any other angle adds nothing.
		switch((int)dmnMark.getMarkDegree()){
		case 0:
			markOffsetForSpineDegree[0] += spineMarkPtOffset[0];
			markOffsetForSpineDegree[1] += spineMarkPtOffset[1];
			break;
		case 90:
			markOffsetForSpineDegree[0] -= spineMarkPtOffset[1];
			markOffsetForSpineDegree[1] += spineMarkPtOffset[0];
			break;
		case 180:
			markOffsetForSpineDegree[0] -= spineMarkPtOffset[0];
			markOffsetForSpineDegree[1] -= spineMarkPtOffset[1];
			break;
		case 270:
			markOffsetForSpineDegree[0] += spineMarkPtOffset[1];
			markOffsetForSpineDegree[1] -= spineMarkPtOffset[0];
			break;
		default:
			break;
		}
		markData.setOffset(markOffsetForSpineDegree);
		
		// SpineMarkの基準点の種類と回転角からCTMの原点を求める
		double ctm[] = getRotateCTM((int)dmnMark.getMarkDegree());
		switch(spineMark.getSpineMarkPt()){
		case 1:
			markData.setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
			switch((int)dmnMark.getMarkDegree()){
			case 0:
				ctm[4] = markOffsetForSpineDegree[0] - markSize[0] / 2.0;
				ctm[5] = markOffsetForSpineDegree[1] - markSize[1];
				break;
			case 90:
				ctm[4] = markOffsetForSpineDegree[0] + markSize[1];
				ctm[5] = markOffsetForSpineDegree[1] - markSize[0] / 2.0;
				break;
			case 180:
				ctm[4] = markOffsetForSpineDegree[0] + markSize[0] / 2.0;
				ctm[5] = markOffsetForSpineDegree[1] + markSize[1];
				break;
			case 270:
				ctm[4] = markOffsetForSpineDegree[0] - markSize[1];
				ctm[5] = markOffsetForSpineDegree[1] + markSize[0] / 2.0;
				break;
			default:
				break;
			}
			break;
		case 5:
			markData.setAnchor(DSStrippingEnum.Anchor.TOP_LEFT.getValue());
			switch((int)dmnMark.getMarkDegree()){
			case 0:
				ctm[4] = markOffsetForSpineDegree[0];
				ctm[5] = markOffsetForSpineDegree[1] - markSize[1];
				break;
			case 90:
				ctm[4] = markOffsetForSpineDegree[0] + markSize[1];
				ctm[5] = markOffsetForSpineDegree[1];
				break;
			case 180:
				ctm[4] = markOffsetForSpineDegree[0];
				ctm[5] = markOffsetForSpineDegree[1] + markSize[1];
				break;
			case 270:
				ctm[4] = markOffsetForSpineDegree[0] - markSize[1];
				ctm[5] = markOffsetForSpineDegree[1];
				break;
			default:
				break;
			}
			break;
		case 6:
			markData.setAnchor(DSStrippingEnum.Anchor.TOP_RIGHT.getValue());
			switch((int)dmnMark.getMarkDegree()){
			case 0:
				ctm[4] = markOffsetForSpineDegree[0] - markSize[0];
				ctm[5] = markOffsetForSpineDegree[1] - markSize[1];
				break;
			case 90:
				ctm[4] = markOffsetForSpineDegree[0] + markSize[1];
				ctm[5] = markOffsetForSpineDegree[1] - markSize[0];
				break;
			case 180:
				ctm[4] = markOffsetForSpineDegree[0] + markSize[0];
				ctm[5] = markOffsetForSpineDegree[1] + markSize[1];
				break;
			case 270:
				ctm[4] = markOffsetForSpineDegree[0] - markSize[1];
				ctm[5] = markOffsetForSpineDegree[1] + markSize[0];
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		markData.setCTM(ctm);
		
		double absoluteBox[] = new double[4];
		// The box is the area the rotated mark covers, with width and height swapped at 90° and
		// 270°. Continuing the example at 0°, the box is (90,40,110,50). An angle that is not a
		// multiple of 90 leaves the box all zero.
		switch ((int)dmnMark.getMarkDegree()) {
			case 0:
				absoluteBox[0] = ctm[4];
				absoluteBox[1] = ctm[5];
				absoluteBox[2] = ctm[4] + markSize[0];
				absoluteBox[3] = ctm[5] + markSize[1];
				break;
				
			case 90:
				absoluteBox[0] = ctm[4] - markSize[1];
				absoluteBox[1] = ctm[5];
				absoluteBox[2] = ctm[4];
				absoluteBox[3] = ctm[5] + markSize[0];
				break;
				
			case 180:
				absoluteBox[0] = ctm[4] - markSize[0];
				absoluteBox[1] = ctm[5] - markSize[1];
				absoluteBox[2] = ctm[4];
				absoluteBox[3] = ctm[5];
				break;
				
			case 270:
				absoluteBox[0] = ctm[4];
				absoluteBox[1] = ctm[5] - markSize[0];
				absoluteBox[2] = ctm[4] + markSize[1];
				absoluteBox[3] = ctm[5];
				break;
				
			default:
				break;
		}
		markData.setAbsoluteBox(absoluteBox);
		
		int[] gridPoint = new int[]{-1, -1};
		// Snapped spine marks keep their page cell, snap point and snap offset. Unsnapped ones
		// keep the grid point -1,-1.
		if (dmnMark.isMarkSnapped()){
			IntXyPair intXyPair = dmnMark.getMarkPagePosition();
			gridPoint[0] = intXyPair.getX();
			gridPoint[1] = intXyPair.getY();
			markData.setSnapPoint(dmnMark.getMarkSnappedPoint());
			
			DoubleXyPair snapOffsetPair = dmnMark.getMarkSnappedOffset();
			double snapOffset[] = new double[2];
			snapOffset[0] = snapOffsetPair.getX();
			snapOffset[1] = snapOffsetPair.getY();
			markData.setSnapOffset(snapOffset);
		}
		markData.setGridPoint(gridPoint);
		
		// Information 120008 is recorded only once per signature. The list is searched for an
		// entry with the same one-based signature number before a new one is added, and that entry
		// carries the mark's file name.
		boolean noFoldLayoutRrror = false;
		for (ImpConvOutputInfoData impConvOutputInfoData : mOutputInfoDataList) {
			if (impConvOutputInfoData.getSignatureNo() == mSignatureNo + 1) {
				if (impConvOutputInfoData.getInformationNo() == 120008) {
					noFoldLayoutRrror = true;
					break;
				}
			}
		}
		
		if (noFoldLayoutRrror == false){
			ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
			infoData.setSignatureNo(mSignatureNo + 1);
			infoData.setInformationNo(120008);
			String informationStrings[] = new String[1];
			informationStrings[0] = new File(markData.getMarkPath()).getName();
			infoData.setInformationString(informationStrings);
			mOutputInfoDataList.add(infoData);
		}
		
		// SpineMarkの存在を確認
		mIsSpineMark = true;
		
		mMarkOrd++;
		
		return markData;
	}
	
	/**
	 * Converts accessories, information marks, colour bars and simple accessories. The mark type
	 * picks the detail type. Accessories and colour bars load their size from the mark file. Their
	 * absolute box is then rotated with the mark angle; the other types keep a zero-size box at
	 * the CTM translation.
	 */
	private ImpConvMarkData createNormalAccessory(DmnSheet dmnSheet, boolean isFront, double offset[], double baseSize[], DmnNormalAccessory dmnMark){
		ImpConvMarkData markData = new ImpConvMarkData();
		markData.setSigIndex(mSignatureNo);
		String legMarkPath = replaceAll(mTFImpPath + dmnMark.getMarkName().substring(1), File.separator, "/");
		double markSize[] = new double[]{0.0, 0.0};
        double bleed[] = new double[]{0.0, 0.0, 0.0, 0.0};
        bleed[0] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[2]);
        bleed[1] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[1]);
        bleed[2] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[3]);
        bleed[3] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[0]);
		String markAnchor = getMarkAnchor(dmnMark.getMarkBasePoint());
		double lbOffset[];
		markData.setMarkPath(legMarkPath);
		markData.setOrd(mMarkOrd);
		if(isFront){
			markData.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
		}
		else{
			markData.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
		}
		markData.setRefAnchor(markAnchor);
		markData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
		
		markData.setOffset(UnitConverter.mmToPt(dmnMark.getMarkOffset().getX()), UnitConverter.mmToPt(dmnMark.getMarkOffset().getY()));
		switch(dmnMark.getMarkBaseType()){
		case 0:
			markData.setMarkContext(DSStrippingEnum.enumMarkContext.PLATE.getValue());
			break;
		case 1:
			markData.setMarkContext(DSStrippingEnum.enumMarkContext.SHEET.getValue());
			break;
		case 2:
			markData.setMarkContext(DSStrippingEnum.enumMarkContext.BINDERY_SIGNATURE.getValue());
			break;
		default:
			break;
		}
		// Marks based on the bindery signature (type 2) are placed by the left-bottom offset
		// alone, which replaces the translation from getRotateCTM. Other bases add the caller's
		// offset and the left-bottom offset to that translation.
		lbOffset = getLBMarkOffset(baseSize, markData.getOffset(), dmnMark.getMarkBasePoint());
		double ctm[] = getRotateCTM((int)dmnMark.getMarkDegree());
		if (dmnMark.getMarkBaseType() == 2){
			ctm[4] = lbOffset[0];
			ctm[5] = lbOffset[1];
		}
		else{
			ctm[4] += offset[0] + lbOffset[0];
			ctm[5] += offset[1] + lbOffset[1];
		}
		int markType = dmnMark.getMarkType();
		String resultMarkType = null;
		// Type 3 is an accessory, 4 information, 7 a colour bar and 8 a simple accessory. If an
		// accessory or colour bar file fails to load, the stack trace is printed and null is
		// returned before mMarkOrd advances.
		switch(markType){
        // ACCESSORY
        case 3:
        	resultMarkType = AMarkDetailInfo.MarkDetailType.ACCESSORY.getValue();
        	Accessory accessory = new Accessory();
        	try {
				accessory.load(legMarkPath);
			} catch (ServiceException e) {
				e.printStackTrace();
				return null;
			}
			markSize[0] = accessory.getAttSize().getX();
			markSize[1] = accessory.getAttSize().getY();
        	break;
        // INFORMATION
        case 4:
        	resultMarkType = AMarkDetailInfo.MarkDetailType.INFORMATION.getValue();
            break;
        // COLORBAR
        case 7:
        	resultMarkType = AMarkDetailInfo.MarkDetailType.COLORBAR.getValue();
        	ColorBar colorbar = new ColorBar();
        	try {
				colorbar.load(legMarkPath);
			} catch (ServiceException e) {
				e.printStackTrace();
				return null;
			}
            boolean autoClip = colorbar.getAttAutoClip();
            double attEscapeAmount = colorbar.getAttEscapeAmount();
            markData.setIsAutoClip(autoClip);
            markData.setEscapeAmount(attEscapeAmount);
			markSize[0] = colorbar.getAttSize().getX();
			markSize[1] = colorbar.getAttSize().getY();
			
			// Colour bars on a bindery signature base record information 120006, and those on a
			// plate base record 120007. Each number is recorded at most once per signature and
			// carries the mark file name. Colour bars on a sheet base record nothing.
			if(dmnMark.getMarkBaseType() == 2){
				boolean isOutput = false;
				for (ImpConvOutputInfoData impConvOutputInfoData : mOutputInfoDataList) {
					if (dmnMark.getMarkBaseType() == 2){
						if (impConvOutputInfoData.getSignatureNo() == mSignatureNo + 1) {
							if (impConvOutputInfoData.getInformationNo() == 120006) {
								isOutput = true;
								break;
							}
						}
					}
				}
				
				if (isOutput == false){
					ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
					infoData.setSignatureNo(mSignatureNo + 1);
					infoData.setInformationNo(120006);
					String informationStrings[] = new String[1];
					informationStrings[0] = new File(markData.getMarkPath()).getName();
					infoData.setInformationString(informationStrings);
					mOutputInfoDataList.add(infoData);
				}
			}
			else if(dmnMark.getMarkBaseType() == 0){
				boolean isOutput = false;
				for (ImpConvOutputInfoData impConvOutputInfoData : mOutputInfoDataList) {
					if (dmnMark.getMarkBaseType() == 0){
						if (impConvOutputInfoData.getSignatureNo() == mSignatureNo + 1) {
							if (impConvOutputInfoData.getInformationNo() == 120007) {
								isOutput = true;
								break;
							}
						}
					}
				}
				
				if (isOutput == false){
					ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
					infoData.setSignatureNo(mSignatureNo + 1);
					infoData.setInformationNo(120007);
					String informationStrings[] = new String[1];
					informationStrings[0] = new File(markData.getMarkPath()).getName();
					infoData.setInformationString(informationStrings);
					mOutputInfoDataList.add(infoData);
				}
			}
			break;
        // SIMPLE_ACCESSORY
        case 8:
        	resultMarkType = AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY.getValue();
        	break;
        default:
            break;
		}
		markData.setMarkType(resultMarkType);
		markData.setMarkSize(markSize);
		markData.setCTM(ctm);
		
		double absoluteBox[] = new double[4];
		// As for spine marks, rotation by 90° or 270° swaps width and height. Example: at 90°,
		// with size (40,5) and CTM translation (200,100), the box is (195,100,200,140).
		if(resultMarkType.equals(AMarkDetailInfo.MarkDetailType.ACCESSORY.getValue()) || resultMarkType.equals(AMarkDetailInfo.MarkDetailType.COLORBAR.getValue())){
			switch ((int)dmnMark.getMarkDegree()) {
			case 0:
				absoluteBox[0] = ctm[4];
				absoluteBox[1] = ctm[5];
				absoluteBox[2] = ctm[4] + markSize[0];
				absoluteBox[3] = ctm[5] + markSize[1];
				break;

			case 90:
				absoluteBox[0] = ctm[4] - markSize[1];
				absoluteBox[1] = ctm[5];
				absoluteBox[2] = ctm[4];
				absoluteBox[3] = ctm[5] + markSize[0];
				break;

			case 180:
				absoluteBox[0] = ctm[4] - markSize[0];
				absoluteBox[1] = ctm[5] - markSize[1];
				absoluteBox[2] = ctm[4];
				absoluteBox[3] = ctm[5];			
				break;

			case 270:
				absoluteBox[0] = ctm[4];
				absoluteBox[1] = ctm[5] - markSize[0];
				absoluteBox[2] = ctm[4] + markSize[1];
				absoluteBox[3] = ctm[5];
				break;

			default:
				break;
			}			
		}
		else{
			absoluteBox[0] = ctm[4];
			absoluteBox[1] = ctm[5];
			absoluteBox[2] = ctm[4] + markSize[0];
			absoluteBox[3] = ctm[5] + markSize[1];
		}
		markData.setAbsoluteBox(absoluteBox);
		mMarkOrd++;
		return markData;
	}
	
	/**
	 * Builds a page-number mark tied to a page cell. It takes its grid point from the accessory's
	 * page position and its angle from the accessory, and converts its size and offset from mm to
	 * pt. It sets no CTM or absolute box and ignores offset and baseSize. The mark is anchored at
	 * its centre against the reference anchor of the accessory's base point.
	 */
	private ImpConvMarkData createNombre(DmnSheet dmnSheet, boolean isFront, double offset[], double baseSize[], DmnNombre dmnMark){
		ImpConvMarkData markData = new ImpConvMarkData();
		markData.setSigIndex(mSignatureNo);
		String legMarkPath = replaceAll(mTFImpPath + dmnMark.getMarkName().substring(1), File.separator, "/");
		String markAnchor = getMarkAnchor(dmnMark.getMarkBasePoint());
		markData.setMarkPath(legMarkPath);
		markData.setOrd(mMarkOrd);
		if(isFront){
			markData.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
		}
		else{
			markData.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
		}
		markData.setMarkContext(DSStrippingEnum.enumMarkContext.CELL_PAIR.getValue());
		markData.setMarkType(AMarkDetailInfo.MarkDetailType.FOLIO.getValue());
		markData.setRefAnchor(markAnchor);
		markData.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
		markData.setOffset(UnitConverter.mmToPt(dmnMark.getMarkOffset().getX()), UnitConverter.mmToPt(dmnMark.getMarkOffset().getY()));
		IntXyPair intXyPair = dmnMark.getMarkPagePosition();
		int gridPoint[] = new int[2];
		gridPoint[0] = intXyPair.getX();
		gridPoint[1] = intXyPair.getY();
		markData.setGridPoint(gridPoint);
		markData.setRotate((int)dmnMark.getMarkDegree());
		markData.setMarkSize(UnitConverter.mmToPt(dmnMark.getMarkSize().getX()), UnitConverter.mmToPt(dmnMark.getMarkSize().getY()));
		mMarkOrd++;
		return markData;		
	}
	
	/**
	 * Dispatches on the accessory class. A normal accessory with mark type 6 is treated as a spine
	 * mark. Any other accessory class returns null, which callers drop.
	 */
	private ImpConvMarkData createMarkData(DmnSheet dmnSheet, boolean isFront, double offset[], double baseSize[], DmnAccessory dmnMark){
		ImpConvMarkData markData = null;
		if(dmnMark instanceof DmnRegisterMark){
			markData = createRegisterMark(dmnSheet, isFront, offset, baseSize, (DmnRegisterMark)dmnMark);
		}
		else if(dmnMark instanceof DmnNormalAccessory){
			// SpineMark
			if (dmnMark.getMarkType() == 6){
				markData = createSpineMark(dmnSheet, isFront, offset, baseSize, (DmnNormalAccessory)dmnMark);
			}
			else{
				markData = createNormalAccessory(dmnSheet, isFront, offset, baseSize, (DmnNormalAccessory)dmnMark);
			}
		}
		else if(dmnMark instanceof DmnNombre){
			markData = createNombre(dmnSheet, isFront, offset, baseSize, (DmnNombre)dmnMark);
		}
		else{
			return null;
		}
		return markData;
	}
	/**
	 * Same dispatch for fold-layout marks, except that page-number accessories are not converted
	 * and register marks use the fold-layout variant.
	 */
	private ImpConvMarkData createFoldLayoutMarkData(DmnSheet dmnSheet, boolean isFront, double offset[], double baseSize[], DmnAccessory dmnMark){
		ImpConvMarkData markData = null;
		if(dmnMark instanceof DmnRegisterMark){
			markData = createFoldLayoutRegisterMark(dmnSheet, isFront, offset, baseSize, (DmnRegisterMark)dmnMark);
		}
		else if(dmnMark instanceof DmnNormalAccessory){
			// SpineMark
			if (dmnMark.getMarkType() == 6){
				markData = createSpineMark(dmnSheet, isFront, offset, baseSize, (DmnNormalAccessory)dmnMark);
			}
			else{
				markData = createNormalAccessory(dmnSheet, isFront, offset, baseSize, (DmnNormalAccessory)dmnMark);
			}
		}
		else{
			return null;
		}
		return markData;
	}
	
	/**
	 * Parses the optional ".template" ticket in mTFImpPath and turns its layout settings into
	 * per-signature content lists in mHFLayoutConverter. createCommonData calls it before
	 * createLayoutData, so createContentData can fall back to those lists.
	 */
	private void convertHFTicketTemplateToLayout() {
		// Cleared first so that a missing or unreadable template never leaves lists from an
		// earlier conversion in place.
		mHFLayoutConverter = null;
		File templateFile = new File(mTFImpPath, ".template");
		if (templateFile.exists() == false) {
			return;
		}

		RecipeProcess [] recipeProcess;
		try {
			RecipeTikcet recipeTikcet = new RecipeTikcet(templateFile, new JdfMapOpener());
			recipeProcess = recipeTikcet.getRecipeRoot().getProcessChildren();
			// 後ろのプロセスから LayoutCreation を探す
			for (int i = recipeProcess.length - 1; i >= 0; i--) {
				// The process children are scanned from last to first, so the last layout-creation
				// process is the one used. Its LCPLayout element and every LCPSheet child feed
				// HFTicketTemplateToLayout, which is built with the "BasicOutput" name and run
				// once.
				if (TFPluginType.getPluginType(recipeProcess[i], null) == TFPluginType.PluginType.LAYOUTCREATION) {
					JDFResourcePool rPool = recipeProcess[i].getNode().GetResourcePool();
					KElement element = rPool.GetElement("scr:LCPLayout");
					JdfLCPLayout jdfLCPLayout = new JdfLCPLayout(element);
					List<JdfLCPSheet> jdfLCPSheetList = new ArrayList<JdfLCPSheet>();
					List<KElement> elementList = rPool.GetChildElementVector("scr:LCPSheet");
					for (int j = 0; j < elementList.size(); j++) {
						KElement sheetElement = elementList.get(j);
						jdfLCPSheetList.add(new JdfLCPSheet(sheetElement));
					}
					mHFLayoutConverter = new HFTicketTemplateToLayout(jdfLCPLayout, jdfLCPSheetList, "BasicOutput");
					mHFLayoutConverter.execute();
					break;
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one content entry per page cell of one side of the sheet, with CTM, clip box, milling
	 * depth, page order and rotation. Page order comes from a layout.jdf content list when one
	 * exists, otherwise from the template lists, otherwise from the page index. It ends by
	 * checking the gutters for milling and records warning 210002 once per signature.
	 */
	protected List<ImpConvContentData> createContentData(DmnSheet dmnSheet, boolean surface){
		List<ImpConvContentData> impConvContentDataList = new ArrayList<ImpConvContentData>();
		ContentObjectList frontContentObjectList = null;
		ContentObjectList backContentObjectList = null;
		ImpConvContentData basicContentData = null;
		// External page order is looked up only when free imposition conversion is requested.
		// createCommonData stores the flags on mImpConvCommonData before it builds the layout.
		if (mTFImpPath != null && mImpConvCommonData.convertFreeImposition()){
			// Two levels up from the imposition folder. For mTFImpPath "/jobs/a/imp/tf", the front
			// side of the first signature reads "/jobs/a/1/front/layout.jdf".
			String basePath = new File(mTFImpPath).getParentFile().getParentFile().getAbsolutePath();
			File jdfLayoutFile = null;
			if (surface){
				jdfLayoutFile = new File(basePath, (mSignatureNo+1) + File.separator + FRONT + File.separator + LAYOUT_JDF_FILE);				
			}
			else{
				jdfLayoutFile = new File(basePath, (mSignatureNo+1) + File.separator + BACK + File.separator + LAYOUT_JDF_FILE);
			}
			if (jdfLayoutFile.exists()){
				JDF layoutJDF = new JDF();
				try {
					layoutJDF.load(jdfLayoutFile.getAbsolutePath());
					// Follows the "BasicOutput" layout link to its Layout resource and uses
					// signature 0, sheet 0. frontContentObjectList holds the list for the side
					// being built, whichever side that is.
					LayoutLink layoutLink = layoutJDF.getNodeResourceLinkPool().getLayoutLink("BasicOutput");
					if (layoutLink != null) {
						String resourceId = layoutLink.getAttrRef();
						Layout layout = layoutJDF.getNodeResourcePool().getLayout(resourceId);
						if (layout != null && layout.getSignature(0) != null) {
							Surface frontSurface = layout.getSignature(0).getSheet(0).getSurface(surface);
							if( frontSurface != null ){
								frontContentObjectList =frontSurface.getContentObjectList();
							}
							// With work style 1, the opposite side's list is also read, so that
							// each cell can carry a work-and-turn copy ordered by the other side.
							if (dmnSheet.getWorkStyle() == 1){
								Surface backSurface = layout.getSignature(0).getSheet(0).getSurface(!surface);
								if( backSurface != null ){
									backContentObjectList = backSurface.getContentObjectList();
								}
							}
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if (mHFLayoutConverter != null){
				// The template lists are indexed by the zero-based signature number and swapped by
				// side in the same way as the layout.jdf case.
				if (surface){
					frontContentObjectList = mHFLayoutConverter.getFrontContentObjectList().get(mSignatureNo);
				}
				else{
					frontContentObjectList = mHFLayoutConverter.getBackContentObjectList().get(mSignatureNo);
				}
				if (dmnSheet.getWorkStyle() == 1){
					if (surface){
						backContentObjectList = mHFLayoutConverter.getBackContentObjectList().get(mSignatureNo);
					}
					else{
						backContentObjectList = mHFLayoutConverter.getFrontContentObjectList().get(mSignatureNo);
					}
				}
			}
		}
		
		DmnSurface dmnSurface = dmnSheet.getSurface(surface);
		
		double bleed[] = dmnSheet.getBleedSize();
		
		double ctm[];
		double nextX = 0.0;
		double nextY = 0.0;
		
		IntXyPair intXyPair = dmnSheet.getPageCountXY();
		// Cells are laid out from the bottom-left corner in pt. nextX and nextY accumulate page
		// sizes and the spread margins between cells. Example: two 210 mm wide unrotated columns
		// with a 6 mm spread start at x = 0 and x = 595.28 + 17.01 = 612.28.
		for (int y = 0; y < intXyPair.getY(); y++){
			if (y > 0){
				nextY = nextY + UnitConverter.mmToPt(dmnSurface.getGutterInfo(false, y - 1).getSpreadMargin());
			}
			nextX = 0.0;
			for (int x = 0; x < intXyPair.getX(); x++){
				if (x > 0){
					nextX = nextX + UnitConverter.mmToPt(dmnSurface.getGutterInfo(true, x - 1).getSpreadMargin());
				}
				DmnPageCell dmnPageCell = dmnSurface.getPageCell(x, y);
				int rotate = (int)dmnPageCell.getPageDegree();
				double pageWidth = UnitConverter.mmToPt(dmnPageCell.getPageSize().getX());
				double pageHeight = UnitConverter.mmToPt(dmnPageCell.getPageSize().getY());
				ctm = getRotateCTM(rotate);
				
				double clipBox[] = new double[4];
				double innerClipBox[] = new double[4];
				double millinDepth[] = new double[4];
				// Rotating about the origin swings the page out of its cell, so the translation is
				// moved to keep the rotated page inside it. At 90° the origin is moved right by
				// the page height, and at 180° to the top-right corner. At 270° it moves up by the
				// page width. An angle that is not a multiple of 90 leaves the clip box at zero
				// before the bleed and gutter extension.
				switch (rotate){
				case 0:	// 0[rad]
					ctm[4] = nextX;
					ctm[5] = nextY;
					clipBox[0] = ctm[4];
					clipBox[1] = ctm[5];
					clipBox[2] = clipBox[0] + pageWidth;
					clipBox[3] = clipBox[1] + pageHeight;
					break;
				case 90: // π / 2[rad]
					ctm[4] = nextX + pageHeight;
					ctm[5] = nextY;
					clipBox[0] = ctm[4] - pageHeight;
					clipBox[1] = ctm[5];
					clipBox[2] = clipBox[0] + pageHeight;
					clipBox[3] = clipBox[1] + pageWidth;
					break;
				case 180: // π[rad]
					ctm[4] = nextX + pageWidth;
					ctm[5] = nextY + pageHeight;
					clipBox[0] = ctm[4] - pageWidth;
					clipBox[1] = ctm[5] - pageHeight;
					clipBox[2] = clipBox[0] + pageWidth;
					clipBox[3] = clipBox[1] + pageHeight;
					break;
				case 270: // (3 * π) / 2 or (-π / 2)[rad]
					ctm[4] = nextX;
					ctm[5] = nextY + pageWidth;
					clipBox[0] = ctm[4];
					clipBox[1] = ctm[5] - pageWidth;
					clipBox[2] = clipBox[0] + pageHeight;
					clipBox[3] = clipBox[1] + pageWidth;
					break;
				default:
					break;
				}
				// Outer edges are extended by the bleed, and inner edges by half of the spread
				// margin, so neighbouring clip boxes meet in the middle of the gutter. Inner edges
				// also record half of the white margin as milling depth. Example: a single 210x297
				// mm page with 3 mm bleed clips to (-8.50, -8.50, 603.78, 850.39).
				if (intXyPair.getX() > 1) {
					if (x == 0) {
						// 外側
						clipBox[0] = clipBox[0] - UnitConverter.mmToPt(bleed[2]);
					} else {
						// spread
						clipBox[0] = clipBox[0] - UnitConverter.mmToPt(dmnSurface.getGutterInfo(true, x - 1).getSpreadMargin() / 2.0);
						
						// mill
						millinDepth[0] = UnitConverter.mmToPt(dmnSurface.getGutterInfo(true, x - 1).getWhiteMargin() / 2.0);
					}
					
					if (x == intXyPair.getX() - 1) {
						// 外側
						clipBox[2] = clipBox[2] + UnitConverter.mmToPt(bleed[3]);
					} else {
						// spread
						clipBox[2] = clipBox[2] + UnitConverter.mmToPt(dmnSurface.getGutterInfo(true, x).getSpreadMargin() / 2.0);

						// mill
						millinDepth[2] = UnitConverter.mmToPt(dmnSurface.getGutterInfo(true, x).getWhiteMargin() / 2.0);
					}
				} else {
					// 横方向が1ページのとき
					clipBox[0] = clipBox[0] - UnitConverter.mmToPt(bleed[2]);
					clipBox[2] = clipBox[2] + UnitConverter.mmToPt(bleed[3]);
				}

				if (intXyPair.getY() > 1) {
					if (y == 0) {
						// 外側
						clipBox[1] = clipBox[1] - UnitConverter.mmToPt(bleed[1]);
					} else {
						// spread
						clipBox[1] = clipBox[1] - UnitConverter.mmToPt(dmnSurface.getGutterInfo(false, y - 1).getSpreadMargin() / 2.0);

						// mill
						millinDepth[1] = UnitConverter.mmToPt(dmnSurface.getGutterInfo(false, y - 1).getWhiteMargin() / 2.0);
					}
					
					if (y == intXyPair.getY() - 1) {
						// 外側
						clipBox[3] = clipBox[3] + UnitConverter.mmToPt(bleed[0]);
					} else {
						// spread
						clipBox[3] = clipBox[3] + UnitConverter.mmToPt(dmnSurface.getGutterInfo(false, y).getSpreadMargin() / 2.0);

						// mill
						millinDepth[3] = UnitConverter.mmToPt(dmnSurface.getGutterInfo(false, y).getWhiteMargin() / 2.0);
					}					
				} else {
					// 縦方向が1ページのとき
					clipBox[1] = clipBox[1] - UnitConverter.mmToPt(bleed[1]);
					clipBox[3] = clipBox[3] + UnitConverter.mmToPt(bleed[0]);
				}
				
				// innerClipBoxはclipBoxと同じ領域にする
				for (int i = 0; i < 4; i++) {
					innerClipBox[i] = clipBox[i];
				}

				ImpConvContentData impConvContentData = new ImpConvContentData();

				impConvContentData.setCTM(ctm);
				impConvContentData.setClipBox(clipBox);
				impConvContentData.setInnerClipBox(innerClipBox);
				impConvContentData.setMillinDepth(millinDepth);
				impConvContentData.setTrimSize(pageWidth, pageHeight);
				// Without a content list, the order is the one-based page index minus one.
				// Otherwise getOrder uses the content object at the same (x,y) cell and falls back
				// to the page index when no object is there.
				if (frontContentObjectList == null){
					impConvContentData.setOrd(dmnPageCell.getPageIndex() - 1);
				}
				else{
					int ord = getOrder(dmnPageCell.getPageIndex() - 1, x, y, frontContentObjectList);
					impConvContentData.setOrd(ord);
				}
				impConvContentData.setRotate(rotate);
				impConvContentData.setPageLocation(x, y);
				if (surface){
					impConvContentData.setSide(DSStrippingEnum.enumSide.FRONT.getValue());
				} else {
					impConvContentData.setSide(DSStrippingEnum.enumSide.BACK.getValue());
				}
				impConvContentDataList.add(impConvContentData);				
				// For work style 1, a copy of the entry gets its order from the other side's list
				// and its rotation from the other surface's cell at the same position. The copy is
				// attached only when that list exists.
				if (dmnSheet.getWorkStyle() == 1){
					if (backContentObjectList != null){
						ImpConvContentData workContentData = new ImpConvContentData(impConvContentData);
						int ord = getOrder(dmnPageCell.getPageIndex() - 1, x, y, backContentObjectList);
						workContentData.setOrd(ord);
						DmnSurface workSurface = dmnSheet.getSurface(!surface);
						if (workSurface != null){
							DmnPageCell workPageCell = workSurface.getPageCell(x, y);
							int workRatate = (int)workPageCell.getPageDegree();
							workContentData.setRotate(workRatate);
						}
						impConvContentData.setWorkAndTurnContentData(workContentData);
					}
				}
				
				// Pages at 90° or 270° occupy their height horizontally, so the column advance
				// uses the height.
				if (rotate == 90 || rotate == 270) {
					nextX = nextX + pageHeight;
				}
				else{
					nextX = nextX + pageWidth;
				}
				// Remembers the cell with order 0. If several cells have order 0, the last one
				// visited wins. The milling check below is skipped when no cell has order 0.
				if (impConvContentData.getOrd() == 0){
					basicContentData = impConvContentData;
				}
			}
			// Row height is taken from the cell in column 0, so every row is assumed as tall as
			// its first cell.
			DmnPageCell dmnPageCell = dmnSurface.getPageCell(0, y);
			int rotate = (int)dmnPageCell.getPageDegree();
			double pageWidth = UnitConverter.mmToPt(dmnPageCell.getPageSize().getX());
			double pageHeight = UnitConverter.mmToPt(dmnPageCell.getPageSize().getY());
			if (rotate == 90 || rotate == 270) {
				nextY = nextY + pageWidth;
			}
			else{
				nextY = nextY + pageHeight;
			}
		}

		//-------------------------------------------------------------
		// ミーリング指定の確認
		if (basicContentData != null) {
			boolean isMilling = false;
			boolean isEven = false;
			int rotate = basicContentData.getRotate();
			// First pass: any non-zero white margin in the gutter direction chosen by binding edge
			// and rotation counts as milling. For TOP binding with pages at 0° or 180°, that
			// direction is between columns; for other edges it is between rows. 90° and 270° swap
			// the direction.
			if( mBindingDirection.equals( DSStrippingEnum.enumBindingEdge.TOP.getValue() ) ) {
				if( rotate == 0 || rotate == 180 ) {
					for( int x = 0; x < intXyPair.getX()-1; x++ ) {
						if (dmnSurface.getGutterInfo(true, x).getWhiteMargin() != 0.0) {
							isMilling = true;
							break;
						}						
					}
				} else {
					for( int y = 0; y < intXyPair.getY()-1; y++ ) {
						if (dmnSurface.getGutterInfo(false, y).getWhiteMargin() != 0.0) {
							isMilling = true;
							break;
						}						
					}
				}
			} else {
				if( rotate == 0 || rotate == 180 ) {
					for( int y = 0; y < intXyPair.getY()-1; y++ ) {
						if (dmnSurface.getGutterInfo(false, y).getWhiteMargin() != 0.0) {
							isMilling = true;
							break;
						}						
					}
				} else {
					for( int x = 0; x < intXyPair.getX()-1; x++ ) {
						if (dmnSurface.getGutterInfo(true, x).getWhiteMargin() != 0.0) {
							isMilling = true;
							break;
						}						
					}
				}
			}
			
			// Second pass, reached only when the first found nothing, checks the other gutter
			// direction. It checks only every other gutter, chosen by the parity of the order-0
			// cell's position relative to the binding edge.
			if( !isMilling ) {
				if( mBindingDirection.equals( DSStrippingEnum.enumBindingEdge.TOP.getValue() ) ) {
					switch (rotate) {
						case 0:
							isEven = (basicContentData.getPageLocation()[1] % 2 == 0);
							break;
						case 90:
							// In Java, (0 - 1) % 2 is -1, so a location of 0 makes these "-1"
							// tests false, while a location of 1 makes them true.
							isEven = ( ( basicContentData.getPageLocation()[0] - 1 ) % 2 == 0 );
							break;
						case 180:
							isEven = ( ( basicContentData.getPageLocation()[1] - 1 ) % 2 == 0 );
							break;
						case 270:
							isEven = (basicContentData.getPageLocation()[0] % 2 == 0);
							break;
					}
					if( rotate == 0 || rotate == 180 ) {
						for( int y = 0; y < intXyPair.getY() - 1; y++ ) {
							// When isEven is set, gutters with odd indices are checked; otherwise
							// those with even indices. Example: TOP binding, 0°, order-0 page in
							// row 2 gives isEven true, so gutters 1, 3 and so on are tested.
							if( isEven ? (y % 2) != 0 : (y % 2) != 1 ) {
								if( dmnSurface.getGutterInfo( false, y ).getWhiteMargin() != 0.0 ) {
									isMilling = true;
									break;
								}
							}
						}
					} else {
						for( int x = 0; x < intXyPair.getX() - 1; x++ ) {
							if( isEven ? (x % 2) != 0 : (x % 2) != 1 ) {
								if (dmnSurface.getGutterInfo(true, x).getWhiteMargin() != 0.0) {
									isMilling = true;
									break;
								}
							}
						}
					}
				} else {
					// A binding edge other than TOP, LEFT or RIGHT leaves isEven false, so
					// even-index gutters are checked.
					if( mBindingDirection.equals( DSStrippingEnum.enumBindingEdge.LEFT.getValue() ) ) {
						switch( rotate ) {
							case 0:
								isEven = ( ( basicContentData.getPageLocation()[0] - 1 ) % 2 == 0 );
								break;
							case 90:
								isEven = ( ( basicContentData.getPageLocation()[1] - 1 ) % 2 == 0 );
								break;
							case 180:
								isEven = ( ( basicContentData.getPageLocation()[0] % 2 == 0 ) );
								break;
							case 270:
								isEven = ( ( basicContentData.getPageLocation()[1] % 2 == 0 ) );
								break;
						}
					} else if( mBindingDirection.equals( DSStrippingEnum.enumBindingEdge.RIGHT.getValue() ) ) {
						switch(rotate){
						case 0:
							isEven = ( ( basicContentData.getPageLocation()[0] % 2 == 0 ) );
							break;
						case 90:
							isEven = ( ( basicContentData.getPageLocation()[1] % 2 == 0 ) );
							break;
						case 180:
							isEven = ( ( basicContentData.getPageLocation()[0] - 1 ) % 2 == 0 );
							break;
						case 270:
							isEven = ( ( basicContentData.getPageLocation()[1] - 1 ) % 2 == 0 );
							break;
						}						
					}
					if( rotate == 0 || rotate == 180 ) {
						for( int x = 0; x < intXyPair.getX() - 1; x++ ) {
							if( isEven ? (x % 2) != 0 : (x % 2) != 1 ) {
								if( dmnSurface.getGutterInfo( true, x ).getWhiteMargin() != 0.0 ) {
									isMilling = true;
									break;
								}
							}
						}
					} else {
						for( int y = 0; y < intXyPair.getY() - 1; y++ ) {
							if( isEven ? (y % 2) != 0 : (y % 2) != 1 ) {
								if (dmnSurface.getGutterInfo(false, y).getWhiteMargin() != 0.0) {
									isMilling = true;
									break;
								}
							}
						}
					}
				}
			}
			
			// The warning is added at most once per signature, and only after the warning list has
			// been checked for an entry with the same number.
			if( isMilling) {
	            boolean noMillingError = true;
	            for (ImpConvOutputInfoData impConvOutputInfoData : mWorningDataList) {
	            	if (impConvOutputInfoData.getSignatureNo() == mSignatureNo + 1) {
	            		if (impConvOutputInfoData.getInformationNo() == 210002) {
	            			noMillingError = false;
	            			break;
	            		}
	            	}
	            }
	            	
				if (noMillingError){
					ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
					infoData.setSignatureNo(mSignatureNo + 1);
					infoData.setInformationNo(210002);
					mWorningDataList.add(infoData);
				}
			}
		}
		//-------------------------------------------------------------
		return impConvContentDataList;
	}

	/**
	 * Builds the single fold (fold number 0) of a sheet. It creates the front and back content,
	 * positions the fold on the surface according to plate presence, work style and shift-back
	 * direction, converts every accessory on both surfaces into top or bottom layer marks, and
	 * adds warnings for mark grouping and gutters. frontLbOffset places the fold on the front
	 * side; backLbOffset is read only when the sheet has a back flat.
	 */
	private ImpConvFoldData createFoldData(DmnSheet dmnSheet, double frontLbOffset[], double backLbOffset[]){
		ImpConvFoldData foldData = new ImpConvFoldData();
		foldData.setFoldNo(0);
		IntXyPair intXyPair = dmnSheet.getPageCountXY();
		foldData.setNumberUp(intXyPair.getX(), intXyPair.getY());

		// Bleed and margin arrays use box order (left, bottom, right, top), with the same index
		// reordering as createSpineMark.
		double foldBleed[] = new double[]{0.0, 0.0, 0.0, 0.0};
		foldBleed[0] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[2]);
		foldBleed[1] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[1]);
		foldBleed[2] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[3]);
		foldBleed[3] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[0]);
		
		double foldMargin[] = new double[]{0.0, 0.0, 0.0, 0.0};
		foldMargin[0] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[2]);
		foldMargin[1] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[1]);
		foldMargin[2] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[3]);
		foldMargin[3] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[0]);
		
		double foldMarginBox[] = new double[]{0.0, 0.0, 0.0, 0.0};
		foldMarginBox[0] = UnitConverter.mmToPt(dmnSheet.getMarginSize()[2]);
		foldMarginBox[1] = UnitConverter.mmToPt(dmnSheet.getMarginSize()[1]);
		foldMarginBox[2] = UnitConverter.mmToPt(dmnSheet.getMarginSize()[3]);
		foldMarginBox[3] = UnitConverter.mmToPt(dmnSheet.getMarginSize()[0]);
				
		foldData.setFoldBleed(foldBleed);
		foldData.setFoldMargin(foldMargin);
		foldData.setFoldMarginBox(foldMarginBox);
		
		List<ImpConvContentData> impConvContentDataList = createContentData(dmnSheet, true);
		for (ImpConvContentData impConvContentData : impConvContentDataList) {
			foldData.addFrontContentData(impConvContentData);
		}
		// Back content exists only for sheets with a back flat. connectFB receives both lists
		// together with the page counts and the sided-flip flag.
		if (dmnSheet.hasBackFlat()){
			List<ImpConvContentData> backContentDataList = createContentData(dmnSheet, false);
			for (ImpConvContentData impConvContentData : backContentDataList) {
				foldData.addBackContentData(impConvContentData);
			}
			connectFB(dmnSheet.getPageCountXY().getX(), dmnSheet.getPageCountXY().getY(), dmnSheet.isSidedFlipX(), impConvContentDataList, backContentDataList);
		}
		
		// The page direction flag depends only on the rotation of front cell (0,0).
		if (foldData.getFrontContentData(0, 0).getRotate() == 90 || foldData.getFrontContentData(0, 0).getRotate() == 270) {
			foldData.setIsPageDirection(true);
		}
		else{
			foldData.setIsPageDirection(false);
		}
		
		double[] foldSize = getFoldSize(dmnSheet, true);
		double absoluteBox[] = new double[]{0.0, 0.0, 0.0, 0.0};
		
		//-------------------------------------------------------------
		// FoldPosData 
		//-------------------------------------------------------------
		if (dmnSheet.getPlateSurface(true, 0, 0) == null) {
			// Without a front plate surface, the front fold sits at the origin and its box
			// includes bleed on all sides. The back box uses the back fold size without bleed.
			ImpConvFoldPositionData foldPositionData = new ImpConvFoldPositionData();
			foldPositionData.setRepeatNo(0);
			
			absoluteBox[0] = 0.0;
			absoluteBox[1] = 0.0;
			absoluteBox[2] = foldSize[0] + foldBleed[0] + foldBleed[2];
			absoluteBox[3] = foldSize[1] + foldBleed[1] + foldBleed[3];
			foldPositionData.setAbsoluteBox(absoluteBox);
			foldData.addFrontFoldPositionData(foldPositionData);

			if (dmnSheet.hasBackFlat()) {
				double[] foldSizeBack = getFoldSize(dmnSheet, false);
				foldPositionData = new ImpConvFoldPositionData();
				foldPositionData.setRepeatNo(0);
				absoluteBox = new double[] { 0.0, 0.0, foldSizeBack[0], foldSizeBack[1] };
				foldPositionData.setAbsoluteBox(absoluteBox);
				foldData.addBackFoldPositionData(foldPositionData);
			}
		}
		else{
			ImpConvFoldPositionData foldPositionData = new ImpConvFoldPositionData();
			foldPositionData.setRepeatNo(0);

			// 表面のinnerClip領域を求める
			double[] innerClipFront = getSurfaceContentsBox(dmnSheet, true);

			// Work style 1 aligns the fold to the far edge of the front contents box when the
			// shift-back component is negative, and to the near edge otherwise. Example: contents
			// right edge 1000, fold width 600, bleed 8.5, offset 20 gives x from 411.5 to 1028.5.
			if (dmnSheet.getWorkStyle() == 1) {
				
				double shiftBackSizeX = dmnSheet.getShiftBack().getX();
				double shiftBackSizeY = dmnSheet.getShiftBack().getY();
				
				if (shiftBackSizeX < 0){
					absoluteBox[0] = innerClipFront[2] - foldSize[0] - foldBleed[0] + frontLbOffset[0];
					absoluteBox[2] = innerClipFront[2] + foldBleed[2] + frontLbOffset[0];
				} else {
					absoluteBox[0] = -foldBleed[0] + frontLbOffset[0];
					absoluteBox[2] = foldSize[0] + foldBleed[2] + frontLbOffset[0];			
				}
				
				if (shiftBackSizeY < 0){
					absoluteBox[1] = -foldBleed[1] + frontLbOffset[1];
					absoluteBox[3] = innerClipFront[3] + foldBleed[3] + frontLbOffset[1];
				} else {
					absoluteBox[1] = -foldBleed[1] + frontLbOffset[1];
					absoluteBox[3] = foldSize[1] + foldBleed[3] + frontLbOffset[1];			
				}			

			} else {
				absoluteBox[0] = -foldBleed[0] + frontLbOffset[0];
				absoluteBox[1] = -foldBleed[1] + frontLbOffset[1];
				absoluteBox[2] = foldSize[0] + foldBleed[2] + frontLbOffset[0];
				absoluteBox[3] = foldSize[1] + foldBleed[3] + frontLbOffset[1];
			}
			
			foldPositionData.setAbsoluteBox(absoluteBox);
			foldData.addFrontFoldPositionData(foldPositionData);

			// 配置RepeatNo=1
			if (dmnSheet.getWorkStyle() == 2) {
				// Work style 2 adds a second front placement (repeat 1). It is aligned to the top
				// of the contents box when a vertical shift-back is set, and otherwise to the
				// right.
				foldPositionData = new ImpConvFoldPositionData();
				foldPositionData.setRepeatNo(1);
				absoluteBox = new double[4];

				if (dmnSheet.getShiftBack().getY() != 0.0) {
					absoluteBox[0] = -foldBleed[0] + frontLbOffset[0];
					absoluteBox[1] = innerClipFront[3] - foldSize[1] - foldBleed[1] + frontLbOffset[1];
					absoluteBox[2] = innerClipFront[2] + foldBleed[2] + frontLbOffset[0];
					absoluteBox[3] = innerClipFront[3] + foldBleed[3] + frontLbOffset[1];
				} else {
					absoluteBox[0] = innerClipFront[2] - foldSize[0] - foldBleed[0] + frontLbOffset[0];
					absoluteBox[1] = -foldBleed[1] + frontLbOffset[1];
					absoluteBox[2] = innerClipFront[2] + foldBleed[2] + frontLbOffset[0];
					absoluteBox[3] = innerClipFront[3] + foldBleed[3] + frontLbOffset[1];
				}
				foldPositionData.setAbsoluteBox(absoluteBox);
				foldData.addFrontFoldPositionData(foldPositionData);
			}

			if (dmnSheet.hasBackFlat()) {
				double[] foldSizeBack = getFoldSize(dmnSheet, false);
				foldPositionData = new ImpConvFoldPositionData();
				foldPositionData.setRepeatNo(0);
				absoluteBox = new double[4];

				// Work styles 0, 3 and 4 place the back fold at backLbOffset. Style 1 mirrors the
				// front horizontal rule and uses front offsets. Style 2 adds two back placements,
				// like the front. Any other work style adds a box left all zero.
				switch (dmnSheet.getWorkStyle()) {
				case 0:
				case 3:
				case 4: {
					absoluteBox[0] = -foldBleed[0] + backLbOffset[0];
					absoluteBox[1] = -foldBleed[1] + backLbOffset[1];
					absoluteBox[2] = foldSizeBack[0] + foldBleed[2] + backLbOffset[0];
					absoluteBox[3] = foldSizeBack[1] + foldBleed[3] + backLbOffset[1];
					break; 
				}
				case 1: {

					double shiftBackSizeX = dmnSheet.getShiftBack().getX();
					double shiftBackSizeY = dmnSheet.getShiftBack().getY();

					// The horizontal test is the reverse of the front's: a negative shift places
					// the back fold at the near edge.
					if (shiftBackSizeX < 0) {
						absoluteBox[0] = -foldBleed[0] + frontLbOffset[0];
						absoluteBox[2] = foldSizeBack[0] + foldBleed[2] + frontLbOffset[0];
					} else {
						absoluteBox[0] = innerClipFront[2] - foldSizeBack[0] - foldBleed[0] + frontLbOffset[0];
						absoluteBox[2] = innerClipFront[2] + foldBleed[2] + frontLbOffset[0];
					}

					if (shiftBackSizeY < 0) {
						absoluteBox[1] = -foldBleed[1] + frontLbOffset[1];
						absoluteBox[3] = foldSizeBack[1] + foldBleed[3] + frontLbOffset[1];
					} else {
						absoluteBox[1] = -foldBleed[1] + frontLbOffset[1];
						absoluteBox[3] = innerClipFront[3] + foldBleed[3] + frontLbOffset[1];
					}

					break;
				}
				case 2: {
					absoluteBox[0] = -foldBleed[0] + backLbOffset[0];
					absoluteBox[1] = -foldBleed[1] + backLbOffset[1];
					absoluteBox[2] = foldSizeBack[0] + foldBleed[2] + backLbOffset[0];
					absoluteBox[3] = foldSizeBack[1] + foldBleed[3] + backLbOffset[1];
					foldPositionData.setAbsoluteBox(absoluteBox);
					foldData.addBackFoldPositionData(foldPositionData);

					// 裏面の配置RepeatNo=1
					double[] innerClipBack = getSurfaceContentsBox(dmnSheet, false);

					foldPositionData = new ImpConvFoldPositionData();
					foldPositionData.setRepeatNo(1);
					absoluteBox = new double[4];

					if (dmnSheet.getShiftBack().getY() != 0.0) {
						absoluteBox[0] = -foldBleed[0] + frontLbOffset[0];
						absoluteBox[1] = innerClipBack[3] - foldSizeBack[1] - foldBleed[1] + frontLbOffset[1];
						absoluteBox[2] = innerClipBack[2] + foldBleed[2] + frontLbOffset[0];
						absoluteBox[3] = innerClipBack[3] + foldBleed[3] + frontLbOffset[1];
					} else {
						absoluteBox[0] = innerClipBack[2] - foldSizeBack[0] - foldBleed[0] + frontLbOffset[0];
						absoluteBox[1] = -foldBleed[1] + frontLbOffset[1];
						absoluteBox[2] = innerClipBack[2] + foldBleed[2] + frontLbOffset[0];
						absoluteBox[3] = innerClipBack[3] + foldBleed[3] + frontLbOffset[1];
					}
					break;
				}
				default:
					break;
				}
				
				// For work style 1 the back placement is added to the front list, because both
				// sides share the front coordinates. For style 2 this adds the repeat 1 entry
				// after repeat 0 was added inside the switch.
				foldPositionData.setAbsoluteBox(absoluteBox);
				if (dmnSheet.getWorkStyle() == 1) {
					foldData.addFrontFoldPositionData(foldPositionData);
				}
				else{
					foldData.addBackFoldPositionData(foldPositionData);
				}
			}
		}


		ImpConvMarkData markData;
		DmnAccessory dmnAccessory;
		Iterator accessoryIter;
		DmnSurface dmnSurface = dmnSheet.getSurface(true);
		// Each mark on a surface gets the lb offset for that side as its offset and the fold size
		// for that side as its base size. Accessories from iterator true go to the top layer and
		// those from false to the bottom layer, for front and back alike.
		accessoryIter = dmnSurface.getAccessoryIter(true);
		while(accessoryIter.hasNext()){
			dmnAccessory = (DmnAccessory)accessoryIter.next();
			markData = createMarkData(dmnSheet, true, frontLbOffset, getFoldSize(dmnSheet, true), dmnAccessory);
			if (markData != null){
				foldData.addTopLayerMark(markData);
			}
		}
		
		accessoryIter = dmnSurface.getAccessoryIter(false);
		while(accessoryIter.hasNext()){
			dmnAccessory = (DmnAccessory)accessoryIter.next();
			markData = createMarkData(dmnSheet, true, frontLbOffset, getFoldSize(dmnSheet, true), dmnAccessory);
			if (markData != null){
				foldData.addBottomLayerMark(markData);
			}
		}

		if (dmnSheet.hasBackFlat()){
			dmnSurface = dmnSheet.getSurface(false);
			accessoryIter = dmnSurface.getAccessoryIter(true);
			while(accessoryIter.hasNext()){
				dmnAccessory = (DmnAccessory)accessoryIter.next();
				markData = createMarkData(dmnSheet, false, backLbOffset, getFoldSize(dmnSheet, false), dmnAccessory);
				if (markData != null){
					foldData.addTopLayerMark(markData);
				}
			}
			
			accessoryIter = dmnSurface.getAccessoryIter(false);
			while(accessoryIter.hasNext()){
				dmnAccessory = (DmnAccessory)accessoryIter.next();
				markData = createMarkData(dmnSheet, false, backLbOffset, getFoldSize(dmnSheet, false), dmnAccessory);
				if (markData != null){
					foldData.addBottomLayerMark(markData);
				}
			}
		}	

		// Warning 310006 is added when setMarkDataGroupList returns true. convert removes every
		// 310006 warning again if the layout core reports 310005.
		if (foldData.setMarkDataGroupList()){
			ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
			infoData.setSignatureNo(mSignatureNo + 1);
			infoData.setInformationNo(310006);

			mWorningDataList.add(infoData);
		}

		foldData.setIsCreate(false);
		// The gutter list is built from the front surface only, before checkGutter runs. A true
		// result records warning 310004.
		createGutterList(foldData, dmnSheet.getSurface(true));
		if (checkGutter(foldData, dmnSheet.getSurface(true))){
			ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
			infoData.setSignatureNo(mSignatureNo + 1);
			infoData.setInformationNo(310004);

			mWorningDataList.add(infoData);
		}

		return foldData;
	}

	/**
	 * Fold-layout counterpart of the mark section of createFoldData. It converts the accessories
	 * of both surfaces with createFoldLayoutMarkData and stores them in the fold-layout top and
	 * bottom lists of an existing fold.
	 */
	private void createFoldLayoutData(ImpConvFoldData foldData, DmnSheet dmnSheet, double frontLbOffset[], double backLbOffset[]){
		ImpConvMarkData markData;
		DmnAccessory dmnAccessory;
		Iterator accessoryIter;
		DmnSurface dmnSurface = dmnSheet.getSurface(true);
		accessoryIter = dmnSurface.getAccessoryIter(true);
		while(accessoryIter.hasNext()){
			dmnAccessory = (DmnAccessory)accessoryIter.next();
			markData = createFoldLayoutMarkData(dmnSheet, true, frontLbOffset, getFoldSize(dmnSheet, true), dmnAccessory);
			if (markData != null){
				foldData.addFoldLayoutTopLayerMark(markData);
			}
		}
		
		accessoryIter = dmnSurface.getAccessoryIter(false);
		while(accessoryIter.hasNext()){
			dmnAccessory = (DmnAccessory)accessoryIter.next();
			markData = createFoldLayoutMarkData(dmnSheet, true, frontLbOffset, getFoldSize(dmnSheet, true), dmnAccessory);
			if (markData != null){
				foldData.addFoldLayoutBottomLayerMark(markData);
			}
		}

		if (dmnSheet.hasBackFlat()){
			dmnSurface = dmnSheet.getSurface(false);
			accessoryIter = dmnSurface.getAccessoryIter(true);
			while(accessoryIter.hasNext()){
				dmnAccessory = (DmnAccessory)accessoryIter.next();
				markData = createFoldLayoutMarkData(dmnSheet, false, backLbOffset, getFoldSize(dmnSheet, false), dmnAccessory);
				if (markData != null){
					foldData.addFoldLayoutTopLayerMark(markData);
				}
			}
			
			accessoryIter = dmnSurface.getAccessoryIter(false);
			while(accessoryIter.hasNext()){
				dmnAccessory = (DmnAccessory)accessoryIter.next();
				markData = createFoldLayoutMarkData(dmnSheet, false, backLbOffset, getFoldSize(dmnSheet, false), dmnAccessory);
				if (markData != null){
					foldData.addFoldLayoutBottomLayerMark(markData);
				}
			}
		}	
	}

	/**
	 * Wraps a single fold in repeat data. backLbOffset stays null for sheets without a back flat;
	 * createFoldData reads it only when a back flat exists.
	 */
	private ImpConvRepeatData createRepeatData(JdfSignatureInfoReader signatureInfoReader){
		DmnSheet dmnSheet = signatureInfoReader.getSheet();
		double frontLbOffset[] = getFinishedLBOffset(signatureInfoReader, true);
		double backLbOffset[] = null;
		if (dmnSheet.hasBackFlat()){
			backLbOffset = getFinishedLBOffset(signatureInfoReader, false);	
		}
		ImpConvRepeatData repeatData = new ImpConvRepeatData();
		// Work style 1 marks reverse stripping and takes precedence, so a sheet with pattern 1 and
		// work style 1 is not flagged as step-and-repeat.
		if (dmnSheet.getWorkStyle() == 1){
			repeatData.setIsReverseStripping(true);
		}
		else if (dmnSheet.getPattern() == 1){
			repeatData.setIsStepAndRepeat(true);
		}
		repeatData.addFoldData(createFoldData(dmnSheet, frontLbOffset, backLbOffset));
		return repeatData;
	}

	/**
	 * Collects the marks placed on the front plate surface (0,0) and sets the front contents box
	 * and its width and height. Marks are built after the fold's marks, so their order numbers
	 * follow those.
	 */
	private ImpConvSurfaceData createFrontSurfaceData(JdfSignatureInfoReader signatureInfoReader){
		ImpConvSurfaceData surfaceData = new ImpConvSurfaceData();
		ImpConvMarkData markData;
		DmnAccessory dmnAccessory;
		Iterator accessoryIter;
		double offset[] = new double[]{0.0, 0.0};
		double baseSize[] = new double[]{0.0, 0.0};
		DoubleXyPair sizeXy = null;
		DmnSheet dmnSheet = signatureInfoReader.getSheet();
		DmnPlateSurface dmnPlateSurface = dmnSheet.getPlateSurface(true, 0, 0);
		if(dmnPlateSurface != null){
			accessoryIter = dmnPlateSurface.getAccessoryIter(true);
			while(accessoryIter.hasNext()){
				dmnAccessory = (DmnAccessory)accessoryIter.next();
				// Plate-based marks use the plate size with no offset. Paper-based marks use the
				// paper size and the paper's left-bottom offset on the plate. Any other base type
				// reuses the offset and size left by the previous mark, or the initial zeros for
				// the first one.
				if (dmnAccessory.getMarkBaseType() == 0){
					sizeXy = signatureInfoReader.getPlateSize(true, 0, 0);
					offset = new double[]{0.0, 0.0};
					baseSize[0] = sizeXy.getX();
					baseSize[1] = sizeXy.getY();
				}
				else if(dmnAccessory.getMarkBaseType() == 1){
					sizeXy = signatureInfoReader.getPaperSize(true, 0, 0);
					baseSize[0] = sizeXy.getX();
					baseSize[1] = sizeXy.getY();					
					offset = getLBPaperOffset(signatureInfoReader, true);
				}
				markData = createMarkData(dmnSheet, true, offset, baseSize, dmnAccessory);
				if (markData != null){
					surfaceData.addTopMarkData(markData);
				}
			}
			accessoryIter = dmnPlateSurface.getAccessoryIter(false);
			while(accessoryIter.hasNext()){
				dmnAccessory = (DmnAccessory)accessoryIter.next();
				if (dmnAccessory.getMarkBaseType() == 0){
					sizeXy = signatureInfoReader.getPlateSize(true, 0, 0);
					offset = new double[]{0.0, 0.0};
					baseSize[0] = sizeXy.getX();
					baseSize[1] = sizeXy.getY();
				}
				else if(dmnAccessory.getMarkBaseType() == 1){
					sizeXy = signatureInfoReader.getPaperSize(true, 0, 0);
					baseSize[0] = sizeXy.getX();
					baseSize[1] = sizeXy.getY();					
					offset = getLBPaperOffset(signatureInfoReader, true);
				}

				markData = createMarkData(dmnSheet, true, offset, baseSize, dmnAccessory);
				if (markData != null){
					surfaceData.addBottomMarkData(markData);
				}
			}			
		}
		
		double innerClipBox[] = null;
		
		// The width and height follow directly from the contents box. Example: a box (10, 20, 610,
		// 820) gives 600 by 800.
		innerClipBox = getSurfaceContentsBox(dmnSheet, true);
		double dimension[] = new double[2];
		dimension[0] = innerClipBox[2] - innerClipBox[0];
		dimension[1] = innerClipBox[3] - innerClipBox[1];

		surfaceData.setSide(DSStrippingEnum.enumSide.FRONT.getValue());
		surfaceData.setSurfaceContentsBox(innerClipBox);
		surfaceData.setDimension(dimension);
		
		return surfaceData;
	}
	
	/**
	 * Back counterpart of createFrontSurfaceData. It uses the back plate surface, the back plate
	 * and paper sizes, and back paper offsets.
	 */
	private ImpConvSurfaceData createBackSurfaceData(JdfSignatureInfoReader signatureInfoReader){
		ImpConvSurfaceData surfaceData = new ImpConvSurfaceData();
		ImpConvMarkData markData;
		DmnAccessory dmnAccessory;
		Iterator accessoryIter;
		double offset[] = new double[]{0.0, 0.0};
		double baseSize[] = new double[]{0.0, 0.0};
		DoubleXyPair sizeXy = null;
		DmnSheet dmnSheet = signatureInfoReader.getSheet();
		DmnPlateSurface dmnPlateSurface = dmnSheet.getPlateSurface(false, 0, 0);
		// With work style 1, back plate marks are not converted, and the contents box is taken
		// from the front.
		if(dmnPlateSurface != null && dmnSheet.getWorkStyle() != 1){
			accessoryIter = dmnPlateSurface.getAccessoryIter(true);
			while(accessoryIter.hasNext()){
				dmnAccessory = (DmnAccessory)accessoryIter.next();
				if (dmnAccessory.getMarkBaseType() == 0){
					sizeXy = signatureInfoReader.getPlateSize(false, 0, 0);
					offset = new double[]{0.0, 0.0};
					baseSize[0] = sizeXy.getX();
					baseSize[1] = sizeXy.getY();
				}
				else if(dmnAccessory.getMarkBaseType() == 1){
					sizeXy = signatureInfoReader.getPaperSize(false, 0, 0);
					baseSize[0] = sizeXy.getX();
					baseSize[1] = sizeXy.getY();					
					offset = getLBPaperOffset(signatureInfoReader, false);
				}
				markData = createMarkData(dmnSheet, false, offset, baseSize, dmnAccessory);
				if (markData != null){
					surfaceData.addTopMarkData(markData);
				}
			}
			accessoryIter = dmnPlateSurface.getAccessoryIter(false);
			while(accessoryIter.hasNext()){
				dmnAccessory = (DmnAccessory)accessoryIter.next();
				if (dmnAccessory.getMarkBaseType() == 0){
					sizeXy = signatureInfoReader.getPlateSize(false, 0, 0);
					offset = new double[]{0.0, 0.0};
					baseSize[0] = sizeXy.getX();
					baseSize[1] = sizeXy.getY();
				}
				else if(dmnAccessory.getMarkBaseType() == 1){
					sizeXy = signatureInfoReader.getPaperSize(false, 0, 0);
					baseSize[0] = sizeXy.getX();
					baseSize[1] = sizeXy.getY();					
					offset = getLBPaperOffset(signatureInfoReader, false);
				}

				markData = createMarkData(dmnSheet, false, offset, baseSize, dmnAccessory);
				if (markData != null){
					surfaceData.addBottomMarkData(markData);
				}
			}			
		}
		
		double innerClipBox[] = null;
		if (dmnSheet.getWorkStyle() == 1) {
			innerClipBox = getSurfaceContentsBox(dmnSheet, true);
		}
		else {
			innerClipBox = getSurfaceContentsBox(dmnSheet, false);
		}
		double dimension[] = new double[2];
		dimension[0] = innerClipBox[2] - innerClipBox[0];
		dimension[1] = innerClipBox[3] - innerClipBox[1];

		surfaceData.setSide(DSStrippingEnum.enumSide.BACK.getValue());
		surfaceData.setSurfaceContentsBox(innerClipBox);
		surfaceData.setDimension(dimension);
		
		return surfaceData;
	}
	

	/**
	 * Builds the single sheet of a signature. Sheet type and work style depend on whether a front
	 * plate size exists; fold-layout bleed, margin and margin box are converted from mm to pt in
	 * box order. The repeat data is built before the surface data, so fold marks take lower order
	 * numbers and set mIsSpineMark first.
	 */
	private ImpConvSheetData createSheetData(JdfSignatureInfoReader signatureInfoReader){
		ImpConvSheetData impConvSheetData = new ImpConvSheetData();
		
		DmnSheet dmnSheet = signatureInfoReader.getSheet();
		DoubleXyPair plateSize = signatureInfoReader.getPlateSize(true, 0, 0);
		double contentsBox[] = null;
		contentsBox = getSurfaceContentsBox(dmnSheet, true);

		String workStyle;
		boolean hasPlate = false;
		if (plateSize != null){
			hasPlate = true;
		}
		workStyle = getWorkStyle(dmnSheet, hasPlate);
		
        double foldLayoutBleed[] = new double[]{0.0, 0.0, 0.0, 0.0};
        foldLayoutBleed[0] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[2]);
        foldLayoutBleed[1] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[1]);
        foldLayoutBleed[2] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[3]);
        foldLayoutBleed[3] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[0]);
        
		double foldLayoutMargin[] = new double[]{0.0, 0.0, 0.0, 0.0};
		foldLayoutMargin[0] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[2]);
		foldLayoutMargin[1] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[1]);
		foldLayoutMargin[2] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[3]);
		foldLayoutMargin[3] = UnitConverter.mmToPt(dmnSheet.getBleedSize()[0]);
		
		double foldLayoutMarginBox[] = new double[]{0.0, 0.0, 0.0, 0.0};
		foldLayoutMarginBox[0] = UnitConverter.mmToPt(dmnSheet.getMarginSize()[2]);
		foldLayoutMarginBox[1] = UnitConverter.mmToPt(dmnSheet.getMarginSize()[1]);
		foldLayoutMarginBox[2] = UnitConverter.mmToPt(dmnSheet.getMarginSize()[3]);
		foldLayoutMarginBox[3] = UnitConverter.mmToPt(dmnSheet.getMarginSize()[0]);
        
		impConvSheetData.setPatternFormat(dmnSheet.getPattern());
		// Every signature has exactly one sheet, so the name is always "Sheet_1".
		String sheetName =  "Sheet_" + 1;
		impConvSheetData.setSheetName(sheetName);
		if (plateSize != null){
			impConvSheetData.setSheetType(PressConst.PrintingMethod.CTP.getName());
		}
		else{
			impConvSheetData.setSheetType(PressConst.PrintingMethod.NO_DEVICE.getName());
		}
		impConvSheetData.setWorkStyle(workStyle);
		impConvSheetData.setSurfaceContentsBox(contentsBox);
		impConvSheetData.setFoldLayoutBleed(foldLayoutBleed);
		impConvSheetData.setFoldLayoutMargin(foldLayoutMargin);
		impConvSheetData.setFoldLayoutMarginBox(foldLayoutMarginBox);
		impConvSheetData.setRepeatData(createRepeatData(signatureInfoReader));
		impConvSheetData.setFrontSurfaceData(createFrontSurfaceData(signatureInfoReader));
		if (dmnSheet.hasBackFlat()){
			impConvSheetData.setBackSurfaceData(createBackSurfaceData(signatureInfoReader));
		}
		
		// For perfecting sheets with a back flat, warning 310013 is added if any back surface mark
		// has SHEET context. The back surface data exists here because it was set under the same
		// hasBackFlat condition.
		if (dmnSheet.hasBackFlat() &&
				workStyle.equals(DSStrippingEnum.enumWorkStyle.PERFECTING.getValue())){
			if( checkMarkContextPaper( impConvSheetData ) ) {
	            ImpConvOutputInfoData impConvOutputInfoData = new ImpConvOutputInfoData();
	            impConvOutputInfoData.setSignatureNo(mSignatureNo + 1);
	            impConvOutputInfoData.setInformationNo(310013);
				mWorningDataList.add(impConvOutputInfoData);
			}
		}
		
		// A proof separation line on either axis adds warning 310001. The line itself is not
		// converted.
		IntXyPair proofSeparationLine = dmnSheet.getProofSeparationLine();
		if (proofSeparationLine.getX() != 0 || proofSeparationLine.getY() != 0 ){
            ImpConvOutputInfoData impConvOutputInfoData = new ImpConvOutputInfoData();
            impConvOutputInfoData.setSignatureNo(mSignatureNo + 1);
            impConvOutputInfoData.setInformationNo(310001);
            mWorningDataList.add(impConvOutputInfoData);
		}
		boolean chech = dmnSheet.isSidedFlipX();
	    impConvSheetData.SetIsSidedFlipX(chech);
		return impConvSheetData;
	}

	/**
	 * Reports whether either back surface layer contains a mark with SHEET context. The bottom
	 * layer is checked first. Callers must have set back surface data.
	 */
	private boolean checkMarkContextPaper( ImpConvSheetData impConvSheetData ){
		if( checkMarkContextPaper(impConvSheetData.getBackSurfaceData().getBottomLayerMarkDataList()) ){
			return true;
		}
		if( checkMarkContextPaper( impConvSheetData.getBackSurfaceData().getTopLayerMarkDataList() ) ){
			return true;
		}
		
		return false;
	}
	
	/**
	 * A null list counts as having no such mark. The scan stops at the first match.
	 */
	private boolean checkMarkContextPaper( List<ImpConvMarkData> markDataList ){
		if ( markDataList == null ) {
			return false;
		}
		for ( int i=0; i<markDataList.size(); i++) {
			if ( markDataList.get(i).getMarkContext().equals(DSStrippingEnum.enumMarkContext.SHEET.getValue()) ) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds plate and paper media for the front side, in that order. Media exist only when the
	 * front plate has a size, so an empty list means no device is set up. Sizes, gripper widths
	 * and offsets are converted from mm to pt.
	 */
	private List<ImpConvMediaData> createMediaData(JdfSignatureInfoReader signatureInfoReader){
		List<ImpConvMediaData> impConvMediaDataList = new ArrayList<ImpConvMediaData>();
		DoubleXyPair plateSize = signatureInfoReader.getPlateSize(true, 0, 0);
		DoubleXyPair paperSize = signatureInfoReader.getPaperSize(true, 0, 0);
		
		if (plateSize != null){
			int gripperDirection = signatureInfoReader.getPlateGripperDirection(true, 0, 0);
			double gripperSize = 0;
			
			// The gripper width is used only for gripper direction 1; any other direction leaves
			// 0.
			if (gripperDirection == 1){
				gripperSize = signatureInfoReader.getPlateGripperWidth(true, 0, 0);
			}
			// 基準点6と7を入れ替える
			int plateOffsetPoint = signatureInfoReader.getPlatePaperObjectPoint(true, 0, 0);
			// Anchor points 6 and 7 are swapped between the reader's numbering and the media data;
			// every other value passes through unchanged. The finished-area anchor gets the same
			// swap.
			if (plateOffsetPoint == 6){
				plateOffsetPoint = 7;
			}
			else if(plateOffsetPoint == 7){
				plateOffsetPoint = 6;
			}
			ImpConvMediaData impConvMediaData = new ImpConvMediaData();
			impConvMediaData.setMediaID("Plate_" + (mSignatureNo+1));
			impConvMediaData.setMediaType(DSStrippingEnum.enumMediaType.PLATE.getValue());
			impConvMediaData.setDimension(UnitConverter.mmToPt(plateSize.getX()), UnitConverter.mmToPt(plateSize.getY()));
			impConvMediaData.setGripperType("Bottom");
			impConvMediaData.setGripperValue(UnitConverter.mmToPt(gripperSize));
			DoubleXyPair plateBaseOffset = signatureInfoReader.getPlateBaseOffset(true, 0, 0);
			// A missing plate base offset is treated as zero.
			if (plateBaseOffset == null) {
				plateBaseOffset = DoubleXyPair.ZERO;
			}
			plateBaseOffset = UnitChangeUtil.mmToPt(plateBaseOffset);
			impConvMediaData.setCenterOffset(plateBaseOffset.toArray());
			impConvMediaDataList.add(impConvMediaData);
			
			DoubleXyPair paperOffset = signatureInfoReader.getPlatePaperOffset(true, 0, 0);
			int paperGripperDirection = signatureInfoReader.getPaperGripperDirection(true, 0, 0);
			double paperGripperSize = 0;
			
			if (paperGripperDirection == 1){
				paperGripperSize = signatureInfoReader.getPaperGripperWidth(true, 0, 0);
			}
			
			if (paperSize == null){
				// 用紙が無い場合は版からくわえ分を除いたサイズを用紙とする
				plateOffsetPoint = 7;
				// The substituted paper is the plate height minus the gripper width. Example: a
				// 1030x800 mm plate with a 10 mm gripper gives a 1030x790 mm paper anchored at
				// point 7 with no offset, and information 110001 is recorded.
				paperSize = new DoubleXyPair(plateSize.getX(), plateSize.getY() - gripperSize);
				paperOffset = new DoubleXyPair(0.0, 0.0);
				paperGripperDirection = 1;
				paperGripperSize = 0.0;

		        ImpConvOutputInfoData impConvOutputInfoData = new ImpConvOutputInfoData();
		        impConvOutputInfoData.setSignatureNo(mSignatureNo + 1);
		        impConvOutputInfoData.setInformationNo(110001);
		        mOutputInfoDataList.add(impConvOutputInfoData);
			}
			
			if (paperSize != null){
				// For sided-flip sheets, a paper gripper in direction 1 is reset to zero.
				if (signatureInfoReader.getSheet().isSidedFlipX()) {
					if (paperGripperDirection == 1) {
						paperGripperSize = 0.0;
					}
				}
				ImpConvMediaData paperMediaData = new ImpConvMediaData();
				paperMediaData.setMediaID("Paper_" + (mSignatureNo+1));
				paperMediaData.setMediaType(DSStrippingEnum.enumMediaType.PAPER.getValue());
				paperMediaData.setDimension(UnitConverter.mmToPt(paperSize.getX()), UnitConverter.mmToPt(paperSize.getY()));
				paperMediaData.setGripperType("Bottom");
				paperMediaData.setGripperValue(UnitConverter.mmToPt(paperGripperSize));

				paperMediaData.setRefAnchor(plateOffsetPoint); 
				paperMediaData.setAnchor(plateOffsetPoint);
				paperMediaData.setOffset(UnitConverter.mmToPt(paperOffset.getX()), UnitConverter.mmToPt(paperOffset.getY()));
				// FinishedArea
				int finishedPoint = signatureInfoReader.getFinishedObjectPoint(true, 0, 0);				
				if( finishedPoint == 6 ) {
					finishedPoint = 7;
				}
				else if( finishedPoint == 7 ) {
					finishedPoint = 6;
				} 
				paperMediaData.setFinishedAreaAnchor(finishedPoint);

				DoubleXyPair fa = signatureInfoReader.getFinishedOffset(true, 0, 0);
				paperMediaData.setFinishedAreaOffset(UnitConverter.mmToPt(fa.getX()), UnitConverter.mmToPt(fa.getY()));
				impConvMediaDataList.add(paperMediaData);
			}
			
			// The plate anchors are set last because the paper fallback may have forced the anchor
			// to 7, which keeps plate and paper on the same anchor value.
			impConvMediaData.setRefAnchor(plateOffsetPoint); 
			impConvMediaData.setAnchor(plateOffsetPoint);
		}
		
		return impConvMediaDataList;
	}
	
	/**
	 * Fixed device description. createSignatureData adds it only when media exist.
	 */
	private ImpConvDeviceData createDeviceData(){
		ImpConvDeviceData impConvDeviceData = new ImpConvDeviceData();
		String deviceId = "Device_1" ;
		String deviceType = "CTP";
		
		impConvDeviceData.setDeviceID(deviceId);
		impConvDeviceData.setDeviceType(deviceType);
		impConvDeviceData.setDescriptiveName("None");
		return impConvDeviceData;
	}
	
	/**
	 * Builds one signature from its reader, then advances mSignatureNo. Every method it calls
	 * therefore sees the zero-based index of this signature, and messages report index + 1.
	 */
	private ImpConvSignatureData createSignatureData(JdfSignatureInfoReader signatureInfoReader){
		ImpConvSignatureData impConvSignatureData = new ImpConvSignatureData();
		impConvSignatureData.setSignatureNo(mSignatureNo + 1);
		impConvSignatureData.setSignatureName("Signature_" + (mSignatureNo + 1));
		impConvSignatureData.setDuplicationNum( 1 );
		// Mark flags are cleared before the sheet is built, so mIsSpineMark reflects only the
		// marks of this signature when the paper media is checked.
		mIsSnapRegisterMark = false;
		mIsNombreMark = false;
		mIsSpineMark = false;
		impConvSignatureData.addSheetData(createSheetData(signatureInfoReader));
		List<ImpConvMediaData> impConvMediaDataList = createMediaData(signatureInfoReader);
		if (impConvMediaDataList.size() > 0){
			impConvSignatureData.addDeviceData(createDeviceData());
			for (ImpConvMediaData impConvMediaData : impConvMediaDataList) {
				impConvSignatureData.addMediaData(impConvMediaData);
				// Only paper media are checked. A non-zero gripper combined with a spine mark adds
				// warning 310007.
				if (impConvMediaData.getMediaType().equals("Paper")){
					if( impConvMediaData.getGripperValue() != 0.0 && mIsSpineMark ) {
						ImpConvOutputInfoData impConvOutputInfoData = new ImpConvOutputInfoData();
						impConvOutputInfoData = new ImpConvOutputInfoData();
						impConvOutputInfoData.setSignatureNo(mSignatureNo + 1);
						impConvOutputInfoData.setInformationNo(310007);
						mWorningDataList.add(impConvOutputInfoData);						
					}
					// In flexible mode, warning 310015 carries the finished-area anchor and
					// offset. The offset is rounded via EQDSSUtil.harfUp with argument 9 and
					// converted back to mm for the message.
					if( mIsFlexible ) {
						ImpConvOutputInfoData impConvOutputInfoData = new ImpConvOutputInfoData();
						impConvOutputInfoData = new ImpConvOutputInfoData();
						impConvOutputInfoData.setSignatureNo(mSignatureNo + 1);

						String informationStrings[] = new String[2];	//　エラーメッセージにパラメーターを渡す
						informationStrings[0] = impConvMediaData.getFinishedAreaAnchor();
						double[] fa = impConvMediaData.getFinishedAreaOffset();
						fa = EQDSSUtil.harfUp(fa, 9);
						// pt→mmに変換
						fa[0] = UnitConverter.ptToMm(fa[0]);
						fa[1] = UnitConverter.ptToMm(fa[1]);

						informationStrings[1] = EQDSSUtil.doubleArrayToString(fa);
						impConvOutputInfoData.setInformationString( informationStrings );
						impConvOutputInfoData.setInformationNo(310015);
						mWorningDataList.add(impConvOutputInfoData);
					}
				}
			}
		}
			
		mSignatureNo++;
		return impConvSignatureData;
	}

	/**
	 * Signatures are numbered in iteration order: every signature of the first set in the first
	 * group, then the next set, and so on across groups.
	 */
	private ImpConvLayoutData createLayoutData(){
		ImpConvLayoutData impConvLayoutData = new ImpConvLayoutData();
		Iterator sigGroupIter = mJdfSigGroupReader.getIerator();
		while(sigGroupIter.hasNext()){
			Iterator sigSetIter = ((JdfSigSetInfoReader)sigGroupIter.next()).getIerator();
			while(sigSetIter.hasNext()){
				JdfSignatureInfoReader signatureInfoReader = (JdfSignatureInfoReader)sigSetIter.next();
				impConvLayoutData.addSignatureData(createSignatureData(signatureInfoReader));
			}
		}
		return impConvLayoutData;
	}
	
	/**
	 * Fills basic data from the setter values, picks a default jog edge from the binding edge, and
	 * sets creep or, for negative initial creep or a cover, disables it with a warning.
	 */
	private ImpConvBasicData createBasicData(){
		ImpConvBasicData impConvBasicData = new ImpConvBasicData();

		impConvBasicData.setImpositionName(mImpSchemeName);
		impConvBasicData.setPageNum(mTotalPageNumber);
		impConvBasicData.setDefaultPageSize(mPageSize);
		impConvBasicData.setBindingSide(mBindingDirection);
		impConvBasicData.setBindingType(mBindingType);		
		
		//-------------------------------------------------------------
		// JogSideが未指定の場合は綴じ方向から決める
		// 左綴じ・Topジョグ, 右綴じ・Bottomジョグ, Top綴じ・Rightジョグ
		//-------------------------------------------------------------
		if( mBindingDirection.equals( DSStrippingEnum.enumBindingEdge.LEFT.getValue() ) ) {
			if(mJogEdge == null){
				impConvBasicData.setJogSide(DSStrippingEnum.enumJogEdge.TOP.getValue());
			}
			else{
				impConvBasicData.setJogSide(mJogEdge);
			}
		}
		else if( mBindingDirection.equals( DSStrippingEnum.enumBindingEdge.RIGHT.getValue() ) ) {
			if(mJogEdge == null){
				impConvBasicData.setJogSide(DSStrippingEnum.enumJogEdge.BOTTOM.getValue());
			}
			else{
				impConvBasicData.setJogSide(mJogEdge);
			}
		}
		else if( mBindingDirection.equals( DSStrippingEnum.enumBindingEdge.TOP.getValue() ) ) {
			if(mJogEdge == null){
				impConvBasicData.setJogSide(DSStrippingEnum.enumJogEdge.RIGHT.getValue());
			}
			else{
				impConvBasicData.setJogSide(mJogEdge);
			}
		}
		else {
			// Any other binding edge, including BOTTOM, is written as LEFT binding with TOP jog.
			// createCommonData has already set mIsF2Mode for BOTTOM.
			impConvBasicData.setBindingSide(DSStrippingEnum.enumBindingEdge.LEFT.getValue());
			impConvBasicData.setJogSide(DSStrippingEnum.enumJogEdge.TOP.getValue());
		}
		
		//-------------------------------------------------------------
		// Creep
		//-------------------------------------------------------------
		impConvBasicData.setIsCreepFlag(mJdfSigGroupReader.isCreep());
		
		// Negative initial creep gives warning 310003 and a cover gives 310002. Both carry the
		// initial and total creep as strings and no signature number, and both leave mInitialCreep
		// unchanged.
		if(mJdfSigGroupReader.getInitialCreep() < 0){
			// マイナスCreepは想定外
			impConvBasicData.setIsCreepFlag(false);
			String informationStrings[] = new String[2];
			informationStrings[0] = new Double(mJdfSigGroupReader.getInitialCreep()).toString();
			informationStrings[1] = new Double(mJdfSigGroupReader.getTotalCreep()).toString();
			
			ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
			infoData.setInformationNo(310003);
			infoData.setInformationString(informationStrings);
			mWorningDataList.add(infoData);
		}
		else if(mJdfSigGroupReader.hasCover()){
			// Coverが有る場合はCreepを無効にする
			impConvBasicData.setIsCreepFlag(false);
			String informationStrings[] = new String[2];
			informationStrings[0] = new Double(mJdfSigGroupReader.getInitialCreep()).toString();
			informationStrings[1] = new Double(mJdfSigGroupReader.getTotalCreep()).toString();
			
			ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
			infoData.setInformationNo(310002);
			infoData.setInformationString(informationStrings);
			mWorningDataList.add(infoData);

		} 
		else{
			// The sign of the total creep chooses the direction, and only its magnitude is stored.
			// Example: initial 0.1 mm and total -1.5 mm give face direction, a widening of 0.28 pt
			// and a total of 4.25 pt.
			if( mJdfSigGroupReader.getTotalCreep() < 0 ) {
				impConvBasicData.setCreepDirection(DSStrippingEnum.enumCreepDirection.DIRECTION_OF_FACE.getValue());	
			}
			else {
				impConvBasicData.setCreepDirection(DSStrippingEnum.enumCreepDirection.DIRECTION_OF_SPINE.getValue());
			}
			impConvBasicData.setClipAreaWidening( UnitConverter.mmToPt(mJdfSigGroupReader.getInitialCreep()) );
			impConvBasicData.setCreepBasePoint(0.0);
			impConvBasicData.setCreepTotal(Math.abs(UnitConverter.mmToPt(mJdfSigGroupReader.getTotalCreep())));
			// mInitialCreep receives the widening only when creep is enabled; otherwise it is set
			// to 0.
			if( mJdfSigGroupReader.isCreep() ) {
				mInitialCreep = impConvBasicData.getClipAreaWidening();
			}
			else {
				mInitialCreep = 0.0;
			}
		}
		return impConvBasicData;
	}
	
	/**
	 * Assembles mImpConvCommonData. mBindingDirection must be set, since equals is called on it.
	 */
	private void createCommonData(int patternFormat, boolean convertNormalToFree){
		if(mBindingDirection.equals(DSStrippingEnum.enumBindingEdge.BOTTOM.getValue())){
			mIsF2Mode = true;
		}
		// The template is parsed before createLayoutData, because createContentData falls back to
		// mHFLayoutConverter.
		convertHFTicketTemplateToLayout();
		
		mImpConvCommonData = new ImpConvCommonData();
		mImpConvCommonData.setWorkPath(mWorkPath);
		mImpConvCommonData.setImpositionPath(mImpPath);
		mImpConvCommonData.setImpositionName(mImpSchemeName);

		mImpConvCommonData.setDefaultMarkPath(mDefaultMarkPath);
		
		mImpConvCommonData.setCreatedApplicationName("TF-" + "Migration ");
		mImpConvCommonData.setCreatedApplicationVersion("3.00 (Migration 2.00)");
		mImpConvCommonData.setCreatedDate(EQDSSUtil.timeStamp());
		mImpConvCommonData.setCreatedComment("TF-Migration");
		
		mImpConvCommonData.setBasicData(createBasicData());
		
		// Pattern format and the normal-to-free flag are stored before createLayoutData runs.
		// createContentData reads convertFreeImposition from this object while the layout is
		// built.
		mImpConvCommonData.setPatternFormat(patternFormat);
		mImpConvCommonData.setConvertImpNormalToFree(convertNormalToFree);
		
		mImpConvCommonData.setLayoutData(createLayoutData());
		
		mImpConvCommonData.setIsF2Mode(mIsF2Mode);
		mImpConvCommonData.setIsFlexible(mIsFlexible);
	}
	
	/**
	 * True when any signature's sheet has pattern 1. Null sheets are skipped. The sig group reader
	 * must be set first.
	 */
	public boolean isStepAndRepeat(){
		Iterator sigGroupIter = mJdfSigGroupReader.getIerator();
		while(sigGroupIter.hasNext()){
			Iterator sigSetIter = ((JdfSigSetInfoReader)sigGroupIter.next()).getIerator();
			while(sigSetIter.hasNext()){
				JdfSignatureInfoReader signatureInfoReader = (JdfSignatureInfoReader)sigSetIter.next();
				DmnSheet sheet = signatureInfoReader.getSheet();
				if( sheet != null && sheet.getPattern() == 1 ){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Runs the whole conversion and saves the result under the absolute path of legImPath. It
	 * returns false when the core produces no document or reports status 2. In those cases the
	 * locally collected warnings are not merged into the output data.
	 */
	public boolean convert(File legImPath, int patternFormat, boolean convertNormalToFree){
		mImpPath = legImPath.getAbsolutePath();
		mMarkOrd = 0;
		mIsF2Mode = false; 
		createCommonData(patternFormat, convertNormalToFree);
		mOutputData = mLayoutCore.ImpositionConvert(mImpConvCommonData);
		if (mOutputData.getScrDocument() == null){
			return false;
		}

		// Free面付けに変換された場合はCreep設定を無効にする
		ImpConvBasicData basicData = mImpConvCommonData.getBasicData();
		// When the core switched the job to free imposition while creep was on, creep is disabled
		// both in the basic data and in every creep setting of every assembly. Pattern 2 or 3
		// records 310016 and pattern 4 records 310017; for other patterns no number is set.
		if (mImpConvCommonData.isSetFreeType() && basicData != null && mJdfSigGroupReader.isCreep()){
			
			basicData.setIsCreepFlag(false);
			Assembly[] assemblies = mOutputData.getScrDocument().getAssembly();
			if (assemblies != null){
				for (int x=0; x<assemblies.length; x++){
					for (int y=0; y<assemblies[x].sizeScrCreepSetting(); y++){
						assemblies[x].getScrCreepSetting(y).setIsSetting(false);
					}
				}			
			}
			
			String informationStrings[] = new String[2];
			informationStrings[0] = new Double(mJdfSigGroupReader.getInitialCreep()).toString();
			informationStrings[1] = new Double(mJdfSigGroupReader.getTotalCreep()).toString();
			
			
			ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
			switch (patternFormat) {
			case 2:
				infoData.setInformationNo(310016);
				break;
			case 3:
				infoData.setInformationNo(310016);
				break;
			case 4:
				infoData.setInformationNo(310017);
				break;
			default:
				break;
			}
			
			infoData.setInformationString(informationStrings);
			mWorningDataList.add(infoData);
		}

		// 310005が出力された場合は310006の警告を取り除く
		if (mOutputData.getInfoDataList().size() > 0){
			for (ImpConvOutputInfoData impConvOutputInfoData : (List<ImpConvOutputInfoData>) (List) mOutputData.getInfoDataList()) {
				if (impConvOutputInfoData.getInformationNo() == 310005) {
					// The list is walked backwards so that removing an element does not shift the
					// next candidate past the index.
					for (int i = mWorningDataList.size() - 1; i >= 0; i--) {
						if (mWorningDataList.get(i).getInformationNo() == 310006) {
							mWorningDataList.remove(i);
						}
					}
				}
			}
		}

		if (!convertStripMark(mOutputData)){			
		}

		// This runs only if creep survived the free-imposition step. Each 120005 entry adds a
		// 210004 entry to the output for the same signature and sets status 1. Every 210003 in the
		// output is renumbered to 210005.
		if (mImpConvCommonData.getBasicData().isCreepFlag()){
			for (ImpConvOutputInfoData impConvOutputInfoData : mOutputInfoDataList) {
				if (impConvOutputInfoData.getInformationNo() == 120005) {
					ImpConvOutputInfoData impConvOutputInfoData2 = new ImpConvOutputInfoData();
					impConvOutputInfoData2.setSignatureNo(impConvOutputInfoData.getSignatureNo());
					impConvOutputInfoData2.setInformationNo(210004);
					mOutputData.addInfoData(impConvOutputInfoData2);
					mOutputData.setStatus(1);
				}
			}
			for (ImpConvOutputInfoData impConvOutputInfoData : (List<ImpConvOutputInfoData>) (List) mOutputData.getInfoDataList()) {
				if (impConvOutputInfoData.getInformationNo() == 210003) {
					impConvOutputInfoData.setInformationNo(210005);
				}
			}
		}

		mLayoutCore.createDummyStripMark(mImpConvCommonData, mOutputData);

		System.out.println( "status[" + mOutputData.getStatus() + "] error number[" + mOutputData.getErrorNumber() + "]" );
		// Status 2 stops before device warnings, the warning merge and saving.
		if(mOutputData.getStatus() == 2){
			return false;
		}

		worningDevice(mImpConvCommonData);

		// Any local warning raises the output status to 1 before the warnings are appended, so
		// save sees the final status.
		if(mWorningDataList.size()>0){
			mOutputData.setStatus(1);
			for (ImpConvOutputInfoData impConvOutputInfoData : mWorningDataList) {
				mOutputData.addInfoData(impConvOutputInfoData);
			}
		}
		
		boolean result = save(mOutputData, mImpPath);
	
		worningLevel();
			
		// 成功時に出力情報が1件も無ければ成功の情報を追加する
		if( result && mOutputInfoDataList.size() == 0 && mOutputData.getStatus() == 0 ){
			ImpConvOutputInfoData outputInfoData = new ImpConvOutputInfoData();
			outputInfoData.setInformationNo(110000);
			mOutputInfoDataList.add(outputInfoData);
		}
		
		return result;
	}

	/**
	 * Forwarded to the layout core, so it must be called before convert.
	 */
	public void setFoldingPaths(String[] foldingPaths){
		mLayoutCore.setFoldingPath(foldingPaths); 
	}

	public void setHFConfigPath( String hfConfigPath ) {
		mLayoutCore.setHFConfigPath(hfConfigPath);
	}

	/**
	 * Required before convert, createLayoutData and isStepAndRepeat, which all iterate this
	 * reader.
	 */
	public void setJdfSigGroupReader(JdfSigGroupReader jdfSigGroupReader){
		mJdfSigGroupReader = jdfSigGroupReader;
	}

	/**
	 * Used both as the mark base folder and as the start for locating layout.jdf and ".template";
	 * null disables the layout.jdf and template lookup in createContentData.
	 */
	public void setTFImpPath(String path) {
		mTFImpPath = path;
	}

	public void setWorkPath(String path) {
		mWorkPath = path;
	}

	public void setImpSchemeName(String name) {
		mImpSchemeName = name;
	}

	public void setTotalPageNumber(int totalPageNumber) {
		mTotalPageNumber = totalPageNumber;
	}

	public void setPageSize(double w, double h) {
		mPageSize[0] = w;
		mPageSize[1] = h;
	}

	/**
	 * Must be non-null before convert, because createCommonData, createBasicData and the milling
	 * check call equals on it.
	 */
	public void setBindingDirection(String bindingDirection) {
		mBindingDirection = bindingDirection;
	}

	public void setJogEdge(String jogEdge) {
		mJogEdge = jogEdge;
	}
    
    public void setBindingType(String bindingType) {
        mBindingType = bindingType;
    }

	
	public void setDefaultMarkPath(String path){
		mDefaultMarkPath = path;
	}
	
	public void setIsFlexible(boolean isFlexible) {
		mIsFlexible = isFlexible;
	}

	
	public ImpConvOutputData getOutputData(){
		return mOutputData; 
	}
	
	
	public List<ImpConvOutputInfoData> getOutputInfoDataList(){
		return mOutputInfoDataList; 
	}
	
	public ImpConvCommonData getImpConvCommonData(){
		return mImpConvCommonData;
	}
	
	/**
	 * Linear scan for the first content object whose page location equals (x,y). Its page order
	 * replaces the given default; objects without a location are skipped. Example: default 3 and
	 * an object at (1,0) with order 5 give 5 for cell (1,0).
	 */
	private int getOrder(int order, int x, int y, ContentObjectList contentObjectList){
		int ord = order;

		int num = contentObjectList.getContentObjectCount();
		for( int i=0; i < num; i++ ) {
			ContentObject contentObject = (ContentObject)contentObjectList.getContentObjectList().get(i);
			int[] loc = contentObject.getAttPageLocation();
			if( loc != null && loc[0] == x && loc[1] == y ){
				ord = contentObject.getAttPageOrd();
				break;
			}
		}

		return ord;
	}
}
