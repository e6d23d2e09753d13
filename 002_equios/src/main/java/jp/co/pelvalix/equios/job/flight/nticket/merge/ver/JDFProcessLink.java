/*
 * Wraps a private deep copy of one JDF process node and keeps a list of the processes that follow
 * it, so that processes form a graph joined by shared resource IDs. isNextProcess decides an edge
 * by comparing this process's input link rRef values (RunList, ProcessedDocument, non-CHILD
 * ExposedMedia) with another process's output link rRef values. Grouped accessors find the first
 * matching input or output link of each resource kind and read, overwrite or suffix its rRef. The
 * addSuffix methods also build a new Unavailable parameter resource with the new ID and return it
 * without attaching it. Because every edit acts on the cloned node, the RecipeProcess given to the
 * constructor is left unchanged.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.ver;

import com.heidelberg.JDFLib.core.JDFResourceLink;
import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.node.JDFNode;
import com.heidelberg.JDFLib.pool.JDFResourceLinkPool;
import com.heidelberg.JDFLib.resource.JDFResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapProcess;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapResource;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapResourceLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;

import org.w3c.dom.Node;

/**
 * プロセス間関連
 */
class JDFProcessLink {
	/** プロセス */
	private RecipeProcess mRecipe;
	
	/** 後続プロセスリスト */
	private List<JDFProcessLink> mList	= new ArrayList<JDFProcessLink>();

	/** 処理中フラグ */
	private boolean mProcessing			= false;
		
	/**
	 * コンストラクタ.
	 */
	public JDFProcessLink(RecipeProcess xRecipe) {
		// The argument must be a JdfMapProcess, or the cast throws ClassCastException.
		// cloneNode(true) copies the whole DOM subtree, so later edits such as reSetID or
		// addSuffix never touch the caller's node.
		Node tNode = ((JdfMapProcess)xRecipe).getNode().cloneNode(true);
		
		// The clone is wrapped in a new JDFNode, so mRecipe is owned by this instance alone.
		mRecipe = new JdfMapProcess(new JDFNode(tNode));
	}
	
	/**
	 * After clear, mRecipe is null, so any method that reads it, such as getID or toString, throws
	 * NullPointerException.
	 */
	public void clear() {
		// Only this object's follower list is emptied; the follower objects keep their own lists.
		this.clearAllLink();
		
		mRecipe = null;
	}
	
	/**
	 * RecipeProcess
	 */
	public RecipeProcess getRecipeProcess() {return mRecipe;}

	/**
	 * ID
	 */
	public String getID() {return mRecipe.getID();}
	
	/**
	 * リンク数
	 */
	public int getLinkCount() {return mList.size();}
	
	/**
	 * 処理中
	 */
	public boolean isProcessing() {return mProcessing;}
	
	/**
	 * 処理中
	 */
	public void setProcessing(boolean xProcessing) {mProcessing = xProcessing;}

	/**
	 * コピーする
	 */
	public JDFProcessLink copy() {
		// The node is cloned here and cloned again by the constructor, so the copy owns a separate
		// node. Links and the processing flag are not carried over: the copy starts with an empty
		// list and mProcessing false.
		Node tNode = ((JdfMapProcess)mRecipe).getNode().cloneNode(true);
		return new JDFProcessLink(new JdfMapProcess(new JDFNode(tNode)));
	}

	/**
	 * リンクを追加.
	 * 
	 * @param xLink 追加するリンク
	 */
	public void addLink(JDFProcessLink xLink) {
		// Null and self links are ignored so the graph never gets a self-loop. Duplicates are not
		// checked, so adding the same link twice lists it twice.
		if(xLink == null)	{return;}
		if(xLink == this)	{return;}
		mList.add(xLink);
	}
	
	/**
	 * 関連リンクをクリア.
	 */
	public void clearAllLink() {
		mList.clear();
	}
	
	/**
	 * リンクを取得.
	 */
	public Iterator<JDFProcessLink> getLinkIterator() {
		return mList.iterator();
	}

	/**
	 * ApprovalParams リソースを含む
	 */
	public boolean isActionApproval() {
		// Checks the input resources themselves, not their links, for the type "ApprovalParams".
		return getInputResource(mRecipe,"ApprovalParams") != null;
	}
	
	/**
	 * ProcessedDocument リソースを含む
	 */
	public boolean isAction() {
		// True when any input link targets the type "scr:ProcessedDocument"; the search stops at
		// the first match.
		return getInputResourceLink(mRecipe,"scr:ProcessedDocument") != null;
	}
	
