// Runs before SECTION.js sets the sections: records the command and the job name in the simple-edit log.
EQLogger.addCommand("SECTION");
EQLogger.addJobName(formatMultiInfoList.get(0).get("JobName"));
