package jp.co.pelvalix.equios.ui.feature.impdetail.factory;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode.launcher.BarcodeFileEditExecuter;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.comment.CommentDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.paper.PaperDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.plate.PlateDialog;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;

/**
 * マークエディタ生成Factory保持クラス
 * <pre class="sourcecode">
 *  Mapに落とし込まれたMARK種別でイテレートすれば良い.
 *  いま生成できるのは
 *     AccessoryEditorFactory          アクセサリ
 *     BarcodeEditorFactory            バーコード
 *     ColorBarEditorFactory           カラーバー
 *     CommentEditorFactory            コメント
 *     InformationEditorFactory        インフォメーション
 *     PaperEditorFactory              用紙
 *     PlateEditorFactory              版
 *     RegisterMarkEditorFactory       レジスターマーク
 *     SpineMarkFactory                背印
 *     SimpleAccessoryEditorFactory    シンプルアクセサリ
 * </pre>
 */
public class MarkEditorFactoryHolder {

    /**
     * PrintMarkのタイプに応じたFactory生成メソッド
     * @param types ImpEditorFactoryを本クラスの機能で生成したいPrintMarkのタイプ
     * @return PrintMarkのタイプと生成したFactoryのMap
     */
    public static Map<Mark.TYPE, ImpEditorFactory> createMarkEditorFactoryMap(Mark.TYPE... types) {
        // The map is a HashMap, so its iteration order has nothing to do with the order of types.
        // A type passed twice keeps only the factory from its last occurrence.
        Map<Mark.TYPE, ImpEditorFactory> factoryMap = new HashMap<Mark.TYPE, ImpEditorFactory>();
        // An empty argument list gives an empty map. A null element makes the switch in
        // createMarkEditorFactory throw NullPointerException.
        for (Mark.TYPE type : types) {
            // A type without a case is still put, with a null value, so containsKey is true for it
            // while get returns null.
            factoryMap.put(type, createMarkEditorFactory(type));
        }
        return factoryMap;
    }

    /**
     * PrintMarkのタイプに応じたFactory生成メソッド
     * @param type ImpEditorFactoryを本クラスの機能で生成したいPrintMarkのタイプ
     * @return Factory生成に成功した場合はインスタンス、失敗したtypeの場合はnull
     */
    public static ImpEditorFactory createMarkEditorFactory(Mark.TYPE type) {
    	// A null type throws NullPointerException here instead of reaching default. Every call
    	// builds a new factory instance, so no state is shared between callers.
    	switch (type) {
	    case PLATE:
	    	return new PlateEditorFactory();
	    case PAPER:
	    	return new PaperEditorFactory();
	    case REGISTER_MARK:
	    	return new RegisterMarkEditorFactory();
	    case SPINE_MARK:
	    	return new SpineMarkFactory();
	    case INFORMATION:
	    	return new InformationEditorFactory();
	    case COLOR_BAR:
	    	return new ColorBarEditorFactory();
	    case ACCESSORY:
	    	return new AccessoryEditorFactory();
	    case SIMPLE_ACCESSORY:
	    	return new SimpleAccessoryEditorFactory();
	    case COMMENT:
	    	return new CommentEditorFactory();
	    case BARCODE:
	    	return new BarcodeEditorFactory();
	    default:
			break;
		}

        // Reached for any TYPE not listed above, so callers must check the result for null.
        return null;
    }
    
