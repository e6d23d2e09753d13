/*
 * Draws the proof output connector: a bordered icon button whose icon advances through output
 * states on each click, a toggle for keeping the surface order, and a strut that balances the
 * toggle. The button's current icon is itself the state; isApprove and isOutputActive read it back
 * by identity. changeButtonIconList sets which icons a click may visit, depending on whether proof
 * output is active. setConnectorState and setProofActive update the active and variable-section
 * flags, then rebuild the icon list and the toggle's visibility.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicButtonUI;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;

/**
 * 校正用出力方法
 *
 */
class ProofConnectorView extends JPanel {
    /** コネクターボタン */
    private JButton mBtnConnector;

    /** ページ順を維持ボタン */
    private JToggleButton mBtnKeepSurfaceOrder;

    /** ページ順を維持ボタンの見た目を同じくするためのスペーサー */
    private Component mSpacer;

    /** 校正用出力をするかどうかのフラグ */
    private boolean mProofActive;
    
    /** アイコンステータスのリスト */
    private List<ImageIcon> mIconList = new ArrayList<ImageIcon>();

    /** コネクター通常 */
    private static ImageIcon ICON_NOMARL = ImageLoader.getImageIcon(IconKeyJobProperty.CONNECTOR_16);

    /** コネクター出力承認 */
    private static ImageIcon ICON_APPROVAL = ImageLoader.getImageIcon( IconKeyJobProperty.CONNECTOR_APPROVAL_16 );

    /** コネクター出力停止 */
    private static ImageIcon ICON_PAUSE = ImageLoader.getImageIcon( IconKeyJobProperty.CONNECTOR_PAUSE_16 );
    
    /** 可変セクションかどうかを決めるパラメータ 可変セクションの場合、ページを維持ボタンは表示しない*/
    private boolean mVariableSection;
    
    /** コンポーネント間のマージン */
    private int MARGIN = 5;
    
    /**
     * コンストラクター
     */
    public ProofConnectorView() {
        
        // Zero gaps in the FlowLayout, so all spacing comes from the explicit struts.
        setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        
        // The strut has the toggle's preferred width, so the connector stays centered when both
        // are shown.
        add(mSpacer = Box.createHorizontalStrut(getTglKeepSurfaceOrder().getPreferredSize().width));
        add(Box.createHorizontalStrut(MARGIN));
        add(getBtnConnector());
        add(Box.createHorizontalStrut(MARGIN));
        add(getTglKeepSurfaceOrder());
        mSpacer.setVisible(!getTglKeepSurfaceOrder().isVisible());
        setBorder(new EmptyBorder(2, 0, 2, 0));
    }

