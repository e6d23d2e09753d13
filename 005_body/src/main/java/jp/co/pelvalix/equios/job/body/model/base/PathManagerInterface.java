/*
 * Stores a path; XMLManager.read sets it to the file's folder.
 */
package jp.co.pelvalix.equios.job.body.model.base;

public interface PathManagerInterface {

    public abstract void setPath(String path);

    public abstract String getPath();
}
