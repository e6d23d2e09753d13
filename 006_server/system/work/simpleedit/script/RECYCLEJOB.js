// Simple-edit command <RECYCLEJOB> (definition/RECYCLEJOB.txt): runs RECYCLEJOB_PreScript.js, makes the
// job again from the earlier one, then runs RECYCLEJOB_PostScript.js with the result. The value of the
// last line is the script's answer: {scriptResult: result} or {scriptError: event data}.
frontScriptScriptable.formatSingleInfo = formatSingleInfo;
frontScriptScriptable.EQLogger = EQLogger;
frontScriptContext.evaluateReader(frontScriptScriptable, frontScriptFileReader, frontScriptFile.getAbsolutePath(), 1, null);

var command = Packages.jp.co.pelvalix.equios.job.server.common.command.SimpleEditRecycleJobCommand;
var keys = { RelatedJobID: command.KEY_JOB_RELATEDJOBID, JobID: command.KEY_JOB_JOBID, JobName: command.KEY_JOB_JOBNAME,
		UseJDFControl: command.KEY_IS_USE_JDFCONTROL, CustomerID: command.KEY_CUSTOMER_ID, CustomerName: command.KEY_CUSTOMER_NAME,
		ContactFirstName: command.KEY_CONTACT_FIRSTNAME, ContactLastName: command.KEY_CONTACT_LASTNAME,
		ContactEmail: command.KEY_CONTACT_EMAIL, ContactPhone: command.KEY_CONTACT_PHONE, CompanyName: command.KEY_COMPANY_NAME,
		CompanyAddress: command.KEY_COMPANY_ADDRESS, CompanyZipCode: command.KEY_COMPANY_ZIPCODE,
		DueDateInMillis: command.KEY_DUEDATEINMILLIS, Amount: command.KEY_AMOUNT, Comment: command.KEY_COMMENT };
var info = formatSingleInfo;
var args = new java.util.HashMap();
for (var name in keys) {
	args.put(keys[name], info.get(name));
}
// a due date and an amount of 0 leave the earlier job's
if (info.get("DueDateInMillis") == null) {
	args.put(command.KEY_DUEDATEINMILLIS, "0");
}
if (info.get("Amount") == null) {
	args.put(command.KEY_AMOUNT, "0");
}
var result = new command(args).execute();
if (result.get("RESPONSE_CODE") != "0") {
	result.put("ERROR_CODE", "1060");
	result.put("JOB_NAME", info.get("JobName"));
}

backScriptScriptable.result = result;
backScriptScriptable.EQLogger = EQLogger;
backScriptContext.evaluateReader(backScriptScriptable, backScriptFileReader, backScriptFile.getAbsolutePath(), 1, null);

result.get("RESPONSE_CODE") == "0" ? { scriptResult: result } : { scriptError: result };
