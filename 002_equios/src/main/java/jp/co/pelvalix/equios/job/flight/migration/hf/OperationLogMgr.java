/*
 * Declares a log manager for hot folder conversion that keeps one BaseDetailedOperationLogMaker
 * per LogLevel, collects detail entries by key and path, tracks success and warnings, and writes
 * everything out on flush.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.util.Map;

import jp.co.pelvalix.equios.job.body.logic.dl.BaseDetailedOperationLogMaker;

/**
 * HotFolder変換の操作ログを操作するクラス
 */
public interface OperationLogMgr {
	enum LogLevel {
		Error,
		Warning,
		Information
	};

	BaseDetailedOperationLogMaker getLogMaker(LogLevel logLevel);

	Map<LogLevel, BaseDetailedOperationLogMaker> getLoggerMap();

	void registerDetailLog(String key, String path, String[] msgParam, LogLevel logLevel);

	void setLogWriteMethod(LogLevel logLevel, String path, boolean isDetail);

	void flush();

	void setIsSuccess(boolean isSuccess);

	boolean isSuccess();

	boolean hasWarning();

	void setLogFinishedParams(LogLevel logLevel, String param1, String param2);
}
