/*
 * Carries nothing but the answer text; the id and the title of the question come from GetQuestion.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

/**
 * The answer text of a question.
 */
public class GetQuestionDetail implements Serializable {

    private static final long serialVersionUID = -934480366738144735L;

    private String detail;

    public String getDetail() {
        return detail;
    }
}
