/*
 * Adapts the generic resource-copy action to mark resources, using the mark type selected in the
 * owning MarkManagerPanel for every type-dependent choice: the response, the target table, the
 * category tables and the log arguments. The panel passed in must therefore be a MarkManagerPanel
 * whose directory base panel is a MarkBasePanel, or the casts throw. A request to enable is ANDed
 * with enabled(), which requires a target directory panel.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action;

import java.io.File;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.response.ResourceMarkCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCopyResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;

/**
 * リソースのコピーアクション.
 *
 */
public class CopyResourceMarkAction extends AbstractCopyResourceImageAction {

    /**
     * コンストラクタ.
     * @param panel このアクションを関連付けたパネル
     * @param key アクション登録の際に利用する認証キー
     */
    public CopyResourceMarkAction(
            final AbstractImpManagerPanel panel,
            final AuthorizationKey key) {
        super(panel, key);
        // Because setEnabled is overridden with a short-circuit AND, passing false here starts the
        // action disabled without calling enabled() during construction.
        setEnabled(false);
    }

    /**
     * コンストラクタ.
     * @param panel このアクションを関連付けたパネル
     * @param key アクション登録の際に利用する認証キー
     * @param attr アクション登録の際に利用する認証パターン文字列
     */
    public CopyResourceMarkAction(
            final AbstractImpManagerPanel panel,
            final AuthorizationKey key,
            final String attr) {
        super(panel, key, attr);
        setEnabled(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getClassName() {
        return CopyResourceMarkAction.class.getSimpleName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMaxByteLengthOfName() {
        // The name-length limit comes from the common system property max.byte.length.imp.name and
        // is a byte count, not a character count.
        return SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getTempFolderPath() {
        // Builds workTemp + separator + the tempfolder.imp.mark property + separator and
        // canonicalizes it, so copies are staged in the same mark temp folder the create action
        // uses.
        return ClientConfigMap.getCanonicalPath(
                ClientConfigMap.getWorkDirTemp()
                + File.separator
                + getSyeResource().getPropertyString("tempfolder.imp.mark")
                + File.separator);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AbstractResourceImageOperationResponse createResponse() {
        ResourceMarkCopyResponse res = new ResourceMarkCopyResponse(false);

        // The mark type is read once here and handed to the response, so the response gets the
        // type selected at the moment it is built.
        res.setMarkType(this.getMarkType());

        return res;
    }

    /**
     * 選択されているMark種別を返却する.<br>
     * <br>
     * @return 選択情報
     */
    private Mark.TYPE getMarkType() {
        return ((MarkManagerPanel) getPanel()).getSelectedMarkType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean newValue) {
        // A true request takes effect only when enabled() also holds; a false request always
        // disables.
        super.setEnabled(newValue && enabled());
    }

    /**
     * アクションが有効かどうかを返却する.
     * @return 対象のディレクトリパネルがある場合はtrue
     */
    protected boolean enabled() {
        if (getTargetDirectoryPanel() == null) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AbstractDirectoryPanel getCopyTargetPanel() {
        // Copies always land in the custom table of the selected type, never in the original one.
        return ((MarkBasePanel) getDirectoryBasePanel()).getCustomTablePanel(getMarkType());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ArrayList<AbstractDirectoryPanel> getSelectCategoryDirectoryPanelList() {
        ArrayList<AbstractDirectoryPanel> list = new ArrayList<AbstractDirectoryPanel>();
        // Order is original table first, custom second; the list always has exactly these two
        // entries.
        list.add(((MarkBasePanel) getDirectoryBasePanel()).getOriginalTablePanel(getMarkType()));
        list.add(((MarkBasePanel) getDirectoryBasePanel()).getCustomTablePanel(getMarkType()));
        return list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeOperationLog(ArrayList<String> selectedResourceNameList) {
        String markType = MarkUtil.getMarkTypeString(getMarkType());
        // Log arguments are the mark type string followed by the resource names, e.g. names [A, B]
        // give [type, A, B]; an empty list yields just [type].
        String[] args = new String[selectedResourceNameList.size() + 1];
        args[0] = markType;
        for (int i = 0; i < selectedResourceNameList.size(); i++) {
            args[i + 1] = selectedResourceNameList.get(i);
        }
        writeOperationLog(
                "Accessory",
                "eqlog.Accessory.Copy",
                args,
                "copy accessory");
    }

}
