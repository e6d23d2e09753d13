package jp.co.pelvalix.equios.unit.gk.opelog;

/**
 * Resource interface for operation logs<br>
 */
public interface OperationLogResourceInterface
{
    /**
     * Operation log content acquisition using title as key
     * @param title operation log title
     * @return Contents of the operation log (returns nullable)
     */
    public String getProperty(String title);

    /**
     * Operation log content acquisition using foreign key as key
     * @param foreignKey foreign key
     * @return Contents of the operation log (returns nullable)
     */
    public String getPropertyByForeignKey(String foreignKey);
}