	/**
	 * ExposedMedia を含む
	 */
	public boolean isNotifyAction() {
		// A notify action needs both a ProcessedDocument input link and an ExposedMedia input
		// whose rRef does not begin with CHILD.
		if(this.isAction() == false)			{return false;}
		if(getExposedMediaLink_Input_Not_CHILD() != null)	{return true;}
		return false;
	}

	/**
	 * コピー対象か
	 */
	public boolean isCopyTarget() {
		// Outcomes: not an action gives true; an action with a non-CHILD ExposedMedia input gives
		// true; an action without one gives false.
		if(this.isAction()) {
			if(getExposedMediaLink_Input_Not_CHILD() != null)		{return true;}
			return false;
		}
		return true;
	}

	/**
	 * このプロセスに続くプロセス
	 */
	public boolean isNextProcess(JDFProcessLink xLink) {
		// An action process is never accepted as a predecessor. The three checks run in order, and
		// any single match returns true. Example: xLink outputs RunList "R1" and this process has
		// an input RunList "R1", so the result is true. A null output ID skips its check, and a
		// null input ID on this side makes equals false.
		if(xLink.isAction())		{return false;}
		
		String		tThisID			= null;

		String		tRunListID		= xLink.getRefID_RunListLink_Output();
		String		tDocumentID		= xLink.getRefID_ProcessedDocumentLink_Output();
		String		tExposedMediaID = xLink.getRefID_ExposedMediaLink_Output_Not_CHILD();
				
		if(tRunListID != null) {
			tThisID = this.getRefID_RunListLink_Input();
			if(tRunListID.equals(tThisID))							{return true;}
		}
		if(tDocumentID != null) {
			tThisID = this.getRefID_ProcessedDocumentLink_Input();
			if(tDocumentID.equals(tThisID))							{return true;}
		}
		if(tExposedMediaID != null) {
			tThisID = this.getRefID_ExposedMediaLink_Input_Not_CHILD();
			if(tExposedMediaID.equals(tThisID))						{return true;}
		}
		
		return false;
	}

	/**
	 * バージョニングプロセスか.
	 * 
	 * @return true ：バージョニングプロセスである。
	 */
	public boolean isAPPEVersioningProcess() {
		// Delegates the versioning test to ProcessTypeChecker on the cloned process.
		return ProcessTypeChecker.enableLayerOutputProcess(mRecipe);
	}
	
	///////////////////////////////////////////////////////////////////////
	//
	//
	//				入力	RunList
	//
	//
	///////////////////////////////////////////////////////////////////////
	/**
	 * 入力 RunList Output IDを取得
	 */
	public String getRefID_RunListLink_Input() {
		// Returns the rRef of the first input RunList link, or null when there is no such link.
		RecipeResourceLink	tResource = getRunListLink_Input();
		if(tResource == null)		{return null;}
		return tResource.getRefID();
	}
	
	/**
	 * 入力 RunList リソースリンクの Output IDを設定
	 */
	public void setRefID_RunListLink_Input(String xID) {
		// Does nothing when no input RunList link exists. Unlike the ApprovalSuccess setter, it
		// never creates a link.
		RecipeResourceLink	tResource = getRunListLink_Input();
		if(tResource == null)		{return;}
		tResource.setAttribute("rRef",xID);
	}
	
	/**
	 * 入力 RunList リソースリンクを取得.
	 */
	public RecipeResourceLink getRunListLink_Input() {
		// Scans only input links and returns the first RunList link that also reports itself as an
		// input.
		RecipeResourceLink[]	tList = mRecipe.getInputResourceLink();
		for(int ii=0;ii<tList.length;ii++) {
			RecipeResourceLink	tLink = tList[ii];
			if(tLink.isRunListLink()	&& tLink.isInput())		{return tLink;}
		}
		return null;
	}


	///////////////////////////////////////////////////////////////////////
	//
	//
	//				出力	RunList
	//
	//
	///////////////////////////////////////////////////////////////////////
	/**
	 * 出力 RunList Output IDを取得.
	 */
	public String getRefID_RunListLink_Output() {
		RecipeResourceLink	tResource = getRunListLink_Output();
		if(tResource == null)		{return null;}
		return tResource.getRefID();
	}

