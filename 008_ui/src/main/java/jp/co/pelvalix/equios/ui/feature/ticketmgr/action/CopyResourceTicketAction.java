/*
 * Supplies the ticket-specific settings for copying a resource image: the name byte limit, the
 * temporary folder, the language resource and the response that copies each item. That response's
 * copyDetail stages the item's .property document in the temporary folder and rewrites its display
 * name and timestamps. It then writes the document back as UTF-8, creates the destination
 * directory and uploads the document. Directory panels handed on for copying are cut down to the
 * selected ones. The action starts disabled and announces enabled changes as property change
 * events.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.action;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCopyResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCopyResponse;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * チケットイメージコピー用のアクション
 *
 */
public class CopyResourceTicketAction extends AbstractCopyResourceImageAction {

    /** クラス名 */
    private static final String CLASS_NAME = "CopyResourceTicketAction";

    /** チケット最大バイト数 */
    private static final int MAX_TICKET_NAME =
        SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.TicketName");

    /**
     * コンストラクタ
     *
     * @param i_Dlg ダイアログ
     * @param i_key 権限キー
     */
    public CopyResourceTicketAction(AbstractTicketPanel i_Dlg, AuthorizationKey i_key) {
        super(i_Dlg, i_key);
        // Runs after super, so the action starts disabled whatever state the superclass left; the
        // override below fires an event only if the value actually flips.
        setEnabled(false);
    }

    /**
     * コンストラクタ
     *
     * @param i_Dlg ダイアログ
     * @param i_key 権限キー
     * @param i_Name 名称
     */
    public CopyResourceTicketAction(AbstractTicketPanel i_Dlg, AuthorizationKey i_key, String i_Name) {
        super(i_Dlg, i_key, i_Name);
        setEnabled(false);
    }

    @Override
    protected String getClassName() {
        return CLASS_NAME;
    }

    @Override
    protected int getMaxByteLengthOfName() {
        // The value was read once, when the class loaded, from the common resource key
        // max.byte.length.TicketName, so later changes to that property are not seen here.
        return MAX_TICKET_NAME;
    }

    /**
     * テンポラリフォルダのパスを返す
     *
     * @return テンポラリフォルダのパス
     */
    @Override
    protected String getTempFolderPath() {
        // Joins the client's temporary work directory, the subfolder named by tempfolder.ticket
        // and a trailing separator, then canonicalizes the result; copyDetail stages the .property
        // document in this folder.
        return ClientConfigMap.getCanonicalPath(
                ClientConfigMap.getWorkDirTemp()
                + File.separator
                + getSyeResource().getPropertyString("tempfolder.ticket")
                + File.separator);
    }

