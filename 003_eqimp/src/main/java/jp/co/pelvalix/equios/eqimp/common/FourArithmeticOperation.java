/*
 * Evaluates an arithmetic expression given as text, supporting decimal numbers, + - * /,
 * parentheses, and sine, cosine, tangent (in degrees) and square root. nenzan first runs ntcnvt,
 * which checks the text and encodes each operator as a small char code while leaving digits and
 * '.' unchanged, storing the code string in codeResult. nenzan then passes that string to nzcnvt,
 * which evaluates it with an operand stack and an operator stack, recursing for each bracketed
 * part, and leaves the value in evalResult for getEvalResult. a_bnryd turns each number's
 * characters into a double, and fradian converts degrees to radians before each trig call.
 */
package jp.co.pelvalix.equios.eqimp.common;

public class FourArithmeticOperation {

    /**
     * Value from the most recent nzcnvt call; each recursive nzcnvt call overwrites it, so a
     * caller must read it right after the call returns.
     */
    private double evalResult;
    /**
     * Code string written by the latest ntcnvt call, set even when that call returns -1; nenzan
     * reads it right after ntcnvt to get the encoded expression.
     */
    private String codeResult;

    /**
     * Returns -1 for null text, otherwise the ntcnvt status (0 when the text is valid, -1
     * otherwise); the computed value is not returned here but left in evalResult, and doublePar,
     * being a Java value parameter, cannot carry it back. Evaluation with nzcnvt runs only when
     * encoding succeeded.
     */
    public int nenzan(String nenEzan, double doublePar) {

        String pnr = null;
        int spareInt = 0;
        int Ret = 0;
        int i = 0;

        if (nenEzan == null) {
            return -1;
        }
        ;

        // codeResult must be read after ntcnvt returns, since ntcnvt hands its encoded string back
        // only through that field.
        Ret = ntcnvt(nenEzan, pnr);
        pnr = codeResult;
        if ((Ret == 0) && (pnr != null)) {
            // Top-level evaluation stops at code 11, the end marker that every successfully
            // encoded expression contains; the returned index is not needed at this level.
            i = nzcnvt(pnr, doublePar, 11, spareInt);
        }

        ;
        return Ret;
    }

