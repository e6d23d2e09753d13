/*
 * Holds dialog settings such as title, sizes, location, modality, close operation, listeners and
 * content pane, and applies them to a JDialog that is built only when showDlg runs. Each setter
 * records the value in a field and also forwards it to the live dialog if one exists. Each getter
 * reads from the live dialog when there is one and falls back to the stored field otherwise.
 * showDlg builds a new JDialog through createDialog whenever there is none yet or the requested
 * owner differs, so the stored settings and listeners are replayed onto every rebuilt dialog.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

/**
 * ダイアログのモッククラス。<br>
 * ダイアログへ設定した内容を保持し、必要に応じてダイアログへ設定する。<br>
 * すべてのメソッドは実装していない。
 */
public class MockDialog {

	/** ダイアログ */
	private JDialog mDlg;
	
	/** content pane */
	private Container mContentPane;
	/** タイトル */
	private String mTitle;
	/** コンポーネントサイズが変更可能かを表す情報 */
	private boolean mIsResizable;
	/** Preferredサイズ */
	private Dimension mPreferredSize;
	/** Minimumsサイズ */
	private Dimension mMinimumSize;
	/** Maximumsサイズ */
	private Dimension mMaximumSize;
	/** 幅と高さによるサイズ */
	private Dimension mSize;
	/** パックフラグ */
	private boolean mIsPack;
	/** WindowListener */
	private List<WindowListener> mWindowListeners;
	/** ComponentListener */
	private List<ComponentListener> mComponentListeners;
	/** MODALかを表す情報 */
	private boolean mIsModal;
	/** 位置 */
	private Point mLocation;
	/** 対象コンポーネント */
	private Component mLocationRelativeToComponent;
	/** クローズ時の操作 */
	private int mDefaultCloseOperation = -1;

	/**
	 * コンストラクタ
	 */
	public MockDialog() {
		// Both lists start empty rather than null, so the add methods and createDialog can append
		// and iterate without null checks; they keep every listener added, in order, for replay
		// onto each rebuilt dialog.
		mWindowListeners = new ArrayList<WindowListener>();
		mComponentListeners = new ArrayList<ComponentListener>();
	}

	/**
	 * ダイアログのタイトルを設定する。
	 * @param	pTitle		ダイアログのタイトル
	 */
	public void setTitle(final String pTitle) {
		// Writing both to the live dialog and to the field means a dialog rebuilt later by showDlg
		// picks the title up again through getTitle.
		if (getDialog() != null) {
			getDialog().setTitle(pTitle);
		}
		mTitle = pTitle;
	}

	/**
	 * ダイアログのタイトルを取得する。
	 * @return	ダイアログのタイトル
	 */
	public String getTitle() {
		// The live dialog's title takes precedence; before the first showDlg, or when no dialog
		// exists, the stored field is returned.
		if (getDialog() != null) {
			return getDialog().getTitle();
		}
		return mTitle;
	}

	/**
	 * サイズ変更ができる情報を設定する。
	 * @param	pIsResizable	サイズがユーザーにより変更可能である場合にtrue、それ以外の場合はfalse
	 */
	public void setResizable(final boolean pIsResizable) {
		if (getDialog() != null) {
			getDialog().setResizable(pIsResizable);
		}
		mIsResizable = pIsResizable;
	}

	/**
	 * サイズ変更可能な情報を取得する。
	 * @return	サイズがユーザーにより変更可能である場合にtrue、それ以外の場合はfalse
	 */
	public boolean isResizable() {
		if (getDialog() != null) {
			return getDialog().isResizable();
		}
		return mIsResizable;
	}

	/**
	 * コンポーネントを追加。
	 * @param	pContentPane	ContentPane
	 */
	public void setContentPane(final Container pContentPane) {
		if (getDialog() != null) {
			getDialog().setContentPane(pContentPane);
		}
		mContentPane = pContentPane;
	}
	
	/**
	 * ContentPane取得。
	 * @return	ContentPane
	 */
	public Container getContentPane() {
		if (getDialog() != null) {
			return getDialog().getContentPane();
		}
		return mContentPane;
		
	}
	
	/**
	 * ダイアログのサイズを適正サイズへ変更する。
	 */
	public void pack() {
		if (getDialog() != null) {
			getDialog().pack();
		}
		// The flag stays true once set, so every dialog rebuilt afterwards is packed in
		// createDialog; with no live dialog this call only records the request.
		mIsPack = true;
	}

