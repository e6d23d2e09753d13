/*
 * Reads and writes fold catalog files for the editor, moving data between one shared
 * FoldCatalogEditManager and an XML catalog file, a property file in the catalog folder and
 * preview PNG images. On write, the property file and thumbnails are optionally produced first,
 * then the DOM writer writes the XML. On read, the loader turns the XML into a map from sheet name
 * to a list of step maps. readFoldCatalog resets the manager, then applies common parameters,
 * sheet definitions, fold/cut/bind steps and per-sheet cell layouts in that order, stopping at the
 * first helper that returns false. The map's keySet order decides which sheet is "first", and most
 * catalog-wide values are taken from that sheet's first step map.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldCatalog;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.Mapkey;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.catalogpreview.CatalogPreviewPngOut;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview.SheetInfo;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogRotate;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogStep;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.PageSizeRatioSetting;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet;

/**
 * 折カタのファイル入出力の機能を提供します。
 * 
 */
public class FoldCatalogFileIOManager {

	/**
	 * Shared editing state: the write paths read from it and the read paths fill it. It stays null
	 * until setFoldCatalogEditManager is called; with null, readFoldCatalog returns false after
	 * loading and writeDiscernmentFile ends in its caught exception and returns false.
	 */
	private FoldCatalogEditManager foldCatalogEditManager;
	/**
	 * Name of the thumbnail subfolder created under the catalog folder by writeFoldCatalogFile.
	 */
	private static String strThumbnail = "thumbnail";
	/**
	 * Together with strBack this builds the two preview paths, e.g. folder "cat" and name "A4"
	 * give cat/thumbnail/A4.png for the front and cat/thumbnail/A4_B.png for the back.
	 */
	private static String strExtPng = ".png";
	/**
	 * Suffix that tells the back-side preview image apart from the front one.
	 */
	private static String strBack = "_B";
	/**
	 * MessageFormat pattern whose {0} is filled from the slot at enumPreviewPath.CatalogName's
	 * ordinal, so catalog name "A4" yields "thumbnail/A4.png". It is stored in the property file
	 * and always uses '/', unlike the File.separator paths used when the PNGs are written.
	 */
	private static final String strPreviewPath = "thumbnail/{0}.png";

	/**
	 * Must be called before any read or write, since every other method works through this
	 * manager.
	 */
	public void setFoldCatalogEditManager(
			FoldCatalogEditManager foldCatalogEditManager) {
		this.foldCatalogEditManager = foldCatalogEditManager;
	}


