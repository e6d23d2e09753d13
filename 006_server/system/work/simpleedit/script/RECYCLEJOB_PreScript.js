// Runs before RECYCLEJOB.js makes the job again: records the command, the job name and ID in the simple-edit log.
EQLogger.addCommand("RECYCLEJOB");
EQLogger.addJobName(formatSingleInfo.get("JobName"));
EQLogger.addJobID(formatSingleInfo.get("JobID"));
