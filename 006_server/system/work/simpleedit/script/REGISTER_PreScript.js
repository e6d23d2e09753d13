// Runs before REGISTER.js registers the files: records the command and each file in the simple-edit log.
EQLogger.addCommand("REGISTER");
for (var i = 0; i < formatMultiInfoList.size(); i++) {
	EQLogger.addInputFile(formatMultiInfoList.get(i).get("FilePath"));
}
