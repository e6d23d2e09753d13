/*
 * Horizontal toolbar of five icon buttons for create, edit, copy, delete and rename, each followed
 * by a fixed gap. Buttons are built lazily by their getters through createButton, which puts the
 * localized word in the tooltip rather than as text; the create and rename icon keys come from
 * overridable methods that return null here.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.pmngdialog.IconKeyPmngDialog;

@SuppressWarnings("serial")
public class ToolBar extends JPanel {

    private JButtonExAction mBtnCreate;

    private JButtonExAction mBtnDetail;

    private JButtonExAction mBtnCopy;

    private JButtonExAction mBtnDelete;

    private JButtonExAction mBtnRename;

    protected LangResource mResource = LangResourceHolder
            .getResource("/feature/pmngdialog/pmngdialog.res");

    public ToolBar() {
        super();

        // init runs inside the constructor, so any override of the icon-key methods runs before a
        // subclass's own fields are initialized.
        init();
    }

    protected void init() {

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        // Each getter creates its button on first call, so later calls return the instance added
        // here.
        add(getBtnCreate());
        add(Box.createHorizontalStrut(ComponentUtilities
                .getHorizonMarginToolbar()));
        add(getBtnEdit());
        add(Box.createHorizontalStrut(ComponentUtilities
                .getHorizonMarginToolbar()));
        add(getBtnCopy());
        add(Box.createHorizontalStrut(ComponentUtilities
                .getHorizonMarginToolbar()));
        add(getBtnDelete());
        add(Box.createHorizontalStrut(ComponentUtilities
                .getHorizonMarginToolbar()));
        add(getBtnRename());
        add(Box.createHorizontalStrut(ComponentUtilities
                .getHorizonMarginToolbar()));

        setBorder(ComponentUtilities.getToolbarBorder());
    }

    public JButtonExAction getBtnCreate() {

        if (mBtnCreate == null) {
            mBtnCreate = createButton(mResource.getProperty("word.Create"),
                    getCreateButtonIconKey());
        }

        return mBtnCreate;
    }

    /**
     * Icon key for the create button; returns null here, and subclasses may override it to supply
     * one.
     */
    protected String getCreateButtonIconKey() {
        return null;
    }

    protected String getRenameButtonIconKey() {
        return null;
    }

    /**
     * Backed by mBtnDetail; the label comes from word.Edit and the icon key is fixed.
     */
    public JButtonExAction getBtnEdit() {

        if (mBtnDetail == null) {
            mBtnDetail = createButton(mResource.getProperty("word.Edit"),
                    IconKeyPmngDialog.EDIT_20);
        }

        return mBtnDetail;
    }

    public JButtonExAction getBtnCopy() {

        if (mBtnCopy == null) {
            mBtnCopy = createButton(mResource.getProperty("word.Copy"),
                    IconKeyPmngDialog.COPY_20);
        }

        return mBtnCopy;
    }

    public JButtonExAction getBtnDelete() {

        if (mBtnDelete == null) {
            mBtnDelete = createButton(mResource
                    .getProperty("word.Delete"), IconKeyPmngDialog.TRASH_20);
        }

        return mBtnDelete;
    }

    public JButtonExAction getBtnRename() {

        if (mBtnRename == null) {
            mBtnRename = createButton(mResource.getProperty("word.Rename"),
                    getRenameButtonIconKey());
        }

        return mBtnRename;
    }

    /**
     * resourcePath receives the icon keys passed by the getters; the word is shown only as a
     * tooltip and ToolbarButtonUI supplies the button's look.
     */
    protected JButtonExAction createButton(String tooltip, String resourcePath) {
        JButtonExAction button = new JButtonExAction();

        button.setToolTipText(tooltip);
        button.setIcon(ImageLoader.getImageIcon(resourcePath));
        button.setUI(new ToolbarButtonUI());

        return button;
    }

}
