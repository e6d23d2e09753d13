/*
 * Builds the proof-print element of the output workflow view: a row panel holding a toggle button
 * and a label, plus a detail panel that shows the first process of a workflow. A click on the
 * toggle sends the on/off state to ProofCtrl, and setProofActive and isProofActive let callers set
 * and read that state directly. setEditableAllItems lets the workflow's edit mode and the toggle
 * follow two separate authorization checks. setWorkFlow must be called before
 * prepareDisplayDetail, because prepareDisplayDetail uses mWorkFlow without checking for null.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementView;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.WorkFlow;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;

import org.jdesktop.swingx.icon.EmptyIcon;

/**
 * 校正プリントビュークラス。
 */
class ProofView extends ElementView
{
    /**
     * ワークフロー
     */
    private WorkFlow mWorkFlow;

    /**
     * 詳細パネル
     */
    private JComponent mPnlDetail;
    
    /**
     * <p>
     * 校正プリントのビュークラスを生成するコンストラクタ。
     * </p>
     *
     * @param holder ジョブプロパティダイアログのホルダ
     * @param ctrl 校正プリントのコントローラクラス
     */
    public ProofView(JobPropertyDialog holder, ProofCtrl ctrl)
    {
        super(holder, ctrl);
    }
    
    /**
     * (non-Javadoc)
     * @see ElementView#getCtrl()
     */
    @Override
    protected ProofCtrl getCtrl()
    {
        // Narrows the controller to ProofCtrl so this view and its row element can call
        // ProofCtrl-specific methods such as setProofActive and isSelected.
        return (ProofCtrl) super.getCtrl();
    }
    
    /**
     * (non-Javadoc)
     * @see ElementView#getViewComponent()
     */
    @Override
    public JComponent getViewComponent()
    {
        // The panel is created on first use, so setWorkFlow and the view's caller get the same
        // instance; BorderLayout lets the single process component added by setWorkFlow fill the
        // panel.
        if (mPnlDetail == null)
        {
            mPnlDetail = new JPanel(new BorderLayout());
        }
        return mPnlDetail;
    }
    
    /**
     * (non-Javadoc)
     * @see ElementView#createRowElementPanel()
     */
    @Override
    protected RowElementPanel createRowElementPanel()
    {
        // The row label text comes from the resource key word.ProofPDF.
        return new ProofRowElement(RESOURCE.getProperty("word.ProofPDF"));
    }
    
    /**
     * (non-Javadoc)
     * @see ElementView#getPnlRowElement()
     */
    @Override
    public ProofRowElement getPnlRowElement()
    {
        return (ProofRowElement) super.getPnlRowElement();
    }
    
    /**
     * <p>
     * ワークフローを設定するメソッド。
     * </p>
     *
     * @param workFlow ワークフロー
     */
    void setWorkFlow(WorkFlow workFlow)
    {
        mWorkFlow = workFlow;
        // Only process index 0 of the workflow is placed into the detail panel.
        getViewComponent().add(mWorkFlow.getProcessComponent(mWorkFlow.getProcess(0)));
        // Revalidate and repaint are needed because a child is added to a panel that may already
        // be on screen; without them the new component would not be laid out or drawn.
        getViewComponent().revalidate();
        getViewComponent().repaint();
        mWorkFlow.setSelectedProcess(mWorkFlow.getProcess(0));
    }
    
    /**
     * (non-Javadoc)
     * @see ElementView#prepareDisplayDetail()
     */
    @Override
    protected void prepareDisplayDetail()
    {
        // Selects the first process again each time the detail is about to be shown; requires
        // setWorkFlow to have run first.
        mWorkFlow.setSelectedProcess(mWorkFlow.getProcess(0));
    }
    
    /**
     * (non-Javadoc)
     * @see ElementView#setEditableAllItems(boolean)
     */
    @Override
    protected void setEditableAllItems(boolean editable)
    {
        // The workflow may not be set yet, so its edit mode is skipped in that case, while the
        // toggle button below is still updated.
        if (mWorkFlow != null)
        {
            // 権限に応じてパラメータの編集可否を制御
            boolean usableParam =
                    AuthorizerProxy.getInstance().isUsable(
                            FunctionKeys.getFunction_Job_Auto_Parameter());
            
            // The workflow is editable only when both flags are true; for example editable=true
            // without the parameter permission gives false.
            mWorkFlow.setEditMode(editable && usableParam);
        }
        
        // 権限に応じてワークフローの編集可否を制御
        boolean usableWorkFlow =
                AuthorizerProxy.getInstance().isUsable(
                        FunctionKeys.getFunction_Job_Auto_Workflow());
        
        // The toggle uses the workflow permission, not the parameter permission, so the two can
        // differ, for example toggle enabled while parameters stay read-only.
        getPnlRowElement().mBtn.setEnabled(editable && usableWorkFlow);
    }
    