    /**
     * Encodes text into codes: '(' 1, sin 2, cos 3, tan 4, root 5, '*' 6, '/' 7, '+' 8, '-' 9, ')'
     * 10, end 11, with digits and '.' copied unchanged and spaces dropped. Returns 0 only when
     * every character is accepted, exactly one end marker is present and the counts of '(' and ')'
     * match; otherwise -1.
     */
    public int ntcnvt(String nsn, String pnr) {

        // Fixed at 512 codes, so the encoded expression must fit in that many; unused trailing
        // slots stay 0 and end up in codeResult.
        char[] cword = new char[512];
        String szword = null;

        int Result = 0;
        boolean loopFlag = false;
        int ni = 0;
        int j = 0;
        short kh0 = 0;
        short kh1 = 0;
        short kh3 = 0;

        if (nsn == null) {
            return -1;
        }
        ;
        loopFlag = false;
        Result = 0;
        ni = 0;
        j = 0;
        // kh0 counts '(' and kh1 counts ')'; kh3 counts end markers, meaning each '=' plus the one
        // added at the terminator when no '=' came first.
        kh1 = kh0;
        kh3 = 0;

        do {

            // The scan ends only at a char 0 or a newline (10); the loop has no length check, so
            // the text needs one of them, or charAt throws once ni passes the end.
            if ((nsn.charAt(ni) == 0) || (nsn.charAt(ni) == 10)) {
                // An end code is added here only if no '=' came earlier, so 1+2 and 1+2= followed
                // by a newline both encode to a single trailing 11.
                if (kh3 == 0) {
                    cword[j] = 11;
                    kh3 = 1;
                }
                ;
                Result = 0;
                loopFlag = true;
            } else {
                // Digit and '.' characters keep their own values (46 to 57); all operator codes
                // are 11 or below, which is how nzcnvt tells numbers from operators.
                if ((nsn.charAt(ni) >= 48 && nsn.charAt(ni) <= 57)
                        || (nsn.charAt(ni) == 46)) {
                    cword[j] = nsn.charAt(ni);
                    Result = 0;
                } else {
                    // ASCII->コンピュータ演算子番号
                    switch (nsn.charAt(ni)) {
                    case 32: // " " 空白
                        // A space writes nothing: j steps back here and the shared j + 1 below
                        // cancels it, so the next code reuses the slot.
                        j = j - 1;
                        break;
                    case 40: // "(" 開括弧
                        cword[j] = 1;
                        kh0++;
                        break;
                    case 41: // ")" 閉括弧
                        // kh0 counts every '(' seen so far and is never decreased, so a ')' is
                        // accepted once any '(' has appeared; the kh0 == kh1 test after the loop
                        // compares the totals.
                        if (!(kh0 == 0)) { // カウンタ０以外なら
                            cword[j] = 10;
                            kh1++;
                        } else {
                            Result = -1;
                            break;
                        }
                        break;
                    case 42: // "*"
                        cword[j] = 6;
                        break;
                    case 43: // "+"
                        cword[j] = 8;
                        break;
                    case 45: // "-"
                        cword[j] = 9;
                        break;
                    case 47: // "/"
                        cword[j] = 7;
                        break;
                    case 61: // "=" 完了
                        // '=' marks the end of evaluation; text after it is still scanned and
                        // encoded, but top-level nzcnvt stops at the first 11, and a second '='
                        // makes kh3 2 and fails the final check.
                        cword[j] = 11;
                        kh3++;
                        break;
                    case 83: // "S"
                        if (!(nsn.charAt(ni + 1) == 73 || nsn.charAt(ni + 1) == 105)) {
                            cword[j] = 2;
                            break;
                        }
                        ni = ni + 1;
                        if (!(nsn.charAt(ni + 1) == 78 || nsn.charAt(ni + 1) == 110)) {
                            Result = -1;
                            break;
                        }
                        cword[j] = 2;
                        ni = ni + 1;
                        break;
                    case 115: // "s"
                        if (!(nsn.charAt(ni + 1) == 73 || nsn.charAt(ni + 1) == 105)) {
                            cword[j] = 2;
                            break;
                        }
                        ni = ni + 1;
                        if (!(nsn.charAt(ni + 1) == 78 || nsn.charAt(ni + 1) == 110)) {
                            Result = -1;
                            break;
                        }
                        cword[j] = 2;
                        ni = ni + 1;
                        break;
                    // Same pattern for tan: a lone T, or T, A, N in any case, gives code 4.
                    case 84: // "T"
                        if (!(nsn.charAt(ni + 1) == 65 || nsn.charAt(ni + 1) == 97)) {
                            cword[j] = 4;
                            break;
                        }
                        ni = ni + 1;
                        if (!(nsn.charAt(ni + 1) == 78 || nsn.charAt(ni + 1) == 110)) {
                            Result = -1;
                            break;
                        }
                        cword[j] = 4;
                        ni = ni + 1;
                        break;
                    case 116: // "t"
                        if (!(nsn.charAt(ni + 1) == 65 || nsn.charAt(ni + 1) == 97)) {
                            cword[j] = 4;
                            break;
                        }
                        ni = ni + 1;
                        if (!(nsn.charAt(ni + 1) == 78 || nsn.charAt(ni + 1) == 110)) {
                            Result = -1;
                            break;
                        }
                        cword[j] = 4;
                        ni = ni + 1;
                        break;
                    // Root: a lone R, or the letters R, O, T in any case, gives code 5; R and O
                    // followed by any other letter is an error.
                    case 82: // "R"
                        if (!(nsn.charAt(ni + 1) == 79 || nsn.charAt(ni + 1) == 111)) {
                            cword[j] = 5;
                            break;
                        }
                        ni = ni + 1;
                        if (!(nsn.charAt(ni + 1) == 84 || nsn.charAt(ni + 1) == 116)) {
                            Result = -1;
                            break;
                        }
                        cword[j] = 5;
                        ni = ni + 1;
                        break;
                    case 114: // "r"
                        if (!(nsn.charAt(ni + 1) == 79 || nsn.charAt(ni + 1) == 111)) {
                            cword[j] = 5;
                            break;
                        }
                        ni = ni + 1;
                        if (!(nsn.charAt(ni + 1) == 84 || nsn.charAt(ni + 1) == 116)) {
                            Result = -1;
                            break;
                        }
                        cword[j] = 5;
                        ni = ni + 1;
                        break;
                    // Cos: a lone C, or C, O, S in any case, gives code 3.
                    case 67: // 'C'
                        if (!(nsn.charAt(ni + 1) == 79 || nsn.charAt(ni + 1) == 111)) {
                            cword[j] = 3;
                            break;
                        }
                        ni = ni + 1;
                        if (!(nsn.charAt(ni + 1) == 83 || nsn.charAt(ni + 1) == 115)) {
                            Result = -1;
                            break;
                        }
                        cword[j] = 3;
                        ni = ni + 1;
                        break;
                    case 99: // "c"
                        if (!(nsn.charAt(ni + 1) == 79 || nsn.charAt(ni + 1) == 111)) {
                            cword[j] = 3;
                            break;
                        }
                        ni = ni + 1;
                        if (!(nsn.charAt(ni + 1) == 83 || nsn.charAt(ni + 1) == 115)) {
                            Result = -1;
                            break;
                        }
                        cword[j] = 3;
                        ni = ni + 1;
                        break;
                    default:
                        // Any other character, such as a letter not handled above, makes the whole
                        // expression invalid.
                        Result = -1;
                        break;
                    } // スイッチ end
                }
                // On error the loop stops at once without advancing, so cword keeps only the codes
                // written before the bad character.
                if (Result != -1) {
                    ni = ni + 1;
                    j = j + 1;
                    loopFlag = false;
                } else {
                    loopFlag = true;
                }

            } // else end
        } while (loopFlag == false);

        // Succeeds only with exactly one end marker and balanced counts; for 2*(3+4)= plus a
        // newline, kh3 is 1 and kh0 = kh1 = 1, giving codes '2',6,1,'3',8,'4',10,11 and result 0.
        if (Result != -1 && kh3 == 1) {
            if (kh0 == kh1) {
                Result = 0;
            } else {
                Result = -1;
            }
        } else {
            Result = -1;
        }

        // The string keeps all 512 slots, so the codes are followed by zero chars rather than
        // being trimmed.
        szword = new String(cword);
        codeResult = szword;
        return Result;
    }

