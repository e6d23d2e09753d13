package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.TicketPublishingTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.ColorantAlias;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.DeviceColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.ScreeningParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.ColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SeparationSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SimpleAccessory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;

/**
 * Edits the workflow matrix: copies sections together with their workflow parts, plates and
 * surface lists, and reorders workflow parts.
 */
public class OutputWorkflowCtrl
{
	/**
	 * Every method dereferences this, so it must be set before any call.
	 */
	private OutputWorkflowModelMatrix		mModel							= null;

	private void moveOutputWorkFlowPartRef( OutputWorkflowModel model, int fromIdx, int toIdx )
	{
		List<OutputWorkFlowPart> models = model.getOutputWorkFlowPartList();
		// The part list and both ref lists must stay aligned by position, so the same
		// remove-then-insert is applied to all three. toIdx counts positions after the removal:
		// moving from 0 to 2 in [A,B,C] gives [B,C,A].
		models.add( toIdx, models.remove(fromIdx) );
		
		OutputWorkFlow outputWorkFlow = model.getOutputWorkFlow();
		// The refs can only be read and written by index, so they are copied into a list,
		// reordered, and written back slot by slot.
		List<jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef> refs = new ArrayList<jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef>();
		for ( int i = 0; i < outputWorkFlow.sizeOutputWorkFlowPartRef(); ++i )
			refs.add( outputWorkFlow.getOutputWorkFlowPartRef(i) );
		refs.add( toIdx, refs.remove(fromIdx) );
		for ( int i = 0; i < refs.size(); ++i )
			outputWorkFlow.setOutputWorkFlowPartRef( i, refs.get(i) );
		
		OutputWorkFlowRef autopilot4sectionRef = model.getAutoPilot4Section().getOutputWorkFlowRef();
		List<OutputWorkFlowPartRef> autopilot4sectionRefs = new ArrayList<OutputWorkFlowPartRef>();
		for ( int i = 0; i < autopilot4sectionRef.sizeOutputWorkFlowPartRef(); ++i )
			autopilot4sectionRefs.add( autopilot4sectionRef.getOutputWorkFlowPartRef(i) );
		autopilot4sectionRefs.add( toIdx, autopilot4sectionRefs.remove(fromIdx) );
		for ( int i = 0; i < autopilot4sectionRefs.size(); ++i )
			autopilot4sectionRef.setOutputWorkFlowPartRef( i, autopilot4sectionRefs.get(i) );
		
		// Column indexes are renumbered for every workflow in the matrix, not just this one, so
		// each ref's column index again equals its position after the move.
		for( int idx = 0; idx < mModel.getOutputWorkFlowList().sizeOutputWorkFlow(); ++idx ) {
			OutputWorkFlow ow = mModel.getOutputWorkFlowList().getOutputWorkFlow( idx );
			for ( int j = 0; j < ow.sizeOutputWorkFlowPartRef(); ++j ) {
				jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef ref = ow.getOutputWorkFlowPartRef( j );
				ref.setColumnIndex( j );
			}
		}
	}

	/**
	 * Copy section
	 */
	public boolean copySection( String sectionName, int sheetNum, int sourceIndex )
	{
		// Returns false when no section exists at sourceIndex.
		OutputWorkflowModel modelSrc = getOutputWorkFlowModel(sourceIndex);
		if ( modelSrc == null )	return false;

		return copySection( modelSrc, sheetNum, sectionName );
	}

	public boolean copySection( String sectionName, int sheetNum, String sourceName )
	{
		// Returns false when no section has that name.
		OutputWorkflowModel modelSrc = getOutputWorkFlowModel(sourceName);
		if ( modelSrc == null )	return false;

		return copySection( modelSrc, sheetNum, sectionName );
	}
	