    @Override
    protected LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/ticketmgr/ticketmgr.res");
    }

    @Override
    protected AbstractResourceImageOperationResponse createResponse() {
        return new ResourceImageCopyResponse() {

            // Returns true only when every step, from fetching the property document through the
            // upload, finishes without one of the caught exceptions; each of those is logged and
            // becomes false.
            @Override
            protected boolean copyDetail(String i_DisplayName, String i_FileName, String i_NewName) {
                OutputStreamWriter osw = null;
                try {
                    // Fetches the .property document under i_FileName through FileMgr and copies
                    // its local file into the temporary folder, so the edits below work on the
                    // staged copy.
                    FileOperation.CopyFile(FileMgr.getResource(new URL(i_FileName + "/.property")).getAbsolutePath(),
                            CopyResourceTicketAction.this.getTempFolderPath() + "/.property");
                    File propertyFile = new File(CopyResourceTicketAction.this.getTempFolderPath() + "/.property");
                    HFprop hfProp = new HFprop(propertyFile);
                    hfProp.setDisplayname(i_DisplayName);
                    // currentTimeMillis is read separately for created and last-modified, so the
                    // two values can differ slightly.
                    hfProp.setCreated(System.currentTimeMillis());
                    hfProp.setLastModified(System.currentTimeMillis());
                    // Opening the FileOutputStream empties the staged file; the text written to it
                    // comes from makeTextDocument below.
                    osw = new OutputStreamWriter(new FileOutputStream(propertyFile), "UTF-8");

                    // プロパティ文書をUTF-8で書き出す
                    String body = hfProp.makeTextDocument();
                    body = new String(body.getBytes("UTF-8"), "UTF-8");

                    osw.write(body);
                    // Flushing before the upload pushes the whole document to the file while the
                    // stream is still open, so putResource reads the complete text; the stream is
                    // only closed in finally.
                    osw.flush();

                    // 保存先ディレクトリを作成
                    FileMgr.mkdir(new URL(i_FileName));

                    // アップロード
                    FileMgr.putResource(
                            new URL(i_FileName + "/.property"), new File(CopyResourceTicketAction.this.getTempFolderPath()
                                    + File.separator + ".property"), true);
                } catch (SAXException se) {
                    // Every failure is handled the same way: a notice logged under the tag run()
                    // and this class name, a printed stack trace and a false result, with finally
                    // still closing the writer.
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Error :" + se.getMessage(), "run()", CLASS_NAME));
                    se.printStackTrace();
                    return false;
                } catch (ParserConfigurationException pce) {
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Error :" + pce.getMessage(), "run()", CLASS_NAME));
                    pce.printStackTrace();
                    return false;
                } catch (ProtocolException pe) {
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Error :" + pe.getMessage(), "run()", CLASS_NAME));
                    pe.printStackTrace();
                    return false;
                } catch (ConnectException ce) {
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Error :" + ce.getMessage(), "run()", CLASS_NAME));
                    ce.printStackTrace();
                    return false;
                } catch (CacheException ce) {
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Error :" + ce.getMessage(), "run()", CLASS_NAME));
                    ce.printStackTrace();
                    return false;
                } catch (MalformedURLException e) {
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    e.printStackTrace();
                    return false;
                } catch (UnsupportedEncodingException e) {
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    e.printStackTrace();
                    return false;
                } catch (FileNotFoundException fe) {
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Error :" + fe.getMessage(), "run()", CLASS_NAME));
                    fe.printStackTrace();
                    return false;
                } catch (IOException ie) {
                    // Takes any remaining IOException; its subtypes caught above must stay ahead
                    // of this handler or the code will not compile.
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Error :" + ie.getMessage(), "run()", CLASS_NAME));
                    ie.printStackTrace();
                    return false;
                } finally {
                    // Closing the writer also closes its FileOutputStream; a failure while closing
                    // is swallowed, so it cannot change the result already chosen.
                    try {
                        if (osw != null) {
                            osw.close();
                        }
                    } catch (Exception e) {
                        osw = null;
                    }
                }
                // Reached only when the try block finished without an exception.
                return true;
            }
        };
    }

    @Override
    protected ArrayList<AbstractDirectoryPanel> getSelectCategoryDirectoryPanelList() {
        //スーパークラスで、イメージ種類ディレクトリの一覧を取得
        ArrayList<AbstractDirectoryPanel> tempList = super.getSelectCategoryDirectoryPanelList();
        // Keeps only panels whose isSelected is true, in their original order, and gives an empty
        // list when none is selected. For example, of three category panels with only the second
        // selected, the result holds just that one.
        ArrayList<AbstractDirectoryPanel> list = new ArrayList<AbstractDirectoryPanel>();
        //選択されたディレクトリ(イメージ種類)のみを対象とする
        for (AbstractDirectoryPanel dir : tempList) {
            if (dir.isSelected()) {
                list.add(dir);
            }
        }
        return list;
    }

    @Override
    public void setEnabled(boolean newValue) {
        // Writes enabled directly and fires only on a real change: false to true fires once, and a
        // second true call fires nothing.
        boolean oldValue = this.enabled;
        if (oldValue != newValue) {
            this.enabled = newValue;
            firePropertyChange("enabled", Boolean.valueOf(oldValue), Boolean
                    .valueOf(newValue));
        }
    }

}