	/**
	 * Builds a FoldCatalogProperty from the manager's state and saves it into the catalog folder;
	 * true only when every step, including the save call, finishes without an exception. In
	 * operation mode 0 a new property is filled with the catalog name; in any other mode the
	 * existing property is loaded first and the method returns false if that load fails, so fields
	 * not set below keep their loaded values.
	 */
	private boolean writeDiscernmentFile() {
		boolean result = false;
		FoldCatalogProperty fcprop = new FoldCatalogProperty();
		try {
			String catalogFolderName = FoldCatalogEditorParameter.getCatalogFolderName();
			if (FoldCatalogEditorParameter.getOpeMode() == 0) {
				fcprop.setFoldCatalogName(FoldCatalogEditorParameter.getCatalogName());
			} else {
				if (!fcprop.loadFoldCatalogProperty(catalogFolderName)) return false;
			}
			// The define type is set to CUSTOMIZE whatever was loaded.
			fcprop.setDefineType(FoldCatalogProperty.EnumDefineType.CUSTOMIZE);
			// WEB and SHEET map to the matching fold type; any other print type is saved as ALL.
			switch (this.foldCatalogEditManager.getPrintType()) {
			case WEB:
				fcprop.setFoldType(FoldCatalogProperty.EnumFoldType.WEB);
				break;
			case SHEET:
				fcprop.setFoldType(FoldCatalogProperty.EnumFoldType.SHEET);
				break;
			default:
				fcprop.setFoldType(FoldCatalogProperty.EnumFoldType.ALL);
				break;
			}

			fcprop.setPageNum(this.foldCatalogEditManager.getAllPageNum());

			// The number-up grid saved is the one of the final block, not the current one used for
			// the page direction below.
			final NumberUp finalBlock = this.foldCatalogEditManager.getFinalBlock();
			int nupX = finalBlock.getNumberUpX();
			int nupY = finalBlock.getNumberUpY();

			fcprop.setNumberUp(new IntXyPair(nupX, nupY));

			// The argument array is sized by the enum so each constant's ordinal is a valid
			// MessageFormat index.
			String [] previewArgs = new String[enumPreviewPath.values().length];
			previewArgs[enumPreviewPath.CatalogName.ordinal()] = FoldCatalogEditorParameter.getCatalogName();
			fcprop.setPreviewPath(((new MessageFormat(strPreviewPath)).format(previewArgs)));

			// A rotation of 90 or 270 gives X direction; 0, 180 or any other value gives Y.
			NumberUp numberUp = this.foldCatalogEditManager.getCurrentNumberUp();
			int direction = numberUp.getRotate();
			if (direction == 90 || direction == 270) {
				fcprop.setPageDirection(FoldCatalogProperty.EnumPageDirection.XDIRECTION);
			} else {
				fcprop.setPageDirection(FoldCatalogProperty.EnumPageDirection.YDIRECTION);
			}
			// In come-and-go mode, when the second-to-last step is a rotation, the direction is
			// inverted: rotation 90 then gives Y instead of X. At least two steps are needed for
			// the check.
			if (this.foldCatalogEditManager.getComeAndGo())
			{
				FoldCatalogStep[] steps = this.foldCatalogEditManager.getStepList();
				int length = steps.length;
				if (length > 1) {
					if (steps[length-2] instanceof FoldCatalogRotate) {
						if (direction == 90 || direction == 270) {
							fcprop.setPageDirection(FoldCatalogProperty.EnumPageDirection.YDIRECTION);
						} else {
							fcprop.setPageDirection(FoldCatalogProperty.EnumPageDirection.XDIRECTION);
						}
					}
				}
			}
			// In go-and-go mode the same check keeps the unrotated mapping (90 or 270 gives X). It
			// runs after the come-and-go block, so when both flags are true and the condition
			// holds, this setting is the one saved.
			if (this.foldCatalogEditManager.getGoAndGo())
			{
				FoldCatalogStep[] steps = this.foldCatalogEditManager.getStepList();
				int length = steps.length;
				if (length > 1) {
					if (steps[length-2] instanceof FoldCatalogRotate) {
						if (direction == 90 || direction == 270) {
							fcprop.setPageDirection(FoldCatalogProperty.EnumPageDirection.XDIRECTION);
						} else {
							fcprop.setPageDirection(FoldCatalogProperty.EnumPageDirection.YDIRECTION);
						}
					}
				}
			}

			fcprop.setProhibitSaddleStitch(this.foldCatalogEditManager.isProhibitSaddleStitch());

			fcprop.setSheetNum(this.foldCatalogEditManager.getSheetNum());

			// result becomes true only after this call returns without throwing.
			fcprop.saveFoldCatalogProperty(catalogFolderName);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * ユーザー指定のパスにxmlファイルと、サムネイル表示用のPNGのファイルを出力します。
	 * 
	 * @param fileName xmlファイルを出力するパスを指定します。
	 * @param useThumb サムネイル画像を出すかのオプションです。ture:出す false:出さない
	 * @return 出力に成功した場合trueを返却します。
	 */
	public boolean writeFoldCatalogFile(String fileName, boolean useThumb) {
		// With useThumb, the property file, the thumbnail folder and both PNGs must succeed before
		// the XML is written; the first failure returns false and no XML is produced. Without
		// useThumb only the XML is written. Exceptions are printed and give false.
		boolean result = false;
		try {
			if (useThumb) {
				if (!writeDiscernmentFile()) return false;
				// Thumbnails go under the catalog folder from FoldCatalogEditorParameter, not next
				// to fileName.
				String pathFront = FoldCatalogEditorParameter.getCatalogFolderName() + File.separator + strThumbnail;
				String filePathFront = pathFront + File.separator + FoldCatalogEditorParameter.getCatalogName() + strExtPng;
				String filePathBack = pathFront + File.separator + FoldCatalogEditorParameter.getCatalogName() + strBack + strExtPng;
				File thumbFolder = new File(pathFront);
				// An existing path must be a directory; a missing one is created with mkdir, which
				// makes only the last level, so the catalog folder must already exist.
				if (!(thumbFolder.exists() ? thumbFolder.isDirectory() : thumbFolder.mkdir())) return false;
				// Writes the front and back preview images in one call; a false result stops
				// before the XML is written.
				if (!new CatalogPreviewPngOut().pngOut(filePathFront, filePathBack))return false;
			}
			FoldCatalogFileDOMWriter foldCatW = new FoldCatalogFileDOMWriter();
			if (foldCatW != null) {
				// result is true only when the DOM writer reports success for the given path.
				if (foldCatW.write(fileName)) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * ユーザー指定のパスから折カタログ情報を読み込みます。
	 * 
	 * @param fileName 折カタログファイルのパスを指定します。
	 * @return 正常終了した場合はtrueを返却します。
	 */
	public boolean readFoldCatalog(String fileName) {
		// Loads the catalog XML at fileName and rebuilds the manager's state from it. Returns
		// false if loading throws, if the loader returns null, or if any of the four helpers
		// fails; in those cases the manager keeps whatever was applied up to that point.
		boolean result = false;
		Map<String, List<EnumMap<Mapkey, Object>>> catalogInfo = null;
		if (foldCatalogEditManager != null) {
			// The reset happens before loading, so a failed load still leaves the manager cleared.
			foldCatalogEditManager.resetDataOfListDataInfo();
		}

		File xmlFile = new File(fileName);
		FoldCatalogLoader loader = new FoldCatalogLoader();

		try {
			// The loader is given the required catalog version taken from the FoldCatalog
			// constants.
			final String strAllowVersion = FoldCatalog.NECESSARY_VERSION.getValue();
			catalogInfo = loader.loadFoldCatalog(xmlFile,
					strAllowVersion, false);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// The helpers run in a fixed order and each works on the manager state the earlier ones
		// left; the first false ends the read.
		if (catalogInfo != null) {
			if (!setCommonParameter(catalogInfo)) return false;
			if (!setSheetInfo(catalogInfo)) return false;
			if (!setFoldInfo(catalogInfo)) return false;
			if (!setArrCustomizedSheetInfo(catalogInfo)) return false;
			result = true;
		}

		return result;
	}

	/**
	 * Copies catalog-wide settings from the first step map of the first sheet into the manager:
	 * print type and the come-and-go, go-and-go, two-folds, identical-page-number and
	 * saddle-stitch flags. Each flag is true only when its string equals the matching TRUE
	 * constant value; anything else gives false. Returns false only when the manager is null.
	 */
	private boolean setCommonParameter(
			Map<String, List<EnumMap<Mapkey, Object>>> catalogInfo) {
		boolean result = false;

		if (foldCatalogEditManager != null) {
			List<String> listSheetName = new ArrayList<String>();
			listSheetName.addAll(catalogInfo.keySet());

			List<EnumMap<Mapkey, Object>> l0 = catalogInfo.get(listSheetName.get(0));
			EnumMap<Mapkey, Object> pb0 = l0.get(0);
			String catalogName = (String)pb0.get(Mapkey.CATALOG_NAME);
			String sheetLay = (String)pb0.get(Mapkey.SHEET_LAY);
			String defineType = (String)pb0.get(Mapkey.DEFINE_TYPE);
			String foldCatalogType = (String)pb0.get(Mapkey.FOLD_CATALOG_TYPE);
			// The print type string is converted through the loader's FoldCatalogType lookup.
			foldCatalogEditManager.setPrintType(FoldCatalogLoader.FoldCatalogType.get(foldCatalogType));
			String defaultBindingEdge = (String)pb0.get(Mapkey.DEFAULT_BINDING_EDGE);
			String comeAndGo = (String)pb0.get(Mapkey.IS_COME_AND_GO);
			String goAndGo = (String)pb0.get(Mapkey.IS_GO_AND_GO);
			String comeAndGoTwoFolds = (String)pb0.get(Mapkey.COME_AND_GO_TWOFOLDS);
			String identicalPageNumber = (String)pb0.get(Mapkey.COME_AND_GO_IDENTICAL_PAGENUMBER);
			String prohibitSaddleStitch = (String)pb0.get(Mapkey.PROHIBIT_SADDLE_STITCH);

			if (comeAndGo.equals(FoldCatalog.COME_AND_GO_TRUE.getValue())) {
				foldCatalogEditManager.setComeAndGo(true);
			} else {
				foldCatalogEditManager.setComeAndGo(false);
			}

			// goAndGo treats both null and "" as false before comparing.
			if (goAndGo == null || goAndGo.equals("")) {
				foldCatalogEditManager.setGoAndGo(false);
			} else if (goAndGo.equals(FoldCatalog.COME_AND_GO_TRUE.getValue())) {
				foldCatalogEditManager.setGoAndGo(true);
			} else {
				foldCatalogEditManager.setGoAndGo(false);
			}

			// The remaining flags are optional: a missing value gives false instead of failing the
			// comparison.
			if (comeAndGoTwoFolds == null) {
				foldCatalogEditManager.setComeAndGoTwoFolds(false);
			} else if (comeAndGoTwoFolds.equals(FoldCatalog.COME_AND_GO_TRUE.getValue())) {
				foldCatalogEditManager.setComeAndGoTwoFolds(true);
			} else {
				foldCatalogEditManager.setComeAndGoTwoFolds(false);
			}

			if (identicalPageNumber == null) {
				foldCatalogEditManager.setComeAndGoIdenticalPageNumber(false);
			} else if (identicalPageNumber.equals(FoldCatalog.COME_AND_GO_TRUE.getValue())) {
				foldCatalogEditManager.setComeAndGoIdenticalPageNumber(true);
			} else {
				foldCatalogEditManager.setComeAndGoIdenticalPageNumber(false);
			}

			if (prohibitSaddleStitch == null) {
				foldCatalogEditManager.setProhibitSaddleStitch(false);
			} else if (prohibitSaddleStitch.equals(FoldCatalog.PROHIBIT_SADDLE_STITCH_TRUE.getValue())) {
				foldCatalogEditManager.setProhibitSaddleStitch(true);
			} else {
				foldCatalogEditManager.setProhibitSaddleStitch(false);
			}

			result = true;
		}
		return result;
	}

	/**
	 * Returns the REFERENCE_WEB of the last BS-sheet step in the first sheet's step list, or ""
	 * when there is no such step.
	 */
	private String getReferenceWeb(
			Map<String, List<EnumMap<Mapkey, Object>>> catalogInfo) {
		String referenceWeb = "";

		List<String> listSheetName = new ArrayList<String>();
		listSheetName.addAll(catalogInfo.keySet());
		List<EnumMap<Mapkey, Object>> l0 = catalogInfo.get(listSheetName.get(0));
		EnumMap<Mapkey, Object> pb0 = l0.get(0);

		/* リファレンスWebを探す */
		for (int j = 0; j < l0.size(); j++) {
			EnumMap<Mapkey, Object> bb = l0.get(j);
			String processType = (String)bb.get(Mapkey.PROC_TYPE);
			if (processType != null && processType.equals(FoldCatalog.PROC_TYPE_BS_SHEET.getValue())) {
				referenceWeb = (String)bb.get(Mapkey.REFERENCE_WEB);
			}
		}

		return referenceWeb;
	}

	/**
	 * Finds the web name for a sheet by searching the first sheet's BS-sheet steps for an object
	 * whose FOLD_CATALOG equals sheetNumber and returning its OBJECT_NAME; "Sht1" is the default
	 * when nothing matches. Callers pass names taken from the same keySet, so for the first sheet
	 * the search is skipped and "Sht1" is returned. Example: keys [S1, S2] and an object with
	 * FOLD_CATALOG "S2" and OBJECT_NAME "Web2" give "Web2" for S2.
	 */
	private String getWebName(
			Map<String, List<EnumMap<Mapkey, Object>>> catalogInfo, String sheetNumber) {
		String webName = "Sht1";

		List<String> listSheetName = new ArrayList<String>();
		listSheetName.addAll(catalogInfo.keySet());
		String curSheetName = listSheetName.get(0);

		if (curSheetName != sheetNumber) {
			List<EnumMap<Mapkey, Object>> l0 = catalogInfo.get(curSheetName);
			EnumMap<Mapkey, Object> pb0 = l0.get(0);

			/* シート名からWeb名を探す */
			for (int j = 0; j < l0.size(); j++) {
				EnumMap<Mapkey, Object> bb = l0.get(j);
				String processType = (String)bb.get(Mapkey.PROC_TYPE);
				if (processType != null && processType.equals(FoldCatalog.PROC_TYPE_BS_SHEET.getValue())) {
					List<EnumMap<Mapkey, Object>> objList = (List<EnumMap<Mapkey, Object>>)bb.get(Mapkey.BS_OBJECT_LIST);
					int k = 0;
					for (; k < objList.size(); k++) {
						EnumMap<Mapkey, Object> obj = objList.get(k);
						String fcName = (String)obj.get(Mapkey.FOLD_CATALOG);
						if (sheetNumber.equals(fcName)) {
							webName = (String)obj.get(Mapkey.OBJECT_NAME);
							break;
						}
					}

					// Stops at the first BS-sheet step whose object list has a match; otherwise
					// later BS-sheet steps are searched too.
					if (k != objList.size()) return webName;
				}
			}
		}

		return webName;
	}

	/**
	 * Builds Sheet objects from each sheet's first step map and hands them to the manager. With
	 * one sheet, setSingleSheet is used, that sheet is always the alignment reference and it also
	 * receives page ratio settings. With several, setSheetList gets an array in keySet order and
	 * only the sheet whose web name equals the reference web is marked. An empty map returns
	 * false.
	 */
	private boolean setSheetInfo(Map<String, List<EnumMap<Mapkey, Object>>> catalogInfo) {
		boolean result = false;

		if (foldCatalogEditManager != null) {
			List<String> listSheetName = new ArrayList<String>();
			listSheetName.addAll(catalogInfo.keySet());
			int shtListSize = listSheetName.size();

			if (shtListSize != 0) {
				if (shtListSize == 1) {
					Sheet singleSheet = new Sheet();

					String sheetName = listSheetName.get(0);
					singleSheet.setSheetName(sheetName);

					List<EnumMap<Mapkey, Object>> l0 = catalogInfo.get(sheetName);
					EnumMap<Mapkey, Object> pb0 = l0.get(0);
					String catalogName = (String)pb0.get(Mapkey.CATALOG_NAME);
					singleSheet.setCatalogName(catalogName);

					String sheetLay = (String)pb0.get(Mapkey.SHEET_LAY);
					singleSheet.setSheetLay(sheetLay);

					String defineType = (String)pb0.get(Mapkey.DEFINE_TYPE);
					singleSheet.setDefineType(defineType);

					String foldCatalogType = (String)pb0.get(Mapkey.FOLD_CATALOG_TYPE);
					singleSheet.setFoldCatalogType(foldCatalogType);

					String bindingEdge = (String)pb0.get(Mapkey.DEFAULT_BINDING_EDGE);
					singleSheet.setDefaultBindingEdge(bindingEdge);

					String comeAndGo = (String)pb0.get(Mapkey.IS_COME_AND_GO);
					singleSheet.setComeAndGo(comeAndGo);

					String goAndGo = (String)pb0.get(Mapkey.IS_GO_AND_GO);
					singleSheet.setGoAndGo(goAndGo);

					String comeAndGoTwoFolds = (String)pb0.get(Mapkey.COME_AND_GO_TWOFOLDS);
					// Missing two-folds and identical-page-number values are stored as the FALSE
					// constant string.
					if (comeAndGoTwoFolds == null) {
						comeAndGoTwoFolds = FoldCatalog.COME_AND_GO_FALSE.getValue();
					}
					singleSheet.setComeAndGoTwoFolds(comeAndGoTwoFolds);

					String identicalPageNumber = (String)pb0.get(Mapkey.COME_AND_GO_IDENTICAL_PAGENUMBER);
					if (identicalPageNumber == null) {
						identicalPageNumber = FoldCatalog.COME_AND_GO_FALSE.getValue();
					}
					singleSheet.setComeAndGoIdenticalPageNumber(identicalPageNumber);

					String prohibitSaddleStitch = (String)pb0.get(Mapkey.PROHIBIT_SADDLE_STITCH);
					// Unlike the multi-sheet branch, a missing saddle-stitch value is passed on as
					// null here.
					singleSheet.setProhibitSaddleStitch(prohibitSaddleStitch);

					// These casts unbox Integer values, so PAGE_ARRAY_X and PAGE_ARRAY_Y must be
					// present; a missing key throws NullPointerException, which readFoldCatalog
					// does not catch.
					int nup_x = (int)pb0.get(Mapkey.PAGE_ARRAY_X);
					int nup_y = (int)pb0.get(Mapkey.PAGE_ARRAY_Y);
					singleSheet.setNumberUpX(nup_x);
					singleSheet.setNumberUpY(nup_y);

					String webName = getWebName(catalogInfo, sheetName);
					singleSheet.setWebName(webName);

					singleSheet.setAlignmentReferenceWeb(true);

					// PageRatioSettingリストを取得する
					List<EnumMap<Mapkey, Object>> ratioList =
							(List<EnumMap<Mapkey, Object>>)pb0.get(Mapkey.PAGE_RATIO_LIST);
					// Entries that are null or lack a line position are skipped. A nonzero scale
					// selects SCALE mode and is stored; zero or missing scale selects SIZE mode.
					// The adjustment is stored only when nonzero. Example: position 2, scale 1.5,
					// adjust 0, direction FROM_FRONT gives a SCALE setting of 1.5 added to the X
					// list.
					if (ratioList != null) {
						for (int i = 0; i < ratioList.size(); i++) {
							EnumMap<Mapkey, Object> pageRatioInfo = ratioList.get(i);
							if (pageRatioInfo == null) continue;
							if (pageRatioInfo.get(Mapkey.RATIO_LINE_POS) == null) continue;

							int position = (int)pageRatioInfo.get(Mapkey.RATIO_LINE_POS);
							double scale = 0.0;
							if (pageRatioInfo.get(Mapkey.RATIO_SCALE) != null) {
								scale = (double)pageRatioInfo.get(Mapkey.RATIO_SCALE);
							}
							double adjust = 0.0;
							if (pageRatioInfo.get(Mapkey.RATIO_ADJUST_SIZE) != null) {
								adjust = (double)pageRatioInfo.get(Mapkey.RATIO_ADJUST_SIZE);
							}
							String direction = null;
							if (pageRatioInfo.get(Mapkey.RATIO_DIRECTION) != null) {
								direction = (String)pageRatioInfo.get(Mapkey.RATIO_DIRECTION);
							}

							// PageSizeRatioSetting
							PageSizeRatioSetting prs = new PageSizeRatioSetting(position);
							if (scale != 0) {
								prs.setPageSizeMode(PageSizeRatioSetting.PAGE_SIZE_MODE.SCALE);
							} else {
								prs.setPageSizeMode(PageSizeRatioSetting.PAGE_SIZE_MODE.SIZE);
							}
							if (scale != 0) {
								prs.setPageSizeScale(scale);
							}
							if (adjust != 0.0) {
								prs.setPageAdjustmentSize(adjust);
							}
							// FROM_FRONT settings go to the X list; every other direction goes to
							// the Y list.
							if (direction.equals(FoldCatalog.FROM_FRONT.getValue())) {
								singleSheet.addPageSizeRatioSettingX(prs);
							} else {
								singleSheet.addPageSizeRatioSettingY(prs);
							}
						}
					}

					foldCatalogEditManager.setSingleSheet(singleSheet);
				} else {
					Sheet[] sheets = new Sheet[shtListSize];

					// Computed once, since every sheet is compared against the same reference web.
					String referenceWeb = getReferenceWeb(catalogInfo);

					int i = 0;
					for (; i < shtListSize; i++) {
						sheets[i] = new Sheet();

						String sheetName = listSheetName.get(i);
						sheets[i].setSheetName(sheetName);

						List<EnumMap<Mapkey, Object>> l0 = catalogInfo.get(sheetName);
						EnumMap<Mapkey, Object> pb0 = l0.get(0);
						String catalogName = (String)pb0.get(Mapkey.CATALOG_NAME);
						sheets[i].setCatalogName(catalogName);

						String sheetLay = (String)pb0.get(Mapkey.SHEET_LAY);
						sheets[i].setSheetLay(sheetLay);

						String defineType = (String)pb0.get(Mapkey.DEFINE_TYPE);
						sheets[i].setDefineType(defineType);

						String foldCatalogType = (String)pb0.get(Mapkey.FOLD_CATALOG_TYPE);
						sheets[i].setFoldCatalogType(foldCatalogType);

						String bindingEdge = (String)pb0.get(Mapkey.DEFAULT_BINDING_EDGE);
						sheets[i].setDefaultBindingEdge(bindingEdge);

						String comeAndGo = (String)pb0.get(Mapkey.IS_COME_AND_GO);
						sheets[i].setComeAndGo(comeAndGo);

						String goAndGo = (String)pb0.get(Mapkey.IS_GO_AND_GO);
						sheets[i].setGoAndGo(goAndGo);

						String comeAndGoTwoFolds = (String)pb0.get(Mapkey.COME_AND_GO_TWOFOLDS);
						if (comeAndGoTwoFolds == null) {
							comeAndGoTwoFolds = FoldCatalog.COME_AND_GO_FALSE.getValue();
						}
						sheets[i].setComeAndGoTwoFolds(comeAndGoTwoFolds);

						String identicalPageNumber = (String)pb0.get(Mapkey.COME_AND_GO_IDENTICAL_PAGENUMBER);
						if (identicalPageNumber == null) {
							identicalPageNumber = FoldCatalog.COME_AND_GO_FALSE.getValue();
						}
						sheets[i].setComeAndGoIdenticalPageNumber(identicalPageNumber);

						String prohibitSaddleStitch = (String)pb0.get(Mapkey.PROHIBIT_SADDLE_STITCH);
						if (prohibitSaddleStitch == null) {
							prohibitSaddleStitch = FoldCatalog.PROHIBIT_SADDLE_STITCH_FALSE.getValue();
						}
						sheets[i].setProhibitSaddleStitch(prohibitSaddleStitch);

						int nup_x = (int)pb0.get(Mapkey.PAGE_ARRAY_X);
						int nup_y = (int)pb0.get(Mapkey.PAGE_ARRAY_Y);
						sheets[i].setNumberUpX(nup_x);
						sheets[i].setNumberUpY(nup_y);

						String webName = getWebName(catalogInfo, sheetName);
						sheets[i].setWebName(webName);

						// Example: reference web "Web2" and sheet web names "Sht1" and "Web2" mark
						// only the second sheet as the alignment reference.
						sheets[i].setAlignmentReferenceWeb(referenceWeb.equals(webName) ? true : false);
					}
					if	(i != shtListSize) {
						return false;
					}
					foldCatalogEditManager.setSheetList(sheets);
				}

				result = true;
			} // end of if
		} // end of manager
		return result;
	}

	/**
	 * Replays the first sheet's step list, in order, into the manager as fold, cut and bind steps.
	 * A step without a process type is reported and skipped. A bind step whose object count
	 * differs from the current number-up count, or that names a ribbon or web not found, returns
	 * true at once, so the remaining steps are not replayed and endEditCutBind is not called for
	 * it.
	 */
	private boolean setFoldInfo(Map<String, List<EnumMap<Mapkey, Object>>> catalogInfo) {
		boolean result = false;

		if (foldCatalogEditManager != null) {
			List<String> listSheetName = new ArrayList<String>();
			listSheetName.addAll(catalogInfo.keySet());

			List<EnumMap<Mapkey, Object>> l0 = catalogInfo.get(listSheetName.get(0));
			for (int i = 0; i < l0.size(); i++) {
				EnumMap<Mapkey, Object> pb0 = l0.get(i);
				String processType = (String)pb0.get(Mapkey.PROC_TYPE);
				if (processType == null) {
					System.err.println("ERROR: initFoldArrays() process type is none");
				} else if (processType.equals(FoldCatalog.PROC_TYPE_FOLD.getValue())) {
					// The direction is chosen from the raw line_x before any relative offset is
					// added.
					int line_x = (int)pb0.get(Mapkey.FOLD_LINE_X);
					int line_y = (int)pb0.get(Mapkey.FOLD_LINE_Y);
					String direction = (line_x == 0) ?
							FoldCatalog.FROM_LEFT.getValue() :
								FoldCatalog.FROM_FRONT.getValue();

							String type = (String)pb0.get(Mapkey.FOLD_TYPE);
							String origin = (String)pb0.get(Mapkey.FOLD_ORIGIN);
							NumberUp numberUp = foldCatalogEditManager.getCurrentNumberUp();
							// Relative fold lines are shifted by the current number-up's absolute
							// origin. Example: line (0, 120) relative with origin (30, 40) gives
							// direction FROM_LEFT and line (30, 160).
							if (origin.equals(FoldCatalog.TYPE_RELATIVE.getValue())) {
								line_x += numberUp.getAbsoluteOriginX();
								line_y += numberUp.getAbsoluteOriginY();
							}
							foldCatalogEditManager.addFoldStep(direction, line_x, line_y, type);
				} else if (processType.equals(FoldCatalog.PROC_TYPE_CUT.getValue())) {
					int cut_x = (int)pb0.get(Mapkey.CUT_LINE_X);
					int cut_y = (int)pb0.get(Mapkey.CUT_LINE_Y);
					// The working path must hold at least two space-separated integers, e.g. "10
					// 20" passes 10 and 20 to addCutStep; fewer or non-numeric parts throw.
					String workingPath = (String)pb0.get(Mapkey.CUT_WORKING_PATH);
					String cutLine[] = workingPath.split(" ");
					String cutDirection = (String)pb0.get(Mapkey.CUT_DIRECTION);
					foldCatalogEditManager.addCutStep(cut_x, cut_y, Integer.parseInt(cutLine[0]), Integer.parseInt(cutLine[1]), cutDirection);
				} else if (processType.equals(FoldCatalog.PROC_TYPE_BS_BLOCK.getValue())) {
					// startEditCutBind supplies the current number-ups; the reordered array is
					// handed back through endEditCutBind only when every object found its match.
					NumberUp[] curNumberUp = foldCatalogEditManager.startEditCutBind();
					NumberUp[] tmpNumberUp = new NumberUp[curNumberUp.length];
					String parentCatalogName = (String)pb0.get(Mapkey.PARENT_CATALOG_NAME);

					String reference_web = (String)pb0.get(Mapkey.REFERENCE_WEB);

					List<EnumMap<Mapkey, Object>> objList = (List<EnumMap<Mapkey, Object>>)pb0.get(Mapkey.BS_OBJECT_LIST);
					// 折カタのリボン数と一致しない場合
					if (curNumberUp.length != objList.size()) {
						return true;
					}

					// Objects are placed in reverse order: with three objects, object 0 goes to
					// slot 2 and object 2 to slot 0.
					int order = objList.size() - 1;
					int j = 0;
					for (; j < objList.size(); j++) {
						EnumMap<Mapkey, Object> bb = objList.get(j);
						String number_up = (String)bb.get(Mapkey.NUMBER_UP);
						String[] findNumberUp = number_up.split(" ");
						int location_x = (int)bb.get(Mapkey.ALIGNMENT_X);
						int location_y = (int)bb.get(Mapkey.ALIGNMENT_Y);
						String object_name = (String)bb.get(Mapkey.OBJECT_NAME);
						boolean isBsReverse = (boolean)bb.get(Mapkey.BS_REVERSE);

						// 該当するリボンの有無を調べ、切り取りを行う
						int k = 0;
						// Matching is by ribbon name and the first match wins; the matched
						// number-up gets the reverse flag and absolute alignment from the object.
						for (; k < curNumberUp.length; k++) {
							if (!curNumberUp[k].getRibbonName().equals(object_name)) continue;
							tmpNumberUp[order] = curNumberUp[k];
							tmpNumberUp[order].setReverse(isBsReverse);

							tmpNumberUp[order].setAbsoluteWebCellAlignmentX(location_x);
							tmpNumberUp[order].setAbsoluteWebCellAlignmentY(location_y);

							// The number-up named as reference web is flagged and also made the
							// catalog's current number-up.
							if (tmpNumberUp[order].getRibbonName().equals(reference_web)) {
								tmpNumberUp[order].setAlignmentReferenceWeb(true);
								foldCatalogEditManager.getFoldCatalog().
								setCurrentNumberUp(tmpNumberUp[order]);
							} else {
								tmpNumberUp[order].setAlignmentReferenceWeb(false);
							}
							break;
						}
						// No ribbon matched this object, so the loop stops and the check below
						// ends the replay.
						if (k == curNumberUp.length) {
							break;
						}
						order--;
					}
					if (j < objList.size()) {
						return true;
					}
					foldCatalogEditManager.endEditCutBind(tmpNumberUp);

				} else if (processType.equals(FoldCatalog.PROC_TYPE_BS_SHEET.getValue())) {
					// Same as the block branch, but number-ups are matched by web name and the web
					// name is written back to the matched number-up.
					NumberUp[] curNumberUp = foldCatalogEditManager.startEditCutBind();
					NumberUp[] tmpNumberUp = new NumberUp[curNumberUp.length];
					String parentCatalogName = (String)pb0.get(Mapkey.PARENT_CATALOG_NAME);

					String reference_web = (String)pb0.get(Mapkey.REFERENCE_WEB);

					List<EnumMap<Mapkey, Object>> objList = (List<EnumMap<Mapkey, Object>>)pb0.get(Mapkey.BS_OBJECT_LIST);
					// 折カタのリボン数と一致しない場合
					if (curNumberUp.length != objList.size()) {
						return true;
					}

					int order = objList.size() - 1;
					int j = 0;
					for (; j < objList.size(); j++) {
						EnumMap<Mapkey, Object> bb = objList.get(j);

						int location_x = (int)bb.get(Mapkey.ALIGNMENT_X);
						int location_y = (int)bb.get(Mapkey.ALIGNMENT_Y);
						String object_name = (String)bb.get(Mapkey.OBJECT_NAME);
						boolean isBsReverse = (boolean)bb.get(Mapkey.BS_REVERSE);

						// 該当するリボンの有無を調べ、切り取りを行う
						int k = 0;
						for (; k < curNumberUp.length; k++) {
							if (!curNumberUp[k].getWebName().equals(object_name)) continue;
							tmpNumberUp[order] = curNumberUp[k];

							tmpNumberUp[order].setAbsoluteWebCellAlignmentX(location_x);
							tmpNumberUp[order].setAbsoluteWebCellAlignmentY(location_y);
							tmpNumberUp[order].setWebName(object_name);

							tmpNumberUp[order].setReverse(isBsReverse);

							if (tmpNumberUp[order].getWebName().equals(reference_web)) {
								tmpNumberUp[order].setAlignmentReferenceWeb(true);
								foldCatalogEditManager.getFoldCatalog().
								setCurrentNumberUp(tmpNumberUp[order]);
							} else {
								tmpNumberUp[order].setAlignmentReferenceWeb(false);
							}
							break;
						}
						if (k == curNumberUp.length) {
							break;
						}
						order--;
					}
					if (j < objList.size()) {
						return true;
					}
					foldCatalogEditManager.endEditCutBind(tmpNumberUp);
				}
			} // end of for each step
			// Reached only when every step was replayed without an early return.
			result = true;
		}
		return result;
	}


	/**
	 * Builds one SheetInfo per sheet, with its keySet position as page position, holding a grid of
	 * page blocks sized rows by columns from the sheet's number-up. Each cell object becomes a
	 * PageBlockData numbered from 1 in list order. A sheet without a cell list stops the loop and
	 * returns false, but SheetInfos for the sheets before it are already added to the manager.
	 */
	private boolean setArrCustomizedSheetInfo(
			Map<String, List<EnumMap<Mapkey, Object>>> catalogInfo) {
		boolean result = false;


		if (foldCatalogEditManager != null) {
			List<String> listSheetName = new ArrayList<String>();
			listSheetName.addAll(catalogInfo.keySet());

			int sheetNum = listSheetName.size();

			if (sheetNum != 0) {
				boolean searchCellNull = false;
				for (int i = 0; i < sheetNum; i++) {
					String sheetName = listSheetName.get(i);
					SheetInfo sheetInfo = new SheetInfo();
					List<EnumMap<Mapkey, Object>> l0 = catalogInfo.get(sheetName);
					EnumMap<Mapkey, Object> pb0 = l0.get(0);
					sheetInfo.setSheetName(sheetName);
					sheetInfo.setPagePos(i);

					List<EnumMap<Mapkey, Object>> objList =
							(List<EnumMap<Mapkey, Object>>)pb0.get(Mapkey.CELL_OBJECT_LIST);

					if (objList == null) {
						searchCellNull = true;
						break;
					}

					int nup_x = (int)pb0.get(Mapkey.PAGE_ARRAY_X);
					int nup_y = (int)pb0.get(Mapkey.PAGE_ARRAY_Y);
					// The grid is indexed [row][column], so its first dimension is nup_y and the
					// second nup_x.
					LinkedList[][] pData = new LinkedList[nup_y][nup_x];

					for (int k = 0; k < objList.size(); k++) {
						EnumMap<Mapkey, Object> obj = objList.get(k);
						String signatureID = (String)obj.get(Mapkey.SIGNATRUE_CELL_ID);
						int ySize = (int)obj.get(Mapkey.NUMBER_OF_ROWS);
						int xSize = (int)obj.get(Mapkey.NUMBER_OF_COLUMN);
						int frontPages = (int)obj.get(Mapkey.FRONT_PAGES);
						int backPages = (int)obj.get(Mapkey.BACK_PAGES);
						int orientationF = (int)obj.get(Mapkey.FRONT_ORIENTATION);
						int orientationB = (int)obj.get(Mapkey.BACK_ORIENTATION);

						//////////////////////////
						// ignore signature name //
						//////////////////////////

						List foldInfoList = FoldProgressMain.createFoldInfoList(new ArrayList<>(), new ArrayList<>(), nup_y, nup_x);
						PageBlockData pageBlockData = new PageBlockData(k + 1, xSize, ySize, foldInfoList);
						// Page numbers are stored one higher than read: front 0 and back 1 become
						// 1 and 2.
						pageBlockData.setNombreFront(frontPages + 1);
						pageBlockData.setNombreBack(backPages + 1);
						pageBlockData.setPageDirectionBack(orientationB);
						pageBlockData.setPageDirectionFront(orientationF);

						// The row index comes from NUMBER_OF_ROWS and the column index from
						// NUMBER_OF_COLUMN, which must lie in 0..nup_y-1 and 0..nup_x-1. Each cell
						// gets a new one-element list, so a later object at the same cell replaces
						// an earlier one.
						pData[ySize][xSize] = new LinkedList<PageBlockData>();
						pData[ySize][xSize].add(pageBlockData);
					}
					sheetInfo.setListPageBlockData(pData);
					foldCatalogEditManager.addSheetInfo(sheetInfo);
				} // end of for

				if (searchCellNull) {
					return false;
				}

				result = true;

				// Prints each sheet's grid to standard output, one row per line, as front-back
				// pairs such as "[1-2][3-4]"; every cell is expected to hold a list.
				if (foldCatalogEditManager.getListSheetInfo() != null) {
					for (int i = 0; i < foldCatalogEditManager.getListSheetInfo().size(); i++) {
						List[][] listPageBlockData = ((SheetInfo)foldCatalogEditManager.getListSheetInfo().get(i)).getListPageBlockData();
						for (int j = 0; j < listPageBlockData.length; j++) {
							for (int k = 0; k < listPageBlockData[j].length; k++) {
								PageBlockData pageBlockData = (PageBlockData)listPageBlockData[j][k].get(0);
								System.out.print("[" + pageBlockData.getNombreFront() + "-" + pageBlockData.getNombreBack() + "]");
							}
							System.out.println("");
						}
					}
				}

			} // end of if
		} // end of manager

		return result;
	}

	/**
	 * Each constant's ordinal is its MessageFormat argument index in strPreviewPath: CatalogName
	 * fills {0}.
	 */
	private enum enumPreviewPath {
		CatalogName;
	}

	private int processDirection(String inName) {
		if (inName.equals("Up")) {
			return 0;
		} else if (inName.equals("Left")) {
			return 3;
		} else if (inName.equals("Right")) {
			return 1;
		}
		return 2;

	}
}
