/*
 * Holds one CD-class topic row for the list. Use its getters by the mapping in the class comment,
 * not by what their names suggest.
 */
package alnevo.software.batkhuleg.mn.data.model;

/**
 * A CD-class topic: label is its name, total its TopicId, answered its 1-based list number.
 */
public class Result {

    private String label;
    private int total;
    /**
     * The topic's question count shown in the row, for example 2 for the first CD topic in
     * ExerciseTest.
     */
    private int testCount;
    private int answered;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public int getAnswered() {
        return answered;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }
}
