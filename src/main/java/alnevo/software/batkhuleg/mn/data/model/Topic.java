/*
 * Holds the display data for one branch on the locations screen. All four strings are stored as
 * given, with no checks. Read them by the mapping in the class comment, since two of them hold
 * something other than their names say.
 */
package alnevo.software.batkhuleg.mn.data.model;

/**
 * A branch on the locations screen: category holds its phone number, title its picture's asset.
 */
public class Topic {

    private String name;
    private String description;
    private String category;
    private String title;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
