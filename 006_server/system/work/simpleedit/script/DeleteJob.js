// Simple-edit command <DELETEJOB> (definition/DELETEJOB.txt): runs DeleteJob_PreScript.js, deletes the
// job of each % line, then runs DeleteJob_PostScript.js with the result. The value of the last line is
// the script's answer: {scriptResult: result} or {scriptError: event data}.
frontScriptScriptable.formatMultiInfoList = formatMultiInfoList;
frontScriptScriptable.EQLogger = EQLogger;
frontScriptContext.evaluateReader(frontScriptScriptable, frontScriptFileReader, frontScriptFile.getAbsolutePath(), 1, null);

var keys = ["JobName", "JobID"];
var result = null;
for (var i = 0; i < formatMultiInfoList.size(); i++) {
	var row = formatMultiInfoList.get(i);
	var params = new java.util.ArrayList();
	for (var k = 0; k < keys.length; k++) {
		params.add(row.get(keys[k]) == null ? "" : row.get(keys[k]));
	}
	result = new Packages.jp.co.pelvalix.equios.job.server.common.command.SimpleEditDeleteJobCommand().deleteJob(params);
	if (result.get("RESPONSE_CODE") != "0") {
		result.put("ERROR_CODE", "1110");
		result.put("JOB_NAME", params.get(0));
		result.put("JOB_ID", params.get(1));
		break;
	}
}

backScriptScriptable.result = result;
backScriptScriptable.EQLogger = EQLogger;
backScriptContext.evaluateReader(backScriptScriptable, backScriptFileReader, backScriptFile.getAbsolutePath(), 1, null);

result.get("RESPONSE_CODE") == "0" ? { scriptResult: result } : { scriptError: result };
