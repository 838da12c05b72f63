package alnevo.software.batkhuleg.mn.data.model;

/**
 * Constructed by CorrectTable; the table holds no rows of its own type.
 */
public class BaseModel {
}
