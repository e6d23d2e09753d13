/*
 * Runs automatic ganging on a skeleton JDF, either from files through main and doGanging(String,
 * String) or from loaded objects through doGanging(IFJdfGangingRoot, IFJdfRootEx). Both paths go
 * through execute, which checks required data, picks the media layout area, validates folds,
 * groups folds by paper kind and colour, and runs the standard algorithm per group. For divided
 * ganging it then runs the non-standard algorithm on each remaining area. The collected layout
 * sheets become a SignatureInfo, from which a new ganging JDF is built, and the skeleton's fold
 * usage flags are updated. The file path then writes the result file and writes the updated
 * skeleton back over the input file. Status codes are 0 for success, -1 for missing data or
 * invalid folds, and 2 to 4 for divided-ganging condition errors.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;
import jp.co.pelvalix.equios.form.ganging.datatypes.SignatureInfo;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoGangingProvider;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoGangingService;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingJob;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.JDFParsingException;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfGangingRoot;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.cip4.jdflib.datatypes.JDFNumberList;

public class AutoGangingService implements IFAutoGangingService, IFAutoGangingProvider {
	/**
	 * Shared by every instance and by the static main method.
	 */
	static Logger logger = Logger.getLogger(AutoGangingService.class.getName());
	
	/**
	 * Pairs a status code with the built JDF; execute returns it, and the data is null on every
	 * non-zero code. It is an inner (non-static) class, so instances are created only from
	 * instance methods of the service.
	 */
	public class ResultData {
		
		private int mReturnCode;
		private IFJdfRootEx mData = null;
		
		public ResultData(int rc, IFJdfRootEx data) {
			mReturnCode = rc;
			mData = data;
		}
		
		public int getReturnCode() {
			return mReturnCode;
		}
		
		public IFJdfRootEx getData() {
			return mData;
		}
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.ganging.service.IFAutoGangingService#doGanging(java.lang.String, java.lang.String)
	 */
	@Override
	public int doGanging(String input, String output) throws IOException, Exception {
		
		logger.info("#=================================================#");
		logger.info("# Start auto-ganging process\u2026");
		logger.info("#=================================================#");

		logger.info("Processing the ganging the jobs from file [" + input + "] and save the result to file [" + output + "]");
		
		logger.info("step 1: Read skeleton JDF: ");
		JdfGangingRoot skeletonJdf = null;
        try {
        	// A parse or read failure is logged, "error" is printed to standard output, and the
        	// same exception is rethrown, so nothing is written in that case.
        	skeletonJdf = loadJdfSkeletonInput(input);
            logger.info("done");
        } catch (JDFParsingException ex) {
        	logger.info("#=================================================#");
        	logger.error("# Failed to start the auto ganging process due to JDF format of input file is invalid."); 
        	logger.info("#=================================================#");
        	System.out.println("error");
            throw ex;
        } catch (IOException ex) {
        	logger.info("#=================================================#");
        	logger.error("# Failed to start auto ganging process due to the target JDF input file doesn't exist or broken. Please check."); 
        	logger.info("#=================================================#");
        	System.out.println("error");
            throw ex;
        }
        
        // execute changes skeletonJdf in place (fold usage flags), and that same object is written
        // back to the input file below.
        ResultData resultData = execute(skeletonJdf);
        
        int returnCode = resultData.getReturnCode();
	 
	 	// 面付する不足分がある場合、出力と元のJDFのMediaを処理する
	 	if (returnCode == 0) {
	 		// Only on code 0: the result is written to output first, then the updated skeleton
	 		// overwrites input. On any other code neither file is touched.
	 		IFJdfRootEx data = resultData.getData();
	 		
	 		// 出力ファイルを保存する
	        exportOutputFile(data, output);
	        
	        // 元のJDFにも反映する
	        updateJdfGangingInput(input, skeletonJdf);
	 	}
		
		// Non-zero codes are returned rather than thrown; exceptions from the save step still
		// propagate.
		return returnCode;
	}

	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.ganging.service.IFAutoGangingService#loadJdfSkeletonInput(java.lang.String)
	 */
	public JdfGangingRoot loadJdfSkeletonInput(String inputFileName) throws IOException, JDFParsingException{
		
		// Loading goes through the JdfGangingRoot file constructor, so IOException and
		// JDFParsingException both come from that one line.
		logger.info("load JDF input skeleton from file [" + inputFileName + "]");
		
		File file = new File(inputFileName);
		
		IFJdfGangingRoot skeletonJdf = new JdfGangingRoot(file);
		
		logger.info("Load JDF Input Skeleton successfully.");
		
		// The cast always succeeds because the object was just created as a JdfGangingRoot.
		return (JdfGangingRoot)skeletonJdf;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.ganging.service.IFAutoGangingService#saveJdfGangingOutput(java.lang.String, jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot, jp.co.pelvalix.equios.form.ganging.datatypes.SignatureInfo)
	 */
	
	public void saveJdfGangingOutput(String outputFileName,
			IFJdfGangingRoot inputJdf,
			SignatureInfo signatureInfo)
	throws IOException, WrongElemeTypeException
	{
		// The three checks run before any work, and failure throws an unchecked
		// IllegalArgumentException with no message, which is not part of the throws clause.
		if(	outputFileName == null ||
			inputJdf == null ||
			signatureInfo == null)
		{
			logger.error("The input parameters should not Null.");
			throw new IllegalArgumentException();
		}
		
		logger.info("Start saving the result of ganging job to file");
		logger.info("Number of pages will be used: " + signatureInfo.getTotalPaperAmount());

		// JdfGangingデータを作成する
		IFJdfGangingRoot ganJdf = null;
		
		// GangingUtil builds a separate ganging root from the skeleton and the collected layout
		// sheets, and that root is what gets written.
		ganJdf = GangingUtil.crearteOutputData(inputJdf, signatureInfo);
		
		logger.info("Save the ganging result to file [" + outputFileName + "]");
		
		// The whole output document is serialised into the info log before being written to
		// outputFileName.
		logger.info(((JdfGangingRoot) ganJdf).toXMLString());
		File file = new File(outputFileName);
		
		((JdfGangingRoot) ganJdf).flushTo(file);
		
		logger.info("Output JDF file is created sucessfully");
		
		logger.info("End saving the result of ganging job to file");
	}
	/**
	 * 面付けが適用された要素にStatusをUsedにする。
	 * @param inputJDF 対象JDF
	 * @param usedFoldInfoList 面付け済みFold
	 * @throws IOException
	 */
	private void updateJdfGangingInput(IFJdfGangingRoot inputJDF, List<FoldInfo> usedFoldInfoList) throws IOException, DataFormatException{
		
		// CollectionUtils.isEmpty is true for null as well as empty lists, so both leave the JDF
		// unchanged.
		if (CollectionUtils.isEmpty(usedFoldInfoList)) {
			return;
		}
		
		// AutoGangingParams配下の要素
		IFJdfGangingJob[] gangingJobs = inputJDF.getAutoGangingParams().getGangingJobs(); 
		
		// AutoGangingParams配下の条件にBinderySignatureNameが一致する要素に面付け済みを設定する
		for (IFJdfGangingJob jdfGangingJob : gangingJobs) {
			// Jobs are matched to folds by BinderySignatureName. The break means only the first
			// matching fold counts, and a job with no match keeps its current flag.
			for (FoldInfo foldInfo : usedFoldInfoList) {
				if (foldInfo.getBinderySignatureName().equals(jdfGangingJob.getBinderySignatureName())) {
					// The fold's hasUsed value is copied as is, so a flag can be set to false as
					// well as true.
					jdfGangingJob.getFoldParams().setIsUsed(foldInfo.hasUsed());
					break;
				}
			}
		}
		
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.ganging.service.IFAutoGangingProvider#doGanging(jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot, jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx)
	 */
	@Override
	public int doGanging(IFJdfGangingRoot skeletonJdf, IFJdfRootEx ganJdf)
			throws IOException, Exception {
		
		// Same core step as the file path, but nothing is written to disk here. Only the status
		// code comes back to the caller.
		ResultData resultData = execute(skeletonJdf);

		int returnCode = resultData.getReturnCode();
	 
	 	if (returnCode == 0) {
	 		IFJdfRootEx data = resultData.getData();
	 		return 0;
	 	}
		
		return returnCode;
	}

	/**
	 * File-free overload used by execute: same null checks and output build as the three-argument
	 * version, but the result is wrapped in a JdfRootEx instead of being flushed to a file.
	 */
	public IFJdfRootEx saveJdfGangingOutput(IFJdfGangingRoot inputJdf,
			SignatureInfo signatureInfo)
			throws IOException, WrongElemeTypeException {

		if (inputJdf == null || signatureInfo == null) {
			logger.error("The input parameters should not Null.");
			throw new IllegalArgumentException();
		}

		logger.info("Start saving the result of ganging job to file");
		logger.info("Number of pages will be used: "
				+ signatureInfo.getTotalPaperAmount());

		// JdfGangingデータを作成する
		IFJdfGangingRoot ganJdf = null;

		ganJdf = GangingUtil.crearteOutputData(inputJdf, signatureInfo);

		logger.info("Export the ganging result to JDFRootEx ");

		logger.info(((JdfGangingRoot) ganJdf).toXMLString());
		// The wrapper is built from the generated ganging root. The log lines after it describe
		// file output, but no file is written in this method.
		IFJdfRootEx rootgan = new JdfRootEx(ganJdf);

		logger.info("Output JDF file is created sucessfully");

		logger.info("End saving the result of ganging job to file");

		return rootgan;
	}
	
	
	/**
	 * 自動面付けの処理を実行する
	 * @param skeletonJdf 不足JDF情報
	 * @return 		result.returnCode 0:成功 -1:面付け失敗 2～4:分割Gangingの条件エラー 
	 * 				result.data 面付け処理結果
	 * @throws Exception 
	 */
	private ResultData execute(IFJdfGangingRoot skeletonJdf) throws Exception {
		
		// 必須情報をCheckする
		if(!skeletonJdf.checkRequiredInfo()){

			logger.info("#=================================================#");
        	logger.error("# Missing the required information to execute the auto ganging process."); 
        	logger.info("#=================================================#");
        	
        	// -1 is also the code for invalid folds below, so callers cannot tell these two
        	// failures apart by the code.
        	return new ResultData(-1, null);
        	
		}
		
		// 不足分を処理しやすくするため、形式変更する
		logger.info("Read Auto ganging param: ");
		// The same params object drives fold extraction, both algorithms and the divided-ganging
		// LayoutBlocks check.
		IFJdfAutoGangingParams autoGangingParams = skeletonJdf.getAutoGangingParams();
		logger.info("done ");
		
		// 面付け播種を取得する
		LayoutArea mediaLayoutArea = null;
		
		logger.info("Calculate layout area: ");
		// Order matters: in the non-divided case only the first entry is used, and in the divided
		// case the first standard entry becomes the media area.
		List<LayoutArea> layoutAreaList = skeletonJdf.getLayoutAreaList();
		// 分割Ganging
		boolean isDividedGang = skeletonJdf.isDevicedGanging();
		
		if (isDividedGang) {
			
			int standardAreaCount = 0;
			int nonstandardAreaCount = 0;
			
			for (LayoutArea layoutArea : layoutAreaList) {
				// Only the first standard area is kept as the media area. Any later standard area
				// is demoted with setIsStandardArea(false) and counted as non-standard, so the
				// later loop lays it out as non-standard. For example, areas [S, N, S] give media
				// = first, counts 1 and 2, and the third area is demoted.
				if (layoutArea.isStandardArea()) {
					if(standardAreaCount == 0){
						mediaLayoutArea = layoutArea;
						standardAreaCount++;
					}else{
						layoutArea.setIsStandardArea(false);
						nonstandardAreaCount++;
					}
				}else{
					nonstandardAreaCount++;
				}
			}
			
			// 分割Gangingするとき、1つの StandardAreaを要すべきです。
			// これにより、LayoutSheetInfo は、StandardArea計算設計を生成する。
			if (standardAreaCount == 0) {

				logger.info("#=================================================#");
				logger.error("Divided layout: can't get standardArea");
				logger.info("#=================================================#");

				System.out.println("error");

				// Code 4: divided ganging needs exactly one standard area, and here none was
				// found.
				return new ResultData(4, null);
			}
			
			// 分割Gangingするとき、NonStandardAreaを要すべきです。
			if (nonstandardAreaCount == 0) {

				logger.info("#=================================================#");
				logger.error("Divided layout: can't get Non-StandardArea");
				logger.info("#=================================================#");

				System.out.println("error");

				// Code 3: divided ganging needs at least one non-standard area (demoted standard
				// areas count).
				return new ResultData(3, null);
			}
			
			// 分割Gangingするとき、LayoutBlocksに出力する
			JDFNumberList layoutBlocks = skeletonJdf.getAutoGangingParams().getLayoutBlocks();
			// Both block counts must be at most 1: [1 1] passes, while [2 1] or [1 3] return code
			// 2.
			if(layoutBlocks.doubleAt(0) > 1 || layoutBlocks.doubleAt(1) > 1){
				
				logger.info("#=================================================#");
				logger.error("Divided Ganging: LayoutBlocks can't differs than [1 1]");
				logger.info("#=================================================#");

				System.out.println("error");
				
				return new ResultData(2, null);
			}
			
		}else{
			// Without divided ganging, only the first layout area is laid out. An empty list makes
			// get(0) throw IndexOutOfBoundsException.
			mediaLayoutArea = layoutAreaList.get(0);
		}
		logger.info("done ");

		logger.info("Check valid folds for standard are: ");
		// folds holds every fold from the params. areaFolds is the subset for the media area's ID
		// (filtering also depends on isDividedGang), and only that subset is validated here.
		List<FoldInfo> folds = GangingUtil.getFolds(autoGangingParams);
		List<FoldInfo> areaFolds = GangingUtil.getFoldByArea(folds, mediaLayoutArea.getMediaInfo().getID(), isDividedGang);
		// 条件チェック
		boolean checkFoldValid = GangingUtil.checkFoldValid(areaFolds, mediaLayoutArea,	autoGangingParams);
		if(!checkFoldValid){
			// Fails the whole run with -1. Invalid folds on non-standard areas, by contrast, only
			// skip that area below.
			return new ResultData(-1, null);
		}
		
		logger.info("done ");
		
		// 成功した面付け結果
		List successPinned = new ArrayList();

		// 面付けアルゴリズムをコールする
		logger.info("Group by color and kind of paper: ");
		
		// カテゴリ別に、面情報を集計する。
		List<List<FoldInfo>> groupedFolds = GangingUtil.groupFoldsByKindOfPaperAndColor(folds);	
		
		logger.info("done ");
		
		logger.info("Execute AutoGanging algorithms: ");
		// The standard algorithm is bound to the media area once and reused for every group. The
		// non-standard one is retargeted per area through its setters before each run.
		StandardAutoGangingAlgorithm standardfacotry = new StandardAutoGangingAlgorithm (mediaLayoutArea, autoGangingParams);
		NonStandardGangingAlgorithm noStandardfactory = new NonStandardGangingAlgorithm (autoGangingParams);
		for (List<FoldInfo> foldList : groupedFolds) {
			
			// Each colour/paper group is narrowed to folds of the media area. Groups with none for
			// that area are skipped, including their non-standard areas.
			List<FoldInfo> filterFolds = GangingUtil.getFoldByArea(foldList, mediaLayoutArea.getMediaInfo().getID(), isDividedGang);
			if(CollectionUtils.isEmpty(filterFolds)){
				continue;
			}
			// A null result means no sheets for this group. It skips both the non-standard step
			// and the collection step.
			List layoutSheets = standardfacotry.runGangingAlgorithm(filterFolds);
			
			// 分割Gangingするとき、かつStandard用面付けが完成したとき
			if (!(layoutSheets == null) && isDividedGang) {
				
				// Walks every non-standard area, including those demoted above, with folds from
				// the current group only.
				for (LayoutArea nonStandardArea : layoutAreaList) {
					
					if(nonStandardArea.isStandardArea()){
						continue;
					}
					List<FoldInfo> list = GangingUtil.getFoldByArea(foldList, nonStandardArea.getMediaInfo().getID(), isDividedGang);
					
					// An area whose folds fail validation is skipped without affecting other areas
					// or the status code.
					boolean checkFoldValid1 = GangingUtil.checkFoldValid(list, nonStandardArea, autoGangingParams);
					if(!checkFoldValid1){
						continue;
					}
					// NonStandardArea面付け計算
					noStandardfactory.setLayoutArea(nonStandardArea);
					// The setters must run before runGangingAlgorithm. The non-standard run gets
					// the sheets just produced for this group's standard area.
					noStandardfactory.setLayoutSheetInfoList(layoutSheets);
					noStandardfactory.runGangingAlgorithm(list);
					
				}
			}
			
			// Sheets from every group are collected in group order into one raw list.
			if (layoutSheets != null) {
				successPinned.addAll(layoutSheets);
			}
			

		}
		logger.info("done ");

		logger.info("Output to sigtable: ");
		// 面付け情報を保存する
		
		SignatureInfo signatureInfo = new SignatureInfo();
		// With no sheets at all, the SignatureInfo stays empty, yet output is still built and code
		// 0 is returned.
		if(CollectionUtils.isNotEmpty(successPinned)){
			signatureInfo.getLayoutSheets().addAll(successPinned);
		}
		
		IFJdfRootEx ganJdf = null;
		// Both steps share one try, so a failure while building output skips the fold usage
		// update.
		try {
			// 面付け情報をJDFに保存する
			ganJdf = saveJdfGangingOutput(skeletonJdf, signatureInfo);
			
			// 面付け済み情報を元のJDFで更新する
			updateJdfGangingInput(skeletonJdf,folds);
			
		} catch (IOException ex) {
			logger.info("#=================================================#");
        	logger.error("# Failed to save the auto ganging result to file."); 
        	logger.info("#=================================================#");
			// Logged and rethrown, so callers see the exception instead of a status code.
			throw ex;
		} catch (WrongElemeTypeException ex) {
			logger.info("#=================================================#");
        	logger.error("There is an error with the JDF element"); 
        	logger.info("#=================================================#");
			throw ex;
		}
		logger.info("#=================================================#");
        logger.info("# The auto ganging process is executed sucessfully. Please find the JDF output file for the result!");
        logger.info("#=================================================#");

		// The only success exit, and the only path where data is non-null.
		return new ResultData(0, ganJdf);
	}

	/**
	 * 面付け結果をJDFファイルに保存する
	 * @param ganJdf JdfRootEx
	 * @param output 出力ファイル
	 * @throws IOException
	 */
	private void exportOutputFile(IFJdfRootEx ganJdf, String output) throws IOException {

		// Logs the full XML before writing it to the output path.
		logger.info("Save the ganging result to file [" + output + "]");
		
		logger.info(ganJdf.toXMLString());
		
		// 出力JDFを出力する
		ganJdf.flushTo(new File(output));

		logger.info("Output JDF file is created sucessfully");
	}
	
	/**
	 * 面付け済みのJDF情報を元のJDFに保存する
	 * @param input 元のJDF入力ファイル
	 * @param gangRoot 面付け済みのJDF情報
	 * @throws IOException
	 * @throws DataFormatException
	 */
	private void updateJdfGangingInput(String input, IFJdfGangingRoot gangRoot) throws IOException, DataFormatException {
		
		// Overwrites the original input file with the in-memory skeleton, keeping the fold usage
		// flags set during execute.
		File file = new File(input);
		((JdfGangingRoot) gangRoot).flushTo(file);

	}
	

	/**
	 * (Java) 自動面付けServiceの起動処理(OutputはJDF)
	 * 
	 * @param args
	 *            args[0]:inputFileName, args[1]:outputFileName
	 */
	public static void main(String[] args) {
		
		// Reads log4j.properties relative to the working directory before any logging happens.
		PropertyConfigurator.configure("log4j.properties");
		
		// Exactly two arguments (input and output paths) are required. Otherwise usage is logged
		// and nothing runs.
		if (args == null || args.length != 2) {
			logger.error("Usage: java -Djava.ext.dirs=./lib jp.co.pelvalix.equios.form.ganging.service.impl.AutoGangingService "
							 + "Input_JDF.xml Output_JDF.xml");
			return;
		}
		
		String inputFileName = args[0];
		String outputFileName = args[1];
		
		AutoGangingService service = new AutoGangingService();
			
		// Exceptions are caught and logged here, and the status code from doGanging is not used,
		// so main returns normally after a failure too.
		try {
			service.doGanging(inputFileName, outputFileName);
		} catch (IOException ex) {
			logger.error(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.error(ex);
		}
		
	}

}