	private boolean copySection( OutputWorkflowModel modelSrc, int sheetNum, String sectionName )
	{
		OutputWorkflowModel modelDest = new OutputWorkflowModel();
		if ( modelSrc.getSectionProperty() != null ) {
			SectionProperty sectionProperty = deepCopySectionProperty( modelSrc.getSectionProperty(), sectionName );
			// The copy's first branch provisionally starts right after the source's branch. The
			// first test uses the product's binding type and the second uses the section's; all
			// other cases follow the source's second branch.
			if (mModel.getProductProperty().getBindingType().equals( "SaddleStitch" )) {	// Booklet
				sectionProperty.setBranch1st_Index( modelSrc.getSectionProperty().getBranch1st_Index() + modelSrc.getSectionProperty().getBranch1st_Size() );
			} else if (sectionProperty.getBindingType().equals( "PerfectBound" ) || sectionProperty.getBindingType().equals( "PerfectBoundWithCover" )) {
				sectionProperty.setBranch1st_Index( modelSrc.getSectionProperty().getBranch1st_Index() + modelSrc.getSectionProperty().getBranch1st_Size() );
			} else {
				sectionProperty.setBranch1st_Index( modelSrc.getSectionProperty().getBranch2nd_Index() + modelSrc.getSectionProperty().getBranch2nd_Size() );
			}
			addSection( sectionProperty );
			// addSection registers the new section. The model is then looked up by name, so the
			// part refs below are attached to the registered model rather than the blank one
			// created above.
			modelDest = getOutputWorkFlowModel( sectionName );
		}
		
		if ( modelSrc.getAutoPilot4Section() != null )
			deepCopyAutoPilot4Section( modelSrc, modelDest );

		moveSection( sectionName, sheetNum );
		Integer branchIndex = 1;
		// Branch start indexes are renumbered from 1 across all sections in list order, so the
		// provisional index set above is always overwritten for non-combined sections.
		// CombineSection sections keep their index and add no pages. Each section's
		// getSectionProperty must be non-null here.
		for ( int index = 0; index < mModel.getOutputWorkflowModelList().size(); ++index ) {
			OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(index);
			SectionProperty sectionProperty = model.getSectionProperty();
			if (sectionProperty.getImpositionType().equals( "CombineSection" ))
				continue;
			sectionProperty.setBranch1st_Index(branchIndex);
			// In a saddle-stitched product, a saddle-stitched section advances the index by half
			// its pages. For example, a 16-page saddle section followed by an 8-page section
			// starts at 1 and 9, and the next section starts at 17.
			if (mModel.getProductProperty().getBindingType().equals( "SaddleStitch" )) {
				if (sectionProperty.getBindingType().equals( "SaddleStitch" ))
					branchIndex += sectionProperty.getNPages() / 2;
				else
					branchIndex += sectionProperty.getNPages();
			} else if (mModel.getProductProperty().getBindingType().equals( "PerfectBoundWithCover" )) {
				// With PerfectBoundWithCover, only the first section is halved, and only when it
				// is saddle-stitched.
				if (index == 0 && sectionProperty.getBindingType().equals( "SaddleStitch" ))
					branchIndex += sectionProperty.getNPages() / 2;
				else
					branchIndex += sectionProperty.getNPages();
			} else {
				branchIndex += sectionProperty.getNPages();
			}
		}
		
		// Update branch
		int nTotal = 0, nTmp = 0;
		for ( int index = 0; index < mModel.getOutputWorkflowModelList().size(); ++index ) {
			OutputWorkflowModel model = mModel.getOutputWorkflowModelList().get(index);
			if ( model.getSectionProperty().getImpositionType().equals("CombineSection") )
				continue;
			int nPages = model.getSectionProperty().getNPages();
			nTotal += nPages;
		}
		// While updateSectionBranch runs, the root section's page count is set to the sum over
		// non-CombineSection sections, for example 16 + 8 = 24. It is restored afterwards, so the
		// loop must stay between the set and the restore.
		nTmp = mModel.getRootOutputWorkflowModel().getSectionProperty().getNPages();
		mModel.getRootOutputWorkflowModel().getSectionProperty().setNPages( nTotal );
		for ( int index = 0; index < mModel.getOutputWorkflowModelList().size(); ++index )
			updateSectionBranch(mModel.getOutputWorkflowModelList().get(index).getSectionProperty(), false);
		mModel.getRootOutputWorkflowModel().getSectionProperty().setNPages( nTmp );
		
		return true;
	}

