/*
 * Holds one section's imposition settings after a legacy import and writes them out as an
 * imposition scheme through one of two converters, chosen by the Pre4m flag. Callers fill the
 * fields through the setters (converters, reader, loggers, page data, pattern format,
 * normal-to-free flag) and then call writeImpScheme, which opens and saves an EQImpositionService
 * and keeps it in a field. The info numbers the converters report are then turned into log
 * entries. The conversion status, print style and old-version flag are stored as side effects for
 * the getters, and clearImpService releases the opened service.
 */
package jp.co.pelvalix.equios.job.flight.migration.legimp.data;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.JdfSigGroupReader;
import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvOutputData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvOutputInfoData;
import jp.co.pelvalix.equios.job.body.logic.dl.BaseDetailedOperationLogMaker;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.flight.migration.legimp.LegacyImpositionImporter;
import jp.co.pelvalix.equios.job.flight.migration.legimp.SectionInfo;
import jp.co.pelvalix.equios.job.flight.migration.legimp.conv.LegImpPre4mLayoutConverter;
import jp.co.pelvalix.equios.job.flight.migration.legimp.conv.LegImpTFLayoutConverter;

/**
 * <p>
 * データ変換後の面付け情報を保持するクラスです。
 * 
 */
public class SectionInfoData implements SectionInfo {

	/**
	 * LegImpTFLayoutConverterクラス
	 */
	private LegImpTFLayoutConverter mTFLayoutConverter = null;

	/**
	 * JdfSigGroupReaderクラス
	 */
	private JdfSigGroupReader mJdfSigGroupReader = null;

	/**
	 * EQImpositionインターフェイス
	 */
	EQImpositionService mEQImpositionService = null;

	/**
	 * LegImpPre4mLayoutConverterクラス
	 */
	private LegImpPre4mLayoutConverter mPre4mLayoutConverter = null;

	/**
	 * Signatureの開始番号
	 */
	private int mStartSignatureNo = 0;

	/**
	 * Signatureの終了番号
	 */
	private int mEndSignatureNo = 0;

	/**
	 *Pre4mシステムか判定
	 */
	private boolean mIsPre4m = false;

	/**
	 * セクション番号
	 */
	private int mSectionNo = -1;

	/**
	 * 面付け情報一式
	 */
	private String mImpSchemeName = null;

	/**
	 * ページ総数
	 */
	private int mTotalPageNumber = 0;

	/**
	 * ページ番号の開始値
	 */
	private int mStartPageNo = 0;

	/**
	 * SandwichPageNumber
	 */
	private int mSandwichPageNumber = 0;

	/**
	 * bindingDirection
	 */
	private String mBindingDirection = "Left";

	/**
	 * jogEdge
	 */
	private String mJogEdge = null;

	/**
	 * BindingType
	 */
	private String mBindingType = null;

	/**
	 * PageSize
	 */
	private XYPair mPageSize = null;

	/**
	 * 混合面のPageSizeか判定
	 */
	private boolean mIsMixedPageSize = false;

	/**
	 * Pre4mのバージョンが変換対象より古いか判定
	 */
	private boolean mIsPre4mOldVersion = false;

	/**
	 * ImpPrintingStyle
	 */
	private ImpPrintingStyle mImpPrintingStyle = null;

	/**
	 * PrinterPrintingStyle
	 */
	private PrinterPrintingStyle mPrinterPrintingStyle = null;

	/**
	 * ページ番号の順序対応を保持する Map
	 */
	private final Map<Integer, Integer> mPageOrderMap = new HashMap<Integer, Integer>();

	/**
	 * 成功メッセージログ作成インスタンス
	 */
	protected BaseDetailedOperationLogMaker mSuccessLogMaker = new LegacyImpositionImporter.NullDetailLogMaker();

	/**
	 * 警告メッセージログ作成インスタンス
	 */
	protected BaseDetailedOperationLogMaker mWorningLogMaker = new LegacyImpositionImporter.NullDetailLogMaker();

	/**
	 * エラーメッセージログ作成インスタンス
	 */
	protected BaseDetailedOperationLogMaker mFailedLogMaker = new LegacyImpositionImporter.NullDetailLogMaker();

	/**
	 * 変換ステータス
	 */
	protected int mConversionStatus = 0;

	/**
	 * 面付けパターンフォーマットバージョン
	 */
	protected int mParternFormat = -1;

	/**
	 * ノーマル法面付パターンをフリーシステムへ変換するかのフラグ
	 */
	private boolean ｍConvertImpNormalToFree = false;

	/**
	 * コンストラクタ
	 */
	public SectionInfoData() {
	}

	/**
	 * 値を小数点以下5桁に丸める
	 * 
	 * @param ret
	 *            計算結果
	 * @return 丸め後の値
	 */
	private double round5(double ret){
		// Multiplies by 10^5, rounds to the nearest whole number and divides back. For example,
		// 297.0000004 becomes 29700000.04, which rounds to 29700000 and returns 297.0, while
		// 297.00001 is kept. writeImpScheme compares plate and paper sizes through this, so
		// differences beyond the fifth decimal do not count as a size mismatch.
		Double factor = new Double(5);

		// The scale is 10^5 = 100000.0, which fixes the precision at five decimal places.
		double scale = Math.pow(10, factor.doubleValue());
		// Math.round(double) yields a long, and dividing it by the double scale turns the result
		// back into a double.
		return Math.round(ret*scale)/scale;
	}

	/**
	 * LegImpTFLayoutConverterを設定します。
	 * 
	 * @param arg
	 *            LegImpTFLayoutConverterクラス
	 */
	public void setTFLayoutConverter(LegImpTFLayoutConverter arg){
		// Used only when mIsPre4m is false. writeImpScheme copies this section's scheme name,
		// reader, page count, binding, page size and jog edge into it right before calling
		// convert.
		mTFLayoutConverter = arg;
	}
	
