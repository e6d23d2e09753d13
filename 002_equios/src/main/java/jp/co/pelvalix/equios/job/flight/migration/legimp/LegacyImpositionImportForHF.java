package jp.co.pelvalix.equios.job.flight.migration.legimp;

import com.heidelberg.JDFLib.core.KElement;

import java.io.File;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;
import jp.co.pelvalix.egleg.imposition.jdfio.LcpParseException;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfLCPSheet;
import jp.co.pelvalix.equios.job.body.logic.dl.BaseDetailedOperationLogMaker;
import jp.co.pelvalix.equios.job.flight.migration.hf.OperationLogMgr;
import jp.co.pelvalix.equios.job.flight.migration.legimp.factory.ImpositionInfoReaderFactoryByElem;
import jp.co.pelvalix.swc.util.UnitConverter;

/**
 * HF version of that Job Start the legacy data imposition of migration processing unit. <BR> 
 * 
 */
public class LegacyImpositionImportForHF extends LegacyImpositionImporter {

	/** Ticket. */
	File mTicket = null;

	/** LCPLayout. */
	KElement mKElemLCPLayout = null;

	/** LCPSheetList(defaultXsize, defaultYsize, sheetSize, sourceSheetName, targetSheetName, duplexSheet). */
	KElement[] mKElemLCPSheetList = null;

	/** Flexible layout conversion flag. */
	boolean mIsFlexible = false;
	

	/**
	 * First, the constructor to process. <br>
	 * 
	 * @param kElemLCPLayout LCPLayout
	 * @param kElemLCPSheetList LCPSheet list
	 * @param tfFile Ticket File
	 * @param logMakerMap Log make objects by log level
	 * @param isFlexible flexible layout conversion flag
	 */
	public LegacyImpositionImportForHF(KElement kElemLCPLayout, KElement[] kElemLCPSheetList,File tfFile, Map<OperationLogMgr.LogLevel, BaseDetailedOperationLogMaker> logMakerMap, boolean isFlexible) {
		// The parent receives no ticket here, and the file is kept in mTicket instead. A log level
		// that is missing from the map passes null to the parent.
		super(null, logMakerMap.get(OperationLogMgr.LogLevel.Information), logMakerMap.get(OperationLogMgr.LogLevel.Warning), logMakerMap.get(OperationLogMgr.LogLevel.Error));
		this.mTicket = tfFile;
		this.mKElemLCPLayout = kElemLCPLayout;
		this.mKElemLCPSheetList = kElemLCPSheetList;
		this.mIsFlexible = isFlexible;
		
	}

	/**
	 * Create an instance and initialize.
	 * 
	 * @param tfFile Ticket File
	 * @param logMakerMap Log make object  
	 * @return New instance creation, objects
	 */
	public static LegacyImpositionImportForHF getInstanceOf(KElement kElemLCPLayout, KElement[] kElemLCPSheetList, File tfFile, Map logMakerMap, boolean isFlexible) {
		return new LegacyImpositionImportForHF(kElemLCPLayout, kElemLCPSheetList, tfFile, logMakerMap, isFlexible);
	}

	/**
	 * Analysis of data legacy I ticket. <BR>
	 * Reads data from the ticket, obtained to the data necessary for arrest accommodation handles.
	 *
	 * @return Pages, designate the order of Layout
	 */
	@Override
	public LegacyImposition parse() {
		// Pass the flexible flag to the layout converter
		mTFLayoutConverter.setIsFlexible(mIsFlexible);
		// The converter gets the flag before TFParse runs, on every call to parse.
		return TFParse();
	}

	/**
	 * Returns the folder containing the ticket file. <br>
	 *
	 * @return The template path
	 */
	@Override
	protected String getTFImpPath() {
		// This returns the directory, not the file. It is null when the ticket path has no parent.
		return mTicket.getParent();
	}

	/**
	 * Initialization of the new factory of the implementation information read is used.
	 *
	 * @return In the case of normal termination true, false in case of abnormal termination
	 */
	@Override
	protected boolean initImpositionInfoReader() {
		ImpositionInfoReaderFactoryByElem irFactory = 
			new ImpositionInfoReaderFactoryByElem(mKElemLCPLayout, mKElemLCPSheetList);
		String[] params = new String[1]; 
		// The single log parameter is always the string "0".
		params[0] = new Integer(0).toString();
		try {
			mImpositionInfoReader = irFactory.parseJdfTicket();
			return true;
		} catch (LcpParseException e) {
			// Because of lastIndexOf > 0, the marker must appear after the first character. A
			// message that begins with it gets the generic warning.
			if(e.getMessage().lastIndexOf("PageOptimizeTpl.") > 0){
				// Pre4.0 Pattern File not found.
				// Error Message:Invalid Imposition Scheme data.Data cannot be get.
				// Output message to alarm log.
				mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.PageOptimize", params,
						"eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.PageOptimize", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
			}else{
				// Pre4.0 Ignore for imposition files.
				// Error Message:Invalid Imposition Scheme data.Data cannot be get.
				// Output message to alarm log.
				mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown", params,
						"eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
			}
			// Both parse-failure cases log a warning and end the import with false.
			return false;
		} catch (Exception e) {
			// Any other exception returns false and writes no log entry.
			return false;
		}
	}

	/**
	 * Default page dimensions acquired from the mark sheet.
	 *
	 * @return Acquired default page dimensions
	 */
	@Override
	protected DoubleXyPair getDefaultPageSize() {
		// Gets a default page size from the template
		DoubleXyPair defaultPage = mImpositionInfoReader.getDefaultPageSize();
		// This is the fallback when the template gives no default size. The first sheet is used,
		// so the sheet list must then hold at least one element.
		if(defaultPage == null){
			// Gets the size of the page set for sheet mark, for pattern.
			JdfLCPSheet sheet = new JdfLCPSheet(mKElemLCPSheetList[0]);
			// The sheet size is in points and the result is in millimetres. For example, 595.28 pt
			// becomes 595.28 × 25.4 / 72 ≈ 210 mm.
			defaultPage = new DoubleXyPair( UnitConverter.ptToMm(sheet.getDefaultPageSize()[0]),
					UnitConverter.ptToMm(sheet.getDefaultPageSize()[1]) );
		}
		
		return defaultPage;
	}

	/**
	 * Get the name of the implementation scheme.
	 * 
	 * @return activity scheme name (only file name)
	 */
	@Override
	protected String getImpositionName() {
		// Any directory part is dropped, so a path ending in Scheme.xml yields just Scheme.xml.
		return new File(mImpositionInfoReader.getImpositionName()).getName();
	}

}
