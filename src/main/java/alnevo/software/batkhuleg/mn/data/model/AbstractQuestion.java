/*
 * Holds the fields shared by the general and CD-class question types, the list of answers and two
 * answer ids, and writes them to and reads them from a Parcel. That lets Question and Test travel
 * in Intent extras and fragment arguments. The subclasses add only a CREATOR that calls the Parcel
 * constructor.
 */
package alnevo.software.batkhuleg.mn.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What Question and Test share: the description holds the picture's asset path, the number the
 * TestId and the type the TopicId; points is the correct AnswerId and selectedIndex the picked one.
 * Answers are not parcelled: the fragments load them again when they are missing.
 */
public abstract class AbstractQuestion<A> implements Parcelable {

    private String title;
    private String description;
    private int number;
    private int type;
    private String explanation;
    /**
     * The Parcel constructor never sets this, so it is null in an unparcelled copy until something
     * assigns it.
     */
    private List<A> questions;
    private int points = -1;
    /**
     * Starts at -1, meaning nothing picked. It is parcelled, so a pick carries over to the copy.
     */
    private int selectedIndex = -1;

    AbstractQuestion() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. A field added to one
     * method and not the other, or at a different position, shifts every value read after it.
     */
    AbstractQuestion(Parcel in) {
        title = in.readString();
        description = in.readString();
        number = in.readInt();
        type = in.readInt();
        explanation = in.readString();
        points = in.readInt();
        selectedIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(number);
        dest.writeInt(type);
        dest.writeString(explanation);
        dest.writeInt(points);
        dest.writeInt(selectedIndex);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * type has no getter in this class and is only stored and parcelled.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public List<A> getQuestions() {
        return questions;
    }

    public void setQuestions(List<A> questions) {
        this.questions = questions;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
