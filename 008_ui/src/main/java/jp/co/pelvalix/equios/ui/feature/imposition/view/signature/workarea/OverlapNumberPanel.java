/*
 * Provides a toolbar strip for stepping through overlap numbers: previous and next buttons, a text
 * field showing "index / count", and two hidden toggle buttons. An OverlapNumberModel holds the
 * current index and the count. A value typed into the field is committed on Enter or when the
 * field loses focus: the field's fireActionPerformed parses the number before the slash into the
 * model, then fireChangedData rewrites the text from the model, updates the document's upper bound
 * and notifies every registered listener with the index. DummyComponents mirror the right-hand
 * toggles on the left, so the centre group stays centred whether the toggles are shown or hidden.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.design.ToolbarToggleButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.FlactionDocument;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 重複番号Panel
 *
 */
@SuppressWarnings("serial")
public class OverlapNumberPanel extends JPanel {
	/** mBtnPrev */
	private JButtonExAction mBtnPrev;
	/** mBtnNext */
	private JButtonExAction mBtnNext;
	/** mTxtOverlapNum */
	private JTextField mTxtOverlapNum;
    /** mTglBtnPageCellOffsetY */
    private JToggleButtonExAction mTglBtnPageCellOffsetY;
    /** mTglBtnPageCellOffsetX */
    private JToggleButtonExAction mTglBtnPageCellOffsetX;
	/** mFlactionDocument */
	private FlactionDocument mFlactionDocument;
	/** mModel */
	private OverlapNumberModel mModel;
	/** mOverlapNumChangeListenerList */
	private List<OverlapNumChangeListener> mOverlapNumChangeListenerList = new ArrayList<OverlapNumChangeListener>();

	/**
	 * コンストラクタ
	 *
	 */
	public OverlapNumberPanel() {
		super();
		// Components are built first; the focus listener is then attached to the already-created
		// text field.
		init();
	}

	/**
	 * 初期化処理
	 */
	private void init() {
		initContentPane();
		installListeners();
	}

	/**
	 * コンテントペインの初期化処理
	 */
	private void initContentPane() {
		this.setBackground(Color.WHITE);
		// A 3-pixel white top border leaves a gap above the strip.
		this.setBorder(BorderFactory.createMatteBorder(3, 0, 0, 0, Color.WHITE));
		this.setOpaque(true);
		this.setMinimumSize(new Dimension(0, 0));
		this.setAlignmentX(CENTER_ALIGNMENT);
		
		BoxLayout boxLayout = new BoxLayout(this, BoxLayout.X_AXIS);
		this.setLayout(boxLayout);

		this.add(new DummyComponent(getTglBtnPageCellOffsetY()));
		this.add(Box.createHorizontalStrut(3));
		this.add(new DummyComponent(getTglBtnPageCellOffsetX()));
		// This strut keeps the row as tall as a toggle button even while the toggles are hidden
		// and take no space.
		this.add(Box.createVerticalStrut(getTglBtnPageCellOffsetX().getPreferredSize().height));
		this.add(ComponentUtilities.getLabelSeparatorVertical());
		this.add(Box.createHorizontalStrut(1));
		this.add(getBtnPrev());
		this.add(Box.createHorizontalStrut(1));
		this.add(getTxtOverlapNum());
		this.add(Box.createHorizontalStrut(1));
		this.add(getBtnNext());
		this.add(Box.createHorizontalStrut(1));
		this.add(ComponentUtilities.getLabelSeparatorVertical());
		this.add(Box.createVerticalStrut(getTglBtnPageCellOffsetX().getPreferredSize().height));
		this.add(getTglBtnPageCellOffsetY());
		this.add(Box.createHorizontalStrut(3));
		this.add(getTglBtnPageCellOffsetX());
	}

	/**
	 * 重複数設定値を保有するModelを取得する
	 * @return OverlapNumberModel
	 */
	public OverlapNumberModel getModel() {
		// Created on first use; the model starts at index 1 with a count of 0.
		if (mModel == null) {
			mModel = new OverlapNumberModel();
		}
		return mModel;
	}

