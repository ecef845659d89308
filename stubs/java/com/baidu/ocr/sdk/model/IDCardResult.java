/* Stand-in for the Baidu OCR Android SDK (an outside recognition service): an ID card recognition result. */
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final String idCardSide;
    private final int wordsResultNumber;

    public IDCardResult(String idCardSide, int wordsResultNumber) {
        this.idCardSide = idCardSide;
        this.wordsResultNumber = wordsResultNumber;
    }

    /** How many fields were read off the card. */
    public int getWordsResultNumber() {
        return wordsResultNumber;
    }

    @Override
    public String toString() {
        return "IDCardResult{side=" + idCardSide + ", wordsResultNumber=" + wordsResultNumber + "}";
    }
}