	/**
	 * 推奨サイズを設定。
	 * @param	pPreferredSize	推奨サイズ
	 */
	public void setPreferredSize(final Dimension pPreferredSize) {
		if (getDialog() != null) {
			getDialog().setPreferredSize(pPreferredSize);
		}
		mPreferredSize = pPreferredSize;
	}
	
	/**
	 * 推奨サイズを取得。
	 * @return	推奨サイズ
	 */
	public Dimension getPreferredSize() {
		if (getDialog() != null) {
			return getDialog().getPreferredSize();
		}
		return mPreferredSize;
	}
	
	/**
	 * サイズを設定。
	 * @param	pSize	サイズ
	 */
	public void setSize(final Dimension pSize) {
		if (getDialog() != null) {
			getDialog().setSize(pSize);
		}
		mSize = pSize;
	}
	
	/**
	 * サイズを取得。
	 * @return	サイズ
	 */
	public Dimension getSize() {
		if (getDialog() != null) {
			return getDialog().getSize();
		}
		return mSize;
	}
	
	/**
	 * JDialogのインスタンス化
	 * @param pOwner オーナーとなる親ダイアログ
	 * @return 初期化したJDialog
	 */
	protected JDialog newDlgInstance(final Dialog pOwner) {
		// Subclasses can override this to return their own JDialog instance; createDialog then
		// applies all stored settings to whatever is returned.
		return new JDialog(pOwner);
	}
	
	/**
	 * JDialog生成
	 * @param	pOwner	オーナーのダイアログ
	 * @return	ダイアログ
	 */
	private JDialog createDialog(final Dialog pOwner) {
		// Replays the stored state onto a fresh JDialog; showDlg clears mDlg before calling here,
		// so getTitle and getContentPane return the stored fields rather than values from an
		// earlier dialog.
		JDialog dlg = newDlgInstance(pOwner);
		dlg.setTitle(getTitle());
		dlg.setResizable(mIsResizable);
		dlg.setModal(mIsModal);
		// The stored container is added as a child of the new dialog's own content pane rather
		// than replacing that pane.
		dlg.getContentPane().add(getContentPane());
		for(WindowListener wl: mWindowListeners) {
			dlg.addWindowListener(wl);
		}
		for(ComponentListener cl: mComponentListeners) {
			dlg.addComponentListener(cl);
		}
		// The preferred size is applied even when it is null, while size, minimum, maximum and
		// location below are applied only when they were set.
		dlg.setPreferredSize(mPreferredSize);
		if (mSize != null) {
			dlg.setSize(mSize);
		}
		if (mMinimumSize != null) {
			dlg.setMinimumSize(mMinimumSize);
		}
		if (mMaximumSize != null) {
			dlg.setMaximumSize(mMaximumSize);
		}
		if (mLocation != null) {
			dlg.setLocation(mLocation);
		}
		// pack runs after setSize, so when both were requested the packed size replaces the
		// explicit one; it also runs before setLocationRelativeTo, so the placement uses the final
		// size.
		if (mIsPack) {
			dlg.pack();
		}
		// Applied after setLocation, so when both a point and a component are stored the relative
		// placement wins.
		if (mLocationRelativeToComponent != null) {
			dlg.setLocationRelativeTo(mLocationRelativeToComponent);
		}
		// The initial -1 means no close operation was given, so the JDialog keeps its own default;
		// any value of zero or more is replayed.
		if (mDefaultCloseOperation >= 0) {
			dlg.setDefaultCloseOperation(mDefaultCloseOperation);
		}
		return dlg;
	}
	
	/**
	 * ダイアログのオーナーを決めてダイアログを表示する。
	 * @param	pOwner	ダイアログのオーナー(親)となるダイアログ
	 */
	public void showDlg(final JDialog pOwner) {
		// The dialog is rebuilt when none exists or its parent is not pOwner; for example
		// showDlg(a) twice reuses one JDialog, while a following showDlg(b) hides the first and
		// builds a new one owned by b.
		if (getDialog() == null || getDialog().getParent() != pOwner) {
			if (getDialog() != null) {
				if (getDialog().isVisible()) {
					getDialog().setVisible(false);
				}
			}
			// Clearing mDlg before createDialog makes the getters called inside it fall back to
			// the stored fields.
			mDlg = null;
			mDlg = createDialog(pOwner);
		}
		getDialog().setVisible(true);
	}

	/**
	 * ダイアログを非表示にする。
	 */
	public void hideDlg() {
		if (getDialog() != null) {
			getDialog().setVisible(false);
		}
	}

