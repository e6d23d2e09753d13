/*
 * Holds fixed English status and error texts for the auto ganging process: start and finish
 * notices, results of loading the JDF input and saving the JDF output, and JDF element and parsing
 * errors. Every member is a public static final String, so callers read the fields directly.
 */
package jp.co.pelvalix.equios.form.ganging.util;

public class MessageConstants {

	/**
	 * Constants for Auto Ganging messages
	 */
	public static final String MSG_STARTGANGINGPROCESS = "Start auto-ganging process\u2026";
	public static final String MSG_FINISHGANGINGPROCESS = "The auto ganging process is executed sucessfully. Please find the JDF output file for the result!";
	
	/**
	 * Input-file problems are split by cause, each with its own text: a missing or broken file,
	 * missing required content, and no access permission.
	 */
	public static final String MSG_JDFINPUTFILE_ERR = "Failed to start auto ganging process due to the target JDF input file doesn't exist or broken. Please check.";
	public static final String MSG_JDFINPUTFILE_CONTENTERR = "Missing the required information to execute the auto ganging process.";
	public static final String MSG_JDFINPUTFILE_OK = "Load JDF Input Skeleton successfully.";
	public static final String MSG_JDFINPUTFILE_PERMISSIONERR = "Failed to start auto ganging process due to the current user has no permission to access to the JDF input file.";
	
	/**
	 * The output group follows the same pattern as the input group: a general save failure, a
	 * success notice, and a permission failure.
	 */
	public static final String MSG_JDFOUTPUTFILE_ERR = "Failed to save the auto ganging result to file.";
	public static final String MSG_JDFOUTPUTFILE_OK = "Output JDF file is created sucessfully";
	public static final String MSG_JDFOUTPUTFILE_PERMISSIONERR = "Failed to save the auto ganging result to file due to the current user has no acess permission.";
	
	public static final String MSG_JDFELEMENT_ERR = "There is an error with the JDF element";
	
	public static final String MSG_JDFPARSING_ERR = "Failed to start the auto ganging process due to JDF format of input file is invalid.";
}