	private SectionProperty deepCopySectionProperty( SectionProperty sectionProperty, String sectionName )
	{
		SectionProperty newSectionProperty = new SectionProperty();
		newSectionProperty.setIsUpdate(true);
		newSectionProperty.setSectionName(sectionName);
		// The section number is one above the current highest, for example 4 when sections 1 and 3
		// exist.
		newSectionProperty.setSectionNumber( getMaxSectionNumber() + 1 );
		newSectionProperty.setJobPartID("");
		newSectionProperty.setNPages( sectionProperty.getNPages() );
		// This assumes the source's page setting holds at least NPages pages.
		for ( int i = 0; i < newSectionProperty.getNPages(); ++i ) {
			SectionPage sectionPage = sectionProperty.getSectionPageSetting().getSectionPage(i);
			SectionPage copyed = copySectionPage( newSectionProperty, sectionPage, sectionName, i );
			newSectionProperty.getSectionPageSetting().addSectionPage(copyed);
		}
		
		String productDir = new File(getProductProperty().getPath()).getAbsolutePath();
		// The section database sits in the product directory and is named after the section, for
		// example <productDir>/B.db.
		newSectionProperty.setPath( new File(productDir, sectionName+".db").getAbsolutePath() );

		newSectionProperty.setBindingDirection(sectionProperty.getBindingDirection());
		newSectionProperty.setPageSize(sectionProperty.getPageSize());
		newSectionProperty.setBindingType(sectionProperty.getBindingType());
		newSectionProperty.setImpostionType(sectionProperty.getImpositionType());
		newSectionProperty.setStandardPageSize(sectionProperty.getStandardPageSize());
		newSectionProperty.setPageAssignMethod(sectionProperty.getPageAssignMethod());
		// Optional values are copied only when set on the source, so an unset value stays unset on
		// the copy.
		if (sectionProperty.getFixedStackDepth() != null)
			newSectionProperty.setIsFixedStackDepth(sectionProperty.isFixedStackDepth());
		if (sectionProperty.getStackDepthObject() != null)
			newSectionProperty.setStackDepth(sectionProperty.getStackDepth());
		if (sectionProperty.getCombinedSectionsObject() != null)
			newSectionProperty.setCombinedSections(sectionProperty.getCombinedSectionsObject());
		if (sectionProperty.getEnablePageFeedObject() != null)
			newSectionProperty.setEnablePageFeed(sectionProperty.getEnablePageFeed());
		if (sectionProperty.getPageFeedLengthObject() != null)
			newSectionProperty.setPageFeedLength(sectionProperty.getPageFeedLength());
		// Branch sizes and indexes present on the source are cleared on the copy, because
		// copySection recomputes the index.
		if (sectionProperty.getBranch1st_Size() != null)
			newSectionProperty.setBranch1st_Size(null);
		if (sectionProperty.getBranch1st_Index() != null)
			newSectionProperty.setBranch1st_Index(null);
		if (sectionProperty.getBranch2nd_Size() != null)
			newSectionProperty.setBranch2nd_Size(null);
		if (sectionProperty.getBranch2nd_Index() != null)
			newSectionProperty.setBranch2nd_Index(null);

		MacroValues macroValuesSrc = sectionProperty.getMacroValues();
		if (macroValuesSrc != null) {
			// Macro values and colorant order are rebuilt with the new section as owner instead of
			// being attached from the source.
			MacroValues macroValuesDest = new MacroValues(newSectionProperty);
			macroValuesDest.setCollationField(macroValuesSrc.getCollationField());
			macroValuesDest.setSheetIndexOffset(macroValuesSrc.getSheetIndexOffset());
			for ( int i = 0; i < macroValuesSrc.sizeSimpleAccessory(); ++i ) {
				SimpleAccessory simpleAccessorySrc = macroValuesSrc.getSimpleAccessory(i);
				SimpleAccessory simpleAccessoryDest = new SimpleAccessory(newSectionProperty);
				simpleAccessoryDest.setFieldID(simpleAccessorySrc.getFieldID());
				simpleAccessoryDest.setReplacedText(simpleAccessorySrc.getReplacedText());
				macroValuesDest.addSimpleAccessory(simpleAccessoryDest);
			}
			newSectionProperty.setMacroValues(macroValuesDest);
		}

		ColorantOrder colorantOrderSrc = sectionProperty.getColorantOrder();
		if (colorantOrderSrc != null) {
			ColorantOrder colorantOrderDest = new ColorantOrder(newSectionProperty);
			for ( int i = 0; i < colorantOrderSrc.sizeSeparationSpec(); ++i ) {
				SeparationSpec separationSpecSrc = colorantOrderSrc.getSeparationSpec(i);
				SeparationSpec separationSpecDest = new SeparationSpec(newSectionProperty);
				separationSpecDest.setClassValue(separationSpecSrc.getClassValue());
				separationSpecDest.setName(separationSpecSrc.getName());
				colorantOrderDest.addSeparationSpec(separationSpecDest);
			}
			newSectionProperty.setColorantOrder(colorantOrderDest);
		}

		return newSectionProperty;
	}
	