    /**
     * コネクターボタンの作成
     * @return
     */
    private JButton getBtnConnector() {
        // mBtnConnector is assigned before changeButtonIconList runs, so that method's call back
        // into this getter returns the same button instead of creating another.
        if (mBtnConnector == null) {
            mBtnConnector = new JButton();
            mBtnConnector.setUI(new BasicButtonUI() {
                
                /**
                 * {@inheritDoc}
                 * 
                 */
                protected int getTextShiftOffset() {
                    // Keeps the icon from shifting while the button is pressed.
                    return 0;   // do nothing
                }
                
            });
            mBtnConnector.setBorder(new CompoundBorder(new LineBorder(new Color(100, 100, 100)), new EmptyBorder(1, 20,
                    1, 20)));
            mBtnConnector.setContentAreaFilled(false);
            mBtnConnector.setOpaque(false);
            mBtnConnector.setFocusPainted(false);
            mBtnConnector.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            
            
            mBtnConnector.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Moves to the next icon in mIconList and wraps to the first: when active,
                    // NOMARL goes to APPROVAL, then PAUSE, then back to NOMARL. An icon not in the
                    // list leaves the button unchanged, because the loop finds no match.
                    Icon icon = mBtnConnector.getIcon();
                    for (int i = 0; i < mIconList.size(); i++) {
                        if (icon == mIconList.get(i)) {
                            int index = ( i + 1 == mIconList.size()) ? 0 : i + 1;
                            mBtnConnector.setIcon(mIconList.get(index));
                            break;
                        }
                    }
                }
            });
            
            // At construction mProofActive is still false, so the first list holds only NOMARL and
            // PAUSE.
            changeButtonIconList();
        }
        return mBtnConnector;
    }

    /**
     * ページを維持のトグルボタン作成
     * @return
     */
    private JToggleButton getTglKeepSurfaceOrder() {
        if (mBtnKeepSurfaceOrder == null) {
            mBtnKeepSurfaceOrder = new JToggleButton();
            mBtnKeepSurfaceOrder.setToolTipText(LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res")
                    .getProperty("word.KeepSurfaceOrder"));
            mBtnKeepSurfaceOrder.setSelectedIcon(ImageLoader.getImageIcon(IconKeyJobProperty.KEEPORDER_ON_16));
            mBtnKeepSurfaceOrder.setIcon(ImageLoader.getImageIcon(IconKeyJobProperty.KEEPORDER_OFF_16));
            mBtnKeepSurfaceOrder.setBorder(new EmptyBorder(0, 0, 0, 0));
            mBtnKeepSurfaceOrder.setContentAreaFilled(false);
            mBtnKeepSurfaceOrder.setOpaque(false);
            mBtnKeepSurfaceOrder.setFocusPainted(false);
            mBtnKeepSurfaceOrder.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        return mBtnKeepSurfaceOrder;
    }
    
    /**
     * Picks the starting icon: approval only while proof output is active and approval is
     * requested, then normal when routed, otherwise pause. The icon list is rebuilt first so that
     * clicks continue from the chosen icon.
     */
    void setConnectorState(boolean active, boolean approval, boolean routed, boolean variableSection) {

        mProofActive = active;
        mVariableSection = variableSection;
        updateKeepSurfaceOrderVisible();
        changeButtonIconList();
        if (mProofActive) {
            if (approval) {
                mBtnConnector.setIcon(ICON_APPROVAL);
            } else if (routed) {
                mBtnConnector.setIcon(ICON_NOMARL);
            } else {
                mBtnConnector.setIcon(ICON_PAUSE);
            }
        } else {
            if (routed) {
                mBtnConnector.setIcon(ICON_NOMARL);
            } else {
                mBtnConnector.setIcon(ICON_PAUSE);
            }
        }
    }
    
    /**
     * 校正用出力のアクティブフラグによって、ボタンのアイコンリストを変更する。
     * 
     * @param active : true = アクティブ/ false = 非アクティブ
     */
    void setProofActive(boolean active) {
        // Unlike setConnectorState, this keeps the current icon. The one exception is that
        // changeButtonIconList turns an approval icon back to normal when proof output becomes
        // inactive.
        mProofActive = active;
        changeButtonIconList();
        updateKeepSurfaceOrderVisible();
    }
    
    /**
     * ページ順維持のフラグを設定する
     * @param bln : true = 維持する / false = 維持しない
     */
    void setKeepSurfaceOrder(boolean bln) {
        getTglKeepSurfaceOrder().setSelected(bln);
        this.repaint();
    }
    
    /**
     * 校正用出力のコネクターが、承認する状態
     * @return
     */
    boolean isApprove() {
        return mBtnConnector.getIcon() == ICON_APPROVAL;
    }
    
    /**
     * 校正用出力が、出力するかどうか
     * @return true : 出力する / false : 出力しない
     */
    boolean isOutputActive() {
        // Normal and approval both count as active output; only the pause icon means no output.
        return mBtnConnector.getIcon() != ICON_PAUSE;
    }
    
    /**
     * ページ順を維持するチェックがあるかどうか
     * @return true = チェックしてある / false = チェックしていない
     */
    public boolean isKeepSurfaceOrder() {
        return getTglKeepSurfaceOrder().isSelected();
    }

    /**
     * コネクターのアイコンリストを変更する
     */
    private void changeButtonIconList() {
        Icon currentIcon = getBtnConnector().getIcon();
        
        mIconList.clear();
        if (mProofActive) {
            mIconList.add( ICON_NOMARL );
            mIconList.add( ICON_APPROVAL );
            mIconList.add( ICON_PAUSE );
        } else {
            mIconList.add( ICON_NOMARL );
            mIconList.add( ICON_PAUSE );
        }
        
        // Approval is not part of the inactive cycle, so a current approval icon drops to normal;
        // normal and pause stay.
        if (currentIcon == ICON_APPROVAL && (!mProofActive)) {
            getBtnConnector().setIcon(ICON_NOMARL);
        }
        
        repaint();
    }
    
    /**
     * パラメータで渡されたセクションが可変セクションかどうかを設定する。
     * 可変セクションの場合、ページ順を維持チェックボックスは表示しない。
     * 
     * @param variable : true = 可変セクション/ false = 固定セクション
     */
    void setSectionIsVariable(boolean variable) {
        mVariableSection = variable;
        updateKeepSurfaceOrderVisible();
    }

    /**
     *「ページ順を維持」のチェックボックスを表示するかどうかを変更する
     */
    private void updateKeepSurfaceOrderVisible() {
        // The toggle appears only for a non-variable section with proof output active, and the
        // spacer follows its visibility.
        getTglKeepSurfaceOrder().setVisible(!mVariableSection && mProofActive);
        mSpacer.setVisible(getTglKeepSurfaceOrder().isVisible());
    }
    
    /**
     * このコンポーネントに含まれる全ての編集インタラクションを有効または無効に設定。
     * 
     * @param enabled
     *            全インタラクションを有効にするなら<code>true</code>
     */
    void setEditableAllItems(boolean enabled) {
        // Covers both buttons; the icon and the toggle's selection are kept while they are
        // disabled.
        getBtnConnector().setEnabled(enabled);
        getTglKeepSurfaceOrder().setEnabled(enabled);
    }
}
