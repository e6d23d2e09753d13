package jp.co.pelvalix.equios.ui.feature.ticket.common.dialog;

/**
 * <p>ダイアログ用インターフェースです。
 * <ins>{@link DialogPanel},{@link EagleDialog}のcomponentに使用できます。</ins></p>
 */
public interface DialogInterface {
	
	/**
	 * trueの場合、ダイアログのOKボタン或いはYesボタン押下時、ダイアログを閉じます。<br>
	 * falseを返す場合、エラー情報を表示するなどの対応を行なって下さい。
	 */
	public boolean canClose();
	
}
