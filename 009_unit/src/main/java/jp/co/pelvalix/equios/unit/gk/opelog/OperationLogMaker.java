package jp.co.pelvalix.equios.unit.gk.opelog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.swc.util.CSVFileMaker;
import jp.co.pelvalix.swc.util.CSVLine;
import jp.co.pelvalix.swc.util.CSVStringMaker;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Operation log creation class
 */
public class OperationLogMaker {

    /** Fixed characters to be added to the beginning of the log file*/
    private static final String OPELOG = "opelog";

    /** Character strings to be partitions of year and month*/
    private static final String SEPARATOR = "-";

    /** Pattern of log file name*/
    private static final String PATTERN = "yyMMdd" + SEPARATOR + "HHmmss";

    /** Character string to extension*/
    private static final String EXTENSION = ".txt";

    /** File name (default setting) of log file*/
    private static final String FILE_NAME = OPELOG + PATTERN + EXTENSION;

    /** Class name*/
    private static final String CLASSNAME = "OperationLogMaker";

    /** Default value of File Size Limit*/
    private static long DEFAULT_SIZE_LIMIT = 512 * 1024;

    /** Default value of File limit on/off*/
    private static boolean DEFAULT_MAX_FILE_LIMITER = false;

    /** Default value of Limit Number of File*/
    private static int DEFAULT_MAX_FILE_NUMBER = 100;

    /**
     * List of OperationLog object<br>
     * Adding is not locked, so it is necessary to lock from outside at multi-threading.
     */
    private List<OperationLog> mOperationLogList = new ArrayList<OperationLog>();

    /**
     * Maximum size of operation log file<br>
     */
    private static Long sSizeLimit = null;

    /**
     * Flag to limit the number of files<br>
     */
    private static Boolean sFileLimiter = null;

    /**
     * Maximum number of operation log files<br>
     */
    private static Integer sMaxFileNumber = null;

    /**
     * System operation log file maximum size<br>
     */
    private static Long sSystemSizeLimit = null;

    /**
     * System operation log file as a flag to limit the number of<br>
     */
    private static Boolean sSystemFileLimiter = null;

    /**
     * System operation log maximum number of files<br>
     */
    private static Integer sSystemMaxFileNumber = null;

    /**
     * JobRootFolderResolver<br>
     * This is used to get the job template name folder / job name folder for the operation log.
     */
    private static JobRootFolderResolverInterface mJobRootFolderResolver = null;

    /**
     * Resource for operation log<br>
     */
    private static AbstractOperationLogResource mResource = null;

    /**
     * Locked Jobname Set<br>
     * Set to check exclusive control such as record file generation
     */
    private static Set<String> sLockedJobNameSet = new HashSet<String>();

    /**
     * Only the two size limits are read from the properties file. The file-count settings are
     * never read there, so they always take the defaults below. If the file cannot be opened, both
     * size limits stay null and fall back as well.
     */
    static
    {
        try
        {
            Properties properties = new Properties();
            //Operation log parameter parsing
            properties.load(new FileInputStream(new File(SystemFolderStructure.getOpelogPath())));
            String sizeLimit = properties.getProperty("OPELOG_MAX_FILE_SIZE_LIMIT");
            sSizeLimit = Long.valueOf(sizeLimit);
            String systemSizeLimit = properties.getProperty("SYSTEM_OPELOG_MAX_FILE_SIZE_LIMIT");
            sSystemSizeLimit = Long.valueOf(systemSizeLimit);
        }
        catch (FileNotFoundException e)
        {
            //Information such as logger can not be written because initialization processing is not complete
        }
        catch (IOException e)
        {
            //Information such as logger can not be written because initialization processing is not complete
        }
        catch (NumberFormatException e)
        {
            //Information such as logger can not be written because initialization processing is not complete
        }

        //Set the default value if nothing can be obtained from the properties file.
        if (sSizeLimit == null)
        {
            // 512 * 1024 = 524288 bytes per file.
            sSizeLimit = DEFAULT_SIZE_LIMIT;
        }
        if (sFileLimiter == null)
        {
            sFileLimiter = DEFAULT_MAX_FILE_LIMITER;
        }
        if (sMaxFileNumber == null)
        {
            sMaxFileNumber = DEFAULT_MAX_FILE_NUMBER;
        }

        if (sSystemSizeLimit == null)
        {
            sSystemSizeLimit = DEFAULT_SIZE_LIMIT;
        }
        if (sSystemFileLimiter == null)
        {
            sSystemFileLimiter = DEFAULT_MAX_FILE_LIMITER;
        }
        if (sSystemMaxFileNumber == null)
        {
            sSystemMaxFileNumber = DEFAULT_MAX_FILE_NUMBER;
        }
    }

