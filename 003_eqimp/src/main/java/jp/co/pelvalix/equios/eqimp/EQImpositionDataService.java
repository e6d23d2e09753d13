/*
 * Acts as the imposition service front end over one EQImpositionData: it keeps that data object
 * and lazily builds one command object per area (modify, property lookup, page progress, layout
 * update, free layout, accessory, undo/redo, media update) and forwards nearly every service call
 * to the matching command. Each command getter rebinds an existing command to the current data, so
 * a setImpositionData swap reaches the commands the next time they are fetched. The parts
 * management data is shared with the undo/redo command and the accessory updater, and clear
 * releases the data, the parts data and every command, so setImpositionData must run before the
 * service is used again. Beyond delegation, it collects printed page numbers and the gaps between
 * them, estimates flattening memory against a threshold, applies binding and paper settings, and
 * writes page numbers and page rotations from conversion data into the duplicate sheets.
 */
package jp.co.pelvalix.equios.eqimp;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpAccessoryCommand;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpFreeLayoutCommand;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpFreeLayoutUpdateCommand;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpLayoutUpdateCommand;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpMediaUpdateCommand;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpModifyCommand;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpPageProgressUpdateCommand;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpPropFindCommand;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpUndoRedoCommand;
import jp.co.pelvalix.equios.eqimp.flatting.io.EQImpositionSaver;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpAccessoryCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpFreeLayoutCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpLayoutUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpMediaUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpModifyCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpPageProgressUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpPropFindCommand;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpUndoRedoCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.CaSSheetData;
import jp.co.pelvalix.equios.eqimp.ifc.data.DefaultTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.DocData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldListInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpSurfaceData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.NormalSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageOrderData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageOrderDataList;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldNumber;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SpineMarkPlaceInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.UIFoldPositionList;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryListInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.EQImpIDMapRegister;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCatalogData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCommonData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvContentData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSheetData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSetting;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSignature;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;

public class EQImpositionDataService implements EQImpositionService {
	
	/**
	 * Data every command is bound to; replaced by setImpositionData and set to null by clear,
	 * after which most methods here would throw NullPointerException until new data is set.
	 */
	private EQImpositionData mImpositionData = null;

	/**
	 * Handed to the media update command when that command is created and again by
	 * setDeviceMediaInfo; it is null until set.
	 */
	private IDeviceMediaInfo mDeviceMediaInfo = null;
	
	/**
	 * Shared with the undo/redo command and the accessory updater when they are built; clear nulls
	 * it together with those objects, and setImpositionData recreates it so the next
	 * getUndoRedoCommand receives a live instance.
	 */
	private PartsManagementData mPartsManagementData = new PartsManagementData();
	
	/**
	 * Threshold for the checkFlattingSize estimates; an estimate strictly greater than this value
	 * counts as too large.
	 */
	private double mFlattingMemSize = 200.0;
	
	/**
	 * This and the command fields below start null, are built on first use by their getter and are
	 * cleared and released by clear.
	 */
	private IImpModifyCommand mModifyCommand = null;
	
	private IImpPropFindCommand mPropFindCommand = null;
	
	private IImpPageProgressUpdateCommand mPageProgressUpdateCommand = null;
	
	private IImpLayoutUpdateCommand mImpLayoutUpdateCommand = null;
	
	private IImpFreeLayoutCommand mFreeLayoutCommand = null;
	
	private IImpAccessoryCommand mAccessoryCommand = null;
	
	private IImpUndoRedoCommand mUndoRedoCommand = null;
	
	private IImpMediaUpdateCommand mImpMediaUpdateCommand = null;
	
	/**
	 * Built once by getAccessoryUpdator and never rebound, so it keeps the modify command and
	 * parts data it was given.
	 */
	private EQImpAccessoryUpdator mAccessoryUpdator = null;
	
	/**
	 * No commands are built here; each is created on the first call to its getter.
	 */
	public EQImpositionDataService(EQImpositionData impositionData) {
		mImpositionData = impositionData;
	}
	
	/**
	 * Cleanup runs on the data before the reference is dropped, so this needs data to be set; a
	 * second clear without setImpositionData in between would throw NullPointerException.
	 */
	public void clear() {
		mImpositionData.cleanup();
		mImpositionData = null;
		
		 mPartsManagementData = null;
		// Commands are created lazily, so each one may still be null; those that exist are cleared
		// before their reference is dropped.
		if(mModifyCommand != null) mModifyCommand.clear();
		mModifyCommand = null;
		if(mPropFindCommand != null) mPropFindCommand.clear();
		mPropFindCommand = null;
		if(mPageProgressUpdateCommand != null) mPageProgressUpdateCommand.clear();
		mPageProgressUpdateCommand = null;
		if(mImpLayoutUpdateCommand != null) mImpLayoutUpdateCommand.clear();
		mImpLayoutUpdateCommand = null;
		if(mFreeLayoutCommand != null) mFreeLayoutCommand.clear();
		mFreeLayoutCommand = null;
		if(mAccessoryCommand != null) mAccessoryCommand.clear();
		mAccessoryCommand = null;
		if(mUndoRedoCommand != null) mUndoRedoCommand.clear();
		mUndoRedoCommand = null;
		if(mImpMediaUpdateCommand != null) mImpMediaUpdateCommand.clear();
		mImpMediaUpdateCommand = null;
		// The updater and the media info are only dropped, not cleared.
		mAccessoryUpdator = null;
		mDeviceMediaInfo = null;
	}
	
	@Override
	public IImpModifyCommand getModifyCommand() {
		// A new command receives the layout update command fetched at this moment; an existing one
		// is only rebound to the current data, so the layout command it was given at creation
		// stays in place.
		if(mModifyCommand == null) {
			mModifyCommand = new EQImpModifyCommand(mImpositionData, getLayoutUpdateCommand());
		}
		else {
			mModifyCommand.setImpositionData(mImpositionData);
		}
		return mModifyCommand;
	}

	@Override
	public IImpPropFindCommand getPropFindCommand() {
		if(mPropFindCommand == null) {
			mPropFindCommand = new EQImpPropFindCommand(mImpositionData);
		}
		else {
			mPropFindCommand.setImpositionData(mImpositionData);
		}
		return mPropFindCommand;
	}

	@Override
	public IImpPageProgressUpdateCommand getPageProgressUpdateCommand() {
		if(mPageProgressUpdateCommand == null) {
			mPageProgressUpdateCommand = new EQImpPageProgressUpdateCommand(mImpositionData);
		}
		else {
			mPageProgressUpdateCommand.setImpositionData(mImpositionData);
		}
		return mPageProgressUpdateCommand;
	}
	