	private SectionPage copySectionPage( SectionProperty sectionProperty, SectionPage pageSrc, String pagation, int pageIdx )
	{
		SectionPage pageDest = new SectionPage(sectionProperty);
		// Order is 1-based, and pagination is the section name plus the order. For example,
		// section "B" at index 0 becomes "B1".
		int order = 1 + pageIdx;
		pageDest.setOrder(order);
		pageDest.setTotalOrder(order);
		pageDest.setPagenation(pagation+String.valueOf(order));
		pageDest.setAssignType("Single");
		if (pageSrc.getColorantControlRef() != null)
			pageDest.setColorantControlRef(pageSrc.getColorantControlRef());
		pageDest.setIsAvailable( pageSrc.getIsAvailable() );
		if ( pageSrc.getPageSize() != null )
			pageDest.setPageSize(pageSrc.getPageSize());
		if ( pageSrc.getRefJobName() != null )
			pageDest.setRefJobName(pageSrc.getRefJobName());
		if ( pageSrc.getRefJobRoot() != null )
			pageDest.setRefJobRoot(pageSrc.getRefJobRoot());
		if ( pageSrc.getRefSectionNumber() != null )
			pageDest.setRefSectionNumber(pageSrc.getRefSectionNumber());
		if ( pageSrc.getRefPageOrder() != null )
			pageDest.setRefPageOrder(pageSrc.getRefPageOrder());
		// Proof state that exists on the source is reset to zero checks and "NotCheck" on the
		// copy.
		if ( pageSrc.getPageProofCount() != null )
			pageDest.setPageProofCount(0);
		if ( pageSrc.getPageProofChecking() != null ) 
			pageDest.setPageProofChecking("NotCheck");
		return pageDest;
	}
	
	private int getMaxSectionNumber() 
	{
		// Returns 0 when no section has a property, so the first copy gets number 1. Models
		// without a section property are skipped.
		int secNum = 0;
		List<OutputWorkflowModel> models = mModel.getOutputWorkflowModelList();
		for ( int i=0; i<models.size(); ++i ) {
			SectionProperty sectionProperty = models.get(i).getSectionProperty();
			if ( sectionProperty != null ) {
				int num = sectionProperty.getSectionNumber();
				if ( num > secNum )
					secNum = num;
			}
		}
		
		return secNum;
	}
	
