package alnevo.software.batkhuleg.mn.data.model;

/**
 * One answer of a CD-class question: AnswerId as answer index, TestId as question index.
 */
public class Exercise {

    private String text;
    private int answerIndex;
    private int questionIndex;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }
}