    /**
     * <p>
     * 校正プリントの行エレメントのクラス。<br>
     * </p>
     */
    class ProofRowElement extends RowElementPanel
    {
        /**
         * ボタン
         */
        private JToggleButton mBtn;
        
        /**
         * <p>
         * コンストラクタ。
         * </p>
         *
         * @param str テキスト
         */
        public ProofRowElement(String str)
        {
            super();
            // mBtn has no field initializer, so the value assigned in initialize survives; this
            // line depends on initialize having already run from the superclass constructor, or
            // mBtn would still be null.
            mBtn.setSelectedIcon(ImageLoader.getImageIcon(IconKeyJobProperty.PROCESS_PROOFPDF_20));
            // The selected icon shows proof output and the unselected icon shows the skip state,
            // so the icon alone tells whether proof printing is on.
            mBtn.setIcon(ImageLoader.getImageIcon(IconKeyJobProperty.PROCESS_PROOFPDF_SKIP_20));
            
            if (str != null)
            {
                // With a null argument the label keeps whatever text the superclass gave it.
                mLbl.setText(str);
            }
        }
        
        /**
         * (non-Javadoc)
         * @see RowElementPanel#initialize()
         */
        @Override
        protected void initialize()
        {
            // Lays out left to right: toggle, a 10-pixel gap, the label, then glue that pushes
            // everything to the left edge.
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            setBackground(new Color(234, 234, 234));
            setBorder(new EmptyBorder(5, 10, 5, 3));
            setOpaque(true);
            
            mBtn = new JToggleButton()
            {
                @Override
                protected void paintComponent(Graphics g)
                {
                    // The default painting runs first, and on rollover a 1-pixel outline is drawn
                    // on top: white when the controller reports selected, gray otherwise.
                    super.paintComponent(g);
                    ButtonModel model = getModel();
                    if (model.isRollover())
                    {
                        Graphics2D g2d = (Graphics2D) g;
                        // 選択されていれば白枠を描画する
                        if (getCtrl().isSelected())
                        {
                            g2d.setColor(Color.white);
                        }
                        // 選択されていなければグレー枠を描画する
                        else
                        {
                            g2d.setColor(Color.GRAY);
                        }
                        // The width and height are reduced by 1 so the outline's right and bottom
                        // edges fall inside the component; for a 20x20 button the rectangle runs
                        // from 0 to 19.
                        g2d.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
                    }
                }
            };
            // Fill, focus ring and border are switched off so that only the icon and the custom
            // rollover outline are drawn.
            mBtn.setContentAreaFilled(false);
            mBtn.setFocusPainted(false);
            mBtn.setBorder(BorderFactory.createEmptyBorder());
            mBtn.setOpaque(false);
            mBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            // A zero-width empty icon 20 pixels high gives the label a fixed height without
            // shifting its text, and the zero icon-text gap keeps the text at the left edge.
            Icon icon = new EmptyIcon(0, 20);
            mLbl.setIcon(icon);
            mLbl.setIconTextGap(0);
            
            add(mBtn);
            add(Box.createHorizontalStrut(10));
            add(mLbl);
            add(Box.createHorizontalGlue());
            
            // Only user clicks reach the controller: JToggleButton.setSelected does not fire an
            // ActionEvent, so setProofActive below does not call back into ProofCtrl.
            mBtn.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // 校正プリントのON/OFF
                    getCtrl().setProofActive(mBtn.isSelected());
                }
            });
        }
        
        /**
         * <p>
         * 校正プリントが有効ならtrueを返すメソッド。
         * </p>
         *
         * @return 校正プリントが有効ならtrue
         */
        boolean isProofActive()
        {
            // The button's selected state is the only record of proof on/off kept in this panel.
            return mBtn.isSelected();
        }
        
        /**
         * <p>
         * 校正プリントのON/OFF。
         * </p>
         *
         * @param proof 校正プリントのON/OFF
         */
        void setProofActive(boolean proof)
        {
            // Changes the selection and therefore the icon without notifying the controller.
            mBtn.setSelected(proof);
        }
    }
}
