// Runs before JOB.js creates the job: records the command and the job name in the simple-edit log.
EQLogger.addCommand("JOB");
EQLogger.addJobName(formatSingleInfo.get("JobName"));
