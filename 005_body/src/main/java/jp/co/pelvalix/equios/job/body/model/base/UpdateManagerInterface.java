/*
 * Modified flag: JOBArrayList sets it, XMLManager.write checks and clears it.
 */
package jp.co.pelvalix.equios.job.body.model.base;

public interface UpdateManagerInterface {

    public abstract void setIsUpdate(boolean update);

    public abstract boolean IsUpdate();
}