    /**
     * JobRootFolderResolver setting<br>
     * @param jobRootFolderResolver JobRootFolderResolver
     */
    public static void setJobRootFolderResolver(JobRootFolderResolverInterface jobRootFolderResolver)
    {
        mJobRootFolderResolver = jobRootFolderResolver;
    }

    /**
     * Operation log resource setting<br>
     * @param operationLogResource operation log resource
     */
    public static void setOperationLogResource(AbstractOperationLogResource operationLogResource)
    {
        mResource = operationLogResource;
    }

    /**
     * Add the operation log to be written to the operation log file.<br>
     * @param operationLog operation log to be newly added
     */
    public void addOperationLog(OperationLog operationLog)
    {
        // A null entry is logged and dropped, so this method never queues null.
        if (operationLog == null)
        {
            LoggerHolder.getLogger().warning(new LogMessage("Argument is null", "addOperationLog(OperationLog)", CLASSNAME));
            return;
        }
        mOperationLogList.add(operationLog);
    }

    /**
     * Operation log to be written is collectively added to the operation log file.<br>
     * Add collectively by passing an array of OperationLog objects.
     * @param operationLogs array of operation logs to be added<br>
     */
    public void addOperationLogs(OperationLog[] operationLogs)
    {
        if (operationLogs == null)
        {
            LoggerHolder.getLogger().warning(new LogMessage("Argument is null", "addOperationLog(OperationLog)", CLASSNAME));
            return;
        }
        // Entries are appended in array order after any already queued.
        for (int i = 0; i < operationLogs.length; i++)
        {
            mOperationLogList.add(operationLogs[i]);
        }
    }

    /**
     * Collect operation logs before outputting the operation log file.<br>
     * @param jobName job name
     * @return success or failure of operation
     */
    public boolean make(String jobName)
    {
        // system operation history output
        boolean isOk = writeSystemOperationLog();

        //Abort if no job name is given
        if (jobName == null || jobName.equals(""))
        {
            // The system log is written before this check, so it is written even when no job name
            // is given, and its result is what gets returned here.
            return isOk;
        }

        //Job name / job template name
        File jobRootFolder = null;

        // The category of the first queued entry picks the folder: the two template categories
        // resolve by template name, anything else by job name. At least one entry must be queued
        // when a job name is given.
        if (mOperationLogList != null &&
            (mOperationLogList.get(0).getOperationCategory().equals(
                    OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE) || mOperationLogList.get(0).getOperationCategory()
                    .equals(OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE_EDIT_DETAIL)))
        {
            jobRootFolder = mJobRootFolderResolver.getJobTemplateFolderByJobTemplateName(jobName);
        }
        else
        {
            jobRootFolder = mJobRootFolderResolver.getJobRootFolderByJobName(jobName);
        }

        // The system log has already been written at this point, so returning false here does not
        // undo it.
        if (jobRootFolder == null)
        {
            return false;
        }

        //Lock the job name to avoid file corruption by controlling multi-access.
        while (true)
        {
            // The shared set works as a per-name lock: a name in the set is held. Other threads
            // poll every 10 ms until the name is removed. An interrupt during the sleep is ignored
            // and polling goes on. The same set also holds the folder path used by
            // writeSystemOperationLog and the keys of makeDetailedOperationLog.
            synchronized (sLockedJobNameSet)
            {
                if (!sLockedJobNameSet.contains(jobName))
                {
                    sLockedJobNameSet.add(jobName);
                    break;
                }
            }
            //sleep for 10 ms
            try
            {
                Thread.sleep(10);
            }
            catch (Exception e)
            {
                // NOP
            }
        }

        //Folder for operation log.
        File opelogFolder = new File(jobRootFolder.getParentFile().getAbsolutePath() + File.separator + JobFolderStructure.getRecordOperationPath(jobName));
        // The record folder is resolved against the parent of the resolved job folder, not the job
        // folder itself. createNewLogForUnregistrationJob builds it from the same base.
        try
        {
            if (!writeOperationLog(opelogFolder.getAbsolutePath(), false))
            {
                isOk = false;
            }
        }
        finally
        {
            //Unlock

            synchronized (sLockedJobNameSet)
            {

                // The name is released whatever the write returned, so a failed write does not block
                // later callers.
                sLockedJobNameSet.remove(jobName);
            }
        }
        return isOk;

    }

