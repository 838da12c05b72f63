/*
 * Ties AbstractQuestion to Answer and adds the CREATOR that rebuilds a Question from a Parcel.
 */
package alnevo.software.batkhuleg.mn.data.model;

import android.os.Parcel;

/**
 * A general question.
 */
public class Question extends AbstractQuestion<Answer> {

    /**
     * Parcel looks up a public static field named exactly CREATOR, so renaming it breaks
     * unparcelling.
     */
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

    public Question() {
    }

    private Question(Parcel in) {
        super(in);
    }
}
