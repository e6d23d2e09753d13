/*
 * Loads an image from a string, trying it first as a URL and then as a plain file path, and blocks
 * until AWT has finished loading it. The class extends Component only so it can be the component a
 * MediaTracker is bound to. Both loadImage overloads share that one tracker: the string overload
 * ends by handing its result to the Image overload, which registers, waits and unregisters while
 * holding a lock on the tracker, so concurrent callers on one instance wait one after another.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.image;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.equios.ui.feature.ticket.util.ImageUtilities;

/**
 * MediaTracker により、画像の読み込み終了を待機するクラス<br>
 * 本クラスは 外部提供メソッドの呼び出しが、スレド上で同時に複数呼び出される事を想定しないクラスです。<br>
 * 
 */
public class ImageMediaTracker extends Component {

    /**
     * 画像追加用オブジェクト
     */
    private MediaTracker m_ImageTracker = null;

    public ImageMediaTracker() {
        // The tracker needs a Component to observe, which is the only reason this class extends
        // Component.
        m_ImageTracker = new MediaTracker(this);
    }


    /**
     * Image を読み込みし返す
     * 
     * @return Image
     * @param inFilePath
     *            ファイルパス
     */
    public Image loadImage(String inFilePath) {

        Image oImage = null;

        try {
            // A string with no protocol, such as "img/a.gif", raises MalformedURLException and
            // leaves oImage null, so the plain-path attempt below runs instead.
            oImage = ImageUtilities.loadImage(new URL(inFilePath));
        }
        catch (MalformedURLException oE) {
        }
        if (oImage == null) {
            try {
                oImage = ImageUtilities.loadImage(inFilePath);
            }
            catch (Exception oE) {
            }
        }

        // The success flag is not used here: the caller gets the Image even if loading reported an
        // error, and a null image comes back as null.
        loadImage(oImage);

        return oImage;
    }

    /**
     * Image の読み込み完了まで待機します。
     * 
     * @param oImage
     *            Image
     * @return 読み込みに成功した場合 true
     */
    public boolean loadImage(Image oImage) {
        //
        // paramチェック
        //
        if (oImage == null) { return false; }

        //
        // 読み込み成功フラグ
        //
        boolean bLoadSuccess = false;

        //
        // 排他制御
        //
        synchronized (m_ImageTracker) {

            //
            // 画像を読み込むトラッカーに Image を追加します。
            //
            m_ImageTracker.addImage(oImage, 0);

            // Every image is removed again after its wait, under the same lock, so waitForAll and
            // isErrorAny see only the image added just above.
            try {
                //
                // Image の読み込みが終わるまで待機します。
                //
                m_ImageTracker.waitForAll();

                //
                // エラー無い場合 読み込み成功にします。
                //
                bLoadSuccess = !m_ImageTracker.isErrorAny();
            }
            catch (InterruptedException ex) {
                // On interruption the flag stays false, and the image is still removed from the
                // tracker below.
                ex.printStackTrace();
            }

            //
            // 設定された Image をトラッカーから削除します。
            //
            m_ImageTracker.removeImage(oImage, 0);
        }

        return bLoadSuccess;
    }
}
