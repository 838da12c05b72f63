/*
 * Holds one general topic row for the topic list. The values are stored as set, with no checks.
 */
package alnevo.software.batkhuleg.mn.data.model;

/**
 * A general topic: its name, TopicId, question count and 1-based list number.
 */
public class Question2 {

    private String name;
    private int topicId;
    private int testCount;
    /**
     * Counts from 1, so the second row shows "2." even though its list position is 1.
     */
    private int number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