    /**
     * Operation log file name acquisition<br>
     * Determine whether the current operation log file meets the conditions, and create a file name if usable, or create a new file name if not usable.
     * @param workpath Path of working directory
     * @param isSystem system flag
     * @return file name of operation log file
     *
     */
    private String getFileName(String workpath, boolean isSystem)
    {
        // Returns the latest file from today in workpath. It returns a new name stamped with the
        // current time when there is no file from today or when the latest one is over the size
        // limit.
        String fullPath = null;

        File workFolder = new File(workpath);
        if (!workFolder.exists())
        {
            // The folder is created first so that list() below runs on an existing folder.
            workFolder.mkdirs();
        }

        String[] files = workFolder.list();

        //Get new file name
        String newFileName = getNewFileName();
        //Extract the prefix with the date; only files of the same date are compared
        String logFileName = newFileName.substring(0, FILE_NAME.indexOf(SEPARATOR));

        //Default path
        String filePath = workpath + File.separator + newFileName;

        //Take out files for operation log.
        List<String> opelogFileList = new ArrayList<String>();

        // Only regular files whose name contains the date prefix and ends in .txt count. The
        // prefix is the new name cut at index 12 of the pattern name, which is opelog plus the six
        // yyMMdd digits, so files from other days are ignored.
        for (int i = 0; i < files.length; i++)
        {
            //Add only files
            if (files[i].contains(logFileName) && files[i].endsWith(".txt") && new File(workpath + File.separator + files[i]).isFile())
            {
                opelogFileList.add(files[i]);
            }
        }

        //Return the file path created by a new file name if the number of operation log files is 0
        if (opelogFileList.isEmpty())
        {
            return filePath;
        }

        //Extract first digit number
        int firstIndex = FILE_NAME.indexOf(SEPARATOR) + 1;
        // In the pattern name the time part runs from index 13 up to index 19, where .txt starts,
        // so it yields the six HHmmss digits; 093015 parses to 93015.
        int lastIndex = FILE_NAME.lastIndexOf(EXTENSION);

        //Start the comparison with the 0th element.
        int firstNum = Integer.valueOf(opelogFileList.get(0).substring(firstIndex, lastIndex));
        // maxNum is the list index of the file holding firstNum, starting with element 0.
        int maxNum = 0;

        //File with the largest sub number
        for (int i = 1; i < opelogFileList.size(); i++)
        {
            int num = Integer.valueOf(opelogFileList.get(i).substring(firstIndex, lastIndex));
            if (firstNum < num)
            {
                firstNum = num;
                maxNum = i;
            }
        }

        File lastFile = new File(workpath + File.separator + opelogFileList.get(maxNum));

        //Use a new file if the latest file exceeds the size limit.
        long sizeLimit;
        if (isSystem)
        {
            sizeLimit = sSystemSizeLimit;
        }
        else
        {
            sizeLimit = sSizeLimit;
        }
        // A file exactly at the limit is still reused; only a length strictly greater than the
        // limit starts a new file.
        if (lastFile.length() > sizeLimit)
        {
            fullPath = filePath;
        }
        else
        {
            fullPath = lastFile.getAbsolutePath();
        }

        return fullPath;

    }

    /**
     * Create a new file name<br>
     * @return new file name
     */
    private String getNewFileName()
    {
        SimpleDateFormat dateConverter = new SimpleDateFormat(PATTERN, Locale.getDefault());
        dateConverter.setTimeZone(dateConverter.getTimeZone());
        dateConverter.format(new Date());

        // The name is opelog, then yyMMdd-HHmmss in the default time zone, then .txt, so names
        // made within the same second are equal.
        return OPELOG + dateConverter.format(new Date()) + EXTENSION;
    }