	private void deepCopyAutoPilot4Section( OutputWorkflowModel modelSrc, OutputWorkflowModel modelDest )
	{
		OutputWorkFlowRef outputWorkFlowRefSrc = modelSrc.getAutoPilot4Section().getOutputWorkFlowRef();
		if ( outputWorkFlowRefSrc != null ) {
			int count = 0;
			for ( int i=0; i<outputWorkFlowRefSrc.sizeOutputWorkFlowPartRef(); ++i ) {
				OutputWorkFlowPartRef partRefSrc = outputWorkFlowRefSrc.getOutputWorkFlowPartRef(i);
				count = outputWorkFlowRefSrc.sizeOutputWorkFlowPartRef();
				// count is the source's total ref count on every pass, not the loop position. The
				// ref at index i is fetched by position straight afterwards.
				addOutputWorkFlowPartRef(modelDest.getSectionName(), count);
				OutputWorkFlowPartRef partRefDest = getAutoPilot4SectionOutputWorkFlowPartRef(modelDest.getSectionName(), i);
				copyAutopilot4sectionXML( partRefSrc, partRefDest );
				
				OutputWorkFlowPart partSrc = getOutputWorkFlowPart( modelSrc.getOutputWorkFlowPartList(), partRefSrc.getRefID() );
				OutputWorkFlowPart partDest = getOutputWorkFlowPart( modelDest.getOutputWorkFlowPartList(), partRefDest.getRefID() );
				// A part missing by ID on either side makes copyOwXML return false, and that
				// part's settings are left uncopied.
				copyOwXML( partSrc, partDest );
				
				// Output plates and surface lists pair with part refs by position i. One is copied
				// only when the source has an entry at that position, and it is appended to the
				// destination list.
				if ( !isEmpty(modelSrc.getOutputPlate()) && modelSrc.getOutputPlate().size() > i ) {
					if ( isEmpty( modelDest.getOutputPlate() ) )
						modelDest.setOutputPlate(new ArrayList<OutputPlate>());
					modelDest.getOutputPlate().add( deepCopyOutputPlate(modelDest, modelSrc.getOutputPlate().get(i), partRefDest.getRefID()) );
				}
				
				if ( !isEmpty(modelSrc.getSurfaceListList()) && modelSrc.getSurfaceListList().size() > i ) {
					if ( isEmpty( modelDest.getSurfaceListList() ) )
						modelDest.setSurfaceList( new ArrayList<SurfaceList>() );
					modelDest.getSurfaceListList().add( deepCopySurfaceList(modelDest.getSectionName(), modelSrc.getSurfaceListList().get(i), partRefDest.getRefID()) );
				}
			}
		}
	}
	
	private void copyAutopilot4sectionXML( OutputWorkFlowPartRef src, OutputWorkFlowPartRef dest )
	{
		dest.setLocalImpName( src.getLocalImpName() );
		dest.setProcessType( src.getProcessType() );
		dest.setProcessTypeName( src.getProcessTypeName() );
		dest.setIsLinkedImp( src.getIsLinkedImp() );
		dest.setIsBookingImp( src.getIsBookingImp() );
		dest.setIsFanout( src.getIsFanout() );
		// Optional values are set only when the source has them, leaving the destination's own
		// values otherwise.
		if ( src.getAssignedImpositionType() != null )
			dest.setAssingedImpostionType( src.getAssignedImpositionType() );
		if ( src.getImpositionSetting() != null )
			dest.setImpositionSetting( src.getImpositionSetting() );
		if ( src.getLinkedPartList() != null )
			dest.setLinkedPartList( src.getLinkedPartList() );
		if ( src.getSourceLocalImpName() != null )
			dest.setSourceLocalImpName( src.getSourceLocalImpName() );
		if ( src.getBatchID() != null )
			dest.setBatchID( src.getBatchID() );
	}
	
	private OutputWorkFlowPart getOutputWorkFlowPart( List<OutputWorkFlowPart> list, String refID )
	{
		for ( int i=0; i<list.size(); ++i ) {
			OutputWorkFlowPart outputWorkFlowPart = list.get(i);
			// This is a linear search by ID and returns null when nothing matches. Every part's ID
			// must be non-null.
			if ( outputWorkFlowPart.getID().equals(refID) )
				return outputWorkFlowPart;
		}
		return null;
	}
	
