package alnevo.software.batkhuleg.mn.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A general question, with its answers, correct AnswerId and picked AnswerId. The description holds the picture's asset path, the
 * number the TestId and the type the TopicId. Answers are not parcelled: the fragments load them
 * again when they are missing.
 */
public class Question implements Parcelable {

    private String title;
    private String description;
    private int number;
    private int type;
    private String explanation;
    private List<Answer> questions;
    private int points = -1;
    private int selectedIndex = -1;

    public Question() {
    }

    protected Question(Parcel in) {
        title = in.readString();
        description = in.readString();
        number = in.readInt();
        type = in.readInt();
        explanation = in.readString();
        points = in.readInt();
        selectedIndex = in.readInt();
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public int describeContents() {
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

    public void setType(int type) {
        this.type = type;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public List<Answer> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Answer> questions) {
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
