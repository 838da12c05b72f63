/*
 * Declares the two calls, updatePage and hideNext, that a question-paging screen implements.
 */
package alnevo.software.batkhuleg.mn.activitys;

/**
 * A screen that pages through questions and keeps its navigation in step with the page shown.
 */
public interface ExerciseScreen {

    void updatePage();

    void hideNext();
}
