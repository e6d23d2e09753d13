package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.migration.hf.TFPluginType;
import jp.co.pelvalix.equios.job.flight.migration.hf.TFPluginType.ProcessDetailPluginType;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;

/**
 *Class to overwrite the Process recipe to 3.0 with RIP.
 *
 *
 *@see jp.co.pelvalix.equios.job.flight.migration.hf.conv.ProcessUpdaterTpl
 */
public class RipProcessUpdater extends ProcessUpdaterTpl{


	/**
	 * Rewrite the Process recipe.
	 * <p>
	 * {@inheritDoc}
	 *
	 * @param  set   {@inheritDoc}
	 * @param  dest  {@inheritDoc}
	 * @return       {@inheritDoc}
	 * @throws TfHFMigrationException	Processing if an error occurs .
	 */
	@Override
	public RecipeProcess updateProcess(RecipeProcess set,RecipeRoot dest) throws TfHFMigrationException {
		// Any exception, including runtime ones from the helper calls, is rethrown as
		// TfHFMigrationException carrying only its message; the original stack trace is only
		// printed.
		try {
			/** The variables which hold the target values. */

			/** CSCParamsResource */
			RecipeResource csc = null;

			/** destRipedFileSpec */
			RecipeResource destRipedFileSpec = null;

			/** ScreeningParams */
			RecipeResource screeningParams = null;

			/** RipFileOutputParams */
			RecipeResource ripFileOutputParams = null;

			/** PreviewGenerationParams */
			RecipeResource previewGenerationParams = null;

			/** Taken from pdfType. */
			String type = set.getType();
			/** PDFscreen,PDFOutputscreen **/
			boolean isPdfScreen = ("scr:PdfScreening".equals(type) || "scr:PdfRendering".equals(type) || "scr:PwPDFOutput".equals(type)) ? true : false;

			ProcessDetailPluginType pdpt = TFPluginType.getProcessDetailPluginType(set);

			// isPdfScreen was read from the type before this call, so every later check uses the
			// type as it was on entry, not as rewritten here.
			PdfRipResourceUpdater.setTypeAndSubType(set,pdpt,this.mOperationLogMgr);

			if(true == set.hasAttribute("scr:TypeExtension")){
				String extensionType = set.getAttribute("scr:TypeExtension");
				// Only these four values drop the TypeExtension attribute; any other value is kept
				// unchanged.
				if(extensionType.equals("PfiCriterion") || extensionType.equals("PfiManualApproval") ||
						extensionType.equals("PfiAutoApproval") || extensionType.equals("PfiCorrectionCheck")){
					set.removeAttribute("scr:TypeExtension");
				}
			}

			/** Getting the resources in Processrecipe. */
			RecipeResource[] aResources = set.getResources();
			// One pass both edits resources in place and records the ones needed later; if a type
			// occurs more than once, the last one seen wins.
			for( int i = 0 ; i < aResources.length; i++){
				/** Brushed up to resources and manipulated.*/
				RecipeResource rsc = aResources[i];
				/** Take the type of resource. */
				String aType = rsc.getType();

				if( "ColorantControl".equals(aType)){
					PdfRipResourceUpdater.updateColorantControl( rsc,isPdfScreen,this.mOperationLogMgr);
				}

				if( "scr:ImpositionParams".equals(aType)){
					PdfRipResourceUpdater.updateScrImpositionParams( rsc,isPdfScreen,this.mOperationLogMgr);
				}

				if( "ColorSpaceConversionParams".equals(aType)){
					csc = rsc;
				}

				if( "scr:RippedFileSpec".equals(aType)){
					destRipedFileSpec = rsc;
				}

				if( "ScreeningParams".equals(aType)){
					screeningParams = rsc;
					PdfRipResourceUpdater.updateScreeningParams( rsc,isPdfScreen,this.mOperationLogMgr);
				}

				if( "scr:PPFOption".equals(aType)){
					PdfRipResourceUpdater.updatePPFOptionParams( rsc,isPdfScreen,this.mOperationLogMgr);
				}

				if( "scr:RipFileOutputParams".equals(aType) ){
					ripFileOutputParams = rsc;
				}

				if( "PreviewGenerationParams".equals(aType) ){
					previewGenerationParams = rsc;
				}
                // Boolean.parseBoolean gives false for null or anything but "true" in any case.
                // This method only ever sets the flag to true and never clears it.
                if("scr:InspectionFileSpec".equals(aType) && true == Boolean.parseBoolean(rsc.getAttribute("IsCriterion"))){
                    this.mIsDeleteInspectionSetting = true;
                }
                if("scr:InspectionParams".equals(aType) && true == Boolean.parseBoolean(rsc.getAttribute("Operation"))){
                    this.mIsDeleteInspectionSetting = true;
                }
			}

			/** Setting for ripforrecorder. */
			if(( null == screeningParams && pdpt == ProcessDetailPluginType.RIPFORRECORDER_CNV )
					|| pdpt == ProcessDetailPluginType.RIPFORRECORDER_ADV) {
				/** Getting which leads to ScreeningParams, */
				screeningParams = this.getInputGlobalResource(set, dest, "ScreeningParams");
			}

			/** scr:RippedFileSpec recipemake. */
			if ( pdpt != ProcessDetailPluginType.PAGERIP ) {
				/**@DOTTIFFsetting uniquely. */
				if ( pdpt == ProcessDetailPluginType.PPF_CNV || pdpt == ProcessDetailPluginType.PPF_ADV ) {
					// The PPF types always get a newly added and linked RippedFileSpec, whether or
					// not one was found in the loop.
					RecipeResource rscRippedFile = set.addResourceAndLink("scr:RippedFileSpec", true, false);
					PdfRipResourceUpdater.updateScrRippedFileSpec_PPF( rscRippedFile, csc, isPdfScreen ,this.mOperationLogMgr);
				}else{
					if ( null != destRipedFileSpec){
						PdfRipResourceUpdater.updateScrRippedFileSpec( destRipedFileSpec, csc, isPdfScreen ,this.mOperationLogMgr, pdpt);
					}

					if ( pdpt == ProcessDetailPluginType.PROOFPDF_ADV && null != destRipedFileSpec ){
						/** Add a ReuseInfoParams with ReuseMode set. */
						RecipeResource rinfo = RecipeMaker.createResource("scr:ReuseInfoParams");
						rinfo.setAttribute("ReuseMode", "Reuse_Separate");
						destRipedFileSpec.appendChildResource(rinfo);
					}

					if ( ( pdpt == ProcessDetailPluginType.DOTTIFF_CNV || pdpt == ProcessDetailPluginType.SCREENING_ADV ) && null != destRipedFileSpec ){
						destRipedFileSpec.setAttribute("xmlns:scr", "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
					}
				}

				// csc is the resource found in this process. screeningParams may instead come from
				// the global resource lookup above.
				if ( null != csc ){

					PdfRipResourceUpdater.updateColorSpaceConversionParams( csc, screeningParams, isPdfScreen ,this.mOperationLogMgr, pdpt, this.mIsJDFJOBProcess);
				}else{
					// Without its own ColorSpaceConversionParams, only the outline PDF types in a
					// JDF job process get one created.
					if ((pdpt == ProcessDetailPluginType.OUTLINEPDF_CNV || pdpt == ProcessDetailPluginType.OUTLINEPDF_ADVANCE_ADV) && true == this.mIsJDFJOBProcess) {

						/** ColorSpaceConversionParams for InputLink... */
						if ( pdpt == ProcessDetailPluginType.OUTLINEPDF_ADVANCE_ADV ) {
							// Only the first matching input link is removed before the new
							// resource is linked, so the process is left with the new link.
							RecipeResourceLink[] inpResLinkArr = set.getInputResourceLink();
							for( int j = 0; j < inpResLinkArr.length; j++ ){
								RecipeResourceLink resLink = inpResLinkArr[j];
								if ( resLink.getTargetType().equals("ColorSpaceConversionParams") ) {
									resLink.remove();
									break;
								}
							}
						}

						/** Create a CSCParams Resource and link it. */
						RecipeResource rscCSCParams = set.addResourceAndLink("ColorSpaceConversionParams", true, false);

						PdfRipResourceUpdater.updateColorSpaceConversionParams_OutlinePDF( rscCSCParams, isPdfScreen ,this.mOperationLogMgr);
					}
				}
			} else {
				//-Separate the PageRip.
				if ( isPdfScreen == false ){
					// A non-PDF PageRip needs at least one of these two resources to build its
					// RippedFileSpec. Without either, the migration fails.
					if ( null != ripFileOutputParams || null != previewGenerationParams ){
						//-Previewgenerationset to check in the input if one of the outputparams.
						RecipeResource rscRippedFileSpec = set.addResourceAndLink("scr:RippedFileSpec", true, false);
						PdfRipResourceUpdater.updateScrRippedFileSpec_PageRip( rscRippedFileSpec,
								ripFileOutputParams, previewGenerationParams, isPdfScreen ,this.mOperationLogMgr);
					}else{
						throw new TfHFMigrationException("Internal error Occured.");
					}
				}
			}

			/** ProcessInLink, OutputLink deleting */
			RecipeResourceLink[] inpResLinkArr = set.getInputResourceLink();
			// This runs after the links added above, so a newly created ColorSpaceConversionParams
			// link also gets ProcessUsage 2ndCMM. The array is fixed before the loop, so remove()
			// does not skip entries.
			for( int i = 0 ; i < inpResLinkArr.length; i++){
				RecipeResourceLink resLink = inpResLinkArr[i];
				if ( resLink.getTargetType().equals("ColorSpaceConversionParams") ){
					resLink.setAttribute("ProcessUsage", "2ndCMM");
				}else if(resLink.getTargetType().equals("scr:InspectionParams")){
					resLink.remove();
				}else if ( resLink.getTargetType().equals("scr:InspectionFileSpec") ){
					resLink.remove();
				}else if ( resLink.getTargetType().equals("scr:PostApprovalAction") ){
					resLink.remove();
				}else if ( resLink.getTargetType().equals("scr:InspectionPrintingParams") ){
					resLink.remove();
				}else if ( resLink.getTargetType().equals("RunList") &&
						"InspectionReference".equals(resLink.getProcessUsage()) ){
					resLink.remove();
				}else if ( resLink.getTargetType().equals("scr:InspectionCriterionParams") ){
					resLink.remove();
				}else if(resLink.getTargetType().equals("scr:RipFileOutputParams")){
					// These links are dropped only after both resources were handed to
					// updateScrRippedFileSpec_PageRip.
					resLink.remove();
				}else if(resLink.getTargetType().equals("PreviewGenerationParams")){
					resLink.remove();
                }else if (resLink.getTargetType().equals("scr:AdditionalPaintWidthParams")){
                	resLink.remove();
                }
			}

			/** Deleting outputlink. */
			RecipeResourceLink[] outResLinkArr = set.getOutputResourceLink();
			for( int i = 0 ; i < outResLinkArr.length; i++){
				RecipeResourceLink resLink = outResLinkArr[i];
				if ( resLink.getTargetType().equals("RunList") && "InspectionReference".equals(resLink.getProcessUsage())){
					resLink.remove();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new TfHFMigrationException(e.getMessage());
		}
		return set;
	}
	/**
	 * Get the information Resource at the next level of the Global, which is connected by the specified set type of Resource.
	 * If not found (not connected, there is no Resource), null is returned.
	 *
	 * @param process Set the processes.
	 * @param dest The destination.
	 * @param targetLinkType Set the type of link.
	 * @return Acquired the Resource. The set type of destination has not been connected, and if there is no information about the Resource returns null.
	 */
	private RecipeResource getInputGlobalResource(RecipeProcess process, RecipeRoot dest, String targetLinkType) {
		RecipeResource dRif = null;
		String resRef = "";

		/** Get an InputResourceLink. */
		RecipeResourceLink[] inpResLinkArr = process.getInputResourceLink();
		for (int i = 0 ; i < inpResLinkArr.length; i++) {
			RecipeResourceLink resLink = inpResLinkArr[i];
			if ( resLink.getTargetType().equals(targetLinkType) ) {
				resRef = resLink.getRefID();
				break;
			}
		}
		/** If the Link has not been connected, return null. */
		if (resRef.equals("")) return null;

		/** Get the Resource. */
		RecipeResource[] dRifs = dest.getResources();
		// The first resource in dest whose ID equals the link's RefID is returned. If none
		// matches, the result stays null.
		for (int i = 0 ; i < dRifs.length; i++) {
			RecipeResource tmpDRif = dRifs[i];
			String tmpDRifID = tmpDRif.getID();
			/** Detect the Resource whose ID matches the link's refid. */
			if (resRef.equals(tmpDRifID)) {
				dRif = tmpDRif;
				break;
			}
		}

		return dRif;
	}
}
