/*
 * Directory image manager that replaces the inherited serverAccessor with a
 * LocalIndexFileAccessor.
 */
package jp.co.pelvalix.equios.unit.pmgr;

public class LocalDirectoryImageManager extends DirectoryImageManager implements UpdateCall {
    /** クラス名 */
    private static final String CLASS_NAME = "LocalDirectoryImageManager";

    public LocalDirectoryImageManager(ResourceImageFactory inFactory, String inUserID) {
        super(inFactory, inUserID);
        // Assigned after super(...) returns, so it replaces any value set there.
        serverAccessor = new LocalIndexFileAccessor(inFactory, inUserID);
    }
}