	/**
	 * 出力 RunList リソースリンクの Output ID を追加
	 */
	public RecipeResource addSuffix_RefID_RunListLink_Output(String xSuffix) throws Exception {
		RecipeResourceLink	tResource = getRunListLink_Output();
		if(tResource == null)		{return null;}
		
		// Example: rRef "R1" with suffix "_v2" becomes "R1_v2". The link is renamed first, and
		// then a RunList resource with that same ID, class Parameter and status Unavailable is
		// built to match it. The returned resource is not added to this process here.
		String				tNewRefID	= tResource.getRefID() + xSuffix;
		
		tResource.setAttribute("rRef",tNewRefID);
		
		JDFResource			tRes		= RecipeMaker.createJDFResource("RunList");
		tRes.SetID(tNewRefID);
		tRes.SetClass(JDFResource.Class_Parameter);
		tRes.SetStatus(JDFResource.ResStatus_Unavailable);
		tRes.init();
		
		return JdfMapResource.createRecipeResource(tRes);
	}

	/**
	 * 出力 RunList リソースリンクを取得.
	 */
	public RecipeResourceLink getRunListLink_Output() {
		RecipeResourceLink[]	tList = mRecipe.getOutputResourceLink();
		for(int ii=0;ii<tList.length;ii++) {
			RecipeResourceLink	tLink = tList[ii];
			// Output links are recognised by the Usage attribute being "Output", not by an
			// isInput-style test.
			if(tLink.isRunListLink()											&& 
			   "Output".equals(tLink.getAttribute("Usage"))	){
				return tLink;
			}
		}
		return null;
	}


	///////////////////////////////////////////////////////////////////////
	//
	//
	//				出力	Preview
	//
	//
	///////////////////////////////////////////////////////////////////////
	/**
	 * 出力 Preview Output IDを取得.
	 */
	public String getRefID_PreviewLink_Output() {
		RecipeResourceLink	tResource = getPreviewLink_Output();
		if(tResource == null)		{return null;}
		return tResource.getRefID();
	}

	/**
	 * 出力 Preview リソースリンクの Output ID を追加
	 */
	public RecipeResource addSuffix_RefID_PreviewLink_Output(String xSuffix) throws Exception {
		RecipeResourceLink	tResource = getPreviewLink_Output();
		if(tResource == null)		{return null;}
		
		String				tNewRefID	= tResource.getRefID() + xSuffix;
		
		tResource.setAttribute("rRef",tNewRefID);
		
		JDFResource			tRes		= RecipeMaker.createJDFResource("Preview");
		tRes.SetID(tNewRefID);
		tRes.SetClass(JDFResource.Class_Parameter);
		tRes.SetStatus(JDFResource.ResStatus_Unavailable);
		tRes.init();
		
		return JdfMapResource.createRecipeResource(tRes);
	}

	/**
	 * 出力 Preview リソースリンクを取得.
	 */
	public RecipeResourceLink getPreviewLink_Output() {
		RecipeResourceLink[]	tList = mRecipe.getOutputResourceLink();
		for(int ii=0;ii<tList.length;ii++) {
			RecipeResourceLink	tLink = tList[ii];
			// Preview has no dedicated test on the link, so it is matched by the target type
			// string.
			if("Preview".equals(tLink.getTargetType())			&& 
			   "Output".equals(tLink.getAttribute("Usage"))	){
				return tLink;
			}
		}
		return null;
	}



	///////////////////////////////////////////////////////////////////////
	//
	//
	//				入力	ProcessedDocument
	//
	//
	///////////////////////////////////////////////////////////////////////
	/**
	 * 入力 ProcessedDocument Output IDを取得.
	 */
	public String getRefID_ProcessedDocumentLink_Input() {
		RecipeResourceLink	tResource = getProcessedDocumentLink_Input();
		if(tResource == null)		{return null;}
		return tResource.getRefID();
	}
	
	/**
	 * 入力 ProcessedDocument リソースリンクの Output IDを設定
	 */
	public void setRefID_ProcessedDocumentLink_Input(String xID) {
		RecipeResourceLink	tResource = getProcessedDocumentLink_Input();
		if(tResource == null)		{return;}
		tResource.setAttribute("rRef",xID);
	}
	
	/**
	 * 入力 ProcessedDocument リソースリンク取得.
	 */
	public RecipeResourceLink getProcessedDocumentLink_Input() {
		RecipeResourceLink[]	tList = mRecipe.getInputResourceLink();
		for(int ii=0;ii<tList.length;ii++) {
			RecipeResourceLink	tLink = tList[ii];
			if(tLink.isProcessedDocumentLink() && tLink.isInput())		{return tLink;}
		}
		return null;
	}


