/*
 * Shows option dialogs whose text messages are wrapped at line-break opportunities to a configured
 * pixel width, with each button left at its own width. The four public showExDialog overloads
 * build a JOptionPane, wrapping String messages into a read-only, transparent JTextArea through
 * createTextArea, and all hand the pane to the private showExDialog. That method creates the
 * dialog through createExDialog, which disables Enter's default button and arranges the initial
 * focus. It then shows the dialog until it closes and turns the pane's value into an int. Wrapping
 * runs in two steps: split cuts the text into BreakIterator segments with line endings normalised,
 * and breakLines packs the segments into lines whose measured width stays within the limit.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicOptionPaneUI;

import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * 改良版JOptionPane。<br>
 * <br>
 * JOptionPaneでは日本語のような「単語」を意識しない文字系ではメッセージを表示する際に<br>
 * 単語の「途中」で折り返しが発生する為、単語や言葉の区切りで自動的に適切なタイミングで<br>
 * 折り返しを実現します。<br>
 * また、その他既存のJOptionPaneでは対応出来ない部分を実装しています。<br>
 * <br>
 * 尚、文字列のメッセージはJTextAreaで表示する為、HTMLとして定義しても<br>
 * HTML解析された状態にはなりません。<br>
 * 
 */
public class JOptionPaneEx extends JOptionPane {

    /*
     * UIManagerから取得するボタン文字列<br>
     * （言語により文字列は異なる）
     */
    /** Yesボタン文字列 */
    public static final String TEXT_YES = (String) UIManager.get("OptionPane.yesButtonText", Locale.getDefault());
    /** Noボタン文字列 */
    public static final String TEXT_NO = (String) UIManager.get("OptionPane.noButtonText", Locale.getDefault());
    /** キャンセルボタン文字列 */
    public static final String TEXT_CANCEL = (String) UIManager.get("OptionPane.cancelButtonText", Locale.getDefault());
    /** OKボタン文字列 */
    public static final String TEXT_OK = (String) UIManager.get("OptionPane.okButtonText", Locale.getDefault());
    /** 行区切り文字*/
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 指定された親コンポーネントのフレームを親とし、指定した種類の<br>
     * メッセージを表示する新規の Dialog を作成して表示します。<br>
     * メッセージは言葉の区切りで折り返され、ボタンの幅は揃えません。<br>
     * 
     * @param parentComponent このコンポーネントからフレーム、またはこれが null の場合はデフォルト フレーム<br>
     * @param message 表示するメッセージ<br>
     * @param messageType メッセージタイプを定義する値<br>
     * @param optionType 表示する選択肢セットを定義する値<br>
     * @param title ダイアログのタイトル<br>
     * @param isResizable リサイズの可否<br>
     * @param isSetDefaultBtn 初期フォーカスのボタンをデフォルトボタンにするかどうか<br>
     * @param inFocusButtonText 初期フォーカスを当てるボタンの文字列／無い場合はnull<br>
     * @param inFoucsComponent 初期フォーカスを当てるコンポーネント／無い場合はnull<br>
     * @return 選択されたオプションを示す整数値。値が無い場合は-1<br>
     */
    public static int showExDialog(Component parentComponent,
                                   String message,
                                   int messageType,
                                   int optionType,
                                   String title,
                                   boolean isResizable,
                                   boolean isSetDefaultBtn,
                                   String inFocusButtonText,
                                   Component inFoucsComponent) {

        // メッセージを定義（幅に合わせて折り返し）
        JTextArea text = createTextArea(
                message,
                SysResourceHolder.getCommonResource().getPropertyInt("gui.OptionPane.TextAreaWidth"));

        // オプションペインの作成
        JOptionPane inPane = new JOptionPane(text, messageType, optionType);

        // Every overload installs this UI on its pane before display, so no dialog from this class
        // equalises button widths.
        inPane.setUI(new EquiosBasicOptionPaneUI());

        // The shared path creates, sizes, shows and disposes the dialog, then maps the pane's
        // value to the returned int.
        return showExDialog(
                inPane,
                parentComponent,
                title,
                isResizable,
                isSetDefaultBtn,
                inFocusButtonText,
                inFoucsComponent);
    }

