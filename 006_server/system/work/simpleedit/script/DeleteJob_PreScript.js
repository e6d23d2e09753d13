// Runs before DeleteJob.js deletes the jobs: records the command and each job in the simple-edit log.
EQLogger.addCommand("DELETEJOB");
for (var i = 0; i < formatMultiInfoList.size(); i++) {
	EQLogger.addJobName(formatMultiInfoList.get(i).get("JobName"));
	EQLogger.addJobID(formatMultiInfoList.get(i).get("JobID"));
}