	@Override
	public IImpLayoutUpdateCommand getLayoutUpdateCommand() {
		if(mImpLayoutUpdateCommand == null) {
			// The layout command class is chosen once from the sheet type: NORMAL gets the
			// standard layout update command and every other type gets the free layout variant;
			// later calls reuse that instance even if the sheet type of newly set data differs.
			if(mImpositionData.getSheetType() == ImpConst.Type.NORMAL.getID()) {
				mImpLayoutUpdateCommand = new EQImpLayoutUpdateCommand(mImpositionData);
			}
			else {
				mImpLayoutUpdateCommand = new EQImpFreeLayoutUpdateCommand(mImpositionData);
			}
		}
		else {
			mImpLayoutUpdateCommand.setImpositionData(mImpositionData);
		}
		return mImpLayoutUpdateCommand;
	}

	@Override
	public IImpFreeLayoutCommand getFreeLayoutCommand() {
		if(mFreeLayoutCommand == null) {
			mFreeLayoutCommand = new EQImpFreeLayoutCommand(mImpositionData);
		}
		else {
			mFreeLayoutCommand.setImpositionData(mImpositionData);
		}
		return mFreeLayoutCommand;
	}
	
	@Override
	public IImpAccessoryCommand getAccessoryCommand() {
		if(mAccessoryCommand == null) {
			mAccessoryCommand = new EQImpAccessoryCommand(mImpositionData);
		}
		else {
			mAccessoryCommand.setImpositionData(mImpositionData);
		}
		return mAccessoryCommand;
	}

	@Override
	public IImpUndoRedoCommand getUndoRedoCommand() {
		if(mUndoRedoCommand == null) {
			// The undo/redo command is the only command given the shared parts data, and like the
			// modify command it also receives the layout update command.
			mUndoRedoCommand = new EQImpUndoRedoCommand(mImpositionData, mPartsManagementData, getLayoutUpdateCommand());
		}
		else {
			mUndoRedoCommand.setImpositionData(mImpositionData);
		}
		return mUndoRedoCommand;
	}

	@Override
	public IImpMediaUpdateCommand getMediaUpdateCommand() {
		if(mImpMediaUpdateCommand == null) {
			// Device media info may still be null here if setDeviceMediaInfo has not run; the
			// rebind branch below updates only the imposition data, so new media info has to come
			// through setDeviceMediaInfo.
			mImpMediaUpdateCommand = new EQImpMediaUpdateCommand(mImpositionData, getLayoutUpdateCommand(), mDeviceMediaInfo);
		}
		else {
			mImpMediaUpdateCommand.setImpositionData(mImpositionData);
		}
		return mImpMediaUpdateCommand;
	}

	public void setDeviceMediaInfo(IDeviceMediaInfo deviceMediaInfo) {
		mDeviceMediaInfo = deviceMediaInfo;
		// Going through the getter creates the media command if needed (its constructor then
		// already sees the new info) and pushes the info to an existing command as well.
		getMediaUpdateCommand().setDviceMediaInfo(mDeviceMediaInfo);
	}
	
	public IDeviceMediaInfo getDeviceMediaInfo() {
		return mDeviceMediaInfo;
	}
	
	/**
	 * Swaps the reference and recreates the parts data if clear released it. The commands pick up
	 * the new data the next time their getters run.
	 */
	public void setImpositionData(EQImpositionData impositionData) {
		mImpositionData = impositionData;
		if(mPartsManagementData == null) mPartsManagementData = new PartsManagementData();
	}
	
	@Override
	public boolean save() {
		EQImpositionSaver saver = new EQImpositionSaver(mImpositionData);
		
		// For combined-section sheets the page order is rebuilt before writing, so the saved files
		// carry the current order.
		if(mImpositionData.getSheetType() == ImpConst.Type.COMBINESECTION.getID()) {
			getPageProgressUpdateCommand().setNewPageOrder();
		}
		// The result is exactly the saver's result.
		if(!saver.save()) {
			return false;
		}
				
		return true;
	}
	
	@Override
	public boolean saveImpSchemeProperty() {
		EQImpositionSaver saver = new EQImpositionSaver(mImpositionData);

		
		// Same page-order refresh as in save, done before only the scheme properties are written.
		if(mImpositionData.getSheetType() == ImpConst.Type.COMBINESECTION.getID()) {
			getPageProgressUpdateCommand().setNewPageOrder();
		}
		
		return saver.savaImpSchemeProperty();
	}
	

	@Override
	public void changeSetNumber(SignatureData target, int setNum) {
		getModifyCommand().changeSetNumber(target, setNum);
	}

	@Override
	public void insert(SignatureData target, SignatureData signe) {
		getModifyCommand().insert(target, signe);
	}

	@Override
	public void delete(SignatureData signe) {
		getModifyCommand().delete(signe);
	}

	@Override
	public void delete(SignatureData[] signeAry) {
		getModifyCommand().delete(signeAry);
	}

	@Override
	public void copy(SignatureData signe, SignatureData target) {
		// A single signature is wrapped in a one-element array so both overloads share the array
		// path of the modify command.
		copy(new SignatureData[] { signe }, target);
	}

	@Override
	public void copy(SignatureData[] signeAry, SignatureData target) {
		getModifyCommand().copy(signeAry, target);
	}

	@Override
	public void move(SignatureData signe, SignatureData target) {
		getModifyCommand().move(signe, target);
	}

	@Override
	public void move(SignatureData[] signe, int target) {
		getModifyCommand().move(signe, target);
	}

	@Override
	public void up(SignatureData[] signes) {
		getModifyCommand().up(signes);
	}

	@Override
	public void down(SignatureData[] signes) {
		getModifyCommand().down(signes);
	}

	@Override
	public void notifyTemplateLink(DocData doc) {
		getModifyCommand().notifyTemplateLink(doc);
	}

	@Override
	public void notifyMarkLink(AMarkDetailInfo mark) {
		getModifyCommand().notifyMarkLink(mark);
	}

	public void replaceImpositionDocument(SignatureData signe, ImpositionDocument doc) {
		mImpositionData.getImpSignatureManager().setImpDocument(signe, doc, true);
	}

	
	@Override
	public int updatePageNumber(int pageNumber)
	{
		return getModifyCommand().updatePageNumber(pageNumber);
	}
	
	@Override
	public int updatePageNumberIncreaseOver(int pageNumber)
	{
		return getModifyCommand().updatePageNumberIncreaseOver(pageNumber);
	}

	@Override
	public int updatePageSize(double[] pageSize)
	{
		return getModifyCommand().updatePageSize(pageSize);
	}
	
	@Override
	public int updatePageSizeNotClearPageNo(double workAndTurn, double tumble)
	{
		return getModifyCommand().updatePageSizeNotClearPageNo(workAndTurn, tumble);
	}

	@Override
	public int updatePageSize(double workAndTurn, double tumble)
	{
		return getModifyCommand().updatePageSize(workAndTurn, tumble);
	}
	