	///////////////////////////////////////////////////////////////////////
	//
	//
	//				出力	ProcessedDocument
	//
	//
	///////////////////////////////////////////////////////////////////////
	/**
	 * 出力 ProcessedDocument Output IDを取得.
	 */
	public String getRefID_ProcessedDocumentLink_Output() {
		RecipeResourceLink	tResource = getProcessedDocumentLink_Output();
		if(tResource == null)		{return null;}
		return tResource.getRefID();
	}

	/**
	 * 出力 ProcessedDocument の削除.
	 */
	public void remove_ProcessedDocumentLink_Output() {
		RecipeResourceLink	tResource = getProcessedDocumentLink_Output();
		if(tResource == null)		{return;}
		// Only the first output ProcessedDocument link is removed, through the link's own remove.
		// Other links are untouched.
		tResource.remove();
	}
	
	/**
	 * 出力 ProcessedDocument リソースリンクの Output ID を追加
	 */
	public RecipeResource addSuffix_RefID_ProcessedDocumentLink_Output(String xSuffix) throws Exception {
		RecipeResourceLink	tResource = getProcessedDocumentLink_Output();
		if(tResource == null)		{return null;}
		
		String				tNewRefID	= tResource.getRefID() + xSuffix;
		
		tResource.setAttribute("rRef",tNewRefID);
		
		// Same rename-and-create steps as for RunList, but the new resource type carries the scr
		// namespace prefix.
		JDFResource			tRes		= RecipeMaker.createJDFResource("scr:ProcessedDocument");
		tRes.SetID(tNewRefID);
		tRes.SetClass(JDFResource.Class_Parameter);
		tRes.SetStatus(JDFResource.ResStatus_Unavailable);
		tRes.init();
		
		return JdfMapResource.createRecipeResource(tRes);
	}

	/**
	 * 出力 ProcessedDocument リソースリンクを取得.
	 */
	public RecipeResourceLink getProcessedDocumentLink_Output() {
		RecipeResourceLink[]	tList = mRecipe.getOutputResourceLink();
		for(int ii=0;ii<tList.length;ii++) {
			RecipeResourceLink	tLink = tList[ii];
			if(tLink.isProcessedDocumentLink()											&& 
			   "Output".equals(tLink.getAttribute("Usage"))	){
				return tLink;
			}
		}
		return null;
	}

	///////////////////////////////////////////////////////////////////////
	//
	//
	//				入力	ApprovalSuccess
	//
	//
	///////////////////////////////////////////////////////////////////////
	/**
	 * 入力 ApprovalSuccess Output IDを取得.
	 */
	public String getRefID_ApprovalSuccessLink_Input() {
		RecipeResourceLink	tResource = getApprovalSuccessLink_Input();
		
		if(tResource == null)		{return null;}
		
		return tResource.getRefID();
	}
	
	/**
	 * 入力 ApprovalSuccess リソースリンクの Output IDを設定
	 */
	public void setRefID_ApprovalSuccessLink_Input(String xID) {
		RecipeResourceLink	tResource = getApprovalSuccessLink_Input();
		
		// With no input ApprovalSuccess link, a new one that points at xID is added to the
		// process; otherwise the existing link's rRef is overwritten.
		if(tResource == null)		{
			mRecipe.addResourceLink(
							"ApprovalSuccess",
							xID,
							true);

			return;
		}
		
		tResource.setAttribute("rRef",xID);
	}
	
	/**
	 * 入力 ApprovalSuccess リソースリンクを取得.
	 */
	public RecipeResourceLink getApprovalSuccessLink_Input() {
		RecipeResourceLink[]	tList = mRecipe.getInputResourceLink();
		for(int ii=0;ii<tList.length;ii++) {
			RecipeResourceLink	tLink = tList[ii];
			if(tLink.isApprovalSuccessLink() && tLink.isInput())		{return tLink;}
		}
		return null;
	}
	

	///////////////////////////////////////////////////////////////////////
	//
	//
	//				出力	ApprovalSuccess
	//
	//
	///////////////////////////////////////////////////////////////////////
	/**
	 * 出力 ApprovalSuccess Output IDを取得.
	 */
	public String getRefID_ApprovalSuccessLink_Output() {
		RecipeResourceLink	tResource = getApprovalSuccessLink_Output();
		if(tResource == null)		{return null;}
		return tResource.getRefID();
	}
	