    /**
     * 指定された親コンポーネントのフレームを親とし、指定した種類の<br>
     * メッセージを表示する新規の Dialog を作成して表示します。<br>
     * メッセージはそのまま表示し、ボタンの幅は揃えません。<br>
     * 
     * @param parentComponent このコンポーネントからフレーム、またはこれが null の場合はデフォルトのフレーム<br>
     * @param message 表示するメッセージ<br>
     * @param messageType メッセージタイプを定義する値<br>
     * @param optionType 表示する選択肢セットを定義する値<br>
     * @param title ダイアログのタイトル<br>
     * @param isResizable リサイズの可否<br>
     * @param isSetDefaultBtn 初期フォーカスのボタンをデフォルトボタンにするかどうか<br>
     * @param inFocusButtonText 初期フォーカスを当てるボタンの文字列／無い場合はnull<br>
     * @param inFoucsComponent 初期フォーカスを当てるコンポーネント／無い場合はnull<br>
     * @return 選択されたオプションを示す整数値。値が無い場合は-1<br>
     */
    public static int showExDialog(
            Component parentComponent,
            Object message,
            int messageType,
            int optionType,
            String title,
            boolean isResizable,
            boolean isSetDefaultBtn,
            String inFocusButtonText,
            Component inFoucsComponent) {

        // オプションペインの作成
        JOptionPane inPane = new JOptionPane(message, messageType, optionType);

        inPane.setUI(new EquiosBasicOptionPaneUI());

        return showExDialog(
                inPane,
                parentComponent,
                title,
                isResizable,
                isSetDefaultBtn,
                inFocusButtonText,
                inFoucsComponent);
    }

    /**
     * 指定された親コンポーネントのフレームを親とし、指定した選択肢と<br>
     * メッセージを表示する新規の Dialog を作成して表示します。<br>
     * メッセージは言葉の区切りで折り返され、ボタンの幅は揃えません。<br>
     * 
     * @param parentComponent このコンポーネントからフレーム、またはこれが null の場合はデフォルト フレーム<br>
     * @param message 表示するメッセージ<br>
     * @param messageType メッセージタイプを定義する値<br>
     * @param title ダイアログのタイトル<br>
     * @param isResizable リサイズの可否<br>
     * @param options 表示する選択肢<br>
     * @param isSetDefaultBtn 初期フォーカスのボタンをデフォルトボタンにするかどうか<br>
     * @param inFocusButtonText 初期選択値および初期フォーカスを当てるボタンの文字列／無い場合はnull<br>
     * @param inFoucsComponent 初期フォーカスを当てるコンポーネント／無い場合はnull<br>
     * @return 選択された選択肢のインデックス。値が無い場合は-1<br>
     */
    public static int showExDialog(
            Component parentComponent,
            String message,
            int messageType,
            String title,
            boolean isResizable,
            String[] options,
            boolean isSetDefaultBtn,
            String inFocusButtonText,
            Component inFoucsComponent) {

        // メッセージを定義（幅に合わせて折り返し）
        JTextArea text = createTextArea(
                message,
                SysResourceHolder.getCommonResource().getPropertyInt("gui.OptionPane.TextAreaWidth"));
        // With a non-null options array, JOptionPane shows these strings as the buttons, so
        // OK_CANCEL_OPTION does not decide the buttons. inFocusButtonText also serves as the
        // pane's initial value.
        JOptionPane inPane = new JOptionPane(
                text,
                messageType,
                JOptionPane.OK_CANCEL_OPTION,
                null,
                options,
                inFocusButtonText);

        inPane.setUI(new EquiosBasicOptionPaneUI());

        return showExDialog(
                inPane,
                parentComponent,
                title,
                isResizable,
                isSetDefaultBtn,
                inFocusButtonText,
                inFoucsComponent);
    }

