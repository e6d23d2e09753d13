// Runs before RENAME.js renames the files: records the command and each file in the simple-edit log.
EQLogger.addCommand("RENAME");
for (var i = 0; i < formatMultiInfoList.size(); i++) {
	EQLogger.addInputFile(formatMultiInfoList.get(i).get("FilePath"));
}
