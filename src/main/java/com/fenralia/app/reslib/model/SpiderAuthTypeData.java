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
        public Person person;
        public List<Bus> business;

        public Person getPerson() {
            return person;
        }

        public List<Bus> getBusiness() {
            return business;
        }
    }

    public static class Person implements Parcelable, Serializable {
        public String authorTypeId;
        public String authorTypeName;

        public Person() {
        }

        protected Person(Parcel in) {
            authorTypeId = in.readString();
            authorTypeName = in.readString();
        }

        public String getAuthorTypeId() {
            return authorTypeId;
        }

        public String getAuthorTypeName() {
            return authorTypeName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(authorTypeId);
            dest.writeString(authorTypeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Person> CREATOR = new Creator<Person>() {
            @Override
            public Person createFromParcel(Parcel in) {
                return new Person(in);
            }

            @Override
            public Person[] newArray(int size) {
                return new Person[size];
            }
        };
    }

    public static class Bus implements Parcelable, Serializable {
        public String authorTypeId;
        public String authorTypeName;

        public Bus() {
        }

        protected Bus(Parcel in) {
            authorTypeId = in.readString();
            authorTypeName = in.readString();
        }

        public String getAuthorTypeId() {
            return authorTypeId;
        }

        public String getAuthorTypeName() {
            return authorTypeName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(authorTypeId);
            dest.writeString(authorTypeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Bus> CREATOR = new Creator<Bus>() {
            @Override
            public Bus createFromParcel(Parcel in) {
                return new Bus(in);
            }

            @Override
            public Bus[] newArray(int size) {
                return new Bus[size];
            }
        };
    }
}