	/**
	 * 出力 ApprovalSuccess リソースリンクの Output ID を追加
	 */
	public RecipeResource addSuffix_RefID_ApprovalSuccessLink_Output(String xSuffix) throws Exception {
		RecipeResourceLink	tResource = getApprovalSuccessLink_Output();
		if(tResource == null)		{return null;}
		
		String				tNewRefID	= tResource.getRefID() + xSuffix;
		
		tResource.setAttribute("rRef",tNewRefID);
		
		JDFResource			tRes		= RecipeMaker.createJDFResource("ApprovalSuccess");
		tRes.SetID(tNewRefID);
		tRes.SetClass(JDFResource.Class_Parameter);
		tRes.SetStatus(JDFResource.ResStatus_Unavailable);
		tRes.init();
		
		return JdfMapResource.createRecipeResource(tRes);
	}

	/**
	 * 出力 ApprovalSuccess リソースリンクを取得
	 */
	public RecipeResourceLink getApprovalSuccessLink_Output() {
		RecipeResourceLink[]	tList = mRecipe.getOutputResourceLink();
		
		for(int ii=0;ii<tList.length;ii++) {
			RecipeResourceLink	tLink = tList[ii];
			// First output link that is an ApprovalSuccess link with Usage "Output"; null when
			// there is none.
			if(tLink.isApprovalSuccessLink() && 
			   "Output".equals(tLink.getAttribute("Usage")))
				return tLink;
		}
		return null;
	}
	

	///////////////////////////////////////////////////////////////////////
	//
	//
	//				入力	ExposedMedia
	//
	//
	///////////////////////////////////////////////////////////////////////
	/**
	 * 入力 ExposedMedia(CHILD 以外) Output IDを取得.
	 */
	public String getRefID_ExposedMediaLink_Input_Not_CHILD() {
		RecipeResourceLink	tResource = getExposedMediaLink_Input_Not_CHILD();
		if(tResource == null)		{return null;}
		return tResource.getRefID();
	}
	
	/**
	 * 入力 ExposedMedia(CHILD 以外) リソースリンクの Output IDを設定
	 */
	public void setRefID_ExposedMediaLink_Input_Not_CHILD(String xID) {
		RecipeResourceLink	tResource = getExposedMediaLink_Input_Not_CHILD();
		if(tResource == null)		{return;}
		tResource.setAttribute("rRef",xID);
	}
	
	/**
	 * 入力 ExposedMedia(CHILD 以外) リソースリンクを取得.
	 */
	public RecipeResourceLink getExposedMediaLink_Input_Not_CHILD() {
		RecipeResourceLink[]	tList = mRecipe.getInputResourceLink();
		for(int ii=0;ii<tList.length;ii++) {
			RecipeResourceLink	tLink = tList[ii];
			// The CHILD exclusion ignores case and tests only the prefix. So "child_1" and "Child"
			// are skipped, while "EM_CHILD" is accepted.
			if(tLink.isExposedMedia() && tLink.isInput() && tLink.getRefID().toUpperCase().startsWith("CHILD") == false)		{return tLink;}
		}
		return null;
	}
	
	///////////////////////////////////////////////////////////////////////
	//
	//
	//				出力	ExposedMedia
	//
	//
	///////////////////////////////////////////////////////////////////////
	/**
	 * 出力 ExposedMedia(CHILD 以外) Output IDを取得.
	 */
	public String getRefID_ExposedMediaLink_Output_Not_CHILD() {
		RecipeResourceLink	tResource = getExposedMediaLink_Output_Not_CHILD();
		
		if(tResource == null)		{return null;}
		
		return tResource.getRefID();
	}
	
	/**
	 * 出力 ExposedMedia(CHILD 以外) リソースリンクの Output ID を追加
	 */
	public RecipeResource addSuffix_RefID_ExposedMediaLink_Output_Not_CHILD(String xSuffix) throws Exception {
		RecipeResourceLink	tResource = getExposedMediaLink_Output_Not_CHILD();
		
		if(tResource == null)		{return null;}
		
		// Same rename-and-create pattern; the new ExposedMedia resource gets the suffixed ID so it
		// matches the renamed link.
		String				tNewRefID 	= tResource.getRefID() + xSuffix;
		
		tResource.setAttribute("rRef",tNewRefID);
		
		JDFResource			tRes		= RecipeMaker.createJDFResource("ExposedMedia");
		
		tRes.SetID(tNewRefID);
		
		tRes.SetClass(JDFResource.Class_Parameter);
		
		tRes.SetStatus(JDFResource.ResStatus_Unavailable);
		
		tRes.init();
		
		return JdfMapResource.createRecipeResource(tRes);
	}