	/**
	 * JdfSigGroupReaderを設定します。
	 * 
	 * @param arg
	 *            JdfSigGroupReaderクラス
	 */
	public void setJdfSigGroupReader(JdfSigGroupReader arg) {
		// This class does not read the reader itself; writeImpScheme passes it to the TF
		// converter, and getJdfSigGroupReader hands it back to callers.
		this.mJdfSigGroupReader = arg;
	}

	/**
	 * LegImpPre4mLayoutConverterを設定します。
	 * 
	 * @param arg
	 *            LegImpPre4mLayoutConverterクラス
	 */
	public void setPre4mLayoutConverter(LegImpPre4mLayoutConverter arg){
		// Used only when mIsPre4m is true. Besides converting, it collects the summary info
		// numbers that writeImpScheme adds after scanning the signatures, and the logging loops
		// read them back later.
		mPre4mLayoutConverter = arg;
	}

	/**
	 * 開始signatureNo
	 * 
	 * @param arg
	 *            SignatureNo
	 */
	public void setStartSignatureNo(int arg) {
		this.mStartSignatureNo = arg;
	}

	/**
	 * 終了signatureNo
	 * 
	 * @param arg
	 *            SignatureNo
	 */
	public void setEndSignatureNo(int arg) {
		this.mEndSignatureNo = arg;
	}

	/**
	 * Pre4mシステムか判定
	 * 
	 * @param arg
	 *            true or false
	 */
	public void setIsPre4m(boolean arg){
		// Chooses the branch in writeImpScheme and which converter's info list is read afterwards,
		// so it has to match the converter that was actually supplied.
		mIsPre4m = arg;
	}

	/**
	 * 
	 * @param sectionNo
	 *            セクション番号
	 */
	public void setSectionNo(int sectionNo) {
		// Becomes the first argument of every log entry that writeImpScheme writes; it stays -1
		// until this setter is called.
		this.mSectionNo = sectionNo;
	}

	/**
	 * @param mImpSchemeName
	 *            面付け情報一式
	 */
	public void setImpSchemeName(String mImpSchemeName) {
		// Forwarded to the TF converter in writeImpScheme and returned by getImpSchemeName.
		this.mImpSchemeName = mImpSchemeName;
	}

	/**
	 * @param mTotalPageNumber
	 *            ページ総数
	 */
	public void setTotalPageNumber(int mTotalPageNumber) {
		// Read by the TF converter and by the branch size and index getters, which split it into
		// halves.
		this.mTotalPageNumber = mTotalPageNumber;
	}

	/**
	 * @param mBindingDirection
	 *            BindingDirection
	 */
	public void setBindingDirection(String mBindingDirection) {
		// The field starts as "Left", so a section that never calls this setter reports and
		// converts with that direction.
		this.mBindingDirection = mBindingDirection;
	}

	/**
	 * @param mJogEdge
	 *            jogEdge
	 */
	public void setJogEdge(String mJogEdge) {
		this.mJogEdge = mJogEdge;
	}

	/**
	 * @param mBindingType
	 *            bindingType
	 */
	public void setBindingType(String mBindingType) {
		this.mBindingType = mBindingType;
	}

	/**
	 * @param width
	 *            仕上がりのpageWidth
	 * @param height
	 *            仕上がりのpageHeight
	 */
	public void setPageSize(double width, double height) {
		// Replaces the pair with a new XYPair. The non-Pre4m path of writeImpScheme reads
		// mPageSize without a null check, so this must be called before that path runs.
		this.mPageSize = new XYPair(width, height);
	}

	/**
	 * @param mIsMixedPageSize
	 *            mixedPageSize
	 */
	public void setIsMixedPageSize(boolean mIsMixedPageSize) {
		// Read back by isMixedPageSize and, through it, by isMixed.
		this.mIsMixedPageSize = mIsMixedPageSize;
	}

	/**
	 * @return the mIsPre4m
	 */
	public boolean isPre4m(){
		// Reports the same flag that selects the conversion branch in writeImpScheme.
		return mIsPre4m;
	}


	/**
	 * @return JdfSigGroupReaderクラス
	 */
	public JdfSigGroupReader getJdfSigGroupReader()
	{
		// Returns the reader last given to setJdfSigGroupReader, or null if none was set.
		return mJdfSigGroupReader;
	}

	/**
	 * ロガーを設定します。
	 * 
	 * @param successLogger
	 *            成功ログ
	 * @param warningLogger
	 *            警告ログ
	 * @param failedLogger
	 *            失敗ログ
	 */
	public void setLogger(BaseDetailedOperationLogMaker successLogger, BaseDetailedOperationLogMaker warningLogger,
			BaseDetailedOperationLogMaker failedLogger) {

		// All three arguments are stored as given, with no null check, and replace the default
		// NullDetailLogMaker instances; writeImpScheme writes every entry through these fields.
		this.mSuccessLogMaker = successLogger;
		this.mWorningLogMaker = warningLogger;
		this.mFailedLogMaker = failedLogger;

	}

	/**
	 * 面付け情報を閉じて、リソースを解放します。すでに閉じられている場合は何もしません。
	 */
	public void clearImpService() {
		// Clears the imposition info under the service's path and nulls the field, so a second
		// call does nothing. writeImpScheme assigns the field without calling clearImpositionInfo,
		// so this method is the only place in the class that releases it.
		if (null != mEQImpositionService) {
			EQImpositionInterface.clearImpositionInfo(mEQImpositionService.getImpositionPath());
			mEQImpositionService = null;
		}

	}

	/**
	 * Returns "Left" unless setBindingDirection stored another value.
	 */
	@Override
	public String getBindingDirection() {
		return mBindingDirection;
	}

	@Override
	public String getJogEdge() {
		return mJogEdge;
	}

	/**
	 * Returns the name last set, or null.
	 */
	@Override
	public String getImpSchemeName() {
		return mImpSchemeName;
	}

