// Simple-edit command <RENAME> (definition/RENAME.txt): runs RENAME_PreScript.js, renames the file of
// each % line, then runs RENAME_PostScript.js with the result. The value of the last line is the
// script's answer: {scriptResult: result} or {scriptError: event data}.
frontScriptScriptable.formatMultiInfoList = formatMultiInfoList;
frontScriptScriptable.EQLogger = EQLogger;
frontScriptContext.evaluateReader(frontScriptScriptable, frontScriptFileReader, frontScriptFile.getAbsolutePath(), 1, null);

var keys = ["JobName", "JobID", "FilePath", "ReFileName"];
var result = null;
for (var i = 0; i < formatMultiInfoList.size(); i++) {
	var row = formatMultiInfoList.get(i);
	var params = new java.util.ArrayList();
	for (var k = 0; k < keys.length; k++) {
		params.add(row.get(keys[k]) == null ? "" : row.get(keys[k]));
	}
	result = new Packages.jp.co.pelvalix.equios.job.server.common.command.SimpleEditRenameCommand().rename(params);
	if (result.get("RESPONSE_CODE") != "0") {
		result.put("ERROR_CODE", "1080");
		result.put("TARGET_FILE", params.get(2));
		result.put("RENAME_FILE_NAME", params.get(3));
		break;
	}
}

backScriptScriptable.result = result;
backScriptScriptable.EQLogger = EQLogger;
backScriptContext.evaluateReader(backScriptScriptable, backScriptFileReader, backScriptFile.getAbsolutePath(), 1, null);

result.get("RESPONSE_CODE") == "0" ? { scriptResult: result } : { scriptError: result };
