package jp.co.pelvalix.equios.job.flight.migration.legimp.conv;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.swc.plaf.wapi.WapiException;
import jp.co.pelvalix.swc.plaf.wapi.WinProcess;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * FWNativetoXMLFile.exe executing class.<br>
 */
public class FWNativetoXMLFileExecuter
{
	/** class name */
	private static final String CLASS_NAME = "FWNativetoXMLFileExecuter";

	/** FWNativetoXMLFile.exe name*/
	private static final String FWNATIVE_TO_XMLFILE_EXE_NAME = "FWNativetoXMLFile.exe";

	/** FWNativetoXMLFile.exe path */
	private static final String exePath = (FlcConfigMap.getSystemDir() + File.separator
										+ SystemFolderStructure.getProcMngBinPath()
										+ File.separator
										+ FWNATIVE_TO_XMLFILE_EXE_NAME).replace("/", File.separator);

	/** Execution result */
	private boolean mResult = false;
	
	/**
	 * Execute FWNativetoXMLFile.exe.<br>
	 * @param orgPath Source file path
	 * @param xmlPath Output XML file path
	 * @return true:Success, false:Failure
	 * @throws Exception exception
	 */
	private boolean execFWNativetoXMLFile(String orgPath,String xmlPath) throws Exception
	{
		///////////////////////////////////////////////////////////////////
		// Command line editing
		///////////////////////////////////////////////////////////////////
		StringBuffer buf = new StringBuffer();
		// Each path is wrapped in double quotes so that a path with spaces stays one argument.
		// Forward slashes in both paths become backslashes.
		buf.append("\"");
		buf.append(exePath );
		buf.append("\" ");
		buf.append("\"");
		buf.append(orgPath.replace("/", "\\"));
		buf.append("\" ");
		buf.append("\"");
		buf.append(xmlPath.replace("/", "\\"));
		buf.append("\"");
		
		String command = buf.toString();
		LoggerHolder.getLogger().verbose(new LogMessage("command :" + command, "run()", CLASS_NAME));
		///////////////////////////////////////////////////////////////////
		// Command execution (wait for command end and obtain exit status)
		///////////////////////////////////////////////////////////////////
		try
		{


			WinProcess proc = null;
			try
			{
				// The process runs with the executable's own folder as its working directory.
				proc = WinProcess.CreateProcess(command, new File(exePath).getParent());
			}
			catch (WapiException e)
			{
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage(":WinProcess#CreateProcess Error.","execFWNativetoXMLFile()", CLASS_NAME));
				throw new Exception();
			}

			if (proc == null)
			{
				///////////////////////////////////////////////////////////
				// Failed to call procedure
				///////////////////////////////////////////////////////////
				LoggerHolder.getLogger().error(new LogMessage(":WinProcess is null.","run()", CLASS_NAME));
				throw new Exception();
			}

			///////////////////////////////////////////////////////////////
			// End waiting
			///////////////////////////////////////////////////////////////
			long  wmill = -1L;
			// A wait time of -1 is passed. The exit code read below needs the command to have
			// ended, as the heading above states.
			proc.waitProcess(wmill);
			long  exitCode;
			// Exit code acquisition
			exitCode = proc.GetExitCodeProcess();
			proc.closeProcess();

			// Only exit code 0 counts as success.
			if(exitCode==0) { mResult = true; }
			else			{ mResult = false; }

		}
		catch (Exception e)
		{
			///////////////////////////////////////////////////////////////
			// An unexpected error has occurred
			// [FWNativetoXMLFile_FailExecute]failed execute.
			// Error Log Output
			///////////////////////////////////////////////////////////////
			LoggerHolder.getLogger().error(new LogMessage("failed execute.","execFWNativetoXMLFile()", CLASS_NAME));
			// Every failure, including the ones thrown inside, leaves as a new bare Exception. The
			// log lines above hold the only detail.
			throw new Exception();
		}
		return mResult;
	}

	/**
	 * Conversion process.
	 * @param path File path to be converted.
	 * @return Conversion results.
	 */
	public boolean convertFWFile(String path){

		File orgFile = null;
		File dstFile = null;
		int		cnt = 0;
		File 	f1 = new File(path);
		String orgFileName = f1.getName();
		String dirpath = f1.getParent();

		// The input is moved aside and the XML output takes its original name. For example, a.fw
		// becomes org_a.fw, and a new a.fw holds the XML.
		orgFile = new File(dirpath, "org_" + orgFileName);
		
		// Already converted if both the original and the converted file exist.
		if(orgFile.exists() && f1.exists())	return true;
		// The rename frees the original name for the output. After a successful run both files
		// exist, so a repeat call returns true above without running the tool.
		f1.renameTo(orgFile);


		dstFile = f1;
		
		System.out.println("Path["+ orgFile.getAbsolutePath() + "] XML Path["+ dstFile.getAbsolutePath()+"]");
		try {
			return execFWNativetoXMLFile(orgFile.getAbsolutePath(),dstFile.getAbsolutePath());
		}catch(Exception e){
			// Any failure to execute is reported as false.
			return false;
		}

	}

}