	/**
	 * 出力 ExposedMedia(CHILD 以外) リソースリンクを取得.
	 */
	public RecipeResourceLink getExposedMediaLink_Output_Not_CHILD() {
		RecipeResourceLink[]	tList = mRecipe.getOutputResourceLink();
		
		for(int ii=0;ii<tList.length;ii++) {
			RecipeResourceLink	tLink = tList[ii];

			// Same CHILD prefix rule as on the input side, applied to output links marked Usage
			// "Output".
			if(tLink.isExposedMedia()											&& 
			   "Output".equals(tLink.getAttribute("Usage"))		&&
			   tLink.getRefID().toUpperCase().startsWith("CHILD") == false	){
				return tLink;
			}
		}
		
		return null;
	}
	
	/**
	 * scr:VersioningOutParams の再設定.
	 * 
	 * @param xElementList レイヤ情報リスト
	 * @param xNewPage 追加するレイヤ情報
	 * 
	 * @throws Exception メソッド実行に失敗した場合
	 */
	public void reSetVersioningOutParams(LayerInfo[] xElementList,LayerInfo xNewPage) throws Exception {
		// Returns early only when there is nothing to add: both arguments are null, or no new page
		// and an empty list. A new page with a null list still goes ahead.
		if(xNewPage == null && xElementList == null)			{return;}
		if(xNewPage == null && xElementList.length == 0)	{return;}
		
		// Adds a scr:VersioningOutParams resource and its link to the process and marks it
		// LayerVersioning="true".
		RecipeResource tResource = mRecipe.addResourceAndLink(
										"scr:VersioningOutParams",
										true,
										false
									);
		tResource.setAttribute(
					"LayerVersioning",
					"true"
					);
		
		if(xElementList != null) {
			for(int ii=0;ii<xElementList.length;ii++) {
				// Adds one Layer child per LayerInfo, in array order. The new page, when given, is
				// appended last.
				tResource.appendChildResource(this.createLayerNode(xElementList[ii]));
			}
		}
		
		if(xNewPage == null)	{return;}
		
		tResource.appendChildResource(this.createLayerNode(xNewPage));
	}

	/**
	 * IDの再設定.
	 */
	public void reSetID(String xID) {
		// The process ID is set to xID, and then each resource gets an ID of the form xID-n,
		// following the order returned by getResources. Example: xID "P5" with three resources
		// gives P5-1, P5-2, P5-3.
		mRecipe.setAttribute("ID",xID);
		
		RecipeResource[]	tResourceList 	 = mRecipe.getResources();
		// Links are read straight from the resource link pool, so both input and output links are
		// searched.
		RecipeResourceLink[]	tResourceLinkList = this.getResourceLink(mRecipe);
		
		for(int ii=0;ii<tResourceList.length;ii++) {
			RecipeResource tResource 		= tResourceList[ii];
			String		tResType 	= tResource.getType();
			// The old ID is kept before setID so that links can still be matched by their old
			// rRef.
			String		tResID 		= tResource.getID();
			String		tNewID 		= xID + "-" + (ii+1);
			
			tResource.setID(tNewID);
			
			for(int jj=0;jj<tResourceLinkList.length;jj++) {
				RecipeResourceLink targetLink = tResourceLinkList[jj];
				
				// A link must match both the old ID and the resource type. Because of the break,
				// only the first matching link of each resource is retargeted.
				if(tResID.equals(targetLink.getRefID()) && tResType.equals(targetLink.getTargetType())) {
					targetLink.setAttribute(
							"rRef",
							tNewID);
					
					break;
				}
			}
			
		}
	
	}

