/*
 * Holds the author-type answer: a state flag, plus a data object with one personal type and a list
 * of organisation types. Person and Bus share AuthorType's two fields and its parcel format. Each
 * CREATOR builds its own class and passes it to AuthorType.read, so both unparcel through one
 * routine.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/** The author types a user may apply for (spider answer): one personal type, several organisation types. */
public class SpiderAuthTypeData {
    private boolean state;
    public Data data;

    public boolean isState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Either of these may be null when the answer lacks it.
         */
        public Person person;
        public List<Bus> business;

        public Person getPerson() {
            return person;
        }

        public List<Bus> getBusiness() {
            return business;
        }
    }

    /** An author type: its id and name. */
    public abstract static class AuthorType implements Parcelable, Serializable {
        public String authorTypeId;
        public String authorTypeName;

        public String getAuthorTypeId() {
            return authorTypeId;
        }

        public String getAuthorTypeName() {
            return authorTypeName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match read: id first, then name.
            dest.writeString(authorTypeId);
            dest.writeString(authorTypeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Reads into type what writeToParcel wrote. */
        static <T extends AuthorType> T read(T type, Parcel in) {
            type.authorTypeId = in.readString();
            type.authorTypeName = in.readString();
            return type;
        }
    }

    public static class Person extends AuthorType {
        public static final Creator<Person> CREATOR = new Creator<Person>() {
            @Override
            public Person createFromParcel(Parcel in) {
                // Person adds no fields, so reading the two shared strings restores it fully.
                return read(new Person(), in);
            }

            @Override
            public Person[] newArray(int size) {
                return new Person[size];
            }
        };
    }

    public static class Bus extends AuthorType {
        public static final Creator<Bus> CREATOR = new Creator<Bus>() {
            @Override
            public Bus createFromParcel(Parcel in) {
                return read(new Bus(), in);
            }

            @Override
            public Bus[] newArray(int size) {
                return new Bus[size];
            }
        };
    }
}
