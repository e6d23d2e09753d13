// Runs after JOB.js: records the created job, or the reason it was not created, in the simple-edit log.
if (result.get("RESPONSE_CODE") == "0") {
	EQLogger.addJobName(result.get("CREATE_JOBNAME"));
	EQLogger.addResultOK();
} else {
	EQLogger.addResultNG();
	EQLogger.addMessage(result.get("RESPONSE_CODE"), result.get("MESSAGE"));
}
