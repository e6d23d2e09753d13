/*
 * Lets the user pick a recorder by nickname, then a magazine and an SPM setting that depend on
 * that recorder. Choosing a nickname fetches that recorder's info from ServerFileAccessorHolder
 * and shows its model. It then refills the magazine combo and rebuilds the three SPM combos in the
 * order resolution, shape, line width, since each list is looked up from the choices before it.
 * Selecting a resolution rebuilds shape and line width, and selecting a shape rebuilds line width,
 * all from the info kept in mSpmInfo. RecorderSetttingManager reads and writes the values through
 * the public getters and setters.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.RecorderInfo;
import jp.co.pelvalix.egleg.coreutil.SpmInfo;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.coalition.JComboBoxCoalition;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * レコーダ設定パネル
 */
class RecorderSettingPanel extends SimpleSettingPanel {

    private JLabel mLblNickName = null;
    private JComboBoxCoalition mCmbNickName;

    private JLabel mLblRecorderModelTtl;
    /**
     * Shows the recorder type of the selected recorder and is the source of getRecorderModel, so
     * it stays empty until a nickname has been selected.
     */
    private JLabel mLblRecorderModel;

    private JLabel mLblMagazine = null;
    private JComboBoxCoalition mCmbMagazine;

    private JLabel mLblSpm = null;
    private JComboBoxCoalition mCmbSpmResolution;
    private JComboBoxCoalition mCmbSpmShape;
    private JComboBoxCoalition mCmbSpmLinear;

    /**
     * Recorder info from the latest nickname selection, kept so the resolution and shape listeners
     * can look up the dependent lists later; while it is null the create methods leave their
     * combos empty.
     */
    private SpmInfo mSpmInfo;
    private List<SPMListener> mSpmListeners = new ArrayList<SPMListener>();

    /** リソースバンドル */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * コンストラクタ
     *
     * @param help LineHelpオブジェクト
     */
    public RecorderSettingPanel(LineHelp help) {
        super(help, new Insets(10, 10, 30, 30));
        initialize();
    }