    /**
     * 指定された親コンポーネントのフレームを親とし、指定した選択肢と<br>
     * メッセージを表示する新規の Dialog を作成して表示します。<br>
     * メッセージはそのまま表示し、ボタンの幅は揃えません。<br>
     * 
     * @param parentComponent このコンポーネントからフレーム、またはこれが null の場合はデフォルト フレーム<br>
     * @param inMessage 表示するメッセージ<br>
     * @param messageType メッセージタイプを定義する値<br>
     * @param inTitle ダイアログのタイトル<br>
     * @param isResizable リサイズの可否<br>
     * @param options 表示する選択肢<br>
     * @param isSetDefaultBtn 初期フォーカスのボタンをデフォルトボタンにするかどうか<br>
     * @param inFocusButtonText 初期選択値および初期フォーカスを当てるボタンの文字列／無い場合はnull<br>
     * @param inFoucsComponent 初期フォーカスを当てるコンポーネント／無い場合はnull<br>
     * 
     * @return 選択された選択肢のインデックス。値が無い場合は-1<br>
     */
    public static int showExDialog(
            Component parentComponent,
            Object inMessage,
            int messageType,
            String inTitle,
            boolean isResizable,
            String[] options,
            boolean isSetDefaultBtn,
            String inFocusButtonText,
            Component inFoucsComponent) {

        JOptionPane inPane = new JOptionPane(
                inMessage,
                messageType,
                JOptionPane.OK_CANCEL_OPTION,
                null,
                options,
                inFocusButtonText);

        inPane.setUI(new EquiosBasicOptionPaneUI());

        return showExDialog(
                inPane,
                parentComponent,
                inTitle,
                isResizable,
                isSetDefaultBtn,
                inFocusButtonText,
                inFoucsComponent);
    }

    /**
     * 作成されたオプションペインをダイアログの形で表示し、<br>
     * ダイアログの選択結果を返します。<br>
     * 
     * @param inPane 表示するオプションペイン
     * @param inPosParent ダイアログの親コンポーネント
     * @param inTitle ダイアログのタイトル
     * @param isResizable リサイズの可否
     * @param isSetDefaultBtn 初期フォーカスのボタンをデフォルトボタンにする場合true
     * @param inFocusButtonText 初期フォーカスを当てるボタンの文字列
     * @param inFocusComponent 初期フォーカスを当てるコンポーネント
     * @return 選択結果
     */
    private static int showExDialog(JOptionPane inPane,
                                    Component inPosParent,
                                    String inTitle,
                                    boolean isResizable,
                                    boolean isSetDefaultBtn,
                                    String inFocusButtonText,
                                    Component inFocusComponent) {
        JDialog dialog = createExDialog(
                inPane,
                inPosParent,
                inTitle,
                isSetDefaultBtn,
                inFocusButtonText,
                inFocusComponent);

        // pack() sizes the dialog to the message and buttons before it is shown.
        dialog.pack();

        // pack後の推奨サイズの幅を広げて設定
        Dimension preferredSize = dialog.getPreferredSize();
        // Sets the preferred width 10 pixels above the packed width and keeps the height.
        preferredSize.width += 10;
        dialog.setPreferredSize(preferredSize);

        dialog.setResizable(isResizable);
        // The dialog from JOptionPane.createDialog is modal, so this call blocks until a button or
        // the close box ends it. dispose then frees the window, and the pane's value can still be
        // read afterwards.
        dialog.setVisible(true);
        dialog.dispose();

        int ret = 0;
        // A null value, as left by closing the window, gives -1. With options, the result is the
        // index of the option equal to the value, or 0 when none equals it. Without options, or
        // when the value is an Integer such as CLOSED_OPTION, it is that Integer option value.
        if (inPane.getValue() != null) {
            if (inPane.getOptions() != null && !(inPane.getValue() instanceof Integer)) {
                Object[] options = inPane.getOptions();
                // Custom options are Strings in every overload here, so the value is compared as a
                // String. For example, options {"Save", "Discard", "Cancel"} with the value
                // "Discard" return 1.
                String selectKey = (String) inPane.getValue();
                if (options != null && selectKey != null) {
                    for (int i = 0; i < options.length; i++) {
                        if (selectKey.equals((String) options[i])) {
                            ret = i;
                            break;
                        }
                    }
                }
            } else {
                // For example, YES_NO_OPTION with No pressed gives Integer 1, which is NO_OPTION.
                ret = (Integer) inPane.getValue();
            }
        } else {
            ret = -1;
        }

        return ret;
    }