	private boolean copyOwXML( OutputWorkFlowPart src, OutputWorkFlowPart dest )
	{
		if ( src == null || dest == null )	return false;
		
		dest.setProcessList( src.getProcessList() );
		dest.setStopAtLast( src.getStopAtLast() );
		dest.setUseApproval( src.getUseApproval() );

		String strTicketName = src.getTicketName();
		// The names are made unique against every part in the matrix so the copy does not reuse
		// the source's ticket, output setting or color spec names.
		strTicketName = createNewTicketName( strTicketName, mModel.getOutputWorkFlowPartList() );
		dest.setTicketName( strTicketName );
		
		String strOutputSettingName = src.getOutputSettingName();
		strOutputSettingName = createNewOutputSettingName( strOutputSettingName, mModel.getOutputWorkFlowPartList(), 3 );
		dest.setOutputSettingName( strOutputSettingName );

		String strOutputColorSpecName = src.getOutputColorSpecName();
		// A color spec name is created only when the source has one.
		if ( strOutputColorSpecName != null ) {
			strOutputColorSpecName = createNewOutputColorSpecName( strOutputColorSpecName, mModel.getOutputWorkFlowPartList(), 4 );
			dest.setOutputColorSpecName( strOutputColorSpecName );
		}

		dest.setIsEnable( src.getIsEnable() );
		dest.setImpTplName( src.getImpTplName() );
		dest.setCheckProof( src.getCheckProof() );
		dest.setKeepSurfaceOrder( src.getKeepSurfaceOrder() );
		dest.setLinkProofCheckingAndApproval( src.getLinkProofCheckingAndApproval() );
		if ( src.getProcessComment() != null )
			dest.setProcessComment( src.getProcessComment() );
		if ( src.getProcessingSystem() != null )
			dest.setProcessingSystem( src.getProcessingSystem() );
		dest.setWaitForAllSurface( src.getWaitForAllSurface() );
		
		TicketPublishingTarget ticketPublishingTarget =	src.getTicketPublishingTarget();
		if ( ticketPublishingTarget != null )
			dest.setTicketPublishingTarget( ticketPublishingTarget );
		
		LinkedPartList linkedPartList =	src.getLinkedPartList();
		if ( linkedPartList != null )
			dest.setLinkedPartList( linkedPartList );

		return true;
	}
	
	private OutputPlate deepCopyOutputPlate( OutputWorkflowModel model, OutputPlate src, String refID )
	{
		OutputPlate dest = new OutputPlate();
		String productDir = new File(model.getSectionProperty().getPath()).getAbsolutePath();
		// The plate file path is built from the section's path with the ref ID as the file name,
		// for example P1.db.
		dest.setPath( new File(productDir, refID+".db").getAbsolutePath() );

		if ( src.getScreeningParams() != null ) {
			ScreeningParams screeningParamsDest = new ScreeningParams(dest);
			screeningParamsDest.setIndividualScreening( src.getScreeningParams().getIndividualScreening() );
			dest.appendChild(screeningParamsDest);
		}
		
		if ( src.getColorantControl() != null ) {
			ColorantControl colorantControlDest = new ColorantControl(dest);
			// ColorantControl is appended even when the source control has no device order and no
			// aliases.
			dest.appendChild(colorantControlDest);
			
			if ( src.getColorantControl().getDeviceColorantOrder() != null ) {
				DeviceColorantOrder deviceColorantOrderDest = new DeviceColorantOrder(dest);
				colorantControlDest.appendChild(deviceColorantOrderDest);
				for ( int i=0; i<src.getColorantControl().getDeviceColorantOrder().sizeSeparationSpec(); ++i )
					deviceColorantOrderDest.addSeparationSpec( new jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec(dest, src.getColorantControl().getDeviceColorantOrder().getSeparationSpec(i)) );
			}
			
			if ( src.getColorantControl().sizeColorantAlias() != 0 ) {
				for ( int i=0; i<src.getColorantControl().sizeColorantAlias(); ++i ) {
					ColorantAlias colorantAliasDest = new ColorantAlias(dest);
					colorantControlDest.addColorantAlias(colorantAliasDest);
					colorantAliasDest.setReplacementColorantName(src.getColorantControl().getColorantAlias(i).getReplacementColorantName());
					for ( int j=0; j<src.getColorantControl().getColorantAlias(i).sizeSeparationSpec(); ++j )
						colorantAliasDest.addSeparationSpec( new jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec(dest, src.getColorantControl().getColorantAlias(i).getSeparationSpec(j)) );
				}
			}
		}

		return dest;
	}
	
}
