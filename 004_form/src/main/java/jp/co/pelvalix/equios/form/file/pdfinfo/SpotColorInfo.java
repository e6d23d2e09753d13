package jp.co.pelvalix.equios.form.file.pdfinfo;

/**
 * スポットカラーの入力名と出力名を保持します。 <br><br>
 *
 */
public class SpotColorInfo {

    /**
     * Both names start as null and are stored exactly as given. Nothing here requires them to be
     * set or to differ.
     */
    private String mInputName;
    private String mOutputName;

    /**
     * スポットカラー[入力]を返します。<br>
     * @return  入力スポットカラー情報
     */
    public String getInputName() {
        return mInputName;
    }

    /**
     * スポットカラー[入力]を設定します。<br>
     * @param inputName 入力スポットカラー情報
     */
    public void setInputName(String inputName) {
        mInputName = inputName;
    }

    /**
     * スポットカラー[出力]を返します。<br>
     * @return  出力スポットカラー情報
     */
    public String getOutputName() {
        return mOutputName;
    }

    /**
     * スポットカラー[出力]を設定します。<br>
     * @param outputName 出力スポットカラー情報
     */
    public void setOutputName(String outputName) {
        mOutputName = outputName;
    }
}
