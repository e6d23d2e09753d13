/*
 * Shows a warning dialog with four localized buttons and returns the index of the one pressed,
 * which matches YES, ALL, NO or CANCEL. Closing the dialog without pressing a button returns
 * JOptionPane.CLOSED_OPTION.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * YesAllNoCancelWarningOptionPane<br>
 * <br>
 * はい／すべて上書き／いいえ／キャンセルを選択する警告ダイアログ.<br>
 *
 */
public class YesAllNoCancelWarningOptionPane {

	/** ResourceHolder */
	private static final LangResource mResouece  = LangResourceHolder.getResource("/feature/pageassign/pageassign.res");

	/**
	 * The labels are read once, when the class loads. Their order must stay in step with the
	 * constants below, because showOptionDialog returns an array index.
	 */
	private static final String[] option = {
		mResouece.getProperty("word.Yes"),
		mResouece.getProperty("word.AllOverWrite"),
		mResouece.getProperty("word.No"),
		mResouece.getProperty("word.Cancel")
	};

    /** 「はい」ボタンが押された場合の値 */
    public static final int YES = 0;
    /** 「すべて上書き」ボタンが押された場合の値 */
    public static final int ALL = 1;
    /** 「いいえ」ボタンが押された場合の値 */
    public static final int NO = 2;
    /** 「キャンセル」ボタンが押された場合の値 */
    public static final int CANCEL = 3;

    /**
	 * 警告ダイアログを表示して選択されたボタンに対応した値を返す.
	 * 
	 * @param parentComponent 親コンポーネント
	 * @param message 表示するメッセージ
	 * @param title タイトル
	 * @return 選択されたボタンの位置
	 * @throws HeadlessException
	 */
	public static int showDialog(Component parentComponent, Object message, String title)
    throws HeadlessException {

        // The options array supplies the buttons, and option[0], the Yes label, is the initially
        // selected one.
        return JOptionPane.showOptionDialog(
                parentComponent,
           		message,
                title,
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,
                option,
                option[0]);
    }

}