	@Override
	public int updatePrintStyle(String printStyle)
	{
		return getModifyCommand().updatePrintStyle(printStyle);	
	}
	
	/**
	 * 自動面付け設定を行わない
	 */
	@Override
	public void deleteWithoutAutoSetSignature() {
		getModifyCommand().deleteWithoutAutoSetSignature();
	}


	public boolean updateImposition(SignatureData signe) {
		// Defaults to not refreshing the preview.
		return updateImposition(signe, false);
	}
	
	@Override
	public boolean updateImposition(SignatureData signe, boolean isUpdatePreview) {
		return getLayoutUpdateCommand().updateImposition(signe, isUpdatePreview);
	}
	
	public boolean updateImpositionAll() {
		return getLayoutUpdateCommand().updateImpositionAll();
	}

	public boolean updateImpositionAll(boolean isModifyLayoutSetting, boolean isInit) {
		return getLayoutUpdateCommand().updateImpositionAll(isModifyLayoutSetting, isInit);
	}

	public void allLayoutFlatting() {
		getLayoutUpdateCommand().allLayoutFlatting();
	}
	/**
	 * 未対応
	 */
	@Override
	public void prepressLayoutFlattingAll() {
		
	}
	/**
	 * 未対応
	 */
	@Override
	public void pressLayoutFlattingAll() {
		
	}

	public int calcAllPageCnt()
	{
		return getPageProgressUpdateCommand().calcAllPageCnt();
	}
	
	public int calcAllNombleCnt() {
		return getPageProgressUpdateCommand().calcAllNombleCnt();
	}
	
	@Override
	public void updateTumbleBookSetting()
	{
		getPageProgressUpdateCommand().updateTumbleBookSetting();
	}
	
	public void updateForEdit(SignatureData signe) {
		getLayoutUpdateCommand().updateForEdit(signe);
	}
	public void updateEditFlg() {
		getLayoutUpdateCommand().updateEditFlg();
	}



	// GETTER
	
	public EQImpositionData getImpositionData() {
		return mImpositionData;
	}
	
	@Override
	public PartsManagementData getPartsManagementData() {
		return mPartsManagementData;
	}

	public BasicSettingData getBasicSetting() {
		return mImpositionData.getBasicSettingData();
	}
	
	public void setBasicSetting(BasicSettingData basicSettingData) {
		mImpositionData.setBasicSettingData(basicSettingData);
	}
	
	public SortSignatureList getSignatureDataList() {
		return mImpositionData.getSignatureDataList();
	}
	
	/**
	 * Builds a new list of the stored entries cast to SignatureData, so adding or removing entries
	 * here leaves the stored list unchanged while the entries themselves are shared; an entry that
	 * is not a SignatureData throws ClassCastException.
	 */
	public List<SignatureData> getFoldPairDataList() {
		List<SortSignatureData> orgList = mImpositionData.getSignatureDataList().list();
		List<SignatureData> result = new ArrayList<SignatureData>();
		for(SortSignatureData signe : orgList) {
			result.add((SignatureData)signe);
		}
		return result;
	}
	
	public SignatureData[] getFoldPairDataAry() {
		return mImpositionData.getSignatureDataAry();
	}
	
	/**
	 * 
	 * 面付け後の折セットでの折パターン数
	 * @param signeID
	 * @return numberOfLayout
	 */
	public int getLayoutNumber(int signeID) {
		// Returns 0 when no press document exists for the ID, otherwise the document's layout
		// count.
		ImpositionDocument doc = mImpositionData.getImpSignatureManager().getPressImpDocument(signeID);
		if(doc != null) {
			return doc.getLayoutNum();
		}
		else {
			return 0;
		}
		
	}

	public int getLayoutNumber(SignatureData signe) {
		// This overload has no null check, so a signature with no press document throws
		// NullPointerException instead of returning 0.
		return  mImpositionData.getImpSignatureManager().getPressImpDocument(signe).getLayoutNum();
	}
	
	/**
	 * 
	 * 面付け後の折セットでの折パターン数
	 * @param signeID
	 * @return numberOfFold
	 */
	public int getOverlapFoldNmber(int signeID) {
		// The overlap fold count is taken to be the layout count of the press document.
		return getLayoutNumber(signeID);
	}

	public int getOverlapFoldNmber(SignatureData signe) {
		return getLayoutNumber(signe);
	}

	public List<Integer> impPageNumbers(int duplicationID, int sheetNo, boolean isBack) {
		return getPageProgressUpdateCommand().impPageNumbers(duplicationID, sheetNo, isBack);
	}

	/**
	 * Walks every press signature, each of its duplicates, every sheet and both surfaces,
	 * collecting each page number once in first-seen order; the indexOf check keeps duplicates out
	 * at a cost that grows with the square of the page count.
	 */
	public List<Integer> impAllPageNumbers() {
		//　ページ番号リスト
		List<Integer> pageNumberList = new ArrayList<Integer>();
		pageNumberList.clear();
		
		//　印刷セットリスト
		List<SortSignatureData> signeList = getPressSignatureList();
		for(int signeCtr=0; signeCtr<signeList.size(); signeCtr++) {
			//　印刷セットを取り出す
			SignatureData signe = (SignatureData) signeList.get(signeCtr);
			
			//　印刷セットIDの件数分重複面
			int dupNum = signe.getDuplicationNum();
			for(int duplicationCtr=0; duplicationCtr<dupNum; duplicationCtr++) {
				
				//　重複面IDを取得する
				SheetDetailDuplicateSignature dupSigne = signe.getDuplicateSignature(signe.getSignatureID()+ duplicationCtr);
				int dup =  dupSigne.getDuplicateID();
				
				//　面
				for(int sideCtr=0; sideCtr<dupSigne.getSheetDetailSheetNum(); sideCtr++) {
					SheetDetailSheet sheet = dupSigne.getSheetDetailSheet(sideCtr);
					int sheetNo = sheet.getSheetNo();
					
					//　表
					List<Integer> pagenoList = impPageNumbers(dup, sheetNo, false);
					for(Integer pageNumber:pagenoList) {
						if(-1==pageNumberList.indexOf(pageNumber)) {
							pageNumberList.add(pageNumber);
						}
					}
					//　裏がある場合は裏も出力する
					if(!sheet.isNoBackSurface()) {
						pagenoList = impPageNumbers(dup, sheetNo, true);
						for(Integer pageNumber:pagenoList) {
							if(-1==pageNumberList.indexOf(pageNumber)) {
								pageNumberList.add(pageNumber);
							}
						}
					}
				}
			}
		}
		return pageNumberList;
	}
	