	/**
	 * scr:VersioningOutParams/scr:Layer 要素のノード作成.
	 * 
	 * @param xLayerInfo レイヤ情報
	 * @return scr:Layer のノード情報
	 */
	private RecipeResource createLayerNode(LayerInfo xLayerInfo) throws Exception{
		// A null LayerInfo yields null instead of a node.
		if(xLayerInfo == null)		{return null;}
		
		JDFResource tLayerNode = RecipeMaker.createJDFResource(
						"Layer"
						);
		
		// The HEXName and Type attributes are copied directly from the LayerInfo.
		tLayerNode.setAttribute(
				"HEXName",
				xLayerInfo.getHexUnicode()
				);
		
		tLayerNode.setAttribute(
				"Type",
				xLayerInfo.getLayerType()
				);
		
		tLayerNode.init();
		
		return JdfMapResource.createRecipeResource(tLayerNode);
	}
	
	/**
	 * 指定タイプの入力リソースを取得.
	 */
	private RecipeResource getInputResource (RecipeProcess	xRecipe,String xType) {
		// Returns the first input resource whose type equals xType exactly; null when none
		// matches.
		RecipeResource[]	tList 	= xRecipe.getInputResource();
		
		for(int ii=0;ii<tList.length;ii++) {
			RecipeResource	tResource = tList[ii];
			if(tResource.getType().equals(xType) == false)		{continue;}
			return tResource;
		}
		return null;
	}

	/**
	 * 指定ターゲットタイプの入力リソースリンクを取得.
	 */
	private static RecipeResourceLink getInputResourceLink(RecipeProcess xRecipe, String xTargetType) {
		RecipeResourceLink[]	tList = xRecipe.getInputResourceLink();
		for(int ii=0;ii<tList.length;ii++) {
			RecipeResourceLink	tLink = tList[ii];
			// Matching is exact and case-sensitive on the link's target type; the first match
			// wins.
			if(tLink.getTargetType().equals(xTargetType)==false) {continue;}
			return tLink;
		}
		return null;
	}
	
	/**
	 * このプロセスに関連するリソースリンク取得.
	 * 
	 * @return このプロセスに関連するリソースリンクリスト
	 */
	private RecipeResourceLink[] getResourceLink(RecipeProcess xRecipe) {
		List<JDFResourceLink>	tJDFResList = new ArrayList<JDFResourceLink>();
		
		// If the process has no resource link pool, the result is an empty array.
		JDFResourceLinkPool targetPool 	= xRecipe.getNode().GetResourceLinkPool();
		
		if(targetPool != null) {
			vElement	tElementList 		=  targetPool.GetChildElementVector();
			
			for(int ii=0;ii<tElementList.size();ii++) {
				// Each child element of the pool is wrapped as a JDFResourceLink and then as a
				// JdfMapResourceLink, so the array follows the pool's child order.
				JDFResourceLink link = new JDFResourceLink(tElementList.get(ii));
				
				tJDFResList.add(link);
			}
		}
		
		JDFResourceLink[]	tResList = tJDFResList.toArray(new JDFResourceLink[0]);
		
		RecipeResourceLink[]	tList = new RecipeResourceLink[tResList.length];
		
		for(int ii=0;ii<tResList.length;ii++) {
			tList[ii] = new JdfMapResourceLink(tResList[ii]);
		}
		return tList;
		
	}
	
	@Override
	public String toString() {
		StringBuffer	tBuf = new StringBuffer();
		tBuf.append("\n");
		// Builds a multi-line debug dump with the ID, type and subtype, the RunList and
		// ProcessedDocument rRefs (missing ones print "null"), and the follower IDs in the order
		// they were added.
		tBuf.append("ID:["+mRecipe.getID()+"]\n");
		tBuf.append("   Type:["+mRecipe.getType()+"], SubType["+mRecipe.getSubType()+"]\n");
		tBuf.append("\n");
		tBuf.append("   RunList    Input :["+this.getRefID_RunListLink_Input()		+"]\n");
		tBuf.append("   RunList    Output:["+this.getRefID_RunListLink_Output()	+"]\n");
		tBuf.append("   ProcessedDocumentLink Input :["+this.getRefID_ProcessedDocumentLink_Input()		+"]\n");
		tBuf.append("   ProcessedDocumentLink Output:["+this.getRefID_ProcessedDocumentLink_Output()		+"]\n");
		tBuf.append("\n");
		tBuf.append("   Next Processes.  ");
		
		JDFProcessLink[]	tList = mList.toArray(new JDFProcessLink[mList.size()]);
		for(int ii=0;ii<tList.length;ii++) {
			tBuf.append(" ["+tList[ii].getID()+"]");
		}
		tBuf.append("\n");
		tBuf.append("\n");
		
		return tBuf.toString();
	}
}
