/*
 * Defines the tool's severity scale as java.util.logging levels, whose integer values decide which
 * records pass a logger's level.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.util.log;

import java.util.logging.Level;

public class LogLevel extends Level {

	private static final long serialVersionUID = -233654219740576451L;

	public static final LogLevel ALL   = new LogLevel("ALL", 0);

	public static final LogLevel DEBUG  = new LogLevel("DEBUG", 200);
	
	/**
	 * FATAL (900) ranks above ERROR (800), so level ERROR keeps FATAL records and drops DEBUG
	 * (200).
	 */
	public static final LogLevel FATAL = new LogLevel("FATAL", 900);
	
	public static final LogLevel ERROR = new LogLevel("ERROR", 800);
	
	public static final LogLevel INFO  = new LogLevel("INFO", 600);

	/**
	 * OFF (1000) sits above FATAL (900), so setting it drops every record, while ALL (0) lets
	 * every one through.
	 */
	public static final LogLevel OFF   = new LogLevel("OFF", 1000);

	protected LogLevel(String inName,int inValue) throws NullPointerException {
		super(inName, inValue);
	}

}