    /**
     * マークエディタ-生成Factoryクラス
     * <pre class="sourcecode">
     *  背印編集ダイアログ用Factry.
     *  実装がないのでnullをかえすだけの層
     * </pre>
     */
    public static class SpineMarkFactory implements ImpEditorFactory {

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Dialog, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Dialog parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// All three overloads of this factory return null, so a spine mark never gets an
			// editor and callers must handle a null IImpEditor.
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Frame, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Frame parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Window, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Window parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
		    return null;
		}
    }

    /**
     * マークエディタ-生成Factoryクラス
     * <pre class="sourcecode">
     *  コメント編集ダイアログ用Factry
     * </pre>
     */
    public static class CommentEditorFactory implements ImpEditorFactory {

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Dialog, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Dialog parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// The parent is passed straight through, which picks the CommentDialog constructor
			// taking a Dialog.
			return new CommentDialog(parnet,title,type,mode,args);
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Frame, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Frame parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			return new CommentDialog(parnet,title,type,mode,args);
		}
		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Window, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Window parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
		    // Window -> Dialog/Frame で実装
		    if (parnet instanceof JFrame) {
                // The Window overload handles only two cases. A JFrame is cast so that the Frame
                // constructor is chosen.
                return new CommentDialog((JFrame) parnet, title, type, mode, args);
            } else {
                // Any parent that is not a JFrame is cast to JDialog. A plain Window, or an AWT
                // Frame or Dialog that is not a Swing one, throws ClassCastException here.
                return new CommentDialog((JDialog) parnet, title, type, mode, args);
            }
		}
    }

    /**
     * マークエディタ-生成Factoryクラス
     * <pre class="sourcecode">
     *  バーコード編集事前ファイル選択用ダイアログ Facotry.
     * </pre>
     */
    public static class BarcodeEditorFactory implements ImpEditorFactory {

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Dialog, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Dialog parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			return new BarcodeFileEditExecuter(parnet,title,type,mode,args);
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Frame, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Frame parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			return new BarcodeFileEditExecuter(parnet,title,type,mode,args);
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Window, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Window parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
            // Window -> Dialog/Frame で実装
            if (parnet instanceof JFrame) {
                // Same dispatch as the comment factory: a JFrame parent goes to the Frame
                // constructor.
                return new BarcodeFileEditExecuter((JFrame) parnet, title, type, mode, args);
            } else {
                // A parent that is neither a JFrame nor a JDialog throws ClassCastException on
                // this cast.
                return new BarcodeFileEditExecuter((JDialog) parnet, title, type, mode, args);
            }
		}
    }

    /**
     * マークエディタ-生成Factoryクラス
     * <pre class="sourcecode">
     *  シンプルアクセサリ編集ダイアログ Facotry.
     * </pre>
     */
    public static class SimpleAccessoryEditorFactory implements ImpEditorFactory {

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Dialog, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Dialog parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// Every overload of this factory returns null, so a simple accessory mark yields no
			// editor. Callers must handle a null IImpEditor.
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Frame, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Frame parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Window, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Window parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
		    return null;
		}
    }

    /**
     * マークエディタ-生成Factoryクラス
     * <pre class="sourcecode">
     *  アクセサリ編集ダイアログ Facotry.
     * </pre>
     */
    public static class AccessoryEditorFactory implements ImpEditorFactory {

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Dialog, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Dialog parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// As with the simple accessory factory, all overloads return null, so an accessory
			// mark yields no editor.
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Frame, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Frame parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Window, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Window parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
		    return null;
		}
    }

    /**
     * マークエディタ-生成Factoryクラス
     * <pre class="sourcecode">
     *  カラーバー編集ダイアログファクトリ
     * </pre>
     */
    public static class ColorBarEditorFactory implements ImpEditorFactory {

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Dialog, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Dialog parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// All overloads return null, so a color bar mark yields no editor.
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Frame, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Frame parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Window, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Window parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
		    return null;
		}
    }

    /**
     * マークエディタ-生成Factoryクラス
     * <pre class="sourcecode">
     *  インフォメーション編集ダイアログファクトリ
     * </pre>
     */
    public static class InformationEditorFactory implements ImpEditorFactory {

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Dialog, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Dialog parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// All overloads return null, so an information mark yields no editor.
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Frame, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Frame parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Window, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Window parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
		    return null;
		}
    }

    /**
     * マークエディタ-生成Factoryクラス
     * <pre class="sourcecode">
     *  レジスタマークエディタ-生成Factory
     * </pre>
     */
    public static class RegisterMarkEditorFactory implements ImpEditorFactory {

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Dialog, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Dialog parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// All overloads return null, so a register mark yields no editor.
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Frame, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Frame parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Window, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Window parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
		    return null;
		}
    }

    /**
     * マークエディタ-生成Factoryクラス
     * <pre class="sourcecode">
     *  用紙編集ダイアログ生成Factory
     * </pre>
     */
    public static class PaperEditorFactory implements ImpEditorFactory {

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Dialog, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Dialog parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// For paper, only a Dialog parent produces an editor. The cast to IImpEditor is
			// checked at run time.
			return (IImpEditor) new PaperDialog(parnet,title,type,mode,args);
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Frame, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Frame parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// A Frame parent yields no paper editor. Callers must pass a Dialog, or a Window that
			// is a Dialog.
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Window, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Window parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// The Window is cast to Dialog, so a JFrame or other non-Dialog window throws
			// ClassCastException here. A Dialog ends up in the same constructor as the Dialog
			// overload.
			return (IImpEditor) new PaperDialog((Dialog) parnet,title,type,mode,args);
		}
    }

    /**
     * マークエディタ-生成Factoryクラス
     * <pre class="sourcecode">
     *  版編集ダイアログ生成ファクトリ
     * </pre>
     */
    public static class PlateEditorFactory implements ImpEditorFactory {

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Dialog, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Dialog parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// For plate, only a Dialog parent produces an editor. The cast to IImpEditor is
			// checked at run time.
			return (IImpEditor) new PlateDialog(parnet,title,type,mode,args);
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Frame, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Frame parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// A Frame parent yields no plate editor. Callers must pass a Dialog, or a Window that
			// is a Dialog.
			return null;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory#createDlg(java.awt.Window, java.lang.String, java.lang.String,
		 *      jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor.MODE, java.lang.Object[])
		 */
		@Override
		public IImpEditor createDlg(
			Window parnet,
			String title,
			String type,
			MODE mode,
			Object... args) {
			// A Window that is not a Dialog throws ClassCastException on this cast.
			return (IImpEditor) new PlateDialog((Dialog) parnet,title,type,mode,args);
		}
    }
}