	/**
	 * Sorts the printed pages and returns each run of missing pages from page 1 upward as an
	 * inclusive {first, last} pair; for pages 1, 2, 5, 6, 9 the counter passes 1 and 2, meets 5
	 * while at 3 and adds {3, 4}, then meets 9 while at 7 and adds {7, 8}. Pages beyond the
	 * highest printed page are not reported, and an empty page list gives an empty result.
	 */
	@Override
	public List<int[]> impPageLessNumbers() {
		List<Integer> pageNumberList = impAllPageNumbers();
		
		Integer[] pageNumberAry = (pageNumberList == null) ? new Integer[0] : pageNumberList.toArray(new Integer[0]);
		Arrays.sort(pageNumberAry);
		
		List<int[]> pagelessList = new ArrayList<int[]>();
		int prevPage = 1;
		for(int ctr=0; ctr< pageNumberAry.length; ctr++) {
			// A gap exists when the next printed page is ahead of the expected page; the counter
			// then jumps to that page, and the increment below moves it one past every page it
			// handles.
			if( prevPage < pageNumberAry[ctr]) {
				pagelessList.add(new int[]{ prevPage,pageNumberAry[ctr]-1});
				prevPage = pageNumberAry[ctr];
			}
			prevPage++;
		}
		
		return pagelessList;
	}
		
	/**
	 * The flag picks the press document; otherwise the document at index 0 is used. Neither
	 * document is checked for null before its layout is read.
	 */
	public ImpositionLayout impositionLayout(int signeIndex, int layoutNo, boolean isFreeLayoutUpdate) {
		if(isFreeLayoutUpdate) {
			ImpositionDocument doc = mImpositionData.getImpSignatureManager().getPressImpDocument(signeIndex);
			return doc.getLayout(layoutNo);
		}
		else {
			ImpositionDocument doc = mImpositionData.getImpSignatureManager().getImpDocument(signeIndex, 0);
			return doc.getLayout(layoutNo); 
		}
	}
	
	public ImpositionLayout impositionLayout(SignatureData signe, int layoutNo, boolean isFreeLayoutUpdate) {
		if(isFreeLayoutUpdate) {
			ImpositionDocument doc = mImpositionData.getImpSignatureManager().getPressImpDocument(signe);
			return doc.getLayout(layoutNo);
		}
		else {
			ImpositionDocument doc = mImpositionData.getImpSignatureManager().getImpDocument(signe, 0);
			return doc.getLayout(layoutNo); 
		}
	}

	@Override
	public ImpositionDocument impositionDocument(int signeIndex, boolean isFreeLayoutUpdate) {
		ImpositionDocument result = null;
		if(isFreeLayoutUpdate) {
			result = mImpositionData.getImpSignatureManager().getPressImpDocument(signeIndex);
		}
		else {
			result = mImpositionData.getImpSignatureManager().getImpDocument(signeIndex, 0);
		}
		
		return result; 
	}
	
	@Override
	public ImpositionDocument impositionDocument(SignatureData signe, boolean isFreeLayoutUpdate) {
		ImpositionDocument result = null;
		if(isFreeLayoutUpdate) {
			result = mImpositionData.getImpSignatureManager().getPressImpDocument(signe);
		}
		else {
			result = mImpositionData.getImpSignatureManager().getImpDocument(signe, 0);
		}
		
		return result; 
	}

	@Override
	public int getTotalPageNum() {
		return mImpositionData.getImpAllPageCnt();
	}

	@Override
	public int getSectionPagesNum() {
		// With free page progress the count is taken from the data itself: every page of every
		// fold on every side, sheet, duplicate, sheet setting and signature is scanned and the
		// largest job page number wins, or -1 if no page exists.
		if(mImpositionData.isFreeProgressed()) {
			int result = -1;
			SheetDetailData data = mImpositionData.getSheetDetailData();
			
			SortSignatureList signeList = data.getSignatureList();
			for(SortSignatureData sd : signeList.list()) {
				// The signature list of the sheet detail data is expected to hold
				// SheetDetailSignature entries; any other entry throws ClassCastException.
				SheetDetailSignature signe = (SheetDetailSignature) sd;
				List<SheetDetailSheetSetting> sheetSettingList = signe.getSheetSettingList();
				for(SheetDetailSheetSetting sheetSetting : sheetSettingList) {
					List<SheetDetailDuplicateSignature> duplicateSignatureList = sheetSetting.getDuplicateList();
					for(SheetDetailDuplicateSignature duplicateSignature : duplicateSignatureList) {
						List<SheetDetailSheet> sheetList = duplicateSignature.getSheetList();
						for(SheetDetailSheet sheet : sheetList) {
							List<SheetDetailSheetSide> sideList = sheet.getSideList();
							for(SheetDetailSheetSide side : sideList) {
								List<SheetDetailFold> foldList = side.getFoldList();
								for(SheetDetailFold fold : foldList) {
									SheetDetailPageData[][] pageDataAry = fold.getPageArray();
									for(int x = 0; x < pageDataAry.length; x++) {
										for(int y = 0; y < pageDataAry[x].length; y++) {
											SheetDetailPageData pageData = pageDataAry[x][y];
											if(result < pageData.getJobPageNumber())
												result = pageData.getJobPageNumber();
										}
									}
								}
							}
						}
					}
				}
			}
			return result;
		}
		else {
			// Without free progress the stored nombre count is returned unchanged.
			return mImpositionData.getImpAllNombleCnt();
		}
	}
	
	public int getTotalSheetNum() {
		return getPropFindCommand().getTotalSheetNum();
	}
	
	public int getTotalFoldNum() {
		return getPropFindCommand().getTotalFoldNum();
	}
	
	@Override
	public String getSheetName(int signeIndex, int sheetIndex) {
		return getPropFindCommand().getSheetName(signeIndex, sheetIndex);
	}

	/**
	 * The same ID is used both to look up the signature and to pick the duplicate inside it; null
	 * comes back when no signature matches.
	 */
	public SheetDetailDuplicateSignature getDuplicateSignature(int duplicateSignatureID) {
		SignatureData signe = getSignatureData(duplicateSignatureID);
		if(signe == null) return null;
		return signe.getDuplicateSignature(duplicateSignatureID);
	}

	/***
	 * 印刷面付け後のSignatureDataListを取得する
	 * 
	 * @return　印刷面付け後のSignatureDataList
	 */
	@Override
	public <T extends SortSignatureData> List<T> getPressSignatureList() {
		// The element type is inferred by the caller and not checked here, so a wrong type fails
		// only when an element is used.
		return mImpositionData.getSignatureDataList().list();
	}

	public SheetDetailData getPrepressSheetDetailData() {
		return mImpositionData.getSheetDetailData();
	}

	public SignatureData getSignatureData(int id) {
		return (SignatureData) mImpositionData.getSignatureDataList().getSignatureData(id);
	}

	public boolean isModify() {
		return mImpositionData.isModify();
	}
	
