package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import java.util.Properties;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.migration.hf.SetUpMgrForHFMig;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

/**
 * Class to update the Process recipe trap
 * 
 * 
 * @see jp.co.pelvalix.equios.job.flight.migration.hf.conv.ProcessUpdaterTpl
 */
public class TrapUpdater extends ProcessUpdaterTpl {

	
	/**
	 * Rewrite the Process recipe.
	 * <p>
	 *  {@inheritDoc} 
	 * 
	 * @param set           {@inheritDoc} 
	 * @param dest          {@inheritDoc} 
	 * @return              {@inheritDoc} 
	 * @throws TfHFMigrationException   An error occurs during processing.
	 */
	@Override
	public RecipeProcess updateProcess(RecipeProcess set, RecipeRoot dest) throws TfHFMigrationException {
		try {
			// If the file has no **ScanReso entry, getProperty gives null and indexOf throws; the
			// catch below rethrows that as TfHFMigrationException.
			Properties setupProp = SetUpMgrForHFMig.getInstance().getSetupByFileName("TrapSetup.txt");
		
			// The process type is overwritten on every call, whatever it was before.
			set.setAttribute("Type", "scr:PdfTrap");
			
			/** Importing the Resources in the AreaSet. */
			RecipeResource[] aResources = set.getResources();
			for( int i = 0 ; i < aResources.length; i++){
				/** Brushed up a trnRsc and manipulated. */
				RecipeResource rsc = aResources[i];
				/** Taking the type of resource. */
				String aType = rsc.getType();

				// Every TrpTrappingParams resource gets the same fixed values; other resource
				// types are left untouched.
				if( "scr:TrpTrappingParams".equals(aType)){
					/** #1 ImageToImage */
					rsc.setAttribute("scr:ImageToImage", "None");
					/** #2 BlackKickBackKValue */
					rsc.setAttribute("scr:BlackKickBackKValue", "95");
					/** #3 ImageKickBackKValue */
					rsc.setAttribute("scr:ImageKickBackKValue", "95");
					/** #4 ImageKickBackKRatio */
					rsc.setAttribute("scr:ImageKickBackKRatio", "90");
					/** #5 GizaGizaRepairFlag */
					rsc.setAttribute("scr:GizaGizaRepairFlag", false);
					/** #6 ImageTrapBlendMode */
					rsc.setAttribute("scr:ImageTrapBlendMode", "MaxBlend");
					/** #7 ImageTrapResoUseOrignal */
					rsc.setAttribute("scr:ImageTrapResoUseOrignal", "Original");
					/** #8 ImageTrapResoValue */
					rsc.setAttribute("scr:ImageTrapResoValue", "72");
					/** #9 TransparencyTrapMode */
					rsc.setAttribute("scr:TransparencyTrapMode", "1");
					/** #10 ScanImageResoValue */ 
					String scanReso = setupProp.getProperty("**ScanReso");
					// The value must be quoted, and only the text between the first and last
					// double quote is used. For example, "600" gives start 0, end 4 and the value
					// 600. A single quote makes start equal end and is rejected, while "" passes
					// with an empty value.
					int start = scanReso.indexOf("\"");
					int end = scanReso.lastIndexOf("\"");
					if( start == -1 || start == end){
						throw new TfHFMigrationException("**ScanReso Illegal value.");
					}
					String ScanResoSet = scanReso.substring( start + 1, end );
					rsc.setAttribute("scr:ScanImageResoValue", ScanResoSet);
					/** #11 SpChOptionFlag */
					rsc.setAttribute("scr:SpChOptionFlag", false);
					/** #12 SpChOptionWidth */
					rsc.setAttribute("scr:SpChOptionWidth", "0.01701");
					/** #13 BlackTrapWidth */
					rsc.setAttribute("scr:BlackTrapWidth", "0.17008");
					/** #14 GradImageModeFlag */
					rsc.setAttribute("scr:GradImageModeFlag", false);
					/** #15 TransparencyMaxRelNum */
					rsc.setAttribute("scr:TransparencyMaxRelNum", "2000");
					/** #16 TransparencySPNum */
					rsc.setAttribute("scr:TransparencySPNum", "5");
					/** #17 TransparencySPReso */
					rsc.setAttribute("scr:TransparencySPReso", "500");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new TfHFMigrationException(e.getMessage());
		}
		

		return set;
	}	
}
