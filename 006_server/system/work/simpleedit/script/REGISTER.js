// Simple-edit command <REGISTER> (definition/REGISTER.txt): runs REGISTER_PreScript.js, registers the
// file of each % line into its job through the server's /jci, then runs REGISTER_PostScript.js with
// the result. The value of the last line is the script's answer: {scriptResult: result} or {scriptError: event data}.
frontScriptScriptable.formatMultiInfoList = formatMultiInfoList;
frontScriptScriptable.EQLogger = EQLogger;
frontScriptContext.evaluateReader(frontScriptScriptable, frontScriptFileReader, frontScriptFile.getAbsolutePath(), 1, null);

var keys = ["JobName", "JobID", "DeleteInputFile", "DoReplace", "FilePath", "StartPage",
		"AssignStartPage", "AssignEndPage", "NombreHead", "NombreLength"];
var move = formatSingleInfo != null && formatSingleInfo.get("MoveFile") == "true";
var result = null;
for (var i = 0; i < formatMultiInfoList.size(); i++) {
	var row = formatMultiInfoList.get(i);
	var params = new java.util.ArrayList();
	for (var k = 0; k < keys.length; k++) {
		params.add(row.get(keys[k]) == null ? "" : row.get(keys[k]));
	}
	result = new Packages.jp.co.pelvalix.equios.job.server.common.command.SimpleEditContentRegisterCommand().contentRegister(params, move);
	if (result.get("RESPONSE_CODE") != "0") {
		result.put("ERROR_CODE", "1090");
		result.put("JOB_NAME", params.get(0));
		result.put("TARGET_FILE", params.get(4));
		break;
	}
}

backScriptScriptable.result = result;
backScriptScriptable.EQLogger = EQLogger;
backScriptContext.evaluateReader(backScriptScriptable, backScriptFileReader, backScriptFile.getAbsolutePath(), 1, null);

result.get("RESPONSE_CODE") == "0" ? { scriptResult: result } : { scriptError: result };
