/*
 * Builds an EQImpositionData from an EQImpositionPath. The public entry points are synchronized
 * and store the path in the static mImpPath, which the private worker methods read. Because of
 * that shared field, a load runs under the class lock from start to finish. The full path runs
 * EQImpDataImporter and attaches an ImpSignatureManager rooted at the cache path. It then loads
 * signature and sheet details, either rebuilds or loads the signature documents, and corrects
 * spine marks for old data versions. openSingleDSStripping skips the detail files and instead
 * loads fold catalog properties from the CatalogPool folder.
 */
package jp.co.pelvalix.equios.eqimp.flatting.io;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.conv.EQImpDataImporter;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpModifyCommand;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpSignatureManager;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailData;
import jp.co.pelvalix.equios.eqimp.make.loader.SheetDetailLoader;

public class EQImpositionLoader {

	private static EQImpositionPath mImpPath = null;

	public static synchronized EQImpositionData openImposition(
														EQImpositionPath impPath) {
		mImpPath = impPath;

		return openImposition();
	}

	private static EQImpositionData openImposition() {

		EQImpositionData imposition = null;

		// When the cache path is a regular file rather than a directory, the single-strip path is
		// used with no fsm folder.
		if (mImpPath.getCacheFile().isFile()) {

			return openSingleDSStripping((File)null);
		}

		// （カタログ等）jfiff解析
		EQImpDataImporter importer = null;
		// A null importer or any exception during import ends the load with null.
		try {
			importer = EQImpDataImporter.newInstance(mImpPath);
			if (importer == null) {
				return null;
			}

			imposition = importer.execute();
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		ImpSignatureManager signatureManager = new ImpSignatureManager();

		signatureManager.setSectionPath(
							mImpPath.getCacheFile().getPath());
		imposition.setImpSignatureManager(signatureManager);

		// 詳細ファイル読み込み

		SheetDetailLoader detailLoader = new SheetDetailLoader();
		SheetDetailData detailData = null;
		// Signature detail data is loaded only for the NORMAL and FREELAYOUT sheet types; for
		// other types detailData stays null.
		if (imposition.getSheetType() == ImpConst.Type.NORMAL.getID()
				||
			imposition.getSheetType() == ImpConst.Type.FREELAYOUT.getID()) {

			try {
				File progressFile = new File(mImpPath.getCacheFile(), "signatureProgress.xml");
				// A signatureProgress.xml in the cache directory is used when present; otherwise
				// each signature is loaded from the "signature" subdirectory.
				if (progressFile.exists()) {
					detailData = detailLoader.loadSignatureProgress(mImpPath.getCacheFile());
				} else {

					File signatureDir = new File(mImpPath.getCacheFile().getAbsolutePath(),
														"signature");

					detailData = detailLoader.allLoadSignature(signatureDir,
												imposition.getSignatureDataList().list());
				}

				imposition.setSheetDetailData(detailData);
			}
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			detailLoader.setSheetDetailData(detailData);
		}

		try {
			// The sheet step likewise prefers sheetProgress.xml, and otherwise reads the "sheet"
			// directory together with all_sheet.xml.
			File progressFile = new File(mImpPath.getCacheFile(), "sheetProgress.xml");
			if (progressFile.exists()) {
				detailLoader.loadSheetProgress(progressFile, imposition.getSignatureDataList().list());
			} else {

				File detailDataDir = new File(mImpPath.getCacheFile().getAbsolutePath(),
										"sheet");
				File allFile = new File(mImpPath.getCacheFile().getAbsolutePath(),
										"all_sheet.xml");

				detailLoader.loadSheetDetail(detailDataDir, allFile, imposition.getSignatureDataList().list());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}


		// インポジションシート作成
		SignatureData[] signatures = imposition.getSignatureDataAry();
		// Open types other than 0 and 2 rebuild the signatures; types 0 and 2 load the existing
		// documents and return null if that fails.
		if (mImpPath.getOpenType() != 2
				&&
			mImpPath.getOpenType() != 0) {

			signatureManager.reMakeImpSignature(signatures);
			//spineMark座標補正
			if (detailLoader.getVersion() < 1.1) {
				EQImpModifyCommand modifyCommand = new EQImpModifyCommand(imposition, null);
				if (imposition.getSheetType() == ImpConst.Type.COMBINESECTION.getID()) {
					modifyCommand.updateCombineSectionSpineMarkOffset();

				}
			}
		} else {

			if (! signatureManager.loadAllDocuement(signatures)) {
				return null;
			}
			if (detailLoader.getVersion() < 1.1) {
				EQImpModifyCommand modifyCommand = new EQImpModifyCommand(imposition, null);
				// NORMAL and FREELAYOUT use updateSpineMarkOffset, and every other sheet type uses
				// the combine-section correction.
				if (imposition.getSheetType() == ImpConst.Type.NORMAL.getID()
						||
					imposition.getSheetType() == ImpConst.Type.FREELAYOUT.getID()) {

					modifyCommand.updateSpineMarkOffset();
				} else {
					modifyCommand.updateCombineSectionSpineMarkOffset();
				}
			}
		}

		return imposition;
	}

	/**
	 * Same as the two-argument overload with no fsm folder.
	 */
	public static synchronized EQImpositionData openSingleDSStripping(EQImpositionPath impPath) {

		mImpPath = impPath;

		return openSingleDSStripping((File)null);
	}

	public static synchronized EQImpositionData openSingleDSStripping(EQImpositionPath impPath,
																		File fsmFolder) {

		mImpPath = impPath;

		return openSingleDSStripping(fsmFolder);
	}

	/**
	 * The fsmFolder is passed on to the importer and may be null.
	 */
	private static EQImpositionData openSingleDSStripping(File fsmFolder) {

		EQImpositionData imposition = null;

		// （カタログ等）jfiff解析
		EQImpDataImporter importer = null;
		try {
			importer = EQImpDataImporter.newInstance(mImpPath, fsmFolder);
			if (importer == null) {
				return null;
			}

			imposition = importer.execute();
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		ImpSignatureManager signatureManager = new ImpSignatureManager();

		signatureManager.setSectionPath(
							mImpPath.getCacheFile().getPath());
		imposition.setImpSignatureManager(signatureManager);

		// インポジションシート作成
		SignatureData[] signatures = imposition.getSignatureDataAry();
		signatureManager.reMakeImpSignature(signatures);


		for (SignatureData signature : signatures)  {
	        for (int ii = 0; ii < signature.getSheetSettingDataNum(); ii++) {
	            SheetSettingData sheetSetting = signature.getSheetSettingData(ii);

	        	// The catalog file is cacheDir/CatalogPool/<catalog name>; for example, cache "/c"
	        	// and catalog "A" give "/c/CatalogPool/A" with a "/" separator.
	        	String catalogPath = mImpPath.getCacheFile().getPath() + File.separator +
	                "CatalogPool" + File.separator +
	                sheetSetting.getFoldCatalog().getName();

	            File catalogFile = new File(catalogPath);
	            if (catalogFile.exists()) {
	                FoldCatalogData foldCatalog = sheetSetting.getFoldCatalog();
	                foldCatalog.loadPropertyInfo(catalogFile);
	            }
	            else {
	                // A missing catalog file is only reported on stderr, and loading continues
	                // with the remaining sheets.
	                System.err.println("Fold Catalog file not found: "+ catalogFile.getAbsolutePath());
	            }

	        }
		}

		return imposition;
	}
}
