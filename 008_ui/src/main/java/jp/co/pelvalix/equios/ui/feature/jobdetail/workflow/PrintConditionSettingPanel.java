/*
 * Builds a grid form where the user picks a printer nickname, then a media group and a media item
 * from that printer's media database, and sees the paper attributes and page size for it. A
 * nickname change runs updateItems, which reloads the printer info, swaps the media DB only when
 * its name differs, refills the group combo and tries to keep the earlier group. Selecting a group
 * fills the media combo through MediaGroupItemListener, and selecting a media item copies its
 * attributes into the paper info panel through MediaNameItemListener. mPrinterInfo, mMediaDB and
 * mMediaDBName are set by updateItems and read by the listeners and the setters.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.media.ExtraAttribute;
import jp.co.pelvalix.egleg.ofa.media.InvalidArea;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.MediaGroup;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.bean.setting.coalition.JComboBoxCoalition;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidationSummary;
import jp.co.pelvalix.equios.ui.common.resource.PrinterInfoResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.NormalBasicPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.unit.ofa.remote.MediaDBRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;

/**
 * プリントの設定を行う設定のパネルです。 <br>
 */

public class PrintConditionSettingPanel extends SimpleSettingPanel {

    /** ニックネーム */
    protected NickNameLine mNickName;
    /** 機器ID タイトル */
    private JLabel mLblDeviceIDTitle;
    /** 機器ID */
    private JLabel mLblDeviceID;
    /** メディアグループ */
    protected JComboBoxValidation mCmbMediaGroup;
    /** メディアグループ */
    protected JLabel mLblMediaGroup;

    /** メディア */
    private JComboBoxValidation mCmbMediaName;
    /** メディア */
    private JLabel mLblMediaName;
    /** 用紙情報 */
    protected VariablePaperInfoPanel mPaperInfoPanel;

    /** 基本パネル */
    protected NormalBasicPanel mPnlImpNormalBasicPanel;

    /**
     * Name of the media DB now held in mMediaDB; updateItems compares it with the new printer's DB
     * name to skip reloading. Null means no DB is loaded.
     */
    private String mMediaDBName;
    /** メディアDB */
    protected MediaDBRemoteAccessor mMediaDB;

    /**
     * Printer info for the selected nickname, replaced by each successful updateItems; when the
     * lookup throws, the previous value stays because the assignment never happens.
     */
    private PrinterInfoRemoteAccessor mPrinterInfo;
    /** 言語リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * ロケールに依存する言語リソースを取得
     *
     * @return 言語リソース
     */
    private LangResource getLangResource() {
        return mResource;
    }

    /**
     * Labels go in column 0 and editors in column 1 over rows 0 to 6; row 4 holds only the paper
     * info panel in column 1. The final updateItems fills the combos for whatever nickname is
     * selected once the nickname list is loaded.
     */
    public PrintConditionSettingPanel(LineHelp help) {
        super(help, new Insets(10, 10, 10, 10));

        addComponent(0, 0, getNickNameComponent().getLblNickName());
        addComponent(1, 0, getNickNameComponent().getCmbNickName());
        addComponent(0, 1, getLblDeviceIDTitle());
        addComponent(1, 1, getLblDeviceID());
        addComponent(0, 2, getLblMediaGroupComponent());
        addComponent(1, 2, getCmbMediaGroupComponent());
        addComponent(0, 3, getLblMediaNameComponent());
        addComponent(1, 3, getCmbMediaNameComponent());
        addComponent(1, 4, getPaperInfoPanel());
        addComponent(0, 5, getPnlImpNormalBasicPanel().getLblPageSize());
        // The page size combo, a 3-pixel strut and the fixed page size checkbox share cell (1,5)
        // inside one AlignPanel.
        addComponent(1, 5,
                new AlignPanel(super.getLineHelp(), new Component[] { getPnlImpNormalBasicPanel().getCmbPageSize(),
                        Box.createHorizontalStrut(3), getPnlImpNormalBasicPanel().getChkFixedPageSize() }));
        addComponent(0, 6, getPnlImpNormalBasicPanel().getCustomPageSizePanel().getLblWidth());
        addComponent(1, 6, getPnlImpNormalBasicPanel().getCustomPageSizePanel());
        updateItems();
    }