    /**
     * 初期化
     */
    private void initialize() {
        // Each label is added with first index 0 and its control with first index 1, and each pair
        // shares a second index from 0 to 3.
        addComponent(0, 0, getLblNickName());
        addComponent(1, 0, getCmbNickName());
        addComponent(0, 1, getLblRecorderModelTtl());
        addComponent(1, 1, getLblRecorderModel());
        addComponent(0, 2, getLblMagazine());
        addComponent(1, 2, getCmbMagazine());
        addComponent(0, 3, getLblSpm());

        // The three SPM combos share one cell, laid out left to right with 10-pixel gaps.
        JPanel pnlSpm = new JPanel();
        pnlSpm.setLayout(new BoxLayout(pnlSpm, BoxLayout.LINE_AXIS));
        pnlSpm.add(getCmbSpmResolution());
        pnlSpm.add(Box.createHorizontalStrut(10));
        pnlSpm.add(getCmbSpmShape());
        pnlSpm.add(Box.createHorizontalStrut(10));
        pnlSpm.add(getCmbSpmLinear());
        // JComponent.setEnabled fires an "enabled" property change, so this listener passes the
        // holder panel's enabled state on to each SPM combo; a panel's own enabled state does not
        // reach its children otherwise.
        pnlSpm.addPropertyChangeListener("enabled", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Ignores events whose new value is not a Boolean, so the cast below cannot fail.
                if (!(evt.getNewValue() instanceof Boolean)) {
                    return;
                }
                boolean isEnabled = (Boolean) evt.getNewValue();
                getCmbSpmResolution().setEnabled(isEnabled);
                getCmbSpmShape().setEnabled(isEnabled);
                getCmbSpmLinear().setEnabled(isEnabled);
            }
        });
        // The SPM row starts disabled; because the panel was enabled until now, this change fires
        // the listener above and disables all three combos.
        pnlSpm.setEnabled(false);
        addComponent(1, 3, pnlSpm);

        // このパネルのバリデーションなし
        Validation validation = new Validation();
        validation.setNotNull(true);
    }

    /**
     * 選択されたニックネームを取得する。
     *
     * @return ニックネーム
     */
    public String getNickName() {
        return getCmbNickName().getValue();
    }
    /**
     * ニックネームを設定
     *
     * @param nickName ニックネーム
     */
    public void setNickName(String nickName) {
        // When a new nickname becomes selected, the nickname listener replaces the magazine and
        // SPM lists, so the magazine and SPM values should be set after this call.
        getCmbNickName().selectItemInValue(nickName);
    }

    /**
     * レコーダモデル
     *
     * @return レコーダモデル
     */
    public String getRecorderModel() {
        // Returns the label text, which is empty until a nickname has been selected and its
        // recorder type shown.
        return getLblRecorderModel().getText();
    }

    /**
     * 選択されたマガジン名を取得する。
     *
     * @return マガジン名
     */
    public String getMagazine() {
        return getCmbMagazine().getValue();
    }
    /**
     * マガジンを設定
     *
     * @param magazine マガジン
     */
    public void setMagazine(String magazine) {
        getCmbMagazine().selectItemInValue(magazine);
    }

    /**
     * 選択されたSPMの解像度を取得する。
     *
     * @return spmResolution SPMの解像度
     */
    public String getSPMResolution() {
        return getCmbSpmResolution().getValue();
    }
    /**
     * 解像度を設定
     *
     * @param resolution 解像度
     * @return 成否
     */
    public boolean setSPMResolution(String resolution) {
        // A selected resolution rebuilds the shape and line-width lists, so call this before
        // setSPMShape and setSPMLineShape.
        return getCmbSpmResolution().selectItemInValue(resolution);
    }

    /**
     * 選択されたSPMの形状を取得する。
     *
     * @return spmShape SPMの形状
     */
    public String getSPMShape() {
        return getCmbSpmShape().getValue();
    }
    /**
     *
     * SPMの形状を設定
     *
     * @param shape SPMの形状
     * @return 成否
     */
    public boolean setSPMShape(String shape) {
        // Call after setSPMResolution, since the shape list depends on the resolution; a selected
        // shape in turn rebuilds the line-width list.
        return getCmbSpmShape().selectItemInValue(shape);
    }

    /**
     * 選択されたSPMの線幅を取得する。
     *
     * @return spmLine SPMの線幅
     */
    public String getSPMLineShape() {
        return getCmbSpmLinear().getValue();
    }
    /**
     * SPMの線幅を設定
     *
     * @param lineShape SPMの線幅
     * @return 成否
     */
    public boolean setSPMLineShape(String lineShape) {
        return getCmbSpmLinear().selectItemInValue(lineShape);
    }


    private JLabel getLblNickName() {
        if (mLblNickName == null) {
            mLblNickName = new JLabel(mResource.getPropertyAddColon("word.Nickname"));
        }
        return mLblNickName;
    }

    private JComboBoxCoalition getCmbNickName() {
        if (mCmbNickName == null) {
            mCmbNickName = new JComboBoxCoalition();
            try {
                // Fills the nicknames from the server recorder list, passing each name as both
                // arguments of JComboBoxObject; on OptionalFileException the stack trace is
                // printed and the combo keeps only the names added before the failure.
                for (String nickName : ServerFileAccessorHolder.getRecorderList().getRecorderList()) {
                    mCmbNickName.addItem(new JComboBoxObject(nickName, nickName));
                }
            } catch (OptionalFileException e) {
                e.printStackTrace();
            }
            mCmbNickName.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // A selection change also delivers a DESELECTED event for the old item; only
                    // the SELECTED one should reload the recorder data.
                    if (e.getStateChange() != ItemEvent.SELECTED) {
                        return;
                    }
                    String nickName = ((JComboBoxObject) e.getItem()).getValue();
                    try {
                        // レコーダ情報取得
                        RecorderInfo recorderInfo = ServerFileAccessorHolder.getRecorderInfo(nickName);

                        // レコーダとマガジン設定情報の設定
                        getLblRecorderModel().setText(recorderInfo.getRecorderType());

                        String[] magazineName = recorderInfo.getMagazineNameList();
                        // Clears the previous recorder's magazines first, so the list holds only
                        // the new recorder's names.
                        getCmbMagazine().removeAllItems();
                        for (String name : magazineName) {
                            JComboBoxObject cbObj = new JComboBoxObject(name, name);
                            getCmbMagazine().addItem(cbObj);
                        }

                        // SPM情報の設定
                        mSpmInfo = recorderInfo;
                        // Order matters: the shape list is looked up with the resolution just
                        // selected and the line-width list with both, so building them in another
                        // order would use stale selections.
                        createSPMResolution(mSpmInfo);
                        createSPMShape(mSpmInfo, getSPMResolution());
                        createSPMLineShape(mSpmInfo, getSPMResolution(), getSPMShape());

                    } catch (OptionalFileException oc) {
                        // On failure, the model label, the magazines and the SPM lists keep
                        // whatever state they reached before the exception.
                        oc.printStackTrace();
                    }
                }
            });
        }
        return mCmbNickName;
    }

    private JLabel getLblRecorderModelTtl() {
        if (mLblRecorderModelTtl == null) {
            mLblRecorderModelTtl = new JLabel(mResource.getPropertyAddColon("word.Recorder.Model"));
        }
        return mLblRecorderModelTtl;
    }
    private JLabel getLblRecorderModel() {
        if (mLblRecorderModel == null) {
            mLblRecorderModel = new JLabel();
        }
        return mLblRecorderModel;
    }

    private JLabel getLblMagazine() {
        if (mLblMagazine == null) {
            mLblMagazine = new JLabel(mResource.getPropertyAddColon("word.Magazine.Setting"));
        }
        return mLblMagazine;
    }
    private JComboBoxCoalition getCmbMagazine() {
        if (mCmbMagazine == null) {
            mCmbMagazine = new JComboBoxCoalition();
        }
        return mCmbMagazine;
    }

    private JLabel getLblSpm() {
        if (mLblSpm == null) {
            mLblSpm = new JLabel(mResource.getPropertyAddColon("word.SPM"));
        }
        return mLblSpm;
    }

    private JComboBoxCoalition getCmbSpmResolution() {
        if (mCmbSpmResolution == null) {
            mCmbSpmResolution = new JComboBoxCoalition();
            mCmbSpmResolution.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() != ItemEvent.SELECTED) {
                        return;
                    }
                    // Rebuilds the dependent lists from mSpmInfo for the new resolution; shape
                    // comes first so the line-width lookup sees the shape selected from the new
                    // list.
                    createSPMShape(mSpmInfo, getSPMResolution());
                    createSPMLineShape(mSpmInfo, getSPMResolution(), getSPMShape());
                }
            });
        }
        return mCmbSpmResolution;
    }
    private JComboBoxCoalition getCmbSpmShape() {
        if (mCmbSpmShape == null) {
            mCmbSpmShape = new JComboBoxCoalition();
            mCmbSpmShape.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() != ItemEvent.SELECTED) {
                        return;
                    }
                    // Only the line-width list depends on the shape.
                    createSPMLineShape(mSpmInfo, getSPMResolution(), getSPMShape());
                }
            });
        }
        return mCmbSpmShape;
    }

    private JComboBoxCoalition getCmbSpmLinear() {
        if (mCmbSpmLinear == null) {
            mCmbSpmLinear = new JComboBoxCoalition();
        }
        return mCmbSpmLinear;
    }

    /**
     * SPM項目（解像度）
     * @param aInfo 装置情報
     */
   private void createSPMResolution(SpmInfo aInfo) {
        // Clears first, so a null info, a null list or a failed lookup all leave the combo empty.
        getCmbSpmResolution().removeAllItems();

        try {
            if (aInfo != null) {
                // 解像度
                String[] resolution = aInfo.getSPMResolutionList();
                if (resolution != null) {
                    for (int i = 0; i < resolution.length; i++) {
                        getCmbSpmResolution().addItem(new JComboBoxObject(resolution[i], resolution[i]));
                    }
                }
            }
        } catch (OptionalFileException e) {
            // Unlike the other two builders, a failure here is logged through the logger instead
            // of being printed.
            LoggerHolder.getLogger().notice(new LogMessage("failed : OptionalFileException : " + e, "updateSPM", "SPMLIne"));
        }
    }

    /**
     * SPM項目（形状）
     * @param aInfo 装置情報
     * @param aSPMResolution 解像度
     */
   private void createSPMShape(SpmInfo aInfo, String aSPMResolution) {
        // Same pattern as createSPMResolution: it clears the combo, then adds each shape returned
        // for aSPMResolution; a null info, a null list or an exception leaves it empty.
        getCmbSpmShape().removeAllItems();

        try {
            if (aInfo != null) {
                // 形状
                String[] shape = aInfo.getSPMShapeList(aSPMResolution);
                if (shape != null) {
                    for (int i = 0; i < shape.length; i++) {
                        getCmbSpmShape().addItem(new JComboBoxObject(shape[i], shape[i]));
                    }
                }
            }
        } catch (OptionalFileException e) {
            e.printStackTrace();
        }
    }

    /**
     * SPM項目（リニア）
     * @param aInfo 装置情報
     * @param aSPMResolution 解像度
     * @param aSPMShape 形状
    */
   private void createSPMLineShape(SpmInfo aInfo, String aSPMResolution, String aSPMShape) {
        // Clears and refills the line-width combo from getSPMSgdList for the given resolution and
        // shape. For example, after a new shape is selected only this combo changes, and the
        // resolution and shape lists stay as they are.
        getCmbSpmLinear().removeAllItems();

        try {
            if (aInfo != null) {
                // 線幅
                String[] shape = aInfo.getSPMSgdList(aSPMResolution, aSPMShape);
                if (shape != null) {
                    for (int i = 0; i < shape.length; i++) {
                        getCmbSpmLinear().addItem(new JComboBoxObject(shape[i], shape[i]));
                    }
                }
            }
        } catch (OptionalFileException e) {
            e.printStackTrace();
        }
    }

   /**
    * Lets the manager attach a listener to the line-width combo only, the last combo in the
    * cascade; removeAllItems in the rebuilds does not remove it.
    */
   void installSPMItemListener(ItemListener listener) {
       getCmbSpmLinear().addItemListener(listener);
   }
}