	public void setIsModify(boolean isModify) {
		mImpositionData.setIsModify(isModify);
	}
	
	public ImpositionErrorData getImpositionErrorData() {
		return mImpositionData.getImpositionErrorData();
	}
	
	@Override
	public List<ImpSurfaceData> createSurfaceFoldList() {
		return getPropFindCommand().createSurfaceFoldList();
	}
	
	@Override
	public PageOrderDataList getOrderList() {
		return getPropFindCommand().createPageOrderList();
	}
	
	@Override
	public List<PageOrderData> createPageOrderList() {
		return getPropFindCommand().createPageOrderList().getList();
	}

	@Override
	public void setDefaultFoldCatalogData(FoldCatalogData foldCatalog) {
		mImpositionData.getDefaultTemplateData().setFoldCatalogData(foldCatalog);
	}
	
	public DefaultTemplateData getDefaultTemplateData() {
		return mImpositionData.getDefaultTemplateData();
	}

	@Override
	public int getSheetType() {
		return mImpositionData.getSheetType();
	}
	
	@Override
	public int getImpositionSubType() {
		return mImpositionData.getImpositionSubType();
	}

	@Override
	public EQImpositionPath getImpositionPath() {
		return mImpositionData.getImpositionPath();
	}

	@Override
	public List<TargetFoldInfo> createTargetFoldInfoList(SignatureData signe) {
		// The command fills a fresh list supplied here, so each call returns a new list.
		ArrayList<TargetFoldInfo> result = new ArrayList<TargetFoldInfo>();
		
		getPropFindCommand().createTargetFoldInfoList(signe, result);
		
		return result;
	}
	
	@Override
	public List<TargetFoldInfo> createTargetFoldInfoListAll() {
		return getPropFindCommand().createTargetFoldInfoListAll();
	}
	
	@Override
	public List<FoldListInfo> createFoldListInfo(SignatureData signe) {
		ArrayList<FoldListInfo> result = new ArrayList<FoldListInfo>();
		
		getPropFindCommand().createFoldListInfo(signe, result);
		
		return result;
	}
	
	@Override
	public List<FoldListInfo> createFoldListInfoAll() {
		return getPropFindCommand().createFoldListInfoAll();
	}
	
	@Override
	public List<FoldDetailInfo> createFoldDetailInfoList(List<TargetFoldInfo> targetFoldInfoList) {	
		return getPropFindCommand().createFoldDetailInfoList(targetFoldInfoList);
	}
	
	@Override
	public FoldDetailInfo createFoldDetailInfo(int docID, SheetSettingData sheetSetting) {
		return getPropFindCommand().createFoldDetailInfo(docID, sheetSetting, 1);
	}
	
	@Override
	public boolean insertFold(int signeID, FoldDetailInfo info, PreFoldPosition pfp) {
		// Single fold and position are wrapped in one-element lists so both overloads share the
		// list path of the free layout command.
		List<FoldDetailInfo> ilist = new ArrayList<FoldDetailInfo>();
		List<PreFoldPosition> plist = new ArrayList<PreFoldPosition>();
		
		ilist.add(info);
		plist.add(pfp);
		
		return insertFold(signeID, ilist, plist);
	}
	
	/**
	 * 未保存での面付け編集の折の追加処理
	 */
	@Override
	public boolean insertFold(int signeID, List<FoldDetailInfo> infoList, List<PreFoldPosition> posList) {
		return getFreeLayoutCommand().insertFold(signeID, infoList, posList);
	}
	
	/**
	 * 未保存での面付け編集の折の削除処理
	 * 折の優先順のポジションを渡す
	 */
	@Override
	public boolean deleteFold(int signeID, List<PreFoldPosition> posList) {
		return getFreeLayoutCommand().deleteFold(signeID, posList);
	}
	
	/**
	 * 未保存での面付け編集の折の優先順の変更
	 * 折の優先順のポジションを渡す
	 */
	@Override
	public boolean moveFold(int signenID, List<PreFoldPosition> posList) {
		return getFreeLayoutCommand().moveFold(signenID, posList);
	}

	/**
	 * 未保存での面付け編集の折のコピー処理
	 * 折の優先順のポジションを渡す
	 */
	@Override
	public boolean copyFold(int signeID, List<PreFoldPosition> posList) {
		return getFreeLayoutCommand().copyFold(signeID, posList);
	}
	
	/**
	 * 未保存での面付け編集の折のステップ＆リフィート処理
	 * 折の優先順のポジションを渡す
	 */
	@Override
	public boolean stepAndRepeatFold(int signeID, List<PreFoldPosition> posList) {
		return getFreeLayoutCommand().stepAndRepeatFold(signeID, posList);
	}

	
	/**
	 * 用紙、紙目の折が変更され面付け不可の場合にtrueを返す
	 */
	@Override
	public boolean modifyFold(int signeID, List<PreFoldPosition> infoList, List<PageSettingData> pageSettingList) {
		return getFreeLayoutCommand().modifyFold(signeID, infoList, pageSettingList);
	}

	@Override
	public boolean modifySheetSettingData(List<TargetFoldInfo> infoList, List<SheetSettingData> sheetSettingList) {
		return false;
	}

	@Override
	public boolean modifyFoldNumber(int signeID, List<PreFoldNumber> infoList) {
		return getFreeLayoutCommand().modifyFoldNumber(signeID, infoList);
	}
	
	@Override
	public void updateTargetFoldInfoFlg(int signeID, List<TargetFoldInfo> pfp) {
		getPropFindCommand().updateTargetFoldInfoFlg(signeID, pfp);
	}

	//前刷と印刷の折の対応関係を保持するクラス
	
	public EQImpIDMapRegister getIDMapRegister() {
		return mImpositionData.getEQImpIDMapRegister();
	}

	@Override
	public List<AccessoryListInfo> createAccessoryListInfo(int docID) {
		return getAccessoryCommand().createAccessoryListInfo(docID);
	}

	@Override
	public void deleteAccessory(int docID, List<PreMarkPosition> pmp) {
		getAccessoryCommand().deleteAccessory(docID, pmp);
	}

	@Override
	public void moveAccessory(int docID, List<PreMarkPosition> pmp) {
		getAccessoryCommand().moveAccessory(docID, pmp);
	}
	
	@Override
	public void simAddAccessory(int docID, MarkSettingData setting) {
		getAccessoryCommand().simAddAccessory(docID, setting);
	}

	@Override
	public void addAccessory(int docID, MarkSettingData setting, List<RefFold> refFoldList) {
		getAccessoryCommand().addAccessory(docID, setting, refFoldList);
	}

	@Override
	public void replaceAccessory(int docID, MarkSettingData setting, List<RefFold> refFoldList) {
		getAccessoryCommand().replaceAccessory(docID, setting, refFoldList);
	}
	