	/**
	 * ダイアログが表示状態かどうか。
	 * @return	表示状態の場合はtrue、それ以外の場合はfalse
	 */
	public boolean isVisible() {
		// Reports false until showDlg has created a dialog.
		if(getDialog() == null) {
			return false;
		} else {
			return getDialog().isVisible();
		}
	}

	/**
	 * {@link WindowListener}を追加。
	 * @param	pWindowListener	{@link WindowListener}
	 */
	public void addWindowListener(final WindowListener pWindowListener) {
		// Stored first so the listener is also registered on dialogs rebuilt later; adding the
		// same listener twice registers it twice.
		mWindowListeners.add(pWindowListener);
		if (getDialog() != null) {
			getDialog().addWindowListener(pWindowListener);
		}
	}
	
	/**
	 * {@link ComponentListener}を追加。
	 * @param	pComponentListener	{@link ComponentListener}
	 */
	public void addComponentListener(final ComponentListener pComponentListener) {
		mComponentListeners.add(pComponentListener);
		if (getDialog() != null) {
			getDialog().addComponentListener(pComponentListener);
		}
	}

	/**
	 * MODALかを設定する。
	 * @param	pIsModal	MODALかを表す情報
	 */
	public void setModal(final boolean pIsModal) {
		mIsModal = pIsModal;
		if (getDialog() != null) {
			getDialog().setModal(pIsModal);
		}
	}

	/**
	 * MODALかを取得する。
	 * @return	MODALかを表す情報 true=MODAL,false=NON-MODAL
	 */
	public boolean isModal() {
		if (getDialog() != null) {
			return getDialog().isModal();
		}
		return mIsModal;
	}

	/**
	 * ダイアログを取得する。
	 * @return	ダイアログ
	 */
	public JDialog getDialog() {
		return mDlg;
	}
	
	/**
	 * Dialogの位置を移動させます。
	 * 
	 * @param	pLocation	変更後の位置
	 */
	public void setLocation(final Point pLocation) {
		// Clearing the relative-to component leaves the absolute point as the only placement
		// replayed by createDialog; setLocationRelativeTo does not clear mLocation, but its
		// component is applied last and wins.
		mLocation = pLocation;
		mLocationRelativeToComponent = null;
		if (getDialog() != null) {
			getDialog().setLocation(pLocation);
		}
	}

	/**
	 * Dialogの位置を返します。
	 * @return	Dialogの位置
	 */
	public Point getLocation() {
		if (getDialog() != null) {
			return getDialog().getLocation();
		}
		return mLocation;
	}

	/**
	 * ダイアログの位置を対象コンポーネントを基準に設定する。
	 * @param	pComponent	対象コンポーネント
	 */
	public void setLocationRelativeTo(final Component pComponent) {
		mLocationRelativeToComponent = pComponent;
		if (getDialog() != null) {
			getDialog().setLocationRelativeTo(pComponent);
		}
	}
	
	/**
	 * ダイアログを閉じた時アクションを設定。
	 * @param	pDefaultCloseOperation	ダイアログを閉じた時アクション
	 */
	public void setDefaultCloseOperation(final int pDefaultCloseOperation) {
		mDefaultCloseOperation = pDefaultCloseOperation;
		if (getDialog() != null) {
			getDialog().setDefaultCloseOperation(pDefaultCloseOperation);
		}
	}

	/**
	 * Minimumsサイズを設定。
	 * @param	pMinimumSize	サイズ
	 */
	public void setMinimumSize(final Dimension pMinimumSize) {
		mMinimumSize = pMinimumSize;
		if (getDialog() != null) {
			getDialog().setMinimumSize(pMinimumSize);
		}
	}

	/**
	 * Minimumsサイズを取得
	 * 
	 * @return サイズ
	 */
	public Dimension getMinimumSize() {
		if (getDialog() != null) {
			return getDialog().getMinimumSize();
		}
		return mMinimumSize;
	}

	/**
	 * Maximumsサイズを設定。
	 * @param	pMaximumSize	サイズ
	 */
	public void setMaximumSize(final Dimension pMaximumSize) {
		mMaximumSize = pMaximumSize;
		if (getDialog() != null) {
			getDialog().setMaximumSize(pMaximumSize);
		}
	}

	/**
	 * Maximumsサイズを取得
	 * 
	 * @return サイズ
	 */
	public Dimension getMaximumSize() {
		if (getDialog() != null) {
			return getDialog().getMaximumSize();
		}
		return mMaximumSize;
	}

}
