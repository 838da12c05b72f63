package alnevo.software.batkhuleg.mn.data.model;

/**
 * One answer of a CD-class question: AnswerId as answer index, TestId as question index.
 */
public class Exercise extends Answer {
}
