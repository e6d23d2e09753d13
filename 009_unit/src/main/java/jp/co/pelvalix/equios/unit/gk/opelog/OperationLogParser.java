package jp.co.pelvalix.equios.unit.gk.opelog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.swc.util.CSVFileParser;
import jp.co.pelvalix.swc.util.CSVLine;
import jp.co.pelvalix.swc.util.CSVStringParser;

/**
 * Operation log analysis class
 */
public class OperationLogParser
{
    /**
     * Resource for operation log<br>
     */
    private static AbstractOperationLogResource mResource = null;

    /** Array of OperationLog object*/
    private List<OperationLog> mOperationLogList = new ArrayList<OperationLog>();

    /**
     * Operation log resource setting<br>
     * @param operationLogResource operation log resource
     */
    public static void setOperationLogResource(AbstractOperationLogResource operationLogResource)
    {
        mResource = operationLogResource;
    }

    /**
     * Get the OperationLog object in the specified position in the array.
     * @param index index to get the OperationLog object (0 to the number of OperationLog objects of the target operation log file - 1)
     * @return OperationLog object of specified position
     */
    public OperationLog getOperationLog(int index)
    {
        // An out-of-range index throws IndexOutOfBoundsException from List.get.
        return mOperationLogList.get(index);
    }

    /**
     * Collectively obtain OperationLog objects between specified positions from an array.
     * @param fromIndex index (0 to the number of OperationLog objects of target operation log file - 1)
     * to obtain the OperationLog object of the first position
     * @param toIndex To index (0 to the number of OperationLog objects of target operation log file - 1)
     * to obtain the OperationLog object of the last position
     * @return OperationLog object array between specified positions
     */
    public OperationLog[] getOperationLogs(int fromIndex, int toIndex)
    {
        List<OperationLog> logList = new ArrayList<OperationLog>();
        // Both ends are inclusive, so 2 to 4 returns three entries; a fromIndex greater than
        // toIndex returns an empty array.
        for (int i = fromIndex; i <= toIndex; i++)
        {
            logList.add(mOperationLogList.get(i));
        }
        return logList.toArray(new OperationLog[0]);
    }

    /**
     * Obtain all OperationLog objects.
     * @return array of all OperationLog objects
     */
    public OperationLog[] getAllOperationLogs()
    {
        return mOperationLogList.toArray(new OperationLog[0]);
    }

    /**
     * Obtain the number of OperationLog objects of the operation log file
     * @return number of OperationLog objects
     */
    public int getNumberOfOperationLogs()
    {
        return mOperationLogList.size();
    }

    /**
     * Analyze the specified operation log file
     * The OperationLog object corresponding to the analysis data can be obtained by calling the getOperationLog (), getOperationLogs () method.
     * @param file operation log file to be analyzed
     * @return success or failure
     */
    public boolean parse(File file)
    {
        //Initialize array of OperationLog object to be stored
        mOperationLogList.clear();

        //Operation log file parsing
        boolean isSuccessed = true;
        CSVFileParser parser = new CSVFileParser();
        // The list was cleared first, so on failure it stays empty. The header row supplies the
        // column names used below.
        isSuccessed = parser.parse(file, true);
        if (isSuccessed)
        {
            CSVLine[] lines = parser.getAllLines();
            String[] header = parser.getHeaderLine().getAllFields();

            OperationLog opLog = null;

            for (int i = 0; i < lines.length; i++)
            {
                opLog = new OperationLog();
                for (int j = 0; j < header.length; j++)
                {
                    // Every header name must be an OperationLogHeaderEnum constant name; valueOf
                    // throws IllegalArgumentException for any other, and it is not caught here.
                    if (OperationLogHeaderEnum.valueOf(header[j]).equals(OperationLogHeaderEnum.AdditionalInfo))
                    {
                        // The field holds a nested CSV line, as written by OperationLogMaker, and
                        // is split back into an array.
                        String[] addInfo = CSVStringParser.parseCSVLine(lines[i].getField(j));
                        opLog.setArrayField(OperationLogHeaderEnum.valueOf(header[j]), addInfo);
                    }
                    else if (OperationLogHeaderEnum.valueOf(header[j]).equals(OperationLogHeaderEnum.Message))
                    {
                        //Message if registered in the file is set
                        String message = createMessage(opLog, lines[i].getField(j));
                        // createMessage reads Title and AdditionalInfo from opLog, which at this
                        // point holds only the columns to the left of Message. When the title has
                        // a resource entry, the stored text is replaced by one rebuilt from the
                        // current resource.
                        opLog.setField(OperationLogHeaderEnum.valueOf(header[j]), message);
                    }
                    else
                    {
                        opLog.setField(OperationLogHeaderEnum.valueOf(header[j]), lines[i].getField(j));
                    }
                }

                //Store the OperationLog object in a list.
                mOperationLogList.add(opLog);
            }
        }

        return isSuccessed;
    }

    /**
     * Get operation log message<br>
     * @param log Operation log object
     * @param defaultMessage default message
     * @return operation log message
     */
    private String createMessage(OperationLog log, String defaultMessage)
    {
        // Returns defaultMessage unchanged when no resource is set, when the title has no entry,
        // or when expansion throws.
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
                    // Placeholder expansion is the same as in OperationLogMaker.createMessage.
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
                    // Unlike OperationLogMaker, a lone empty value here still adds the suffix: a
                    // template without placeholders and {""} gives the template followed by "
                    // ('')".
                    if (offset < add.length)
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
                message = tmpString;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return message;
    }
}