    // 逆ポーランド順の文字列記号を数以外を文字に変え計算する。
    public int nzcnvt(String pnr, double entryResult, int breakChar,
            int recursiveCnt) {

        // Evaluates a code string from ntcnvt up to the first breakChar and returns the index just
        // past that break. numWord is the operand stack (count k) and symbolWord the operator
        // stack (count pk), 20 slots each; nword holds one number's characters for a_bnryd.
        char nword[] = new char[128];
        double numWord[] = new double[20];
        char symbolWord[] = new char[20];

        int Result = 0;
        int i = 0;
        int j = 0;
        int n = 0;
        int k = 0;
        int pk = 0;
        double auxResult = 0; // 補助演算項
        double auxResult2 = 0;
        double auxResult3 = 0;
        double dwk = 0;
        char symbolStr[];
        char pnrCopy[];

        // pnr must contain breakChar, since the loop below has no other stop.
        symbolStr = pnr.toCharArray();

        for (n = 0; n < 128; n++) {
            nword[n] = 0;
        }

        for (n = 0; n < 20; n++) {
            numWord[n] = 0;
        }
        for (n = 0; n < 20; n++) {
            symbolWord[n] = 0;
        }
        // RPNシンボル列終端判定

        String loopStr;

        // Nested calls use breakChar 10, the ')' code, so each one ends at the parenthesis that
        // closes its own part.
        while (symbolStr[i] != breakChar) {
            switch (symbolStr[i]) {
            // For 2*(3+4)=, i is 2 here; the nested call gets the codes after '(' and returns 4
            // (its ')' is at index 3, plus one), so i becomes 7, the end code, and the nested
            // value is pushed from evalResult.
            case 1: // "(" 括弧の処理
                i = i + 1;
                // ここから再帰処理。ネストが始まる場合、ネストの括弧を取り出してくる
                pnrCopy = new char[pnr.length() - i];
                pnr.getChars(i, pnr.length(), pnrCopy, 0);
                loopStr = new String(pnrCopy);

                recursiveCnt = nzcnvt(loopStr, auxResult2, 10, i);
                i = i + recursiveCnt;
                // evalResult is read at once, before any further recursion can overwrite it.
                numWord[k] = evalResult;
                k = k + 1;
                break;
            case 2: // "s","S" sin
                // A function followed directly by '(' is applied to the value of the bracketed
                // part; otherwise its code is pushed and applied later to the next number literal,
                // so sin30 and sin(30) both give about 0.5.
                if (symbolStr[i + 1] == 1) {
                    i = i + 1;
                    i = i + 1;
                    pnrCopy = new char[pnr.length() - i];
                    pnr.getChars(i, pnr.length(), pnrCopy, 0);
                    loopStr = new String(pnrCopy);
                    recursiveCnt = nzcnvt(loopStr, auxResult2, 10, i);
                    i = i + recursiveCnt;
                    numWord[k] = fradian(evalResult);
                    numWord[k] = Math.sin(numWord[k]);
                    k = k + 1;
                } else {
                    symbolWord[pk] = 2;
                    pk++;
                    i++;
                }
                break;
            case 3: // "c","C" cos
                if (symbolStr[i + 1] == 1) {
                    i = i + 1;
                    i = i + 1;
                    pnrCopy = new char[pnr.length() - i];
                    pnr.getChars(i, pnr.length(), pnrCopy, 0);
                    loopStr = new String(pnrCopy);
                    recursiveCnt = nzcnvt(loopStr, auxResult2, 10, i);
                    i = i + recursiveCnt;
                    numWord[k] = fradian(evalResult);
                    numWord[k] = Math.cos(numWord[k]);
                    k = k + 1;

                } else {
                    symbolWord[pk] = 3;
                    pk++;
                    i++;
                }
                break;
            case 4: // "t","T" tan
                if (symbolStr[i + 1] == 1) {
                    i = i + 1;
                    i = i + 1;
                    pnrCopy = new char[pnr.length() - i];
                    pnr.getChars(i, pnr.length(), pnrCopy, 0);
                    loopStr = new String(pnrCopy);
                    recursiveCnt = nzcnvt(loopStr, auxResult2, 10, i);
                    i = i + recursiveCnt;
                    numWord[k] = fradian(evalResult);
                    numWord[k] = Math.tan(numWord[k]);
                    k = k + 1;

                } else {
                    symbolWord[pk] = 4;
                    pk++;
                    i++;
                }
                break;
            case 5: // "r","R" root
                // Root takes its argument as is, with no degree conversion.
                if (symbolStr[i + 1] == 1) {
                    i = i + 1;
                    i = i + 1;
                    pnrCopy = new char[pnr.length() - i];
                    pnr.getChars(i, pnr.length(), pnrCopy, 0);
                    loopStr = new String(pnrCopy);
                    recursiveCnt = nzcnvt(loopStr, auxResult2, 10, i);
                    i = i + recursiveCnt;
                    numWord[k] = Math.sqrt(evalResult);
                    k = k + 1;

                } else {
                    symbolWord[pk] = 5;
                    pk++;
                    i++;
                }
                break;

            case 6: // 優先高レベルの演算子 * / の処理
                // '*', '/' and '+' are skipped when no operand precedes them (k == 0): i advances
                // but nothing is pushed.
                if (k != 0) {
                    if (pk == 0) {
                        symbolWord[pk] = 6;
                        pk++;
                    } else {
                        // Only a pending '*' or '/' is applied first, which keeps same-level
                        // operators left to right: in 8/2*3 the '/' gives 4 before '*' is pushed,
                        // and the end result is 12. A pending '+' or '-' stays, since '*' binds
                        // tighter.
                        if (symbolWord[pk - 1] == 6 || symbolWord[pk - 1] == 7) {
                            /* 前数値に"*" か "/" が来る */
                            switch (symbolWord[pk - 1]) {
                            case 6: // "*"
                                if (k >= 2) {
                                    numWord[k - 2] = numWord[k - 2] * numWord[k - 1];
                                    k--;
                                }
                                break;
                            case 7: // "/"
                                if (k >= 2) {
                                    numWord[k - 2] = numWord[k - 2] / numWord[k - 1];
                                    k--;
                                }
                                break;
                            default:
                                break;
                            }
                            pk--; // 同じレベルの連続積
                            // ポップ
                        }

                        // スタック操作
                        symbolWord[pk] = 6;
                        pk++;
                    }
                }
                i++;
                break;

            case 7: // "/"
                if (k != 0) {
                    if (pk == 0) {
                        symbolWord[pk] = 7;
                        pk++;
                    } else {
                        // スタックの上?
                        if (symbolWord[pk - 1] == 6 || symbolWord[pk - 1] == 7) {
                            // 前数値に連続"/"が来る
                            switch (symbolWord[pk - 1]) {
                            case 6: // "*"
                                if (k >= 2) {
                                    numWord[k - 2] = numWord[k - 2] * numWord[k - 1];
                                    k--;
                                }
                                break;
                            case 7: // "/"
                                if (k >= 2) {
                                    numWord[k - 2] = numWord[k - 2] / numWord[k - 1];
                                    k--;
                                }
                                break;
                            default:
                                break;
                            }
                            pk--; // 同じレベルの連続積
                            // ポップ
                        }

                        // スタック操作
                        symbolWord[pk] = 7;
                        pk++;
                    }
                }
                i++;
                break;

            case 8: // "+"
                if (k != 0) {
                    // '+' applies whatever operator is on top, as the test below admits every
                    // code: 6 to 9 combine the top two operands, and any other code is just
                    // popped. Only one operator is reduced before '+' is pushed.
                    if (pk == 0) {
                        symbolWord[pk] = 8;
                        pk++;
                    } else {
                        // スタックの上?
                        if (symbolWord[pk - 1] >= 6 || symbolWord[pk - 1] <= 9) {
                            // 前数値にプラスが来る
                            switch (symbolWord[pk - 1]) {
                            case 6: // "*"
                                if (k >= 2) {
                                    numWord[k - 2] = numWord[k - 2] * numWord[k - 1];
                                    k--;
                                }
                                break;
                            case 7: // "/"
                                if (k >= 2) {
                                    numWord[k - 2] = numWord[k - 2] / numWord[k - 1];
                                    k--;
                                }
                                break;
                            case 8: // "+"
                                if (k >= 2) {
                                    numWord[k - 2] = numWord[k - 2] + numWord[k - 1];
                                    k--;
                                }
                                break;
                            case 9: // "-"
                                if (k >= 2) {
                                    numWord[k - 2] = numWord[k - 2] - numWord[k - 1];
                                    k--;
                                }
                                break;
                            default:
                                break;
                            }
                            pk--; // ポップ
                        }

                        // スタック操作
                        symbolWord[pk] = 8;
                        pk++;
                    }
                }
                i++;
                break;
            case 9: // "-"
                // A leading minus with nothing before it sets k to 1, so the zeroed numWord[0]
                // becomes the left operand: -5 is evaluated as 0 - 5.
                if (k == 0 && pk == 0) {
                    k = 1;
                }
                if (pk == 0) {
                    symbolWord[pk] = 9;
                    pk++;
                } else {
                    if (symbolWord[pk - 1] >= 6 || symbolWord[pk - 1] <= 9) {
                        // 前数値にマイナスが来る
                        switch (symbolWord[pk - 1]) {
                        case 6: // "*"
                            if (k >= 2) {
                                numWord[k - 2] = numWord[k - 2] * numWord[k - 1];
                                k--;
                            }
                            break;
                        case 7: // "/"
                            if (k >= 2) {
                                numWord[k - 2] = numWord[k - 2] / numWord[k - 1];
                                k--;
                            }
                            break;
                        case 8: // "+"
                            if (k >= 2) {
                                numWord[k - 2] = numWord[k - 2] + numWord[k - 1];
                                k--;
                            }
                            break;
                        case 9: // "-"
                            if (k >= 2) {
                                numWord[k - 2] = numWord[k - 2] - numWord[k - 1];
                                k--;
                            }
                            break;
                        default:
                            break;
                        }
                        pk--; // "+-"ポップ
                    }

                    // スタック操作
                    symbolWord[pk] = 9;
                    pk++;
                }
                i++;
                break;

            default: // 定数部分の処理
                for (j = 0; j < 50; j++) {
                    nword[j] = 0;
                }

                j = 0;
                // Characters 32 and above are digits or '.', since all operator codes are 11 or
                // below, so copying stops at the next code; the cleared slot after the last copied
                // character ends the string for a_bnryd.
                while (symbolStr[i] >= 32) { // 数値文字の読み取り
                    nword[j] = symbolStr[i];
                    i = i + 1;
                    j = j + 1;
                }
                dwk = a_bnryd(nword);

                // 直前の関数記号(s,c,t,r)を数値に適用
                if (pk != 0) {
                    // A pending function code (2 to 5) on top of the operator stack is applied to
                    // this number and popped, which is how sin30 without parentheses is handled;
                    // any other top operator leaves the number as read.
                    if (symbolWord[pk - 1] >= 2 && symbolWord[pk - 1] <= 5) {
                        switch (symbolWord[pk - 1]) {
                        case 2: // sin
                            numWord[k] = dwk;
                            numWord[k] = fradian(numWord[k]);
                            numWord[k] = Math.sin(numWord[k]);
                            pk--; // スタック操作
                            break;
                        case 3: // cos
                            numWord[k] = dwk;
                            numWord[k] = fradian(numWord[k]);
                            numWord[k] = Math.cos(numWord[k]);
                            pk--; // スタック操作
                            break;
                        case 4: // tan

                            numWord[k] = dwk;
                            numWord[k] = fradian(numWord[k]);
                            numWord[k] = Math.tan(numWord[k]);
                            pk--; // スタック操作
                            break;
                        case 5: // root
                            numWord[k] = Math.sqrt(dwk);
                            pk--; // スタック操作
                            break;
                        default:
                            break;
                        }
                    } else {
                        numWord[k] = dwk;
                    }

                } else {
                    numWord[k] = dwk;
                }
                k++;
            }
        }

        // 逆ポーランド式演算部
        if (k != 0) { // 数値データが有るか(2)
            // Final reduction: operators left on the stack are applied from the top down until one
            // operand remains. Because this runs right to left, a '-' just below the top flips the
            // meaning of the top '+' or '-'.
            n = 0;
            while (k != 1) { // 数値エリアに1個以上データ価値有り(3)
                if (pk != 0) { // シンボル存在あるか(4)
                    if ((symbolWord[pk - 1] >= 6 || symbolWord[pk - 1] <= 9)) {

                        switch (symbolWord[pk - 1]) {
                        case 6: // "*"
                            if (k >= 2) {
                                numWord[k - 2] = numWord[k - 2]
                                        * numWord[k - 1];
                                k--;
                            }
                            break;
                        case 7: // "/"
                            if (k >= 2) {
                                numWord[k - 2] = numWord[k - 2]
                                        / numWord[k - 1];
                                k--;
                            }
                            break;
                        case 8: // "+"
                            if (k >= 2) {
                                // Right-to-left evaluation needs this flip: for 10-2*3+1 the
                                // stacks end as 10, 6, 1 with '-', '+'; since '-' lies below '+',
                                // 6 - 1 = 5 is taken, then 10 - 5 = 5, matching 10 - 6 + 1.
                                if (pk > 1 && symbolWord[pk - 2] == 9) { // 直前が"-"なら減算
                                    numWord[k - 2] = numWord[k - 2]
                                            - numWord[k - 1];
                                    k--;
                                } else {
                                    numWord[k - 2] = numWord[k - 2]
                                            + numWord[k - 1];
                                    k--;
                                }

                            }
                            break;
                        case 9: // "-"
                            if (k >= 2) {
                                // Likewise 10-2*3-1 ends as 10, 6, 1 with '-', '-', so 6 + 1 = 7
                                // is taken first, then 10 - 7 = 3.
                                if (pk > 1 && symbolWord[pk - 2] == 9) { // 直前が"-"なら加算
                                    numWord[k - 2] = numWord[k - 2]
                                            + numWord[k - 1];
                                    k--;
                                } else {
                                    numWord[k - 2] = numWord[k - 2]
                                            - numWord[k - 1];
                                    k--;
                                }
                            }
                            break;
                        default:
                            break;
                        }
                        pk--; // スタック操作
                    } else { // 上記外なら飛ばす
                        k--;
                    }
                } else { // シンボル存在あるか(4)
                    // With no operator left, the top operand is dropped without being combined.
                    k--;
                }
                n++;
            } // while(3)
        } // if (2)
        // The result is the bottom operand; with no numbers at all it stays 0 from the initial
        // clearing.
        entryResult = numWord[0];
        evalResult = numWord[0];
        // i is at breakChar here, so the returned value is the index one past it; a parent call
        // adds this to its own position to skip over the bracketed part.
        i++;
        Result = i;
        return Result;
    }

