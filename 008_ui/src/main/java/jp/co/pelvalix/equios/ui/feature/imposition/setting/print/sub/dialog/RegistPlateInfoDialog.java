/*
 * Plate registration dialog that adds a center offset, plate and paper base points and their
 * offset to the shared size, gripper and invalid-area fields. init rebuilds the content pane from
 * the current PlateParam each time showDialog runs. The OK action sets the return code and
 * requests a close. Only when validation lets the dialog close does it copy the fields into the
 * PlateParam, creating one if none was set.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.dialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PlateSheetBasePtPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.param.PlateParam;

/**
 * 版登録画面ダイアログ。
 */
public class RegistPlateInfoDialog extends AbstractRegistInfoDlg {

    /**
     * Created on first use, which happens inside the base constructor before this class's
     * constructor body runs.
     */
    private RegistPlateInfoPanel mInfoPanel;

    private PlateParam mPlateParam;

    /**
     * コンストラクタ
     */
    public RegistPlateInfoDialog(Dialog owner) {

        super(owner);
        // Runs after the base constructor has built the button panel, so the OK button already
        // exists here.
        installListeners();
    }

    /**
     * イベントリスナー設定を行う
     */
    private void installListeners() {
        getButtonPanel().getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setReturnCode(RETURN.OK);

                // 閉じる
                RegistPlateInfoDialog.this.dispatchEvent(new WindowEvent(RegistPlateInfoDialog.this,
                        WindowEvent.WINDOW_CLOSING));

                // The dialog stays open when validation fails; keep the caller's param as it was.
                if (!RegistPlateInfoDialog.this.isVisible()) {
                    updatePlateParam();
                }
            }
        });
    }

    protected void updatePlateParam() {
        PlateParam param = getParam();
        // Without a preset parameter a new PlateParam is stored, so getParam is non-null after a
        // successful OK.
        if (param == null) {
            param = new PlateParam();
            setParam(param);
        }

        super.updatePlateParam(param);

        param.setCenterOffset(
                toPointDouble(getInfoPanel().getTxtCenterOffsetX(), 0),
                toPointDouble(getInfoPanel().getTxtCenterOffsetY(), 0));

        PlateSheetBasePtPanel basePanel = getInfoPanel().getPlateSheetBasePtPanel();
        // The preview's anchor position becomes the plate base point, and its selected-object
        // position becomes the paper base point.
        param.setPlateBasePt(PressConst.PlatePaperBasePoint.get(
                basePanel.getPreviewPanel().getAnchorPosition()));
        param.setPaperBasePt(PressConst.PlatePaperBasePoint.get(
                basePanel.getPreviewPanel().getSelObjPosition()));
        param.setIsExcludeGripper(basePanel.getChkExcludeGripper().isSelected());
        param.setOffset(
                toPointDouble(basePanel.getTxtOffsetX(),0),
                toPointDouble(basePanel.getTxtOffsetY(),0) );
    }

    /**
     * プレート・シートパラメータを設定する。
     * @param plateParam
     */
    public void setParam(PlateParam plateParam) {
        this.mPlateParam = plateParam;
    }

    /**
     * プレート・シートパラメータを取得する。
     * @return パラメータ
     */
    @Override
    public PlateParam getParam(){
        return this.mPlateParam;
    }

    /**
     * main panel
     * @return the main panel
     */
    @Override
    public RegistPlateInfoPanel getInfoPanel() {
        if(mInfoPanel == null){
            mInfoPanel = new RegistPlateInfoPanel();
        }
        return mInfoPanel;
    }

    /**
     * initialize components
     */
    @Override
    protected void init() {

        // add components
        super.setTitle(getResource().getProperty("word.PlateInformation"));

        JPanel mainPanel = new JPanel();
        mainPanel.setOpaque(true);
        mainPanel.setLayout(new BorderLayout(0, 0));
        // Each init replaces the content pane; adding the reused panels to the new pane removes
        // them from the old one.
        super.setContentPane(mainPanel); // mainPanel contains all the components

        // Fields are refreshed from the stored param on every show; a null param leaves them as
        // they were.
        getInfoPanel().setParam(mPlateParam);

        mainPanel.add(getInfoPanel(), BorderLayout.CENTER);
        mainPanel.add(getButtonPanel(), BorderLayout.SOUTH);

        // Makes the dialog displayable before its size is taken from the layout's preferred size.
        super.addNotify();

        super.setSize(mainPanel.getLayout().preferredLayoutSize(this));
        super.setLocationRelativeTo(super.getParent());
        super.setResizable(false);
        super.setModal(true);

        // Enter triggers the OK button, so it goes through the same validated close.
        getRootPane().setDefaultButton(getButtonPanel().getOkButton());
    }
}
