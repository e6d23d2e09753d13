package jp.co.pelvalix.equios.unit.gk.opelog;

/**
 * Utility for operation logs
 */
public class OperationLogUtility
{

    /*
     * <br>
     * Joins the given strings, separated by two spaces, into a single additional information element.
     *
     * @param operations String array to join
     * @return String[] array with the joined string as its only element
     */
    public static String[] makeAdditionalInfoString(String[] operations)
    {
        String[] modes =
        {
            ""
        };

        if (operations != null)
        {
            for (int i = 0; i < operations.length; i++)
            {
                modes[0] += operations[i] + "  ";
            }
        }
        // Each element is followed by two spaces and the last pair is cut, so {"A","B"} gives {"A
        // B"}. A null or empty array gives one empty string.
        int ln = modes[0].lastIndexOf("  ");
        if (ln >= 0)
        {
            modes[0] = modes[0].substring(0, ln);
        }

        return modes;
    }

}
