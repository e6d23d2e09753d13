// Simple-edit command <SECTION> (definition/SECTION.txt): runs SECTION_PreScript.js, sets the sections
// of the % lines in their job, then runs SECTION_PostScript.js with the result. The value of the last
// line is the script's answer: {scriptResult: result} or {scriptError: event data}.
frontScriptScriptable.formatMultiInfoList = formatMultiInfoList;
frontScriptScriptable.EQLogger = EQLogger;
frontScriptContext.evaluateReader(frontScriptScriptable, frontScriptFileReader, frontScriptFile.getAbsolutePath(), 1, null);

// a section's columns in the order the command reads them (column 9 is not read)
var keys = ["JobName", "SectionName", "PageSizeName", "PageSize", "Pages", "NombrePrefix", "NombreSuffix",
		"NombreStart", "OutputWorkflow", "", "ImpPageSize"];
var params = new java.util.ArrayList();
for (var i = 0; i < formatMultiInfoList.size(); i++) {
	var row = formatMultiInfoList.get(i);
	var line = new java.util.ArrayList();
	for (var k = 0; k < keys.length; k++) {
		line.add(row.get(keys[k]) == null ? "" : row.get(keys[k]));
	}
	params.add(line);
}
var deleteOnError = formatSingleInfo != null && formatSingleInfo.get("DeleteJobOnError") == "true";
var result = new Packages.jp.co.pelvalix.equios.job.server.common.command.SimpleEditSectionSettingCommand().sectionSetting(params, deleteOnError);
if (result.get("RESPONSE_CODE") != "0") {
	result.put("ERROR_CODE", "1070");
	result.put("JOB_NAME", params.get(0).get(0));
}

backScriptScriptable.result = result;
backScriptScriptable.EQLogger = EQLogger;
backScriptContext.evaluateReader(backScriptScriptable, backScriptFileReader, backScriptFile.getAbsolutePath(), 1, null);

result.get("RESPONSE_CODE") == "0" ? { scriptResult: result } : { scriptError: result };