    /**
     * Create a CSVLine object from the operation log object<br>
     * @param log operation log
     * @return CSVLine object of a line of operation log object
     */
    private CSVLine createCSVLine(OperationLog log)
    {
        CSVLine ret = new CSVLine();
        // One field is added per enum constant in declaration order, so the column order follows
        // OperationLogHeaderEnum.
        OperationLogHeaderEnum[] headers = OperationLogHeaderEnum.values();

        for (int j = 0; j < headers.length; j++)
        {
            if (headers[j].equals(OperationLogHeaderEnum.AdditionalInfo))
            {
                //Call CSVStringMaker for extended information to create CSV string.
                String[] addInfoArray = log.getArrayField(headers[j]);
                // A null or empty array becomes one empty element, so the field is still produced.
                if (null == addInfoArray || addInfoArray.length == 0)
                {
                    //If extended information is not set, use a single empty element.
                    addInfoArray = new String[]
                    {
                        ""
                    };
                }
                // The whole additional-info array is encoded as one CSV line and stored as a
                // single field. Everything from the last platform line separator on is cut off, so
                // the makeCSVLine output must contain that separator.
                String csvLine = CSVStringMaker.makeCSVLine(addInfoArray);
                //The line feed at the end is unnecessary.
                ret.addField(csvLine.substring(0, csvLine.lastIndexOf(System.getProperty("line.separator"))));
            }
            else if (headers[j].equals(OperationLogHeaderEnum.Message))
            {
                // The Message column always goes through createMessage. When the title has a
                // resource entry, the stored text is the expanded template rather than the field
                // value.
                String tmp = log.getField(headers[j]);
                //Regardless of whether it is a registered one, the message is created.
                ret.addField(createMessage(log, tmp));
            }
            else
            {
                ret.addField(log.getField(headers[j]));
            }
        }

        return ret;
    }

