/*
 * Ties AbstractQuestion to Exercise answers and adds the CREATOR that rebuilds a Test from a
 * Parcel.
 */
package alnevo.software.batkhuleg.mn.data.model;

import android.os.Parcel;

/**
 * A CD-class question.
 */
public class Test extends AbstractQuestion<Exercise> {

    /**
     * Parcel finds this only by the exact name CREATOR on the public static field.
     */
    public static final Creator<Test> CREATOR = new Creator<Test>() {
        @Override
        public Test createFromParcel(Parcel in) {
            return new Test(in);
        }

        @Override
        public Test[] newArray(int size) {
            return new Test[size];
        }
    };

    public Test() {
    }

    private Test(Parcel in) {
        super(in);
    }
}
