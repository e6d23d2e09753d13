/*
 * Filters spine mark rows by matching a pattern against the parts of the Type column, which holds
 * several names joined by "/". For each row, test looks only at a column named "word.Type", and
 * only while that column is visible. It splits the cell text on "/" and keeps the row as soon as
 * any part contains a match. mapTowardModel passes indexes beyond the filtered size through
 * unchanged.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.spinemark;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.PatternFilter;

public class SpineMarkFilter extends PatternFilter{
    // SpineMarkのテーブル構成が
    // Name / Type(MultiValue) / LastUpdate /Commentsと決め打ちした処理

    /**
     *
     * @param regex
     * @param matchFlags see {@link java.util.regex.Pattern}
     * @param column
     */
    public SpineMarkFilter(String regex, int matchFlags, int column){
        super(regex, matchFlags, column);
    }


    @Override
    public boolean test(int row){
        // With no pattern every row is rejected, so the table shows no rows rather than all of
        // them.
        if(pattern == null){
            return false;
        }

        for(int col = 0 ; col < adapter.getColumnCount() ; col++){
            if(!isColumnAsTarget(col, "word.Type")){
                continue;
            }

            // Example: a cell "A/B" splits into "A" and "B"; a pattern found in "B" alone keeps
            // the row, because find accepts partial matches.
            String value = (String)getInputValue(row, col);
            if(isEmpty(value)){
                continue;
            }

            //MultiValue分割
            String [] vals = value.split("/");
            for(int x = 0 ; x < vals.length; x++){
                if(pattern.matcher(vals[x]).find()){
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isEmpty(String s){
        return (s==null || s.length()==0);
    }

    private boolean isColumnAsTarget(int col, String colName){
        if(adapter.getColumnName(col).equals(colName)){
            // The cast requires the adapter's component to be a JXTable; while the Type column is
            // hidden, no row matches.
            if(((JXTable)adapter.getComponent()).getColumnExt(colName).isVisible()){//不可視の場合はfalse
                return true;
            }
        }
        return false;
    }

    /**
     * {@link org.jdesktop.swingx.JXTable}#mapToViewにてJXTable#convertRowIndexToView()から
     * Filterで除外される行のindexに変換されると例外が発生するため、
     * 範囲外のindexはそのまま返す。
     */
    @Override
    protected int mapTowardModel(int index) {
        // An index at or beyond the filtered size is returned as given instead of being mapped by
        // the superclass.
        if(getSize() <= index){
            return index;
        }
        return super.mapTowardModel(index);
    }
}