    /**
     * Get operation log message<br>
     * @param log Operation log object
     * @param defaultMessage default message
     * @return operation log message
     */
    private String createMessage(OperationLog log, String defaultMessage)
    {
        // The default message is returned unchanged when no resource is set, when the title has no
        // entry, or when expansion throws.
        String message = defaultMessage;
        String title = log.getField(OperationLogHeaderEnum.Title);
        String tmpString = null;

        if (null != mResource)
        {
            tmpString = mResource.getProperty(title);
        }

        if (tmpString != null)
        {
            try
            {
                String[] add = log.getArrayField(OperationLogHeaderEnum.AdditionalInfo);

                if (add != null)
                {
                    int offset = 0;
                    // Each %...% placeholder takes the next additional-info value in order; a
                    // missing or empty value keeps the placeholder text. The search resumes after
                    // the inserted text, so a % inside a value is not expanded. Example: "Set %1%
                    // to %2%" with {"A","B"} gives "Set A to B".
                    int index = tmpString.indexOf('%');
                    while (index != -1)
                    {
                        int nextIndex = tmpString.indexOf('%', index + 1);
                        nextIndex++;
                        String str = "";
                        if (offset < add.length)
                        {
                            str = add[offset++];
                        }
                        if (str.equals(""))
                        {
                            str = tmpString.substring(index, nextIndex);
                        }
                        tmpString = tmpString.substring(0, index) + str + tmpString.substring(nextIndex);
                        index = tmpString.indexOf('%', index + str.length());
                    }
                    // Values left over after all placeholders are appended in quotes, separated by
                    // two spaces: "Set %1%" with {"A","B","C"} gives "Set A ('B'  'C')". A lone
                    // empty value, which createCSVLine substitutes for missing info, adds no
                    // suffix.
                    if (offset < add.length && (add.length != 1 || !add[0].equals("")))
                    {
                        String lst = tmpString + " ('";
                        while (offset < add.length)
                        {
                            lst += add[offset++] + "'  '";
                        }
                        lst = lst.substring(0, lst.lastIndexOf("'  '"));
                        lst += "')";

                        tmpString = lst;
                    }

                }
                // With no additional info the template is used as it is.
                message = tmpString;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return message;
    }

    /**
     * Operation log file for new job deletion job creation<br>
     * @param jobRootFolder job base folder
     * @param jobName job name
     * @param log operation log
     * @return success or failure
     */
    public static boolean createNewLogForUnregistrationJob(File jobRootFolder, String jobName, OperationLog log)
    {
        boolean isSuccessed = true;

        //Get data recording folders for each job.
        File jobTemplatesPath = null;
        if (null != jobRootFolder)
        {
            //job name or job template folder on the job list screen
            jobTemplatesPath = jobRootFolder;
        }
        else
        {
            //Otherwise use the templates job folder under the work directory.
            jobTemplatesPath = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesJobPath().replace('/', File.separatorChar));
        }

        if (null == jobTemplatesPath)
        {
            return false;
        }

        //Abort when the job name folder does not exist
        File jobNameFolder = new File(jobTemplatesPath, jobName);

        // The job folder must already exist. The record folder is then placed under the same base
        // folder as the job folder.
        if (!jobNameFolder.isDirectory())
        {
            return false;
        }

        //Parent folder for operation log
        File jobRecordFolder = new File(jobTemplatesPath, JobFolderStructure.getRecordOperationPath(jobName).replace('/', File.separatorChar));
        //Generate if there is no operation log folder
        if (!jobRecordFolder.isDirectory())
        {
            if (!jobRecordFolder.mkdirs())
            {
                return false;
            }
        }

        //Delete all operation log files if the operation log parent folder remains.
        File[] oldLogFiles = jobRecordFolder.listFiles();
        // Every entry in the record folder is deleted, so the job starts with only the log written
        // below.
        for (int y = 0; y < oldLogFiles.length; y++)
        {
            oldLogFiles[y].delete();
        }

        //Lock job names
        synchronized (sLockedJobNameSet)
        {

            // The name is added without polling; a make for the same name waits until it is
            // removed below.
            sLockedJobNameSet.add(jobName);
        }

        OperationLogMaker opelogMakeTmp = new OperationLogMaker();
        // The file always gets a fresh time-stamped name; the size limit is not checked for this
        // single entry.
        String filename = opelogMakeTmp.getNewFileName();
        File logfile = new File(jobRecordFolder, filename);

        //Create CSVline object for title registration
        CSVLine header = new CSVLine();
        String[] headerArray = OperationLogHeaderEnum.getHeaderNameArray();
        header.addAllFields(headerArray);

        CSVLine addition = opelogMakeTmp.createCSVLine(log);

        CSVFileMaker csv = new CSVFileMaker(header);

        csv.addCSVLine(addition);

        isSuccessed = csv.make(logfile, false);

        //Unlock
        synchronized (sLockedJobNameSet)
        {

            sLockedJobNameSet.remove(jobName);
        }

        //same output to operation history
        opelogMakeTmp.addOperationLog(log);
        // The same entry also goes to the system log. A failure there makes the result false even
        // when the job file was written.
        if (!opelogMakeTmp.writeSystemOperationLog())
        {
            isSuccessed = false;
        }

        return isSuccessed;
    }

    /**
     * System operation history output<br>
     * @return success or failure
     */
    private boolean writeSystemOperationLog()
    {
        // The folder path string itself is the lock key in the shared set. System log writes
        // therefore wait for each other, and they would also contend with a job name equal to that
        // path.
        String systemOperationLogFolder = FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getSystemOperationLogFolder();

        //Lock the job name to avoid file corruption by controlling multi-access.
        while (true)
        {
            synchronized (sLockedJobNameSet)
            {
                if (!sLockedJobNameSet.contains(systemOperationLogFolder))
                {
                    sLockedJobNameSet.add(systemOperationLogFolder);
                    break;
                }
            }
            //sleep for 10 ms
            try
            {
                Thread.sleep(10);
            }
            catch (Exception e)
            {
                // NOP
            }
        }

        // System log files use the system size limit.
        boolean result;
        try
        {
            result = writeOperationLog(systemOperationLogFolder, true);
        }
        finally
        {
            //Unlock
            synchronized (sLockedJobNameSet)
            {
                sLockedJobNameSet.remove(systemOperationLogFolder);
            }
        }

        return result;
    }

    /**
     * Operation history output processing<br>
     * @param filePath destination folder
     * @param isSystem system flag
     * @return success or failure
     */
    private boolean writeOperationLog(String filePath, boolean isSystem)
    {
        //Destination folder path
        String workpath = filePath;
        //Operation log file name
        File tmpFile = new File(getFileName(workpath, isSystem));
        //Operation log file size limit
        long tmpSize;
        if (isSystem)
        {
            tmpSize = sSystemSizeLimit;
        }
        else
        {
            tmpSize = sSizeLimit;
        }

        CSVLine header = new CSVLine();
        String[] headerArray = OperationLogHeaderEnum.getHeaderNameArray();
        header.addAllFields(headerArray);

        CSVLine record = null;

        // writeArraySize estimates the bytes of the lines buffered since the last write. Each
        // field counts its byte length in the default charset plus 1 for the separator. A field
        // holding a quote, comma or line feed adds 2 for enclosing quotes plus 1 per doubled
        // quote. Each line adds 1 for the newline. Fields "ab" and "x,y" estimate (2+1) + (3+1+2)
        // + 1 = 10 bytes.
        long writeArraySize = 0;

        String[] record2;
        CSVFileMaker csv = new CSVFileMaker(header);
        for (int i = 0; i < mOperationLogList.size(); i++)
        {
            record = createCSVLine(mOperationLogList.get(i));
            csv.addCSVLine(record);
            record2 = record.getAllFields();
            for (int y = 0; y < record2.length; y++)
            {
                if (record2[y] == null)
                {
                    // Update CSVfile size: Blank
                    writeArraySize += 0 + 1;
                }
                else
                {
                    // Update CSVfile size: inputArray
                    writeArraySize += record2[y].getBytes().length + 1;
                    if (record2[y].contains("\"") || record2[y].contains(",") || record2[y].contains("\n"))
                    {
                        // Update CSVfile size:"inputArray"
                        writeArraySize += 2;

                        //"""Number of
                        if (record2[y].contains("\""))
                        {
                            int count = record2[y].indexOf("\"", 0);
                            while (count != -1)
                            {
                                // Update CSVfile size:"""
                                writeArraySize += 1;
                                count = record2[y].indexOf("\"", count + 1);
                            }
                        }
                    }

                }
            }
            // Update CSVfile size:newline
            writeArraySize += 1;

            // The estimate is added to the file's on-disk length, which excludes the buffered
            // lines. When the limit would be passed, the buffered lines, including the current
            // one, still go to the old file; only later entries go to the next file.
            if ((new File(tmpFile.getAbsolutePath())).length() + writeArraySize > tmpSize)
            {
                //Write out the collected lines before switching files
                if (!csv.make(tmpFile, true))
                {
                    //Output of operation log files Failed
                    return false;
                }
                csv = new CSVFileMaker(header);
                // The file is chosen again after writing, so getFileName sees the grown file. If
                // that file is still within the limit on disk, it is reused.
                tmpFile = new File(getFileName(workpath, isSystem));

                writeArraySize = 0;
            }
        }

        //Output the operation log file
        if (!csv.make(tmpFile, true))
        {
            //Output of operation log files Failed
            return false;
        }

        return true;
    }

    /**
     * Detailed operation log file creation
     * @param key key string
     * @return success or failure
     */
    public boolean makeDetailedOperationLog(String key)
    {
        //Lock the job name to avoid file corruption by controlling multi-access.
        while (true)
        {
            synchronized (sLockedJobNameSet)
            {
                if (!sLockedJobNameSet.contains(key))
                {
                    sLockedJobNameSet.add(key);
                    break;
                }
            }
            //sleep for 10 ms
            try
            {
                Thread.sleep(10);
            }
            catch (Exception e)
            {
                // NOP
            }
        }

        // key is both the lock key and the destination folder. The entries use the job size limit,
        // not the system one.
        boolean result;
        try
        {
            result = writeOperationLog(key, false);
        }
        finally
        {
            //Unlock
            synchronized (sLockedJobNameSet)
            {
                sLockedJobNameSet.remove(key);
            }
        }

        return result;
    }

}
