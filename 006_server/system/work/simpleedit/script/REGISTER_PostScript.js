// Runs after REGISTER.js: records in the simple-edit log whether the files were registered, and if not, why.
if (result.get("RESPONSE_CODE") == "0") {
	EQLogger.addResultOK();
} else {
	EQLogger.addResultNG();
	EQLogger.addMessage(result.get("RESPONSE_CODE"), result.get("MESSAGE"));
}
