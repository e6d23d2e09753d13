/*
 * Records the progress of a migration job through three operation-log makers, one each for
 * information, warning and error, all started with the same job, operation, append flag and file
 * name. Callers route each message with registerDetailLog, which picks the maker by level and
 * notes whether any warning was seen. flush must come last: it first moves buffered information
 * entries into the warning maker's list when that list already has entries, then finishes the
 * error, warning and information logs in that order. The success flag is kept here and also pushed
 * to all three makers.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.dl.BaseDetailedOperationLogMaker;
import jp.co.pelvalix.equios.job.body.logic.dl.BufferedServerDetailedOperationLogMaker;

public class ConcreteOperationLogMgr implements OperationLogMgr {

	/**
	 * One maker per level; the constructor fills the Information, Warning and Error keys, and the
	 * later methods look them up by level.
	 */
	private Map<LogLevel, BaseDetailedOperationLogMaker> mLoggerMap = new HashMap<LogLevel, BaseDetailedOperationLogMaker>();
	private boolean mIsSuccess = false;
	/**
	 * Set only by a Warning-level registration, never by Error or Information, and never cleared
	 * once set.
	 */
	private boolean mHasWarning = false;

    /**
     * Display text keyed by detailed-log code, filled once when the class loads and read by the
     * static formatter.
     */
    private static Map<String, String> logMessageMap = new HashMap<String, String>();
    static {
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.RenameTicket", "名前を変更しました(%oldName% -> %NewName%)");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.CMSSettingInInputTicket", "入力処理ワークフローに色変換が設定された出力チケットを取り込みました。色変換の設定は引き継がれません。ご注意下さい。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.SpektaColorIn", "警告:変換エラー  <詳細>サポートされていないSpektaColorInが使用されていました。別の出力処理を設定して下さい。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Dot_DCS2", "警告:変換エラー  <詳細>サポートされていないDot-DCS2出力が使用されていました。別の出力処理を設定して下さい。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.OutlineEPS", "警告:変換エラー  <詳細>サポートされていないOutlineEPS出力が使用されていました。別の出力処理を設定して下さい。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.OutlinePDF", "警告:変換エラー  <詳細>サポートされていないOutlinePDF出力が使用されていました。OutlinePDF-Advanceに置き換えられましたので、詳細設定を確認して下さい。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.OutlinePS", "警告:変換エラー  <詳細>サポートされていないOutlinePS出力が使用されていました。別の出力処理を設定して下さい。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.MONO_TIFF", "警告:変換エラー  <詳細>サポートされていないMONO-TIFF出力が使用されていました。別の出力処理を設定して下さい。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.RipedPDF", "警告:変換エラー  <詳細>サポートされていないRipedPDF出力が使用されていました。別の出力処理を設定して下さい。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.RipedPS", "警告:変換エラー  <詳細>サポートされていないRipedPS出力が使用されていました。別の出力処理を設定して下さい。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.TIFF_IT", "警告:変換エラー  <詳細>サポートされていないTIFF-IT出力が使用されていました。別の出力処理を設定して下さい。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.KSPolishedIn.ReplaceGradation", "情報:<詳細>「平行・円形グラデーションのトーンジャンプを軽減する」設定は移行できません。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.OPM_Mode", "情報:<詳細>Trueflowの「オーバープリントモード」の設定を移行できません。PDFのオーバープリント処理に準拠します。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Versioning", "警告:変換エラー:<詳細>Trueflowの外部ファイルをマージするバージョニングの設定がされていましたが、EQUIOSではサポートされていません。EQUIOSのバージョニング機能をご利用ください。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.ProxyColor", "情報:<詳細>Trueflowではシステム設定によりオーバープリントはデフォルトではなくAdd合成で演算されていました。EQUIOSはMax合成になります。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.KSInput.DCS_OPI", "");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2CMYK.Conversion", "情報:<詳細>RGBの入力カラー変換処理を　変換方式［ICC変換］、インテント［知覚］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2CMYK.ProfileAdd", "情報:<詳細>RGBの入力カラー変換処理を　変換方式［ICC変換］、インテント［知覚］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2CMYK.ProfileDel", "情報:<詳細>RGBの入力カラー変換処理を　変換方式［ICC変換］、インテント［知覚］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2CMYK.Conversion", "情報:<詳細>CMYKの入力カラー変換処理を　変換方式［通過］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2CMYK.ProfileAdd", "情報:<詳細>CMYKの入力カラー変換処理を　変換方式［通過］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2CMYK.ProfileDel", "情報:<詳細>CMYKの入力カラー変換処理を　変換方式［通過］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2CMYK.Conversion", "情報:<詳細>Grayの入力カラー変換処理を　変換方式［プロファイル削除］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2CMYK.ProfileAdd", "情報:<詳細>Grayの入力カラー変換処理を　変換方式［プロファイル削除］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Lab2CMYK.Conversion", "情報:<詳細>Labの入力カラー変換処理を　変換方式［ICC変換］、インテント［知覚］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYKout.ICCembed", "情報:<詳細>入力処理の出力にICCプロファイルを埋め込む指定は無効化して変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2Gray.Conversion", "情報:<詳細>RGBの入力カラー変換処理を　変換方式［ICC変換］、インテント［知覚］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2Gray.ProfileAdd", "情報:<詳細>RGBの入力カラー変換処理を　変換方式［ICC変換］、インテント［知覚］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2Gray.ProfileDel", "情報:<詳細>RGBの入力カラー変換処理を　変換方式［ICC変換］、インテント［知覚］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGB2Gray.DeviceLink", "情報:<詳細>RGBの入力カラー変換処理を　変換方式［ICC変換］、インテント［知覚］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2Gray.DefaultProfile", "");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2Gray.UseEmbededICC", "");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2Gray.OptPaperWhite", "情報:<詳細>CMYKの紙白保存オプションはOnに変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.CMYK2Gray.OptKeepBlack", "情報:<詳細>CMYKの墨ベタ保存オプションはOnに変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2Gray.Conversion", "情報:<詳細>Grayの入力カラー変換処理を　変換方式［プロファイル削除］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2Gray.ProfileAdd", "情報:<詳細>Grayの入力カラー変換処理を　変換方式［プロファイル削除］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Gray2Gray.Pass", "情報:<詳細>Grayの入力カラー変換処理を　変換方式［プロファイル削除］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Lab2Gray.Conversion", "情報:<詳細>Labの入力カラー変換処理を　変換方式［ICC変換］、インテント［知覚］の設定に変換しました。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Grayout.TargetColor", "警告:変換エラー　<詳細>入力処理のターゲットカラーをGrayにする場合には、Grayのターゲットカラーで使用されるGrayICCは使用されず、以前と同じ変換結果となりません。また、CMYKの入力カラーの設定値は使用されません。"); 
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Grayout.ICC", "警告:変換エラー　<詳細>ターゲットプロファイルに［AdobeCMYK］を指定します。");
    	logMessageMap.put("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Grayout.ICCembed", "情報:<詳細>入力処理の出力にICCプロファイルを埋め込む指定は無効化して変換しました。");
    	
    }	
	private List<String> mMessageList = new ArrayList<String>();
	
	/**
	 * Builds three separate makers from identical arguments, so each level has its own buffer even
	 * though all three share the job, operation and file name.
	 */
	public ConcreteOperationLogMgr(String jobName, String operntionName, boolean isAppend, String fileName) {
		mLoggerMap.put(LogLevel.Information, HfMigOperationLogMaker.startDetailedOperationLog(jobName, operntionName, isAppend, fileName));
		mLoggerMap.put(LogLevel.Warning, HfMigOperationLogMaker.startDetailedOperationLog(jobName, operntionName, isAppend, fileName));		
		mLoggerMap.put(LogLevel.Error, HfMigOperationLogMaker.startDetailedOperationLog(jobName, operntionName, isAppend, fileName));
	}
	
	public BaseDetailedOperationLogMaker getLogMaker(LogLevel level) {
		return mLoggerMap.get(level);
	}
	
	public Map<LogLevel, BaseDetailedOperationLogMaker> getLoggerMap() {
		return mLoggerMap;
	}

	public boolean hasWarning() {
		return mHasWarning;
	}
	
	/**
	 * A null level throws at the equals call before anything is logged.
	 */
	public void registerDetailLog(String message, String dlof, String[] params, LogLevel level) {

		if (level.equals(LogLevel.Warning)) {
			mHasWarning = true;
		}

		// A level with no maker in the map is skipped silently rather than failing.
		BaseDetailedOperationLogMaker logMaker = getLogMaker(level);
		if (logMaker != null) {
			// The IP address from the shared configuration is passed for both address arguments,
			// and the first argument is an empty string.
			logMaker.addDetailedOperationLog("", message, params, dlof, FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
		}
	}

	/**
	 * Updates the start parameters of one level's maker; it must be a HfMigOperationLogMaker, and
	 * the cast throws before the null check if it is another maker type.
	 */
	public void setLogWriteMethod(LogLevel level, String parameter, boolean isAppend) {
		HfMigOperationLogMaker logMaker = (HfMigOperationLogMaker)getLogMaker(level);
		if (logMaker != null) {
			logMaker.updateLogStartParams(parameter, isAppend);
		}
	}

	/**
	 * Call once at the end of the job; the merge in adjustLogger must run before the makers are
	 * finished, or the moved information entries would stay in the information log.
	 */
	public void flush() {
		String message = "Finish migrate job";
		String dlof = "Migration";
		adjustLogger();
		// All three logs are finished with the same key, message and code, in the order error,
		// warning, information.
		getLogMaker(LogLevel.Error).finishDetailedOperationLog("eqlog.Job.Other.HFMigrationError", null, message, dlof, FlcConfigMap.getIPAdress());
		getLogMaker(LogLevel.Warning).finishDetailedOperationLog("eqlog.Job.Other.HFMigrationError", null, message, dlof, FlcConfigMap.getIPAdress());	
		getLogMaker(LogLevel.Information).finishDetailedOperationLog("eqlog.Job.Other.HFMigrationError", null, message, dlof, FlcConfigMap.getIPAdress());
	}
	
	@Override
	public void setIsSuccess(boolean isSuccess) {
		mIsSuccess = isSuccess;
		getLogMaker(LogLevel.Error).setIsSuccess(isSuccess);
		getLogMaker(LogLevel.Warning).setIsSuccess(isSuccess);
		getLogMaker(LogLevel.Information).setIsSuccess(isSuccess);
	}

	@Override
	public boolean isSuccess() {
		return mIsSuccess;
	}

	/**
	 * When the warning list holds entries, the information entries are appended to it and the
	 * information list is cleared. For example, 2 warnings and 3 information entries give a
	 * warning list of 5 and an empty information list; with 0 warnings both lists are left
	 * untouched.
	 */
	private void adjustLogger() {
		try {
			// 警告ロガーに情報ロガーの情報を追加
			List warningParams = ((BufferedServerDetailedOperationLogMaker)getLogMaker(LogLevel.Warning)).getLogAddParamsList();
			if (warningParams.size() > 0) {
				List infoParams = ((BufferedServerDetailedOperationLogMaker)getLogMaker(LogLevel.Information)).getLogAddParamsList();
				warningParams.addAll(infoParams);
				infoParams.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Forwards one finish parameter to the chosen level's maker, which must be a
	 * HfMigOperationLogMaker; there is no null check here, unlike setLogWriteMethod.
	 */
	public void setLogFinishedParams(LogLevel level, String key, String value) {
		HfMigOperationLogMaker maker = (HfMigOperationLogMaker)getLogMaker(level);
		maker.updateFinishParameterOfLogStartParams(key, value);
	}
	
	/**
	 * Builds one line as tab, level, tab, message text, then the parameters in brackets. For
	 * example, a code missing from the table with params {"a","b"} gives a tab, the level, a tab,
	 * then "[code][a, b]".
	 */
	private static String toString(String message, String dlof, String[] params, LogLevel level) {

		StringBuffer operationLog = new StringBuffer();
		String logMessage = logMessageMap.get(dlof);
		
		// A code with no entry or with empty text falls back to the code itself in brackets, so
		// the line never has blank message text.
		if (logMessage == null || logMessage.length() <= 0) {
			logMessage = "[" + dlof + "]";
		}

		final String logFormat = "\t%s\t%s";
		operationLog.append(String.format(logFormat, level, logMessage));
		
		// Null params adds nothing after the message, while an empty array still adds "[]".
		if (params != null) {
			operationLog.append("[");
			for (int index = 0; index < params.length; index++) {
					if (index != 0) {
						operationLog.append(", ");
					}
					operationLog.append(params[index]);
				}
			operationLog.append("]");
		}
		return operationLog.toString();
	}
	
	private File mHfMigOpeLogFolder = null;
	
	/**
	 * Resolves the folder under the work directory's system operation-log folder once and caches
	 * it, so mkdirs runs only until a File has been assigned.
	 */
	private File getHfMigOpeLogFolder() {
		try {
			if (mHfMigOpeLogFolder == null) {
				File workDir = new File(FlcConfigMap.getWorkDir());
				String systemLogStr=WorkFolderStructure.getSystemOperationLogFolder();
				File systemLog = new File(workDir,systemLogStr);
				mHfMigOpeLogFolder = new File(systemLog, "HfMig");
				mHfMigOpeLogFolder.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mHfMigOpeLogFolder;
	}
	
	/**
	 * Names the file with the current time formatted as digits down to the millisecond, followed
	 * by ".txt", so two calls in the same millisecond give the same name.
	 */
	private String getHfMigOpeLogFileName() {
		String fileName = null;
		try {
			Date currentDate = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			fileName = format.format(currentDate) + ".txt";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}
	
}