	/**
	 * Returns the total page count, which is the same value the branch getters divide.
	 */
	@Override
	public int getPageNumber() {
		return mTotalPageNumber;
	}

	/**
	 * Returns the field itself, not a copy, so entries a caller puts in are seen by every later
	 * caller.
	 */
	@Override
	public Map<Integer, Integer> getPageOrdMap() {
		return mPageOrderMap;
	}

	/**
	 * Null until setPageSize is called.
	 */
	@Override
	public XYPair getPageSize() {
		return this.mPageSize;
	}

	@Override
	public boolean isMixedPageSize() {
		return mIsMixedPageSize;
	}

	/**
	 * Returns -1 until setSectionNo is called.
	 */
	@Override
	public int getSectionIndex() {
		return mSectionNo;
	}

	/**
	 * 
	 * 面付け情報を新面付けシステム形式で保存する
	 * 
	 * @param schemeDir
	 *            面付け情報フォルダパス
	 * @return mEQImpositionService EQImpositionServiceクラス
	 */
	@Override
	public EQImpositionService writeImpScheme(File schemeDir){

		// outputData holds the status and info list that drive all the logging below. The Pre4m
		// branch builds it locally, while the TF branch takes the converter's own object.
		ImpConvOutputData outputData = null;

		// Pre4m path: the converter writes the scheme into schemeDir. The scheme is then opened,
		// its missing creep settings are defaulted and it is saved. Every signature is then
		// scanned to build print-style, device and size summaries for the log.
		if(mIsPre4m){
			outputData = new ImpConvOutputData();
			// A false result from convert skips opening entirely and is recorded as status 1 with
			// info 510003 in the else branch further down.
			if(mPre4mLayoutConverter.convert(schemeDir)){
				// Opens with the directory itself as the path; the TF branch instead opens the
				// sigTable.xml file inside it.
				mEQImpositionService = EQImpositionInterface.openImposition(new EQImpositionPath(schemeDir), true);
				// If opening fails, status 1 and 510003 are recorded and there is no early return.
				// The status-1 loop then logs the Unknown key, and the method returns the null
				// field.
				if(mEQImpositionService == null){
					outputData.setStatus(1);
					ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
					infoData.setInformationNo(510003);
					outputData.addInfoData(infoData);
				}else{
					// Read right after opening and before save, so the later version check uses
					// the version of the file as it was opened.
					double openVersion = mEQImpositionService.getOpenVersion();
					// The three creep checks each fill in a default only when the value is null;
					// any value that already exists is kept before save.
					if(mEQImpositionService.getBasicSetting().getCreepAmount() == null){
						mEQImpositionService.getBasicSetting().setCreepAmount(ImpConst.CreepAmount.SPECIFY_VALUE.getName());
					}

					if(mEQImpositionService.getBasicSetting().getCreepMethod() == null){
						mEQImpositionService.getBasicSetting().setCreepMethod(ImpConst.CreepMethod.SHIFT_POSITION.getName());
					}

					if(mEQImpositionService.getBasicSetting().getCreepDirection() == null){
						mEQImpositionService.getBasicSetting().setCreepDirection(ImpConst.CreepDirection.GUTTER.getName());
					}

					// If save fails, info 510001 is recorded and the signature scan is skipped,
					// but mEQImpositionService stays set and is still returned.
					if(mEQImpositionService.save() == false){
						outputData.setStatus(1);
						ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
						infoData.setInformationNo(510001);
						outputData.addInfoData(infoData);
					}else{
						// The status starts as 0 here and can be raised to 1 by the version check
						// below or by any signature with a fold layout area accessory.
						outputData.setStatus(0);
						// The open version is compared with the fixed version string parsed by
						// EQDSSUtil. An older file sets status 1, adds 310010 and sets
						// mIsPre4mOldVersion, but the conversion still goes on.
						if (openVersion < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
							outputData.setStatus(1);
							ImpConvOutputInfoData info = new ImpConvOutputInfoData();
							info.setInformationNo(310010);
							outputData.addInfoData(info);
							mIsPre4mOldVersion = true;
						}
						// These flags and lists build up across all signatures and are only turned
						// into info entries after the loop.
						boolean hasNoPrint = false, hasPlate = false, paperSizeDiff = false, plateSizeDiff = false;
						// 0:片面、1:WorkAndBack系、2:Perfecting系、それ以外:混在
						int mixedPrintStyle = 0;
						// The first style seen (from a printed or a no-print signature) becomes
						// the baseline that later styles are compared with.
						String baseStyle = null;
						double[] basePlateSize = null;
						List noPrintArray = new ArrayList();
						boolean hasPaper = false;
						double[] basePaperSize = null;
						List plateArray = new ArrayList();
						List paperArray = new ArrayList();
						// The raw double cast lets the list returned by getFoldPairDataList be
						// iterated as SignatureData without a compile error.
						List<SignatureData> sigList = (List<SignatureData>) (List) mEQImpositionService.getFoldPairDataList();
						for (SignatureData signData : sigList) {
							PrintSettingData printSet = signData.getPrintSettingData();

							// Checked for every signature, including no-print ones, before the
							// continue below. Each affected signature adds its own 210006 entry
							// with its ID.
							if (printSet.isFoldLayoutAreaAccessory()) {
								outputData.setStatus(1);
								ImpConvOutputInfoData info = new ImpConvOutputInfoData();
								info.setSignatureNo(signData.getSignatureID());
								info.setInformationNo(210006);
								outputData.addInfoData(info);
							}

							// 印刷設定がない場合
							if (!printSet.isPrintSet()) {
								// No-print signatures take their style from getPrintStile_NoPrint
								// and are listed for the per-signature 120014 entries added later.
								noPrintArray.add(new Integer(signData.getSignatureID()));
								hasNoPrint = true;
								if (baseStyle == null) {
									baseStyle = printSet.getPrintStile_NoPrint();
									// For the first no-print style, DUPLEX gives 1 and SIMPLEX
									// gives 0; any other value leaves mixedPrintStyle at 0.
									if (baseStyle.equals(ImpConst.PrintStyle.DUPLEX.getName())) {
										mixedPrintStyle = 1;
									} else if (baseStyle.equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
										mixedPrintStyle = 0;
									}
								} else {
									String nowStyle = printSet.getPrintStile_NoPrint();
									// Only a DUPLEX/SIMPLEX pair counts as mixed. For example, a
									// base of DUPLEX followed by SIMPLEX gives 3, and any other
									// different value leaves the code unchanged.
									if (!baseStyle.equals(nowStyle)) {
										if (baseStyle.equals(ImpConst.PrintStyle.DUPLEX.getName())) {
											if (nowStyle.equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
												mixedPrintStyle = 3;
											}
										} else if (baseStyle.equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
											if (nowStyle.equals(ImpConst.PrintStyle.DUPLEX.getName())) {
												mixedPrintStyle = 3;
											}
										}
									}
								}
								// Skipping here keeps no-print signatures out of the plate/paper
								// device lists and out of the size comparisons.
								continue;
							}

							// Every printed signature goes into exactly one of the two device
							// lists, by isUsePlate.
							if (printSet.isUsePlate()) {
								hasPlate = true;
								plateArray.add(new Integer(signData.getSignatureID()));
							} else {
								hasPaper = true;
								paperArray.add(new Integer(signData.getSignatureID()));
							}

							// The horizontal group (WorkAndBack, WorkAndTurn, Inkjet Horizontal)
							// gives 1, the vertical group (Perfecting, WorkAndTumble, Inkjet
							// Vertical) gives 2, and anything else gives 0.
							if (baseStyle == null) {
								baseStyle = printSet.getPrintStile();
								if(baseStyle.equals("WorkAndBack") || baseStyle.equals("WorkAndTurn") || baseStyle.equals("Inkjet Horizontal"))
								{
									mixedPrintStyle = 1;
								}else if(baseStyle.equals("Perfecting") || baseStyle.equals("WorkAndTumble") || baseStyle.equals("Inkjet Vertical"))
								{
									mixedPrintStyle = 2;
								}else{
									mixedPrintStyle = 0;
								}

							} else {
								String nowStyle = printSet.getPrintStile();
								// Once the baseline is in one group, only a style from the other
								// group sets 3. For example, WorkAndBack then Perfecting gives 3,
								// while WorkAndBack then WorkAndTurn or a style outside both
								// groups keeps 1.
								if (baseStyle.equals("WorkAndBack") || baseStyle.equals("WorkAndTurn") || baseStyle.equals("Inkjet Horizontal")) {
									if (!baseStyle.equals(nowStyle)) {
										if (nowStyle.equals("Perfecting") || nowStyle.equals("WorkAndTumble") || nowStyle.equals("Inkjet Vertical")) {
											mixedPrintStyle = 3;
										}
									}
								} else if (baseStyle.equals("Perfecting") || baseStyle.equals("WorkAndTumble") || baseStyle.equals("Inkjet Vertical")) {
									if (!baseStyle.equals(nowStyle)) {
										if (nowStyle.equals("WorkAndBack") || nowStyle.equals("WorkAndTurn") || nowStyle.equals("Inkjet Horizontal")) {
											mixedPrintStyle = 3;
										}
									}
								}else if(baseStyle.equals(nowStyle) == false){
									if(nowStyle.equals("WorkAndBack") || nowStyle.equals("WorkAndTurn") || nowStyle.equals("Inkjet Horizontal"))
									{					   
										mixedPrintStyle = 1;
										baseStyle = nowStyle;
									}

									if(nowStyle.equals("Perfecting") || nowStyle.equals("WorkAndTumble") || nowStyle.equals("Inkjet Vertical"))
									{
										mixedPrintStyle = 2;
										baseStyle = nowStyle;
									}
								}
							}

							// The first non-null plate size of a printed signature becomes the
							// baseline. If getPlateSize returns null, the baseline stays unset and
							// the next signature supplies it.
							if (basePlateSize == null) {
								basePlateSize = printSet.getPlateSize();
							} else {
								double[] nowPlateSize = printSet.getPlateSize();
								if (nowPlateSize != null) {
									// Both axes are compared after round5. For example, 1030.0
									// against 1030.000001 counts as equal, but 1030.0 against
									// 1030.01 sets plateSizeDiff.
									if (round5(basePlateSize[0]) != round5(nowPlateSize[0]) || round5(basePlateSize[1]) != round5(nowPlateSize[1])) {
										plateSizeDiff = true;
									}
								}
							}

							// hasPaper stays true once any paper signature is seen, so from then
							// on each printed signature's paper size is compared, plate ones
							// included.
							if (hasPaper) {
								if (basePaperSize == null) {
									basePaperSize = printSet.getPaperSize();
								} else {
									double[] nowPaperSize = printSet.getPaperSize();
									if (nowPaperSize != null) {
										if (round5(basePaperSize[0]) != round5(nowPaperSize[0]) || round5(basePaperSize[1]) != round5(nowPaperSize[1])) {
											paperSizeDiff = true;
										}
									}
								}
							}
						}
						// The summary numbers go to the Pre4m converter's list, not to outputData.
						// The logging loops after the branch read that list: 1 gives 120009, 2
						// gives 120010, 0 gives 120011 and 3 gives 120001.
						if(mixedPrintStyle == 1){
							ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
							infoData.setInformationNo(120009);
							mPre4mLayoutConverter.addOutputInfoData(infoData);
						}else if(mixedPrintStyle == 2){
							ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
							infoData.setInformationNo(120010);
							mPre4mLayoutConverter.addOutputInfoData(infoData);
						}else if(mixedPrintStyle == 0){
							ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
							infoData.setInformationNo(120011);
							mPre4mLayoutConverter.addOutputInfoData(infoData);
						}else{
							ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
							infoData.setInformationNo(120001);
							mPre4mLayoutConverter.addOutputInfoData(infoData);
						}
						// A size difference is reported only if that kind of signature is present,
						// so a plateSizeDiff with no plate signature adds nothing.
						if ((hasPlate && plateSizeDiff) || (hasPaper && paperSizeDiff)) {
							ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
							infoData.setInformationNo(120002);
							mPre4mLayoutConverter.addOutputInfoData(infoData);
						}
						// With no-print signatures present, one of 120015, 120016 or 120017 is
						// chosen by which printed kinds exist; a section that is entirely no-print
						// adds none of them. Without no-print signatures, only the
						// plate-plus-paper mix adds 120018.
						if (hasNoPrint) {
							if (hasPlate && hasPaper) {
								ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
								infoData.setInformationNo(120015);
								mPre4mLayoutConverter.addOutputInfoData(infoData);
							} else if (hasPlate && !hasPaper) {
								ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
								infoData.setInformationNo(120016);
								mPre4mLayoutConverter.addOutputInfoData(infoData);
							} else if (!hasPlate && hasPaper) {
								ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
								infoData.setInformationNo(120017);
								mPre4mLayoutConverter.addOutputInfoData(infoData);
							}
						} else if (hasPlate && hasPaper) {
							ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
							infoData.setInformationNo(120018);
							mPre4mLayoutConverter.addOutputInfoData(infoData);
						}
						// Per-signature entries are added in a fixed order: 120014 for each
						// no-print signature, then 120012 for each plate signature, then 120013
						// for each paper signature, each carrying its signature ID.
						if (noPrintArray.size() > 0) {
							for (Object obj : noPrintArray) {
								Integer id = (Integer) obj;
								ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
								infoData.setInformationNo(120014);
								infoData.setSignatureNo(id);
								mPre4mLayoutConverter.addOutputInfoData(infoData);
							}
						}
						if (plateArray.size() > 0) {
							for (Object obj : plateArray) {
								Integer id = (Integer) obj;
								ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
								infoData.setInformationNo(120012);
								infoData.setSignatureNo(id);
								mPre4mLayoutConverter.addOutputInfoData(infoData);
							}
						}
						if (paperArray.size() > 0) {
							for (Object obj : paperArray) {
								Integer id = (Integer) obj;
								ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
								infoData.setInformationNo(120013);
								infoData.setSignatureNo(id);
								mPre4mLayoutConverter.addOutputInfoData(infoData);
							}
						}
					}
				}
			}else{
				// Reached when the Pre4m converter's convert returns false; nothing was opened, so
				// the method ends up returning null.
				outputData.setStatus(1);
				ImpConvOutputInfoData infoData = new ImpConvOutputInfoData();
				infoData.setInformationNo(510003);
				outputData.addInfoData(infoData);
			}
		}else{
			// TF path: the section settings are pushed into the converter before convert.
			// mPageSize is read here without a null check, so setPageSize must already have been
			// called.
			mTFLayoutConverter.setImpSchemeName(mImpSchemeName);
			mTFLayoutConverter.setJdfSigGroupReader(mJdfSigGroupReader);
			mTFLayoutConverter.setTotalPageNumber(mTotalPageNumber);
			mTFLayoutConverter.setBindingDirection(mBindingDirection);
			mTFLayoutConverter.setBindingType(mBindingType);
			mTFLayoutConverter.setPageSize(mPageSize.getXpoint(), mPageSize.getYpoint());
			mTFLayoutConverter.setJogEdge(mJogEdge);
			// Passes the pattern format (-1 unless setPatternFormat was called) and the
			// normal-to-free flag along with the target directory.
			boolean resultFlag = mTFLayoutConverter.convert(schemeDir, mParternFormat, ｍConvertImpNormalToFree);
			// The status and info come from the converter whether or not convert succeeded, so a
			// failed conversion still gets its messages logged below.
			outputData = mTFLayoutConverter.getOutputData();
			// Reset so that a failed convert leaves the method returning null, instead of
			// returning a service left from an earlier call.
			mEQImpositionService = null;
			if(resultFlag){
				// The file is resolved under schemeDir and opened through its absolute path.
				File sigTableXML = new File(schemeDir, "sigTable.xml");
				mEQImpositionService = EQImpositionInterface.openImposition(new EQImpositionPath(new File(sigTableXML.getAbsolutePath())), true);
				// An open failure logs the Unknown key and returns at once. mConversionStatus
				// keeps its previous value and none of the converter's info is logged.
				if(mEQImpositionService == null){
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown"
							, new String[]{ new Integer(mSectionNo).toString() }, "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					return null;
				}
				// For free-type conversions, page progress, binding type and the free-progressed
				// flag are rewritten, and page numbers and rotations are converted from the
				// converter's common data. All of this happens before save, so it is written to
				// disk.
				if(mTFLayoutConverter.getImpConvCommonData().isSetFreeType()){
					mEQImpositionService.getBasicSetting().setPageProgress(ImpConst.PageProgress.FREE.getName());
					mEQImpositionService.getBasicSetting().setBindingType(ImpConst.BindingType.PERFECT_BOUND.getName());
					mEQImpositionService.getBasicSetting().setIsFreeProgressed(true);
					mEQImpositionService.convertPageNumberAndPageRotation(mTFLayoutConverter.getImpConvCommonData());
				}

				// A save failure logs the Unknown key and returns null early, while the field
				// still holds the opened service, so clearImpService can still release it.
				if(mEQImpositionService.save() == false){
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown"
							, new String[]{ new Integer(mSectionNo).toString() }, "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					return null;
				}

			}

		}

		// Only status 1 takes the failure-logging branch below; any other value, including the 0
		// set by the Pre4m path, takes the success branch.
		mConversionStatus = outputData.getStatus();

		if(outputData.getStatus() == 1){
			// Maps each info number in outputData to a message key in the warning logger. Each
			// entry's first argument is the section number, and some also carry the signature
			// number or information strings; numbers with no case here are skipped.
			for (ImpConvOutputInfoData obj : (List<ImpConvOutputInfoData>) (List) outputData.getInfoDataList()) {
				switch(obj.getInformationNo()){
				// These four numbers share the Unknown message. 510003 is the one the Pre4m path
				// adds when convert or open fails.
				case 1001:
				case 1002:
				case 1003:
				case 510003:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown"
							, new String[]{ new Integer(mSectionNo).toString() }, "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 210001:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.WorkAndTumble"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.WorkAndTumble", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 210002:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.MillingToWithoutSpine"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.MillingToWithoutSpine", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 210003:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.ChangeFolioSetting.White"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.ChangeFolioSetting.White", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress() );
					break;
				}
				case 210004:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.CreepAndFolioSetting"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.CreepAndFolioSetting", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 210005:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.CreepAndFolioSetting.White"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.CreepAndFolioSetting.White", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				// 折りエリアアクセサリー配置警告
				case 210006:
				{
					mWorningLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationWarning.ConvertImpScheme.PltPprTpl.FoldLayoutArea.AcsPos"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.PltPprTpl.FoldLayoutArea.AcsPos", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310001:
				{
					mWorningLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteDividedSetting"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteDividedSetting", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310002:
				{
					// The information string array must hold at least two elements for 310002,
					// 310003, 310016 and 310017, because indices 0 and 1 are read directly.
					mWorningLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteCreepOfCover"
							, new String[]{ new Integer(mSectionNo).toString(), obj.getInformationString()[0], obj.getInformationString()[1] }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteCreepOfCover", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310003:
				{
					mWorningLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteMinusCreep"
							, new String[]{ new Integer(mSectionNo).toString(), obj.getInformationString()[0], obj.getInformationString()[1] }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteMinusCreep", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310004:
				{
					mWorningLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationCaution.ConvertImpScheme.ChengedPageMargin"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.ChengedPageMargin", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310005:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DissolveToF2.NoneFoldCatalog.Normal"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DissolveToF2.NoneFoldCatalog.Normal", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310006:
				{
					mWorningLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationCaution.ConvertImpScheme.ChangeRgmSetting"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.ChangeRgmSetting", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310007:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.Exist.PaperAndSpineMark"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.Exist.PaperAndSpineMark", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310008:
				{
					// 310008 reads getStripMark without a null check, so these entries must carry
					// a strip mark.
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FaildToConvertAcs"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString(), obj.getStripMark().getOriginalMarkURL() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FaildToConvertAcs", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310009:
				{
					// 310009 needs one information string, and 310015 below needs two.
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FaildToConvert.SpineMark"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString(), obj.getInformationString()[0] }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FaildToConvert.SpineMark", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310010:
				{
					// Logged for the 310010 entry that the Pre4m version check adds above.
					mWorningLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationCaution.ConvertImpScheme.ImpScheme.LessThan.TF300"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.ImpScheme.LessThan.TF300", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310012:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.WorkAndTumble.And.NoPlate"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationWarning.ConvertImpScheme.WorkAndTumble.And.NoPlate", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310013:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.TurnAndAccessoryOnPaper"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.TurnAndAccessoryOnPaper", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310014:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.SimplexAnd1stOnBackFoldCatalog"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.SimplexAnd1stOnBackFoldCatalog", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310015:
				{
					mWorningLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationHFMsg.FlexibleImpositionBasePoint"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(obj.getSignatureNo()).toString(), obj.getInformationString()[0], obj.getInformationString()[1] }
					, "eqlog.Job.Other.MigrationHFMsg.FlexibleImpositionBasePoint", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310016:
				{
					mWorningLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteCreepFree"
							, new String[]{ new Integer(mSectionNo).toString(), obj.getInformationString()[0], obj.getInformationString()[1] }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteCreepFree", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 310017:
				{
					mWorningLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteCreepMultiSheet"
							, new String[]{ new Integer(mSectionNo).toString(), obj.getInformationString()[0], obj.getInformationString()[1] }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteCreepMultiSheet", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 410001:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.BottomBinding"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.BottomBinding", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 410002:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.MultiFold"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.MultiFold", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 410003:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DissolveToF2.NoneFoldCatalog.Free"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DissolveToF2.NoneFoldCatalog.Free", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 410004:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DissolveToF2.StepAndRepeart"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DissolveToF2.StepAndRepeart", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 410005:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.Free1"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.Free1", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 410006:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.NoneDeviceAndDissolveToF2"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.NoneDeviceAndDissolveToF2", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 410007:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.PageOptimize"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.PageOptimize", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 410008:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.ImportImpScheme"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.ImportImpScheme", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 410009:
				{
					mWorningLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DifferentPrintStyle"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DifferentPrintStyle", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 410010:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.NoneDeviceAndDissolveToF2.SandR"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.NoneDeviceAndDissolveToF2.SandR", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 410011:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DissolveToF2.NoneFoldCatalog.Saddle"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DissolveToF2.NoneFoldCatalog.Saddle", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 410012:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.NotFoldCatalogInConfigFile"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.NotFoldCatalogInConfigFile", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 510001:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Write"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Write", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 510002:
				{
					mWorningLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Memory"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Memory", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				}
			}

			// Even on failure, the converter's own list is searched for the print-style summary.
			// Each match overwrites mImpPrintingStyle, so the last matching entry wins.
			List<ImpConvOutputInfoData> infoDataList = null;
			if(mIsPre4m){
				infoDataList = mPre4mLayoutConverter.getOutputInfoDataList();
			}else{
				infoDataList = mTFLayoutConverter.getOutputInfoDataList();
			}

			for(ImpConvOutputInfoData infoData:infoDataList){
				switch(infoData.getInformationNo()){
				case 120001:
				{
					// 120001 comes from the mixed case (mixedPrintStyle 3) in the Pre4m scan.
					mImpPrintingStyle = ImpPrintingStyle.MIXED;
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.DifferentPrintStyle"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.DifferentPrintStyle", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120009:
				{
					mImpPrintingStyle = ImpPrintingStyle.TURN;
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Turn"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Turn", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120010:
				{
					mImpPrintingStyle = ImpPrintingStyle.TUMBLE;
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Tumble"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Tumble", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120011:
				{
					mImpPrintingStyle = ImpPrintingStyle.SIMPLEX;
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Simplex"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Simplex", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				}
			}

			// Conversions to free imposition (120019 to 120021) are logged through the success
			// logger even when the status is 1.
			List<ImpConvOutputInfoData> warningList = (List<ImpConvOutputInfoData>) (List) outputData.getInfoDataList();
			for (ImpConvOutputInfoData infoData : warningList) {
				switch (infoData.getInformationNo()) {
				case 120019:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FreeToFreeImposition"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FreeToFreeImposition", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120020:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationCaution.ConvertImpScheme.StepAndRepeatToFreeImposition"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.StepAndRepeatToFreeImposition", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120021:
				{
					mSuccessLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.MultiSheetToFreeImposition"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.MultiSheetToFreeImposition", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				}
			}

		}else{
			// On a non-failure status, the converter list is logged as information. It holds the
			// Pre4m summary entries added above, or whatever the TF converter collected.
			List<ImpConvOutputInfoData> infoDataList = null;
			if(mIsPre4m){
				infoDataList = mPre4mLayoutConverter.getOutputInfoDataList();
			}else{
				infoDataList = mTFLayoutConverter.getOutputInfoDataList();
			}

			for(ImpConvOutputInfoData infoData:infoDataList){
				switch(infoData.getInformationNo()){

				case 110000:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.Success"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.Success", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());					
					break;
				}
				case 110001:								
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.AddedPaper"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(infoData.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.AddedPaper", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());	
					break;
				}
				case 120001:
				{
					mImpPrintingStyle = ImpPrintingStyle.MIXED;
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.DifferentPrintStyle"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.DifferentPrintStyle", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120002:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.DifferentSize"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.DifferentSize", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120003:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.MixedDevice"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.MixedDevice", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120004:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.NoneDevice"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(infoData.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.NoneDevice", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120005:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.ChangeFolioSetting"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(infoData.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.ChangeFolioSetting", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}

				case 120006:
				{
					// A null first information string becomes "", so the log never gets a null
					// argument; the array itself must have at least one element.
					String msg = null;
					String[] informationString = infoData.getInformationString();
					if( informationString[0] != null ) {
						msg = informationString[0];
					} else {
						msg = "";
					}
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.BasedOnFold.Colorbar"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(infoData.getSignatureNo()).toString(), msg }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.BasedOnFold.Colorbar", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120007:
				{
					String msg = null;
					String[] informationString = infoData.getInformationString();
					if( informationString[0] != null ) {
						msg = informationString[0];
					} else {
						msg = "";
					}
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.BasedOnPlate.Colorbar"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(infoData.getSignatureNo()).toString(), msg }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.BasedOnPlate.Colorbar", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120008:
				{
					String msg = null;
					String[] informationString = infoData.getInformationString();
					if( informationString[0] != null ) {
						msg = informationString[0];
					} else {
						msg = "";
					}
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.BasedOnFold.SpineMark"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(infoData.getSignatureNo()).toString(), msg }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.BasedOnFold.SpineMark", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}

				case 120009:
				{
					// The same style mapping as in the failure branch: 120009, 120010 and 120011
					// set TURN, TUMBLE and SIMPLEX.
					mImpPrintingStyle = ImpPrintingStyle.TURN;
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Turn"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Turn", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120010:
				{
					mImpPrintingStyle = ImpPrintingStyle.TUMBLE;
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Tumble"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Tumble", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120011:
				{
					mImpPrintingStyle = ImpPrintingStyle.SIMPLEX;
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Simplex"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Simplex", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120012:
				{
					// 120012, 120013 and 120014 are the per-signature entries added at the end of
					// the Pre4m scan, so each log line carries one signature ID.
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.CTP"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(infoData.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.CTP", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120013:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.POD"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(infoData.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.POD", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120014:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.NoDevice"
							, new String[]{ new Integer(mSectionNo).toString(), new Integer(infoData.getSignatureNo()).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.NoDevice", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120015:
				{
					// 120015 to 120018 are the section-level device-mix summaries chosen after the
					// Pre4m scan.
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.All"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.All", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120016:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.Plate.NoDevice"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.Plate.NoDevice", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120017:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.Paper.NoDevice"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.Paper.NoDevice", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120018:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.Plate.Paper"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.Plate.Paper", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				}
			}

			// The same free-imposition cautions as in the failure branch, read from outputData
			// rather than the converter list.
			List<ImpConvOutputInfoData> warningList = (List<ImpConvOutputInfoData>) (List) outputData.getInfoDataList();
			for (ImpConvOutputInfoData infoData : warningList) {
				switch (infoData.getInformationNo()) {
				case 120019:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FreeToFreeImposition"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FreeToFreeImposition", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}                                
				case 120020:
				{
					mSuccessLogMaker.addDetailedOperationLog("","eqlog.Job.Other.MigrationCaution.ConvertImpScheme.StepAndRepeatToFreeImposition"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.StepAndRepeatToFreeImposition", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				case 120021:
				{
					mSuccessLogMaker.addDetailedOperationLog("", "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.MultiSheetToFreeImposition"
							, new String[]{ new Integer(mSectionNo).toString() }
					, "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.MultiSheetToFreeImposition", FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
					break;
				}
				}
			}
		}

		// Non-null after a successful open, and also after a failed Pre4m save. Null when the
		// Pre4m convert or open failed, or when the TF convert failed.
		return mEQImpositionService;
	}

	@Override
	public String getBindingType() {
		return mBindingType;
	}

	@Override
	public boolean isMixed() {
		// Mixed is defined purely by the mixed page size flag.
		return isMixedPageSize();
	}

	@Override
	public Integer getBranch1st_Size() {
		// Uses integer division: 32 pages give 16, and 33 pages also give 16, so an odd page is in
		// neither half.
		return mTotalPageNumber / 2;
	}

	@Override
	public Integer getBranch1st_Index() {
		// The first branch starts at the section's start page number, which is 0 unless
		// setStartPageNo was called.
		return mStartPageNo;
	}

	@Override
	public Integer getBranch2nd_Size() {
		// The same halving as the first branch, so both halves always report the same size.
		return mTotalPageNumber / 2;
	}

	@Override
	public Integer getBranch2nd_Index() {
		// The second branch skips the first half plus the sandwich pages. For example, start 1,
		// total 32 and sandwich 4 give 1 + 16 + 4 = 21.
		return mStartPageNo + mTotalPageNumber / 2 + mSandwichPageNumber;
	}

	/**
	 * @param pageNo
	 *            StartPageNo
	 */
	public void setStartPageNo(int pageNo) {
		this.mStartPageNo = pageNo;
	}

	/**
	 * @return StartPageNo
	 */
	public int getStartPageNo() {
		return this.mStartPageNo;
	}

	/**
	 * @param sandwichPageNumber
	 *            SandwichPageNumber
	 */
	public void setSandwichPageNumber(int sandwichPageNumber) {
		this.mSandwichPageNumber = sandwichPageNumber;
	}

	/**
	 * コンバートのリスト情報を削除します
	 */
	public void clearOutputInfoDataList(){
		// Only the TF converter's list is cleared. A Pre4m section keeps the entries that
		// writeImpScheme added to its converter, so running it again appends to that list.
		if(mTFLayoutConverter != null){
			mTFLayoutConverter.clearOutputInfoDataList();
		}
	}

	/**
	 * コンバートの警告情報を削除します
	 */
	public void clearOutputWarningDataList(){
		// Like clearOutputInfoDataList, this does nothing when no TF converter was set.
		if(mTFLayoutConverter != null){
			mTFLayoutConverter.clearOutputWarningDataList();
		}
	}

	/**
	 * Pre4mのバージョンが変換対象より古いか判定します
	 * 
	 * @return mIsPre4mOldVersion true or false
	 */
	public boolean isPre4mOldVersion(){
		// Set only by the Pre4m version check in writeImpScheme, and never set back to false in
		// this class.
		return mIsPre4mOldVersion;
	}

	/**
	 * ImpPrintingStyleをセットします
	 * 
	 * @param arg
	 *            ImpPrintingStyle
	 */
	public void setImpPrintingStyle(ImpPrintingStyle arg){
		// writeImpScheme overwrites this value whenever the converter list holds a print-style
		// entry.
		mImpPrintingStyle = arg;
	}

	/**
	 * ImpPrintingStyleの状態を取得します
	 * @return mImpPrintingStyle ImpPrintingStyle
	 */
	public ImpPrintingStyle getImpPrintingStyle(){
		return mImpPrintingStyle;
	}

	/**
	 * PrinterPrintingStyleをセットします
	 * 
	 * @param arg
	 *            PrinterPrintingStyle
	 */
	public void setPrinterPrintingStyle(PrinterPrintingStyle arg){
		// Stored and returned only; no code in this class uses it.
		mPrinterPrintingStyle = arg;
	}

	/**
	 * PrinterPrintingStyleの状態を取得します
	 * @return mPrinterPrintingStyle PrinterPrintingStyle
	 */
	public PrinterPrintingStyle getPrinterPrintingStyle(){
		return mPrinterPrintingStyle;
	}

	/**
	 * コンバートの変換ステータスを取得します
	 * @return mConversionStatus ConversionStatus
	 */
	public int getConversionStatus(){
		// Stays 0 until writeImpScheme gets past both branches. The early returns in the TF path
		// leave the previous value in place.
		return mConversionStatus;
	}

	/**
	 * 面付けパターンフォーマットバージョンを取得する
	 * @return 面付けパターンフォーマットバージョン
	 */
	public int getPatternFormat() {
		// -1 unless setPatternFormat was called; the value is passed straight to the TF
		// converter's convert.
		return mParternFormat;
	}

	/**
	 * 面付けパターンフォーマットバージョンを設定する
	 * @param patternFormat 面付けパターンフォーマットバージョン
	 */
	public void setPatternFormat( int patternFormat ) {
		this.mParternFormat = patternFormat;
	}

	/**
	 * FreeTypeの設定状態を取得する
	 * @return FreeTypeが設定されていればtrue、コンバータ未設定時はfalse
	 */
	public boolean isSetFreeType(){
		// Both the converter and its common data are null-checked, so a Pre4m section without a TF
		// converter reports false.
		if(mTFLayoutConverter != null && mTFLayoutConverter.getImpConvCommonData() != null){
			return mTFLayoutConverter.getImpConvCommonData().isSetFreeType();
		}else{
			return false;
		}
	}

	/**
	 * ﾉｰﾏﾙ法面付パターンを無条件にﾌﾘｰｼｽﾃﾑへの変換を行うかを返却します。
	 * @return ﾉｰﾏﾙ法面付パターンを無条件にﾌﾘｰｼｽﾃﾑへの変換を行うかを返却します。
	 */
	public boolean getConvertImpNormalToFree() {
		return this.ｍConvertImpNormalToFree;
	}

	/**
	 * ﾉｰﾏﾙ法面付パターンを無条件にﾌﾘｰｼｽﾃﾑへの変換を行うかを設定します。
	 * @param convertImpNormalToFree 変換を行うか
	 */
	public void setConvertImpNormalToFree( final boolean convertImpNormalToFree ) {
		// Read only by the TF converter's convert call in writeImpScheme; the Pre4m path ignores
		// it.
		this.ｍConvertImpNormalToFree = convertImpNormalToFree;
	}

}
