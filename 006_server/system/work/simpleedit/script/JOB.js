// Simple-edit command <JOB> (definition/JOB.txt): runs JOB_PreScript.js, creates the job from its
// template through the server's /jci, then runs JOB_PostScript.js with the result. The value of the
// last line is the script's answer: {scriptResult: {CREATE_JOBNAME: name}} or {scriptError: event data}.
frontScriptScriptable.formatSingleInfo = formatSingleInfo;
frontScriptScriptable.EQLogger = EQLogger;
frontScriptContext.evaluateReader(frontScriptScriptable, frontScriptFileReader, frontScriptFile.getAbsolutePath(), 1, null);

var info = formatSingleInfo;
var result = new Packages.jp.co.pelvalix.equios.job.server.common.command.SimpleEditCreateCommand().createJob(
		info.get("JobName"), info.get("JobTemplate"), info.get("OrderID"), info.get("Customer"),
		info.get("DueDate"), info.get("Comment"), info.get("SectionSet"), info.get("Amount"));
if (result.get("RESPONSE_CODE") != "0") {
	result.put("ERROR_CODE", "1060");
	result.put("JOB_NAME", info.get("JobName"));
}

backScriptScriptable.result = result;
backScriptScriptable.EQLogger = EQLogger;
backScriptContext.evaluateReader(backScriptScriptable, backScriptFileReader, backScriptFile.getAbsolutePath(), 1, null);

result.get("RESPONSE_CODE") == "0" ? { scriptResult: result } : { scriptError: result };