    /**
     * Returns the value of the expression that nenzan or nzcnvt evaluated last.
     */
    public double getEvalResult() {
        return evalResult;
    }

    /**
     * Converts degrees to radians; 0 returns 0 directly, and 90 gives about 1.5708, whose sine is
     * 1.
     */
    public double fradian(double doubleNum) {
        double radianDouble = 0;

        if (doubleNum != 0) {
            // The factor is pi / 180; for 30 degrees this gives about 0.5236.
            radianDouble = 0.017453292519943334 * doubleNum; // 度→ラジアン
        }
        return radianDouble;
    }

    public void fsqrt(double numDouble, double sqrtDouble) {
        sqrtDouble = Math.sqrt(numDouble);
    }

    // 最大10桁まで変数を範囲に収める
    public double a_bnryd(char[] flwCheckptr) {
        // Parses a zero-terminated number with an optional leading '-' or '+', a whole part and an
        // optional fraction after '.'. The whole-part scan stops at index 10, so at most the first
        // 10 characters (9 after a sign) count, and further digits are ignored when no '.' sits at
        // that index: 12345678901 reads as 1234567890.
        double zansu = 0;
        int i = 0;
        int j = 0;
        int k = 0;
        int l = 0;
        int periodPlaced = 0;
        int intCnt = 0;
        int sinteger = 0;
        double tag = 0;
        double dsl = 0;
        double dessr = 0;
        double dess10 = 0;
        // Returned in place of a parsed value when errFlag is set.
        double intMax = 1000000000;
        int dswap = 0;
        int errFlag = 0;// 正常値で初期化

        i = 0;
        dsl = 1;
        zansu = 0;
        dessr = 0;
        dess10 = 10;
        // マイナスが文字先頭にきていたら
        if (flwCheckptr[i] == '-') {
            // The sign is remembered and applied only after both parts are summed.
            sinteger = 1;
            i++;
        }
        if (flwCheckptr[i] == '+') {
            i++;
        }

        // ------------- 横(整数部)だけ評価
        j = i;
        while (flwCheckptr[i] != 0 && flwCheckptr[i] != '.' && i < 10) {
            if (flwCheckptr[i] < '0' && flwCheckptr[i] > '9') {
                errFlag++;
            }
            i++;
        }

        if (i > 20) {
            errFlag++; // エラー
        }
        // 小数点の有無
        if (flwCheckptr[i] == '.') {
            periodPlaced++;
        }
        if (periodPlaced > 20) {
            errFlag++;
        }
        // 横 評価
        if (errFlag == 0) {
            zansu = 0;
            intCnt = 0;
            // intCnt is the number of whole-part characters, from just after any sign up to the
            // '.', the terminator or index 10.
            intCnt = i - j; // 整数部のバイト長
            k = 0;

            // Each digit is weighted by 10 to the power of the number of digits still after it,
            // rebuilt by the inner loop: for 352 this adds 300, then 50, then 2.
            while (intCnt != 0) {
                dsl = 1.0;
                k = 1;
                // 複数桁の場合
                while (intCnt != k) { // 整数部長い場合
                    dsl = dsl * 10.0; // 計算部分
                    k++;
                }
                // Subtracting 48 turns the character '0' to '9' into its digit value 0 to 9.
                zansu = (char) (flwCheckptr[j] - 48) * dsl + zansu;
                intCnt--;
                j++;
            }
        } else {
            // (errFlag !=0)
            zansu = intMax; // エラー時は最大値を返す
        }

        // 縦(小数部) 評価
        if (errFlag == 0) { // 横が正常な数値なら縦の評価
            dsl = 0.0;
            j = i;
            dessr = 10;
            // j keeps the position of '.' and i moves past it; the first loop below only counts
            // the fraction characters into k, and the second sums them.
            i = i + 1;
            k = 0;

            if (periodPlaced != 0) {
                // カウント
                while (flwCheckptr[i] != 0) { // 文末までループ
                    if (flwCheckptr[i] < '0' && flwCheckptr[i] > '9') {
                        errFlag++;
                    }
                    k++;
                    i = i + 1;
                }

                if (errFlag == 0) {
                    // 計算部分
                    i = j + 1;
                    // Each fraction digit is divided by the next power of ten, starting at 10: for
                    // .25 this adds 2/10, then 5/100, giving 0.25.
                    while (flwCheckptr[i] != 0) {
                        dsl = (flwCheckptr[i] - 48) / dess10 + dsl;
                        dess10 = dess10 * 10.0;
                        i = i + 1;
                    }
                }

                zansu = zansu + dsl;
            }
            // sinteger==1の場合マイナス乗数
            if (sinteger == 1) {
                // A leading '-' negates the whole value, so -3.5 gives -(3 + 0.5).
                zansu = -1.0 * zansu;
            }
        } // errFlag = 0 End

        return zansu;
    }
}
