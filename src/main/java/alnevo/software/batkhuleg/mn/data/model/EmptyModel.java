package alnevo.software.batkhuleg.mn.data.model;

/**
 * Constructed by CdeCorrectTable; the table holds no rows of its own type.
 */
public class EmptyModel {
}