    /**
     * ニックネームを取得します。
     *
     * @return ニックネームの行
     */
    public NickNameLine getNickNameComponent() {
        // Created on first call only; that call also loads the nickname list and attaches the
        // change listener, so later calls return the same line.
        if (mNickName == null) {
            mNickName = new NickNameLine(getLineHelp()) {

                @Override
                public JComboBoxCoalition getCmbNickName() {
                    // Both setSelectedItem and setSelectedIndex are overridden, so a selection by
                    // object or by index is checked; a rejected selection leaves the current one
                    // unchanged.
                    if (mCbxNickName == null) {
                        mCbxNickName = new JComboBoxCoalition() {

                            // Set to true after a rejection finds that the printer already
                            // selected also has no media; while it is true, later rejections skip
                            // that second lookup. Any printer that passes resets it.
                            boolean mMessageShown;

                            /**
                             * {@inheritDoc}
                             */
                            @Override
                            public void setSelectedItem(Object anObject) {
                                if (isValidSelection(anObject)) {
                                    super.setSelectedItem(anObject);
                                }
                            }

                            /**
                             * {@inheritDoc}
                             */
                            @Override
                            public void setSelectedIndex(int anIndex) {
                                // getItemAt returns null for an out-of-range index such as -1, and
                                // isValidSelection lets null through, so clearing the selection
                                // with -1 still works.
                                Object itemAt = this.getItemAt(anIndex);
                                if (isValidSelection(itemAt)) {
                                    super.setSelectedIndex(anIndex);
                                }
                            }

                            // メディアが登録されていないプリンターは選択させない
                            private boolean isValidSelection(Object anObject) {

                                // Anything that is not a JComboBoxObject, null included, passes
                                // without a lookup.
                                if (anObject != null && anObject instanceof JComboBoxObject) {

                                    String nickName = ((JComboBoxObject) anObject).getValue();

                                    List<Media> mediaList = null;

                                    try {
                                        // A null group asks for the media of every group, the same
                                        // list that the "all" group entry shows. Any exception
                                        // leaves mediaList null, and that counts as no media.
                                        mediaList = ServerFileAccessorHolder.getMediaDB(nickName).getMedias(null);
                                    }
                                    catch (Exception e) {
                                    }

                                    // A printer whose DB returns null or an empty list is refused:
                                    // the method returns false after the optional check of the
                                    // current selection.
                                    if (mediaList == null || mediaList.isEmpty()) {

                                        if (!mMessageShown) {
                                            try {

                                                // Looks up the media of the printer now selected.
                                                // With no selection, the exception thrown by
                                                // getValue on null is caught and the flag stays as
                                                // it was.
                                                List<Media> firstMediaList = ServerFileAccessorHolder.getMediaDB(
                                                        ((JComboBoxObject) getSelectedItem()).getValue()).getMedias(null);

                                                if (firstMediaList == null || firstMediaList.isEmpty()) {
                                                    mMessageShown = true;
                                                }
                                                else {
                                                    mMessageShown = false;
                                                }
                                            }
                                            catch (Exception ex) {
                                                // 何も表示しない。
                                            }
                                        }
                                        return false;
                                    }
                                    // The candidate printer has media, so the flag is cleared
                                    // before accepting.
                                    mMessageShown = false;
                                }
                                return true;
                            }
                        };
                    }
                    return mCbxNickName;
                }
            };
            // ジャンルが無いので、全てのニックネームが出力される
            mNickName.initConstract(null, null);

            // Only SELECTED events count, so the deselect event from the same change does not
            // reload the form twice. When the combo reports isInvalidItemListener as true, the
            // change does not trigger updateItems.
            mNickName.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() != ItemEvent.SELECTED) {
                        return;
                    }
                    if (!mNickName.getCmbNickName().isInvalidItemListener()) {
                        notifyNickNameChanged();
                    }
                }
            });

            try {
                // The list is set after the listener is attached. If loading fails, only the stack
                // trace is printed and the list stays empty.
                mNickName.setNickNameList(ServerFileAccessorHolder.getPrinterList().getPrinterNameList());
            }
            catch (OptionalFileException e) {
                e.printStackTrace();
            }
        }
        return mNickName;
    }

    private JLabel getLblDeviceIDTitle() {
        if (mLblDeviceIDTitle == null) {
            mLblDeviceIDTitle = new JLabel(getLangResource().getPropertyAddColon("word.PrinterType"));
        }
        return mLblDeviceIDTitle;
    }

    private JLabel getLblDeviceID() {
        if (mLblDeviceID == null) {
            mLblDeviceID = new JLabel();
        }
        return mLblDeviceID;
    }

    /**
     * メディアグループのコンボボックスを取得
     *
     * @return コンボボックス
     */

    JComboBoxValidation getCmbMediaGroupComponent() {
        if (mCmbMediaGroup == null) {
            mCmbMediaGroup = new JComboBoxValidation();
            // The listener is attached once, at creation; the removeAllItems and addItem calls in
            // updateItems can fire it.
            mCmbMediaGroup.addItemListener(new MediaGroupItemListener());
        }
        return mCmbMediaGroup;
    }

    JLabel getLblMediaGroupComponent() {
        if (mLblMediaGroup == null) {
            mLblMediaGroup = new JLabel(getLangResource().getPropertyAddColon("word.PaperGroup"));
        }
        return mLblMediaGroup;
    }

    void setNickName(String nickName) {
        getNickNameComponent().selectNickName(nickName);
    }

    String getNickName() {
        return getNickNameComponent().getSelectedNickName();
    }

    /**
     * Does nothing when deviceID is null or before printer info has been loaded. The model name is
     * looked up by id and plug type, and an id with no known name is shown as-is.
     */
    void setDeviceID(String deviceID) {
        if (deviceID != null && getPrinterInfo() != null) {
            // 機器タイプIDから名称を取得する。
            String name = PrinterInfoResource.getPrinterModel(deviceID, getPrinterInfo().getPlugType());
            if (name == null) {
                name = deviceID;
            }
            getLblDeviceID().setText(name);
        }
    }

    /**
     * Returns the model from the printer info, not the label text, and "" before any printer info
     * exists.
     */
    String getDeviceID() {
        if (getPrinterInfo() != null) {
            return getPrinterInfo().getPrinterModel();
        }
        return "";
    }

    /**
     * A value that is not in the combo is ignored, so the current group stays selected.
     */
    void setMediaGroup(String mediaGroup) {
        if (!getCmbMediaGroupComponent().containsValue(mediaGroup)) {
            return;
        }
        getCmbMediaGroupComponent().selectItemInValue(mediaGroup);
    }

    String getMediaGroup() {
        return getCmbMediaGroupComponent().getValue();
    }

    void setPaperIsCumtom(Boolean isCustom) {
        // The paper custom flag is stored in the fixed page size checkbox of the embedded basic
        // panel.
        getPnlImpNormalBasicPanel().getChkFixedPageSize().setSelected(isCustom);
    }

    Boolean getPaperIsCumtom() {
        return getPnlImpNormalBasicPanel().getChkFixedPageSize().isSelected();
    }

    void setPaperName(String PaperName) {
        getPnlImpNormalBasicPanel().getCmbPageSize().selectItemInValue(PaperName);
    }

    String getPaperName() {
        return getPnlImpNormalBasicPanel().getCmbPageSize().getValue();
    }

    void setPaperSize(double width, double height) {
        // setPageSize takes the size as a two-element array in width, height order.
        double[] size = {width,height};
        getPnlImpNormalBasicPanel().getCustomPageSizePanel().setPageSize(size);
    }

    double[] getPaperSize() {
        return getPnlImpNormalBasicPanel().getCustomPageSizePanel().getPageSize();
    }

    /**
     * 名称変更通知を行います。
     */
    private void notifyNickNameChanged() {
        // A nickname change rebuilds the whole form through updateItems.
        updateItems();
    }

    private NormalBasicPanel getPnlImpNormalBasicPanel() {

        if (mPnlImpNormalBasicPanel == null) {
            // The basic panel gets its own LineHelp over a separate text area; only its page-size
            // widgets are placed in this panel by the constructor.
            mPnlImpNormalBasicPanel = new NormalBasicPanel(new LineHelp(new LineHelpTextArea())) {

                /**
                 * {@inheritDoc}
                 */
                @Override
                public ValidationSummary getValidationSummary() {
                    return super.getValidationSummary();
                }
            };

            // Name, comments, creep, tumble book and the two closing lines are hidden so that only
            // the page-size controls stay visible.
            mPnlImpNormalBasicPanel.getLblName().setVisible(false);
            mPnlImpNormalBasicPanel.getTxtName().setVisible(false);
            mPnlImpNormalBasicPanel.getLblComments().setVisible(false);
            mPnlImpNormalBasicPanel.getTxtComments().setVisible(false);

            mPnlImpNormalBasicPanel.getLblComments().setVisible(false);
            mPnlImpNormalBasicPanel.getTxtComments().setVisible(false);
            mPnlImpNormalBasicPanel.getChkIsCreepSetting().setVisible(false);
            mPnlImpNormalBasicPanel.getClosingChkCreepSetting().setVisible(false);
            mPnlImpNormalBasicPanel.getPnlCreepSetting().setVisible(false);

            mPnlImpNormalBasicPanel.getChkIsTumbleBookSetting().setVisible(false);
            mPnlImpNormalBasicPanel.getClosingChkTumbleBookSetting().setVisible(false);
            mPnlImpNormalBasicPanel.getPnlTumbleBookSetting().setVisible(false);

            mPnlImpNormalBasicPanel.getClosingLine(NormalBasicPanel.LINE_ID[2]).setVisible(false);
            mPnlImpNormalBasicPanel.getClosingLine(NormalBasicPanel.LINE_ID[3]).setVisible(false);

        }

        return mPnlImpNormalBasicPanel;
    }

    /**
     * 表示項目の更新を行います。
     */
    protected void updateItems() {

        // The device label is reset before the new printer is read.
        setDeviceID("");

        // The selected group is saved before the combo is emptied so it can be selected again
        // after the refill.
        String paperGroup = getMediaGroup();
        getCmbMediaGroupComponent().removeAllItems();

        getCmbMediaNameComponent().removeAllItems();

        // Paper fields are cleared so values from the previous media do not stay while the combos
        // are empty.
        getPaperInfoPanel().getCurrentPanel().clear();

        try {
            // On failure the method returns with both combos empty; getErrors then adds the
            // not-registered-media message because the item counts are zero.
            mPrinterInfo = ServerFileAccessorHolder.getPrinterInfo(getNickName());
        }
        catch (OptionalFileException e1) {
            e1.printStackTrace();
            return;
        }

        boolean isChangeMediaDB = false;

        try {
            // Printers that share a media DB name reuse the loaded mMediaDB; only a different
            // name, or none loaded yet, fetches a new one.
            if (mMediaDBName != null && mMediaDBName.equals(getPrinterInfo().getMediaDB())) {

            }
            else {
                mMediaDB = ServerFileAccessorHolder.getMediaDB(getPrinterInfo().getMediaDB());
                // DB名を保存
                mMediaDBName = getPrinterInfo().getMediaDB();
                isChangeMediaDB = true;
            }
        }
        catch (OptionalFileException e) {
            // On failure, mMediaDB and mMediaDBName are cleared so no media of another printer is offered.
            mMediaDB = null;
            mMediaDBName = null;
            e.printStackTrace();
        }

        // Runs after mPrinterInfo has been replaced, so the label shows the new printer's model.
        setDeviceID(getPrinterInfo().getPrinterModel());
        // The paper info panel is switched by the new printer's plug type before any media is
        // selected into it.
        getPaperInfoPanel().channge(getPrinterInfo().getPlugType());

        // メディアグループ
        if (mMediaDB != null) {
            // The "all" entry has null value and null sub value; MediaGroupItemListener turns the
            // null sub value into a null group name, which lists all media.
            getCmbMediaGroupComponent().addItem(
                    new JComboBoxObject(getLangResource().getProperty("word.MediaAll"), null, null));
            if (mMediaDB.hasMediaGroup()) {
                // The group list is cast through a raw List to a list of MediaGroup.
                List<MediaGroup> mediaGroupList = (List<MediaGroup>) (List) mMediaDB.getMediaGroupList();
                for (MediaGroup mediaGroup : mediaGroupList) {

                    String descriptiveName = mediaGroup.getDescriptiveName();

                    // メディアが取得できない場合、メディアグループは表示されない
                    if (mMediaDB.getMedias(descriptiveName) == null) {
                    }
                    else {
                        // A group is listed only when its getMedias call does not return null; a
                        // group whose list is empty is still shown.
                        getCmbMediaGroupComponent().addItem(
                                new JComboBoxObject(descriptiveName, descriptiveName, mediaGroup));
                    }
                    // 元の選択を継続する
                    if (descriptiveName.equals(paperGroup)) {
                        // Reselects the saved group as soon as its entry has been added.
                        setMediaGroup(paperGroup);
                    }
                }
            }
        }

        // A second attempt after all groups are in; when the saved group is missing, the combo
        // keeps the item it selected while being filled.
        if (getCmbMediaGroupComponent().containsValue(paperGroup)) {
            setMediaGroup(paperGroup);
        }

    }

    /**
     * プリンター情報を取得します。
     *
     * @return プリンター情報
     */
    protected PrinterInfoRemoteAccessor getPrinterInfo() {
        return mPrinterInfo;
    }

    /**
     * メディア名のコンボボックスを取得
     *
     * @return コンボボックス
     */
    public JComboBoxValidation getCmbMediaNameComponent() {
        // Created once, with its listener attached, which copies the chosen media into the paper
        // info panel.
        if (mCmbMediaName == null) {
            mCmbMediaName = new JComboBoxValidation();
            mCmbMediaName.addItemListener(new MediaNameItemListener());
        }
        return mCmbMediaName;
    }

    /**
     * メディア名のラベルを取得
     *
     * @return ラベル
     */

    public JLabel getLblMediaNameComponent() {
        if (mLblMediaName == null) {
            mLblMediaName = new JLabel(getLangResource().getPropertyAddColon("word.MediaName"));
        }
        return mLblMediaName;
    }

    /**
     * メディア名を設定する
     *
     * @param value 設定値
     */
    @SuppressWarnings("unchecked")
    public void setMediaName(String value) {
        // First tries the name inside the current group's list. If the combo reports an error
        // item, every media in mMediaDB is scanned for the same descriptive name.
        getCmbMediaNameComponent().selectItemInValue(value);

        if (value != null && getCmbMediaNameComponent().isSelectedErrorItem()) {
            List<Media> mediaList = mMediaDB.getMedias(null);
            if (mediaList != null) {
                boolean isFind = false;
                // The scan does not stop at the first match; isFind only records that some media
                // has this name.
                for (Media mediaInfo : mediaList) {
                    String name = mediaInfo.getDescriptiveName();
                    if (value.equals(name)) {
                        isFind = true;
                    }
                }
                // メディアDBに同じ名前があった場合、
                // メディアグループをリセットしてから再指定する。
                if (isFind) {
                    // Selecting value null picks the "all" group entry, whose listener loads every
                    // media, so the name can then be found by the second selectItemInValue.
                    getCmbMediaGroupComponent().selectItemInValue(null);
                    getCmbMediaNameComponent().selectItemInValue(value);
                }
            }
        }

    }

    /**
     * メディア名を取得する
     *
     * @return メディア名
     */
    public String getMediaName() {
        return getCmbMediaNameComponent().getValue();
    }

    /**
     * 用紙情報を取得する
     *
     * @return 用紙情報
     */
    public VariablePaperInfoPanel getPaperInfoPanel() {
        if (mPaperInfoPanel == null) {
            mPaperInfoPanel = new VariablePaperInfoPanel();
        }
        return mPaperInfoPanel;
    }

    @Override
    public ArrayList<String> getErrors() {
        // Adds one message when either combo is empty, for example when the printer info or media
        // DB could not be loaded.
        List<String> errors = super.getErrors();

        if (getCmbMediaGroupComponent().getItemCount() == 0 || getCmbMediaNameComponent().getItemCount() == 0) {
            errors.add(getLangResource().getProperty("msg.err.NotRegisteredMediaInfo"));
        }

        return (ArrayList<String>) errors;
    }

    /**
     * Returns this panel itself as the component to embed.
     */
    public JComponent getBasePanel() {
        return this;
    }

    /**
     * メディアグループ変更の通知を受け取るリスナー
     *
     */
    private class MediaGroupItemListener implements ItemListener {

        /**
         * Rebuilds the media combo from the selected group; the "all" entry carries no MediaGroup,
         * so groupName is null and every media of the DB is listed.
         */
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            // Items are removed before the refill so media from the previous group do not stay in
            // the list.
            getCmbMediaNameComponent().removeAllItems();
            JComboBoxObject jobj = (JComboBoxObject) getCmbMediaGroupComponent().getSelectedItem();

            String groupName = jobj.getSubValue() == null ? null : ((MediaGroup) jobj.getSubValue())
                    .getDescriptiveName();

            List<Media> mediaList = mMediaDB.getMedias(groupName);
            // Mediaの追加
            if (mediaList != null) {
                for (Media mediaInfo : mediaList) {

                    getCmbMediaNameComponent().addItem(
                            new JComboBoxObject(mediaInfo.getDescriptiveName(), mediaInfo.getDescriptiveName(),
                                    mediaInfo));
                }
            }
        }
    }

    /**
     * メディア名変更の通知を受け取るリスナー
     *
     */
    private class MediaNameItemListener implements ItemListener {
        /**
         * The paper panel is cleared first so fields the new media does not set are left empty
         * rather than holding the old media's values.
         */
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            getPaperInfoPanel().getCurrentPanel().clear();

            Media mediaRef = (Media) getCmbMediaNameComponent().getSubValue();

            if (mediaRef != null) {
                getPaperInfoPanel().getCurrentPanel().setMediaKind(mediaRef.getMediaKind());

                getPaperInfoPanel().getCurrentPanel().setMediaWeight(mediaRef.getWeight());

                getPaperInfoPanel().getCurrentPanel().setReamWeight(mediaRef.getReamWeight());
                // Page width comes from the dimension's X point, and page feed comes from its Y
                // point together with the media's page feed unit.
                getPaperInfoPanel().getCurrentPanel().setPageWidth(mediaRef.getDimension().getXpoint());
                getPaperInfoPanel().getCurrentPanel().setPageFeed(mediaRef.getDimension().getYpoint(),
                        mediaRef.getPageFeedUnit());
                getPaperInfoPanel().getCurrentPanel().setThickness(mediaRef.getThickness());
                getPaperInfoPanel().getCurrentPanel().setGrainDireciton(mediaRef.getGrainDirection());

                // When a media item has no extra attribute, the roll length, punch, perforation,
                // mark and preprint fields stay as clear() left them.
                if (mediaRef.getExtraAttribute() != null) {
                    setExtraAttribute(mediaRef.getExtraAttribute());
                }

                // Called for every media item; a null area takes the branch that empties all four
                // area fields.
                setInvalidArea(mediaRef.getInvalidArea());
            }

        }

        /**
         * 補足情報を設定する
         *
         */
        private void setExtraAttribute(ExtraAttribute attr) {
            // A null attribute sets every extra field to null.
            if (attr == null) {
                getPaperInfoPanel().getCurrentPanel().setRollLength(null);
                getPaperInfoPanel().getCurrentPanel().setPrePunched(null);
                getPaperInfoPanel().getCurrentPanel().SetPerforrated(null);
                getPaperInfoPanel().getCurrentPanel().setMarked(null);
                getPaperInfoPanel().getCurrentPanel().setMarkOffset(null);
                getPaperInfoPanel().getCurrentPanel().setPrePrinted(null);
            }
            else {

                getPaperInfoPanel().getCurrentPanel().setRollLength(attr.getRollLength());

                getPaperInfoPanel().getCurrentPanel().setPrePunched(attr.getPunched());

                getPaperInfoPanel().getCurrentPanel().SetPerforrated(attr.getPerforated());

                getPaperInfoPanel().getCurrentPanel().setMarked(attr.getMarked());

                // Only the X point of the mark offset is shown; with no offset, that field keeps
                // its cleared value.
                if (attr.getMarkOffset() != null) {
                    getPaperInfoPanel().getCurrentPanel().setMarkOffset(attr.getMarkOffset().getXpoint());
                }

                getPaperInfoPanel().getCurrentPanel().setPrePrinted(attr.getPrePrinted());
            }
        }

        /**
         * 画像無効領域(名称は画像有効領域)を設定する
         *
         */
        private void setInvalidArea(InvalidArea area) {
            // A null area sets the left, right, up and down fields to null; otherwise each side is
            // copied from the area.
            if (area == null) {
                getPaperInfoPanel().getCurrentPanel().setInvalidAreaLeft(null);
                getPaperInfoPanel().getCurrentPanel().setInvalidAreaRight(null);
                getPaperInfoPanel().getCurrentPanel().setInvalidAreaUp(null);
                getPaperInfoPanel().getCurrentPanel().setInvalidAreaDown(null);
            }
            else {
                getPaperInfoPanel().getCurrentPanel().setInvalidAreaLeft(area.getLeft());
                getPaperInfoPanel().getCurrentPanel().setInvalidAreaRight(area.getRight());
                getPaperInfoPanel().getCurrentPanel().setInvalidAreaUp(area.getUp());
                getPaperInfoPanel().getCurrentPanel().setInvalidAreaDown(area.getDown());
            }
        }
    }

}