    /**
     * 新規ダイアログを作成、ダイアログにオプションペインを貼り付けます。<br>
     * ・ダミーのボタンをデフォルトボタンとし、デフォルトボタンを無効にします。<br>
     * ・表示時に指定されたコンポーネント、または指定された文字列のボタンにフォーカスを当てます。<br>
     *   指定があればそのボタンをデフォルトボタンにします。<br>
     * 
     * @param inPane 貼り付けるオプションペイン
     * @param inPosParent ダイアログの親コンポーネント
     * @param title ダイアログのタイトル
     * @param isSetDefaultBtn 初期フォーカスのボタンをデフォルトボタンにする場合true
     * @param inFocusButtonText 初期フォーカスを当てるボタンの文字列
     * @param inFoucsComponent 初期フォーカスを当てるコンポーネント
     * @return dialog
     */
    public static JDialog createExDialog(JOptionPane inPane,
                                         final Component inPosParent,
                                         String title,
                                         boolean isSetDefaultBtn,
                                         final String inFocusButtonText,
                                         final Component inFoucsComponent) {

        // createDialog puts the pane in a new dialog positioned relative to the parent component's
        // window.
        final JDialog dialog = inPane.createDialog(inPosParent, title);

        // デフォルトボタンを無効化（ダミーのボタンを設定）
        dialog.getRootPane().setDefaultButton(new JButton());

        // The show listener is added only when a focus target was named.
        if (inFocusButtonText != null || inFoucsComponent != null) {
            dialog.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(ComponentEvent e) {
                    // 初期に指定があったらフォーカスさせる。
                    if (inFoucsComponent != null) {
                        // An explicit component is focused first. A matching button later takes
                        // the focus only when no component was given.
                        inFoucsComponent.requestFocus();
                    }

                    // ダイアログ、表示後に初期フォーカスを当てるボタンを指定
                    if (e.getSource() instanceof Container) {
                        // The event source is the dialog itself, so its whole component tree is
                        // searched for the button.
                        requestFocusOnButton((Container) e.getSource());
                    }
                }

                // Walks the tree depth-first: each JButton is compared by its text, and any other
                // Container is searched recursively. A JButton is itself a Container, so its
                // children are never searched.
                private void requestFocusOnButton(Container rootContainer) {
                    for (int i = 0; i < rootContainer.getComponentCount(); i++) {
                        if (rootContainer.getComponent(i) instanceof JButton) {
                            final JButton btn = (JButton) rootContainer.getComponent(i);
                            if (inFocusButtonText != null
                                    && inFocusButtonText.equals(((JButton) rootContainer.getComponent(i)).getText())) {
                                // 表示処理の後でフォーカスとデフォルトボタンを設定する
                                SwingUtilities.invokeLater(new Runnable() {
                                    // Deferred with invokeLater so the focus and the default
                                    // button are set after the events already queued by showing
                                    // the dialog.
                                    public void run() {
                                        if (inFoucsComponent == null) {
                                            btn.requestFocus();
                                        }
                                        if (isSetDefaultBtn) {
                                            // Replaces the dummy default button, so Enter presses
                                            // the matched button, but only when isSetDefaultBtn is
                                            // true.
                                            inPane.getRootPane().setDefaultButton(btn);
                                        }
                                    }
                                });

                                // Stops scanning this container after the first match.
                                return;
                            }
                        } else if (rootContainer.getComponent(i) instanceof Container) {
                            requestFocusOnButton((Container) rootContainer.getComponent(i));
                        }
                    }

                }
            });
        }
        return dialog;
    }

    /**
     * 指定された幅で折り返した文字列を表示するインスタンスを作成します。<br>
     * 
     * @param item 表示する文字列<br>
     * @param maxWidth JTextAreaの最大UI幅のピクセル数<br>
     * @return jta
     */
    public static JTextArea createTextArea(String item, int maxWidth) {
        // JTextAreaはデフォルトで折り返しが無い為、解析された文字列をそのまま当てはめて
        // 区切り最中に「1行」の管理をします。
        JTextArea jta = new JTextArea();

        // 編集不可
        jta.setEditable(false);
        // フォーカスを受け取れる
        jta.setFocusable(true);

        // コンテンツにセット
        jta.setText(breakLines(item, maxWidth, jta.getFontMetrics(jta.getFont())));

        // 背景を透過
        jta.setOpaque(false);
        // Lines were measured with this area's default font. A null or empty message gives
        // setText(null), which leaves the area empty.
        return jta;
    }

    /**
     * 文字列を区切り単位に分解し、指定幅に収まるように行を組み立てます。<br>
     * 
     * @param item 対象の文字列<br>
     * @param width 描画出来る最大限の幅（この幅に収まるルール）<br>
     * @param fontMetrics 描画する物のフォントサイズ単位<br>
     * @return ret
     */
    private static String breakLines(String item, int width, FontMetrics fontMetrics) {

        // Nothing to wrap, so null is returned and the text area shows nothing.
        if (item == null || item.length() == 0) {
            return null;
        }

        ArrayList<String> ret = new ArrayList<String>();
        ArrayList<String> bw = split(item);

        // A single segment is kept whole, even when it is wider than the limit.
        if (bw.size() == 1) {
            ret.add(bw.get(0));
        } else {

            StringBuilder b = new StringBuilder();
            String tmpItem = "";
            for (int i = 0; i < bw.size(); i++) {
                tmpItem = String.valueOf(bw.get(i));

                b.append(tmpItem);

                // 改行または幅の超過で「行」を抽出
                if (b.toString().equals(LINE_SEPARATOR)) {
                    // A segment that is only a line separator, with nothing before it on the line,
                    // becomes its own entry so the blank line survives.
                    ret.add(b.toString());
                    b.delete(0, b.length());
                } else if (width < fontMetrics.stringWidth(b.toString())) {
                    // The width was exceeded, so the line without the newest segment is emitted
                    // and that segment starts the next line. For example, with a 100 px limit,
                    // "Hello " fits but "Hello world" measures 110 px, so "Hello " is emitted and
                    // "world" begins the next line. When the first segment alone is too wide, an
                    // empty entry is emitted here and removed later.
                    ret.add(b.substring(0, b.length() - tmpItem.length()));
                    b.delete(0, b.length());

                    // A separator that pushed the width over the limit ends the line. The empty
                    // entry added here is dropped by the cleanup loop.
                    if (tmpItem.equals(LINE_SEPARATOR)) {
                        // 行末の改行で空の「行」を作成する
                        ret.add(b.toString());
                    } else {
                        b.append(tmpItem);
                    }
                } else if (tmpItem.endsWith(LINE_SEPARATOR)) {
                    // A segment ending in a separator closes the line. The separator is stripped
                    // here and added back when the entries are joined.
                    ret.add(b.substring(0, b.length() - LINE_SEPARATOR.length()));
                    b.delete(0, b.length());
                }

                // The remainder is always flushed on the last segment, even when it is empty;
                // empty entries are removed below.
                if (i == bw.size() - 1) {
                    // 終端文字を追加
                    ret.add(b.toString());
                }
            }
        }

        // Walks backwards so that removals do not shift indexes still to be visited. Entries that
        // are empty or only whitespace are dropped, except bare separators, which stand for blank
        // lines.
        for (int i = ret.size() - 1; 0 <= i; i--) {
            String item_ = ret.get(i).toString();

            if (!item_.equals(LINE_SEPARATOR) && item_.trim().length() == 0) {
                ret.remove(i);
            }
        }

        StringBuilder ret_stringBuilder = new StringBuilder();

        for (int i = 0; i < ret.size(); i++) {
            ret_stringBuilder.append(ret.get(i));

            // Entries are joined with the separator, except after entries that already are a
            // newline, so a bare separator produces exactly one blank line. For example, the
            // entries "A", separator, "B" give A, separator, separator, B.
            if (i != ret.size() - 1) {
                // 改行のみの要素の後には行区切りを追加しない
                if (!ret.get(i).equals("\n") && !ret.get(i).equals(LINE_SEPARATOR)) {
                    ret_stringBuilder.append(LINE_SEPARATOR);
                }
            }
        }

        return ret_stringBuilder.toString();
    }

    /**
     * 文字列を解析します。<br>
     * 文字列を行の区切り位置ごとに分解し、末尾の改行は行区切り文字に揃えます。<br>
     * 
     * @param item 解析される文字列
     * @return ret 解析した文字列配列
     */
    private static ArrayList<String> split(String item) {
        ArrayList<String> ret = new ArrayList<String>();
        // 行の区切り位置で分割する
        BreakIterator breaker = BreakIterator.getLineInstance();
        breaker.setText(item);

        // first() is 0 and each next() gives the following break position, so each start-to-end
        // substring is one segment between line-break opportunities.
        int start = breaker.first();
        int end = breaker.next();

        String wget = "";
        ArrayList<String> breakItems = null;
        int breakCount;
        while (end != BreakIterator.DONE) {
            wget = item.substring(start, end);
            // 末尾の改行を分解する
            if (wget.endsWith(LINE_SEPARATOR)) {
                // 改行をずらしておく。
                breakItems = new ArrayList<String>();
                breakCount = 0;
                // Counts and strips every trailing separator. The first is re-attached to the text
                // and each further one becomes a standalone separator segment. For example, "abc"
                // followed by two separators yields "abc" plus a separator, then a lone separator.
                while (wget.endsWith(LINE_SEPARATOR)) {
                    breakItems.add(wget.substring(wget.length() - LINE_SEPARATOR.length(), wget.length()));
                    wget = wget.substring(0, wget.length() - LINE_SEPARATOR.length());
                    breakCount++;
                }

                if (breakCount == 1) {
                    ret.add(wget + LINE_SEPARATOR);
                } else {
                    ret.add(wget + LINE_SEPARATOR);
                    for (int i = 0; i < breakCount - 1; i++) {
                        ret.add(LINE_SEPARATOR);
                    }
                }
            } else if (wget.endsWith("\n")) {
                // 改行をずらしておく。
                breakItems = new ArrayList<String>();
                breakCount = 0;
                // Handles text ending in a bare \n when the platform separator differs, such as
                // \r\n. Each \n is replaced by the platform separator, so later steps see only one
                // kind of line ending.
                while (wget.endsWith("\n")) {
                    breakItems.add(wget.substring(wget.length() - "\n".length(), wget.length()));
                    wget = wget.substring(0, wget.length() - "\n".length());
                    breakCount++;
                }

                if (breakCount == 1) {
                    ret.add(wget + LINE_SEPARATOR);
                } else {
                    ret.add(wget + LINE_SEPARATOR);
                    for (int i = 0; i < breakCount - 1; i++) {
                        ret.add(LINE_SEPARATOR);
                    }

                }
            } else {
                // 普通にそのまま
                ret.add(wget);
            }
            start = end;
            end = breaker.next();
        }
        return ret;
    }

    /**
    * ボタンの幅を揃えないオプションペインUI。<br>
    */
    private static class EquiosBasicOptionPaneUI extends BasicOptionPaneUI {

        /**
         * ボタンの幅を揃えない
         *
         * @return boolean
         */
        @Override
        protected boolean getSizeButtonsToSameWidth() {
            // BasicOptionPaneUI otherwise widens every button to the widest one; returning false
            // lets each keep its own preferred width.
            return false;
        }

    }
}