	@Override
	public void updateAccessory(int docID) {
		getAccessoryCommand().updateAccessory(docID);
	}
	
	@Override
	public void refreshFinishedAreaAccessory(int docID) {
		getAccessoryCommand().refreshFinishedAreaAccessory(docID);
	}
	
	@Override
	public void foldAceessoryIsModify(int docID, boolean isModify) {
		getAccessoryCommand().foldAceessoryIsModify(docID, isModify);
	}
	
	@Override
	public boolean saveDocumentStatus(int docID, File file) {
		return getUndoRedoCommand().saveDocumentStatus(docID, file);
	}
	
	@Override
	public boolean openDocumentStatus(int docID, File file) {
		return getUndoRedoCommand().openDocumentStatus(docID, file);
	}
	
	@Override
	public void setFlattingSize(double size) {
		mFlattingMemSize = size;
	}
	
	@Override
	public boolean checkFlattingSize(SignatureData[] changeSignes) {
		double memSize = 0.0;
		
		// Sums an estimate over every current signature; for each fold position list the half page
		// count is split over the number-up cells to get a sheet count, each sheet costs 1.5, and
		// each sheet and fold position then adds 0.1 per cell for every duplicate. Example:
		// number-up 4 by 2, page count 32 (16 after halving), 2 fold positions, 3 duplicates gives
		// 2 sheets, 2 times 1.5 = 3, plus 2 sheets times 2 positions times (0.8 + 1.6) = 9.6,
		// total 12.6.
		for(SignatureData signe : getFoldPairDataAry()) {
			// Any signature that is not a NormalSignatureData ends the check at once with false,
			// before any comparison with the threshold.
			if(! (signe instanceof NormalSignatureData)) return false;
			
			NormalSignatureData ns = (NormalSignatureData) signe;
			List<UIFoldPositionList> fpl = ns.getFoldLayoutSettingData_SetCheck().getUIFoldPositionListAry();
			
			for(UIFoldPositionList fp : fpl) {
				int numberUpX = fp.getFoldCatalogData().getNumberUp()[0];
				int numberUpY = fp.getFoldCatalogData().getNumberUp()[1];
				int pageNum = fp.getFoldCatalogData().getPageNum() / 2;
				
				// Rounds the division up: 16 pages on 8 cells gives 2 sheets, 17 gives 3; a
				// number-up with a zero dimension would throw ArithmeticException.
				int sheetNum = (pageNum) / (numberUpX * numberUpY);
				if((pageNum) % (numberUpX * numberUpY) > 0) sheetNum++;
				
				memSize += sheetNum * 1.5;								// フロントバッファコピー用
				for(int i = 0; i < sheetNum; i++) {
					for(int j = 0; j < fp.getUIFoldPositionNum(); j++) {
						memSize += (numberUpX * numberUpY) * 0.1;	// 使用面数×ノンブル座標×ページ方向
						
						// 重複面
						if(ns.getDuplicationNum() > 1) {
							memSize += ((numberUpX * numberUpY) * 0.1) * (ns.getDuplicationNum() - 1);	// 使用面数×ノンブル座標×ページ方向
						}
					}
				}
			}
		}
		
		// Changed signatures are added on top of the totals for the current ones with the same
		// formula; nothing removes a signature that appears in both arrays.
		if(changeSignes != null) {
			for(SignatureData signe : changeSignes) {
				// No type check is made here, so a changed signature that is not a
				// NormalSignatureData throws ClassCastException.
				NormalSignatureData ns = (NormalSignatureData) signe;
				List<UIFoldPositionList> fpl = ns.getFoldLayoutSettingData_SetCheck().getUIFoldPositionListAry();
				
				for(UIFoldPositionList fp : fpl) {
					int numberUpX = fp.getFoldCatalogData().getNumberUp()[0];
					int numberUpY = fp.getFoldCatalogData().getNumberUp()[1];
					int pageNum = fp.getFoldCatalogData().getPageNum() / 2;
					
					int sheetNum = (pageNum) / (numberUpX * numberUpY);
					if((pageNum) % (numberUpX * numberUpY) > 0) sheetNum++;
					
					memSize += sheetNum * 1.5;								// フロントバッファコピー用
					for(int i = 0; i < sheetNum; i++) {
						for(int j = 0; j < fp.getUIFoldPositionNum(); j++) {
							memSize += (numberUpX * numberUpY) * 0.1;	// 使用面数×ノンブル座標×ページ方向
							
							// 重複面
							if(ns.getDuplicationNum() > 1) {
								memSize += ((numberUpX * numberUpY) * 0.1) * (ns.getDuplicationNum() - 1);	// 使用面数×ノンブル座標×ページ方向
							}
						}
					}
				}
			}
		}
		
		System.out.println("check flatting size: [" + memSize + "] > [" + mFlattingMemSize +"]");
		// Returns true when the estimate exceeds the threshold, meaning the flattening is judged
		// too large.
		if(memSize > mFlattingMemSize) return true;
		
		return false;
	}
	
	@Override
	public boolean checkFlattingSize(SignatureData signe, int duplicationNum) {
		double memSize = 0.0;
		
		// Same estimate as the array overload, but for the signature whose ID matches the argument
		// the proposed duplicate count replaces its current one, so a duplicate change can be
		// tested before it is applied.
		for(SignatureData s : getFoldPairDataAry()) {
			if(! (s instanceof NormalSignatureData)) return false;
			
			NormalSignatureData ns = (NormalSignatureData) s;
			int dupNum = ns.getDuplicationNum();
			// Signatures are matched by ID, not by reference.
			if(ns.getSignatureID() == signe.getSignatureID()) {
				dupNum = duplicationNum;
			}
			
			List<UIFoldPositionList> fpl = ns.getFoldLayoutSettingData_SetCheck().getUIFoldPositionListAry();
			
			for(UIFoldPositionList fp : fpl) {
				int numberUpX = fp.getFoldCatalogData().getNumberUp()[0];
				int numberUpY = fp.getFoldCatalogData().getNumberUp()[1];
				int pageNum = fp.getFoldCatalogData().getPageNum() / 2;
				
				int sheetNum = (pageNum) / (numberUpX * numberUpY);
				if((pageNum) % (numberUpX * numberUpY) > 0) sheetNum++;
				
				memSize += sheetNum * 1.5;								// フロントバッファコピー用
				for(int i = 0; i < sheetNum; i++) {
					for(int j = 0; j < fp.getUIFoldPositionNum(); j++) {
						memSize += (numberUpX * numberUpY) * 0.1;	// 使用面数×ノンブル座標×ページ方向
						
						// 重複面
						if(dupNum > 1) {
							memSize += ((numberUpX * numberUpY) * 0.1) * (dupNum - 1);	// 使用面数×ノンブル座標×ページ方向
						}
					}
				}
			}
		}
		
		System.out.println("check flatting size: [" + memSize + "] > [" + mFlattingMemSize +"] duplicateNum[" + duplicationNum + "]");
		if(memSize > mFlattingMemSize) return true;
		
		return false;
	}

