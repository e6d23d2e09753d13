/*
 * Opens the input colour settings editor in the job-detail light box when its action fires.
 * Subclasses supply the owner window and read and write the colour spec name. The listener loads
 * or creates the spec through an InputColorModel, writes the resolved name back, and builds a
 * save/cancel panel above a ColorSettingBoard filled from the model's parameters. Save validates
 * the board, pushes its values into the model and writes them to disk before closing the light
 * box; Cancel only closes it. Whether editing is allowed follows the workflow's editing state at
 * the time of opening.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingBoard;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingConst;

abstract class InputColorActionListener implements ActionListener {

    private WorkflowModel mModel;

    private LayerAccessor mLayerAccessor;

    private LangResource mResource = LangResourceHolder
            .getResource("/feature/jobdetail/jobdetail.res");

    public InputColorActionListener(WorkflowModel model,
            LayerAccessor layerAccessor) {
        this.mModel = model;
        this.mLayerAccessor = layerAccessor;
    }

    /**
     * This window becomes the owner of the colour setting board.
     */
    abstract Window getWindow();

    abstract String getColorSpecName();

    /**
     * This is called with the name of the spec actually loaded, which for a new spec is its
     * generated folder name.
     */
    abstract void setColorSpecName(String value);

    public void actionPerformed(ActionEvent e) {
        String colorSpecName = getColorSpecName();

        // A fresh model is made for each opening. The save listener captures it, so each light box
        // edits its own copy of the parameters.
        final InputColorModel inputColorModel = new InputColorModel(mModel);

        // Without the server's default input colour JDF no new spec is made, and nothing is shown.
        if (!inputColorModel.loadData(colorSpecName, true)) {
            return;
        }

        // The name is written back before any UI is built, so a newly created spec is recorded
        // even if the editor is cancelled.
        setColorSpecName(inputColorModel.getInputColorSpecName());

        final JPanel basePanel = new JPanel(new BorderLayout());
        final SaveButtonPanel btnPanel = new SaveButtonPanel();
        btnPanel.setBorder(new EmptyBorder(10, 10, 0, 10));
        final ColorSettingBoard board = new ColorSettingBoard(getWindow(),
                new LineHelp(new LineHelpTextArea()));
        board.setParams(inputColorModel.createColorSpaceConversionParams());
        // The preserve-device-colour checkbox is shown only when the board's output is OFFSET, and
        // this is decided once when the editor opens.
        boolean isOutputValue = board.getModel().getOutput() == ColorSettingConst.OUTPUT.OFFSET;
        board.getChkPreserveDeviceColor().setVisible(isOutputValue);
        basePanel.add(btnPanel, BorderLayout.NORTH);
        basePanel.add(board, BorderLayout.CENTER);
        basePanel.setBorder(new EmptyBorder(0, 0, 0, 10));
        btnPanel.getBtnSave().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Validation runs first. Any error shows a modal dialog titled with the input
                // colour setting word, and returns with nothing saved and the light box still
                // open.
                List<String> errorMessages = board.getErrors();
                if (errorMessages != null && errorMessages.size() > 0) {
                    ErrorMessageDialog dialog = null;
                    Window window = SwingUtilities
                            .getWindowAncestor(board);
                    // The modal dialog's owner type is chosen from the board's enclosing window.
                    if (window instanceof JFrame) {
                        dialog = new ErrorMessageDialog((JFrame) window, true);
                    } else if (window instanceof JDialog) {
                        dialog = new ErrorMessageDialog((JDialog) window, true);
                    }
                    dialog.setMessage(mResource
                            .getProperty("word.inputcolorsetting"),
                            errorMessages);
                    dialog.setVisible(true);
                    return;
                }
                if (board.getModel().getOutput() == ColorSettingConst.OUTPUT.OFFSET) {
                }
                // The order matters. The board's values are written into the model's JDF, then
                // saveData writes the total and per-spec XML, and only then does the light box
                // close.
                Map<String, String> map = board.updateParams();
                inputColorModel.updateColorSpaceConversionParams(map);
                inputColorModel.saveData();
                mLayerAccessor.getLightBoxLayer().invisibleLightBox();
            }
        });
        btnPanel.getBtnCancel().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mLayerAccessor.getLightBoxLayer().invisibleLightBox();
            }
        });
        // When the workflow is not being edited, the board is read-only and both buttons are
        // hidden.
        board.setEditable(mModel.isEditing());
        btnPanel.setVisible(mModel.isEditing());
        // The content and title are set before the light box is made visible.
        mLayerAccessor.getLightBoxLayer().setLightBoxContent(basePanel,
                mResource.getProperty("word.inputcolorsetting"));
        mLayerAccessor.getLightBoxLayer().visibleLightBox();
    }
}