    /**
     * リスナーの登録
     */
    private void installListeners() {
		// Losing focus posts an action event, so leaving the field commits the value in the same
		// way as pressing Enter.
		getTxtOverlapNum().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				getTxtOverlapNum().postActionEvent();
			}

			// フォーカス取得時に全選択する
			public void focusGained(FocusEvent e) {
				getTxtOverlapNum().setSelectionStart(0);
				getTxtOverlapNum().setSelectionEnd(getTxtOverlapNum().getText().length());
				}
			}
		);
	}

	/** 前へボタン */
	public JButtonExAction getBtnPrev() {
		if (mBtnPrev == null) {
			mBtnPrev = new JButtonExAction(null, false, false, true, false, false, true);
			// Neither button takes focus, so clicking one does not move focus away from the text
			// field.
			mBtnPrev.setFocusable(false);
			mBtnPrev.setIcon(ImageLoader.getImageIcon(IconKeyImposition.PREVIOUS_20));
			mBtnPrev.setUI( new ToolbarButtonUI());
		}
		return mBtnPrev;
	}

	/**
	 * 重複数
	 * @return OverlapNum
	 */
	public JTextField getTxtOverlapNum() {
		if (mTxtOverlapNum == null) {
			mTxtOverlapNum = new JTextField() {
				protected void fireActionPerformed() {
					// 「番号 / 重複数」の形式の場合は番号部分だけを取り出す
					String text = getTxtOverlapNum().getText().trim();
					// Only the part before the slash is parsed: "3 / 5" gives 3. A slash at
					// position 0 is not stripped, so parsing fails and the model keeps its old
					// index.
					int iDelm = text.indexOf("/");
					if ( 0 < iDelm  ) {
						text = text.substring(0, iDelm).trim();
					}
					try {
						getModel().setOverlapIndex(Integer.parseInt(text));
					} catch (NumberFormatException e) {
						// Text that is not a number leaves the model unchanged. The next call then
						// restores the field to the model's "index / count".
						;
					}
			    	fireChangedData();

			    	// Selecting everything again means the next keystroke replaces the whole
			    	// value.
			    	if (getTxtOverlapNum().hasFocus()) {
						getTxtOverlapNum().setSelectionStart(0);
						getTxtOverlapNum().setSelectionEnd(getTxtOverlapNum().getText().length());
					}
					// Action listeners are called only after the model and text have been updated.
					super.fireActionPerformed();
				}
			};
			mTxtOverlapNum.setColumns(4);
			mTxtOverlapNum.setDocument(getOverlapNumDocument());
			// Fixing the maximum and minimum to the preferred size keeps BoxLayout from stretching
			// the field beyond four columns.
			mTxtOverlapNum.setMaximumSize(mTxtOverlapNum.getPreferredSize());
			mTxtOverlapNum.setMinimumSize(mTxtOverlapNum.getPreferredSize());

	    	getOverlapNumDocument().setInputMin(1);
	    	// The lower bound is 1 and the upper bound is the model's current count, which is 0
	    	// when the field is first created. fireChangedData refreshes the upper bound.
	    	getOverlapNumDocument().setInputMax(getModel().getOverlapCount());
			mTxtOverlapNum.setEnabled(true);
		}
		return mTxtOverlapNum;
	}

	/**
	 * getNumerator;
	 * @return 分子
	 */
	public String getOverlapNum() {
		// Returns the trimmed text before the slash, for example "3" from "3 / 5", or null when
		// there is no slash, as in the empty field shown when the count is 0.
		String text = getTxtOverlapNum().getText();
		int iDelm = text.indexOf("/");
		if ( iDelm < 0 ) {
			return null;
		}
		return text.substring(0, iDelm).trim();
	}

	/**
	 * 重複数ドキュメントのGetter
	 * @return FlactionDocument
	 */
	private FlactionDocument getOverlapNumDocument() {
		if (mFlactionDocument == null) {
			mFlactionDocument = new FlactionDocument(0);
		}
		return mFlactionDocument;
	}

	/** 次へボタン */
	public JButtonExAction getBtnNext() {
		if (mBtnNext == null) {
			mBtnNext = new JButtonExAction(null, false,false, true, false, false, true);
			mBtnNext.setFocusable(false);
			mBtnNext.setIcon(ImageLoader.getImageIcon(IconKeyImposition.NEXT_20));
			mBtnNext.setUI( new ToolbarButtonUI());
		}
		return mBtnNext;
	}

	/**
	 * データが変更されたときのイベント
	 */
	public void fireChangedData() {
    	// The bound is updated before the text is rewritten, so the new count applies to the text
    	// it formats.
    	getOverlapNumDocument().setInputMax(getModel().getOverlapCount());
    	// A count of 2 and an index of 5 would show "5 / 2". A count of 0 or less clears the field
    	// instead.
    	if (getModel().getOverlapCount() > 0) {
        	getTxtOverlapNum().setText(
        			MessageFormat.format("{0} / {1}", getModel().getOverlapIndex(), getModel().getOverlapCount()));
    	} else {
    		getTxtOverlapNum().setText("");
    	}

    	// Both step actions are enabled on every change, whatever the index.
    	getBtnNext().getAction().setEnabled(true);
    	getBtnPrev().getAction().setEnabled(true);

    	// Listeners are called in the order they were registered, each with the model's current
    	// index.
    	for (int cntIndex = 0; cntIndex < mOverlapNumChangeListenerList.size(); cntIndex++) {
    		mOverlapNumChangeListenerList.get(cntIndex).changed(getModel().getOverlapIndex());
    	}
	}

	/** たて方向のずれボタン */
	public JToggleButtonExAction getTglBtnPageCellOffsetY() {
		if (mTglBtnPageCellOffsetY == null) {
			mTglBtnPageCellOffsetY = new JToggleButtonExAction(null, false,false, true, false,false, true);
			mTglBtnPageCellOffsetY.setIcon(ImageLoader.getImageIcon(IconKeyImposition.PAGECELL_Y));
			mTglBtnPageCellOffsetY.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.PAGECELL_Y_UP));
			mTglBtnPageCellOffsetY.setUI(new ToolbarToggleButtonUI());
			mTglBtnPageCellOffsetY.setFocusable(false);
			mTglBtnPageCellOffsetY.setSelected(false);
			mTglBtnPageCellOffsetY.setVisible(false);
		}
		return mTglBtnPageCellOffsetY;
	}

	/** よこ方向のずれボタン */
	public JToggleButtonExAction getTglBtnPageCellOffsetX() {
		if (mTglBtnPageCellOffsetX == null) {
			mTglBtnPageCellOffsetX = new JToggleButtonExAction(null, false,false, true, false,false, true);
			mTglBtnPageCellOffsetX.setIcon(ImageLoader.getImageIcon(IconKeyImposition.PAGECELL_X));
			mTglBtnPageCellOffsetX.setSelectedIcon(ImageLoader.getImageIcon(IconKeyImposition.PAGECELL_X_RIGHT));
			mTglBtnPageCellOffsetX.setUI(new ToolbarToggleButtonUI());
			mTglBtnPageCellOffsetX.setFocusable(false);
			mTglBtnPageCellOffsetX.setSelected(false);
			mTglBtnPageCellOffsetX.setVisible(false);
		}
		return mTglBtnPageCellOffsetX;
	}

	/**
	 * リスナーの追加
	 * @param listener OverlapNumChangeListener
	 */
	public void addOverlapNumChangeListener(OverlapNumChangeListener listener) {
		// listenerが未登録の場合は登録する
		if (!mOverlapNumChangeListenerList.contains(listener)) {
			// A listener that is already in the list (checked with equals) is not added again, so
			// it is notified only once per change.
			mOverlapNumChangeListenerList.add(listener);
		}
	}

    /**
     * 重複数変更イベント通知I/F
     *
     */
    public interface OverlapNumChangeListener {
    	/** 重複数が変更されて場合のイベント
    	 * @param overlapIndex 重複数
    	 */
    	void changed(int overlapIndex);
    }

}
