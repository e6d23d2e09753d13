/*
 * Adapts the generic resource-delete action to mark resources so that only entries in the
 * customize table can be removed. Both the enabled state and the per-resource canDelete check
 * compare the target directory panel's title with the localized word.Customize from
 * impositionmgr.res. The selected mark type from MarkManagerPanel is used only to prefix the
 * operation log.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractDeleteResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageDeleteResponse;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * リソースの削除アクション.
 *
 */
public class DeleteResourceMarkAction extends AbstractDeleteResourceImageAction {

    /**
     * コンストラクタ.
     * @param panel このアクションを関連付けたパネル
     * @param key アクション登録の際に利用する認証キー
     */
    public DeleteResourceMarkAction(
            final AbstractImpManagerPanel panel,
            final AuthorizationKey key) {
        super(panel, key);
        // Starts disabled; with false the overridden setEnabled never calls enabled().
        setEnabled(false);
    }

    /**
     * コンストラクタ.
     * @param panel このアクションを関連付けたパネル
     * @param key アクション登録の際に利用する認証キー
     * @param attr アクション登録の際に利用する認証パターン文字列
     */
    public DeleteResourceMarkAction(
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
        return DeleteResourceMarkAction.class.getSimpleName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean canDelete(ResourceImage target) {
        // The decision depends only on which table is the target, not on the resource itself, so
        // every resource in a non-customize table is refused.
        if (!getTargetDirectoryPanel().getTitle()
                .equals(getLangResource().getProperty("word.Customize"))) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AbstractResourceImageOperationResponse createResponse() {
        // A plain delete response; unlike create, no renamer or mark type is attached.
        ResourceImageDeleteResponse res = new ResourceImageDeleteResponse();

        return res;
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
    public void setEnabled(boolean newValue) {
        // A true request takes effect only if enabled() also holds.
        super.setEnabled(newValue && enabled());
    }

    /**
     * アクションが有効かどうかを返却する.
     * @return Customizeのディレクトリパネルが対象の場合はtrue
     */
    protected boolean enabled() {
        // 選択リソースが無い場合はfalse
        if (getTargetDirectoryPanel() == null) {
            return false;
        }
        // The null check above must come first, since this line dereferences the target panel.
        if (getTargetDirectoryPanel().getTitle()
                .equals(getLangResource().getProperty("word.Customize"))) {
            return true;
        }
        return false;
    }

    /**
     * 選択されているMark種別を返却する.<br>
     * <br>
     *
     * @return 選択情報
     */
    private Mark.TYPE getMarkType() {
        return ((MarkManagerPanel) getPanel()).getSelectedMarkType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeOperationLog(final String[] selectedResourceNameList) {
        // Array-based variant of the log helper: e.g. names {X} give {type, X}; an empty array
        // gives just {type}.
        String[] args = new String[selectedResourceNameList.length + 1];
        // Casts the panel to MarkManagerPanel, so logging assumes the action was built with that
        // panel type.
        args[0] = MarkUtil.getMarkTypeString(getMarkType());
        for (int i = 0; i < selectedResourceNameList.length; i++) {
            args[i + 1] = selectedResourceNameList[i];
        }
        writeOperationLog(
                "Accessory",
                "eqlog.Accessory.Delete",
                args,
                "delete accessory");
    }

}