	@Override
	public CaSSheetData getCasSheetData() {
		return getPageProgressUpdateCommand().getSheetData();
	}

	@Override
	public boolean setJobPageNumber(CaSSheetData sheetData) {
		// The page numbers are applied first and only then are the page progress files written;
		// the result is that of the write alone.
		getPageProgressUpdateCommand().setJobPageNumber(sheetData);
		return new EQImpositionSaver(mImpositionData).savePageProgressFiles();
	}

	@Override
	public int updatePaperSize(double workAndTurn, double tumble) {
		return getModifyCommand().updatePaperSize(workAndTurn, tumble);
	}

	@Override
	public EQImpAccessoryUpdator getAccessoryUpdator() {
		// Created on the first call with the modify command and parts data of that moment and then
		// reused as is.
		if(mAccessoryUpdator == null) {
			mAccessoryUpdator = new EQImpAccessoryUpdator(getModifyCommand(), getPartsManagementData());			
		}
		return mAccessoryUpdator;
	}
	
	public void updatePartsManagementData() {
		// Rebuilds the shared parts data from the current path and signatures; it fails if called
		// after clear and before setImpositionData.
		mPartsManagementData.update(mImpositionData.getImpositionPath(), mImpositionData.getSignatureDataAry());
	}

	@Override
	public boolean updatePaperThickness(double paperThickness) {
		boolean isReturn = false;
		SignatureData[] pairAry = getFoldPairDataAry();
		// A null signature array gives false without doing anything.
		for(int ctr=0; pairAry!=null && ctr<pairAry.length; ctr++) {
			PrintSettingData printSettingData = pairAry[ctr].getPrintSettingData();
			// Values are compared exactly as doubles, and only signatures whose thickness differs
			// are written; the result is true when at least one changed.
			if(printSettingData.getPaperThickness() != paperThickness) {
				printSettingData.setPaperThickness(paperThickness);
				isReturn = true;
			}
		}
		
		return isReturn;
	}

	@Override
	public int updateBindingType(String bindingType) {
		// Result codes: 0 when the type is already set, 1 when the type changed but the spine and
		// orientation marks did not, 2 when the marks changed as well.
		int isReturn = 0;
		
		// The loop runs once and exists only so break can skip the update when nothing changed.
		do {
			String curType = getBasicSetting().getBindingType();
	
			//　選択されているものと同じ場合は何もしない
			if(bindingType.equals(curType)) {
				break;
			}
			
			//　変更したタイプを設定
			getBasicSetting().setBindingType(bindingType);
			
			//　「無線綴じ」指定時にはスパインマークを設定する。
			boolean isAdhesive = true;
			// Every type other than SADDLE is treated as adhesive binding and gets spine marks.
			if(bindingType.equals(ImpConst.BindingType.SADDLE.getName())) {
				isAdhesive = false;
			}
			boolean isChange = getAccessoryCommand().updateSpineAndOrientationMarkSetting(isAdhesive);
			if(isChange) {
				isReturn = 2;
			}
			else {
				isReturn = 1;
			}
		
		} while(false);
		
		return isReturn;
	}

	@Override
	public boolean updateBindingSide(String bindingSide) {
		boolean isChange = false;

		// The binding side is read from and stored in the stitch type setting; the result is true
		// only when the stored value actually changed.
		String curSide = getBasicSetting().getStichType();

		//　選択されているものと同じ場合は何もしない
		if(bindingSide.equals(curSide)) {
			return false;
		}
		getBasicSetting().setStichType(bindingSide);
		isChange = true;
		
		return isChange;
	}

	@Override
	public boolean updateJogSide(String jogSide) {
		boolean isChange = false;
		
		String curSide = getBasicSetting().getJogSide();

		//　選択されているものと同じ場合は何もしない
		if(jogSide.equals(curSide)) {
			// Returns false without writing when the value is unchanged.
			return false;
		}
		
		getBasicSetting().setJogSide(jogSide);
		isChange = true;
		
		return isChange;
	}

	@Override
	public List<SpineMarkPlaceInfo[]> getSpineMarkPlaceInfoList(int duplicateID, int setting) {
		return getAccessoryCommand().getSpineMarkPlaceInfoList(duplicateID, setting);
	}
	
	@Override
	public double getOpenVersion() {
		return mImpositionData.getOpenVersion();
	}
	
	public boolean isPageProgressFree() {
		// Unlike most accessors here, these two tolerate cleared data and report false.
		if(mImpositionData == null) return false;
		
		return mImpositionData.isPageProgressFree();
	}
	
	public boolean isFreeProgressed() {
		if(mImpositionData == null) return false;
		
		return mImpositionData.isFreeProgressed();
	}
	
	public void expandAll() {
		getModifyCommand().expandAll();
	}
	
	public void expand(SignatureData signe) {
		getModifyCommand().expand(signe);
	}
	
	public void convertPageNumberAndPageRotation(ImpConvCommonData data) {
		boolean isSidedRotate = false;
		
		if(data.getBasicData().getBindingSide().equals(DSStrippingEnum.enumBindingEdge.TOP.getValue()))
			isSidedRotate = true;
		
		@SuppressWarnings("unchecked")
		List<ImpConvSignatureData> signeList = data.getLayoutData().getSignatureDataList();
		// Conversion signatures are matched to duplicate signatures by position: the one at index
		// i uses duplicate ID i plus 1, and its catalog entry at the same index; positions without
		// a duplicate are skipped.
		for(int signeCtr = 0; signeCtr < signeList.size(); signeCtr++) {
			SheetDetailDuplicateSignature dupSigne = getDuplicateSignature(signeCtr+1);
			
			if(dupSigne == null) continue;
			
			@SuppressWarnings("unchecked")
			List<ImpConvSheetData> sheetList = signeList.get(signeCtr).getSheetDataList();
			for(int sheetCtr = 0; sheetCtr < sheetList.size(); sheetCtr++) {
				ImpConvSheetData sheet = sheetList.get(sheetCtr);
				
				// Sheets are matched by index as well, and a missing duplicate sheet skips that
				// sheet; front and back are then handled by the same routine.
				SheetDetailSheet dupSheet = dupSigne.getSheetDetailSheet(sheetCtr);
				if(dupSheet == null) continue;
				
				// 表面
				updatePageNumberAndRotation(dupSheet, sheet, data.getLayoutData().getCatalogDataList().get(signeCtr), true, isSidedRotate);
				
				// 裏面
				updatePageNumberAndRotation(dupSheet, sheet, data.getLayoutData().getCatalogDataList().get(signeCtr), false, isSidedRotate);
			}
		}
	}
	
	/**
	 * For each fold on one surface of a duplicate sheet this sets each page's job page number from
	 * the conversion order and, unless the fold maps page direction itself, sets the page rotation
	 * to 0 or 180.
	 */
	void updatePageNumberAndRotation(SheetDetailSheet dupSheet, 
										ImpConvSheetData sheet, 
										ImpConvCatalogData catalog,
										boolean isFrontSide, boolean isSidedRotate) {
		
		SheetDetailSheetSide dupSide = dupSheet.getSheetDetailSheetSide(isFrontSide);
		
		// A sheet without this surface is left untouched.
		if(dupSide == null) return;
		
		// 折設定
		List<ImpConvFoldData> foldList = sheet.getRepeatData().getFoldDataList();
		for(int foldCtr = 0; foldCtr < dupSide.getFoldList().size(); foldCtr++) {
			// The first conversion fold is used for every fold on the surface; only the fold
			// position data below is looked up by the fold index.
			ImpConvFoldData fold = foldList.get(0);
			
			List<ImpConvContentData> contentList = fold.getBackContentDataList();
			if(isFrontSide) contentList = fold.getFrontContentDataList();
			
			SheetDetailFold dupFold = dupSide.getFoldList().get(foldCtr);
			
			// The real sheet side is flipped for the catalog lookups: 0 becomes 1 and any other
			// value becomes 0.
			int sheetSide = dupFold.getRealSheetSide();
			if(sheetSide == 0) sheetSide = 1;
			else sheetSide = 0;
			
			boolean isWorkandTurn = false;
			// With reverse stripping every fold after the first is treated as work and turn and
			// reads the work-and-turn content.
			if(sheet.getRepeatData().isReverseStripping() && foldCtr != 0) isWorkandTurn = true;
			
			int rotate = 0;
			
			if(isFrontSide) {
				// Front rotation turns by 180 only for work-and-turn folds on a sheet flipped in
				// X, while the back turns by 180 whenever the sheet is flipped in X; for example
				// 270 becomes 450 mod 360, which is 90. A back fold without position data keeps
				// rotation 0.
				rotate = fold.getFrontFoldPositionData(foldCtr).getRotate();
				if(sheet.isSidedFlipX() && isWorkandTurn) {
					rotate = (rotate + 180) % 360;
				}
			}
			else if(fold.getBackFoldPositionData(foldCtr) != null) {
				rotate = fold.getBackFoldPositionData(foldCtr).getRotate();
				if(sheet.isSidedFlipX()) {
					rotate = (rotate + 180) % 360;
				}
			}
			
			int[] numberUpXY = fold.getNumberUp();
			// The catalog matrix maps each unrotated cell to its place after rotation, and the
			// flipped side value selects which side's matrix is used.
			Point[][] pointArray = catalog.getMatrixAfterRotate(rotate, sheetSide == 0);
			
			for(int x = 0; x < numberUpXY[0]; x++) {
				for(int y = 0; y < numberUpXY[1]; y++) {
					
					// ページ番号の設定
					int[] pageLocation = {x, y};
					
					// ページロケーションを取得
					int ord = getPageOrder(pageLocation, contentList, isWorkandTurn);
					
					// 回転したロケーションを構築
					Point rotatedLocation = pointArray[x][y];
					
					Point p = pointArray[x][y];
					// The page array is indexed by the rotated Y first and X second.
					SheetDetailPageData pageData = dupFold.getPageArray()[(int) p.getY()][(int) p.getX()];
					
					pageData.setJobPageNumber(ord + 1);
					
					if(!fold.isMappingPageDirection()) {
						// ページの回転
						int rt = catalog.getPageDirection(new int[] {(int)rotatedLocation.getX(), 
																	(int)rotatedLocation.getY()}, 
																sheetSide == 0);
						
						int rot = 0;
						
						// The catalog direction becomes an angle, with RIGHT and LEFT swapped when
						// the flipped side is 0; for example RIGHT on side 1 is 270, plus a fold
						// rotation of 180 gives 450 mod 360, which is 90.
						switch(FoldCatalogLoader.PageDirection.getEnum(rt))
						{	
						case TOP : rot = 0; break;
						case RIGHT : rot = 270; if(sheetSide == 0) rot = 90; break;
						case BOTTOM : rot = 180; break;
						case LEFT : rot = 90; if(sheetSide == 0) rot = 270; break;
						default : break;
						}
						
						rot = (rot + rotate) % 360;
						
						// When no content matches, -1 mod 360 stays -1, which never equals an
						// angle from 0 to 359, so that page is set to 180.
						int angle = getPageDirection(pageLocation, contentList, isWorkandTurn);
						angle %= 360;
						
						int tmp = 0;
						
						// A page is left upright when its catalog direction plus the fold rotation
						// equals the content's own angle, and turned by 180 otherwise; with the 90
						// from the example above, content angle 90 gives 0 and content angle 270
						// gives 180.
						if(rot == angle) tmp = 0;
						else tmp = 180;
						
						pageData.setRotate(tmp);
					}
				}
			}
		}
	}
	
	/**
	 * Linear search for the content at the given number-up cell, reading the work-and-turn content
	 * when asked; the first match wins and -1 means no content is at that cell.
	 */
	private int getPageOrder(int[] loc, List<ImpConvContentData> contentList, boolean isWorkandTurn) {
		for(int i = 0; i < contentList.size(); i++) {
			ImpConvContentData content = contentList.get(i);
			
			if(isWorkandTurn) {
				ImpConvContentData wtContent = content.getWorkAndTurnContentData();
				
				int[] pageLocation = wtContent.getPageLocation();
				if(loc[0] == pageLocation[0] && loc[1] == pageLocation[1]) return wtContent.getOrd();
			}
			else {
				int[] pageLocation = content.getPageLocation();
				if(loc[0] == pageLocation[0] && loc[1] == pageLocation[1]) return content.getOrd();
			}
		}
		
		return -1;
	}
	
	/**
	 * Same search as getPageOrder, but it returns the matched content's rotation instead of its
	 * order, or -1 when nothing matches.
	 */
	private int getPageDirection(int[] loc, List<ImpConvContentData> contentList, boolean isWorkandTurn) {
		for(int i = 0; i < contentList.size(); i++) {
			ImpConvContentData content = contentList.get(i);
			
			if(isWorkandTurn) {
				ImpConvContentData wtContent = content.getWorkAndTurnContentData();
				
				int[] pageLocation = wtContent.getPageLocation();
				if(loc[0] == pageLocation[0] && loc[1] == pageLocation[1]) return wtContent.getRotate();
			}
			else {
				int[] pageLocation = content.getPageLocation();
				if(loc[0] == pageLocation[0] && loc[1] == pageLocation[1]) return content.getRotate();
			}
		}
		
		return -1;
	}
}
